/*
 * Base for all requests: it holds the URL, the method, ordered parameters, headers and one
 * listener, and subclasses turn a response into a typed result. Parameters are form-encoded as
 * UTF-8 into the query string for GET and into the body for POST. execute hands the request to the
 * three-thread queue and FileExecute to the ten-thread file queue. Both call sendStart before
 * queueing. After that, the sendResponse, sendError and sendFinish methods pass events to the
 * listener, if one is set.
 */
package com.evtalix.sdk.cache.funHttp.fun.request;

import com.evtalix.sdk.cache.funHttp.fun.HttpFileImpl;
import com.evtalix.sdk.cache.funHttp.fun.HttpImpl;
import com.evtalix.sdk.cache.funHttp.fun.response.CacheControl;
import com.evtalix.sdk.cache.funHttp.fun.response.FileResponse;
import com.evtalix.sdk.cache.funHttp.fun.response.HttpResponse;
import com.evtalix.sdk.cache.funHttp.fun.response.NetworkResponse;
import com.evtalix.sdk.utils.LMH5GameLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 请求基类
 */
public abstract class Request<T> {

    /**
     * This one charset is used for URL encoding, body bytes and the decoding of responses.
     */
    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    public Request(String url) {
        this(url, Method.GET);
    }

    /**
     * Parameters and headers start empty, so getRequestBody returns null and getRequestUrl returns
     * the plain URL until param is called.
     */
    public Request(String url, int method) {
        mUrl = url;
        mRequestMethod = method;
        mParams = new LinkedList();
        mHeads = new HashMap();
    }

    public String getUrl() {
        return mUrl;
    }

    public int getRequestMethod() {
        return mRequestMethod;
    }

    public abstract HttpResponse<T> parseNetworkResponse(NetworkResponse response);

    public abstract HttpResponse<T> parseFileResponse(FileResponse response);

    /**
     * Returns null when there are no parameters. Otherwise, each key and value is URL-encoded and
     * every pair is followed by '&'. For example, a=1 then b=x y gives the bytes of "a=1&b=x+y&".
     */
    public byte[] getRequestBody() {
        if (mParams.isEmpty()) {
            return null;
        }

        try {
            StringBuilder encodedParams = new StringBuilder();

            Iterator<Node> iterator = mParams.iterator();
            while (iterator.hasNext()) {
                Node next = iterator.next();
                encodedParams.append(URLEncoder.encode(next.key, DEFAULT_PARAMS_ENCODING));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(next.value, DEFAULT_PARAMS_ENCODING));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(DEFAULT_PARAMS_ENCODING);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException(DEFAULT_PARAMS_ENCODING, uee);
        }
    }

    public String getRequestUrl() {
        // POST keeps parameters out of the URL, because they are sent through getRequestBody. GET
        // with parameters gets a query string from buildUrl.
        if (mParams.isEmpty() || mRequestMethod == Method.POST) {
            return mUrl;
        }

        return buildUrl();
    }

    /**
     * The parameter order is kept and duplicate keys are all kept. The call chains by returning
     * this.
     */
    public Request<T> param(String key, String value) {
        LMH5GameLogger.d("key=" + key + " value=" + value);
        // A null key or value fails at once, here, rather than later in URLEncoder.
        if (key == null || value == null) {
            throw new NullPointerException("key：" + key + " value：" + value);
        }
        mParams.add(new Node(key, value));

        return this;
    }

    /**
     * Unlike param, a null key or value is silently ignored, and a repeated key replaces the
     * earlier value.
     */
    public Request<T> head(String key, String value) {
        if (key != null && value != null) {
            mHeads.put(key, value);
        }
        return this;
    }


    /**
     * The headers are parsed lazily. Once cacheControl is set, later calls return it as it is, so
     * headers added after the first call are not reflected.
     */
    public CacheControl cacheControl() {
        CacheControl result = cacheControl;
        if (result == null) {
            cacheControl = CacheControl.parse(mHeads);
        }
        return cacheControl;
    }

    public Map<String, String> getHeads() {
        return mHeads;
    }

    /**
     * Decodes response bytes as UTF-8; subclasses use it to turn a body into text.
     */
    public String convertString(byte[] data) {
        try {
            return new String(data, DEFAULT_PARAMS_ENCODING);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(DEFAULT_PARAMS_ENCODING, e);
        }
    }

    /**
     * Only one listener is held: a second call replaces the first. Without a listener, every send
     * method does nothing.
     */
    public Request<T> response(HttpResponse.Listener<T> responseListener) {
        mResponseListener = responseListener;
        return this;
    }

    public void sendStart() {
        if (mResponseListener != null) {
            mResponseListener.onStart();
        }
    }

    //发送回调
    public void sendResponse(T result) {
        if (mResponseListener != null) {
            mResponseListener.onResponse(result);
        }
    }

    //发送异常回调
    public void sendError(IOException e) {
        if (mResponseListener != null) {
            mResponseListener.onError(e);
        }
    }


    public void sendFinish() {
        if (mResponseListener != null) {
            mResponseListener.onFinish();
        }
    }

    /**
     * Always appends '?' after mUrl, even when there are no parameters, and '&' after each pair.
     * For example, base with q=a b gives "base?q=a+b&".
     */
    public String buildUrl() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(mUrl).append("?");
        if (!mParams.isEmpty()) {
            Iterator<Node> iterator = mParams.iterator();
            while (iterator.hasNext()) {
                Node next = iterator.next();
                try {
                    stringBuilder.append(URLEncoder.encode(next.key, DEFAULT_PARAMS_ENCODING))
                            .append("=")
                            .append(URLEncoder.encode(next.value, DEFAULT_PARAMS_ENCODING))
                            .append("&");
                } catch (UnsupportedEncodingException uee) {
                    throw new RuntimeException(DEFAULT_PARAMS_ENCODING, uee);
                }
            }
        }

        return stringBuilder.toString();
    }

    public void execute() {
        HttpImpl.execute(this);
    }

    /**
     * Queues this request on the file-download queue, not on the ordinary network queue.
     */
    public void FileExecute() {
        HttpFileImpl.execute(this);
    }

    @Override
    public String toString() {
        String method = "";
        // A method that is neither GET nor POST leaves the prefix empty.
        switch (mRequestMethod) {
            case Method.GET:
                method = "GET";
                break;
            case Method.POST:
                method = "POST";
                break;
        }

        // This always shows the query form from buildUrl, even for POST, where the parameters
        // actually go in the body.
        return method + "==>" + buildUrl();
    }

    /**
     * 请求方法
     */
    public interface Method {
        /**
         * Constructors and getRequestUrl compare against these plain int codes.
         */
        int GET = 0;
        int POST = 1;
    }

    //请求url
    private String mUrl;
    //请求方法
    private int mRequestMethod;
    //请求参数
    private LinkedList mParams;
    //回调
    private HttpResponse.Listener<T> mResponseListener;
    //请求头
    private Map<String, String> mHeads;
    //缓存参数
    private volatile CacheControl cacheControl;

    /**
     * 请求参数基本元素
     */
    private static class Node {
        String key;
        String value;
        /**
         * Links each parameter to the next one in insertion order; it is null on the last node.
         */
        Node next;

        public Node(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * 请求参数链表
     */
    private static class LinkedList implements Iterable<Node> {
        /**
         * A null head means the list is empty.
         */
        public Node head;

        /**
         * Walks to the tail on each add, so adding n parameters costs O(n²) steps. In return,
         * insertion order is kept without a tail pointer.
         */
        public void add(Node node) {
            if (head == null) {
                head = node;
            } else {
                Node temp = head;
                while (temp.next != null) {
                    temp = temp.next;
                }
                temp.next = node;
            }
        }

        public boolean isEmpty() {
            return head == null;
        }

        @Override
        public Iterator<Node> iterator() {
            return new Iterator<Node>() {

                // Each iterator starts from the head, so the list can be walked many times.
                Node temp = head;

                @Override
                public boolean hasNext() {
                    return temp != null;
                }

                @Override
                public Node next() {
                    // Callers must check hasNext first, because temp is null once the list has
                    // been walked through.
                    Node current = temp;
                    temp = temp.next;
                    return current;
                }
            };
        }
    }
}

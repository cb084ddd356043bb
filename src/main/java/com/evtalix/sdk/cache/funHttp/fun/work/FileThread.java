/*
 * Runs a worker thread that takes file requests from a shared blocking queue one at a time and
 * performs each through an HttpURLConnection, with the request's headers and a GET or POST body. A
 * 2xx reply is wrapped, with its connection still unread, in a FileResponse that the request
 * converts itself. Connection failures and bad status codes become IOExceptions and follow the
 * error path. Every callback is posted through ThreadUtil.runOnDownThread, and the finish callback
 * is posted from a finally block after the success or error callback.
 */
package com.evtalix.sdk.cache.funHttp.fun.work;

import com.evtalix.sdk.cache.funHttp.fun.ThreadUtil;
import com.evtalix.sdk.cache.funHttp.fun.request.Request;
import com.evtalix.sdk.cache.funHttp.fun.response.FileResponse;
import com.evtalix.sdk.cache.funHttp.fun.response.HttpResponse;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

/**
 * 文件下载线程
 */
public class FileThread extends Thread {

    public BlockingQueue<Request<?>> mQueue;
    /**
     * Set by quit before the interrupt, so the catch in run can tell a shutdown from any other
     * interrupt.
     */
    private boolean mQuit;
    /**
     * Both timeouts are in milliseconds: 10000 gives ten seconds to connect and ten seconds for
     * each blocking read.
     */
    private static final int CONNECT_TIME_OUT = 10000;
    private static final int READ_TIME_OUT = 10000;

    public FileThread(BlockingQueue<Request<?>> queue) {
        this.mQueue = queue;
    }

    public void quit() {
        // Must be set before interrupt so the woken thread already sees it when it checks the
        // flag.
        mQuit = true;
        interrupt();
    }

    @Override
    public void run() {
        while (true) {
            try {
                // Blocks until a request arrives, so requests are handled strictly one after
                // another on this thread.
                Request<?> request = mQueue.take();
                execute(request);
            } catch (InterruptedException e) {
                // An interrupt without quit is swallowed, and the loop goes back to waiting on the
                // queue.
                if (mQuit) {
                    return;
                }
            }
        }
    }

    private void execute(Request<?> request) {
        try {
            URL url = new URL(request.getRequestUrl());
            // Headers are added before sendData because getOutputStream in a POST connects, and
            // request properties cannot be changed after that.
            HttpURLConnection urlConnection = openConnection(url);
            //处理请求头
            handleHeads(urlConnection, request.getHeads());
            //发送数据
            sendData(urlConnection, request);
            //获取code
            int responseCode = urlConnection.getResponseCode();
            // HttpURLConnection returns -1 when the reply is not valid HTTP.
            if (responseCode == -1) {
                throw new IOException("连接失败：" + request.getRequestUrl());
            }
            // Any code outside 200 to 299, such as 304 or 404, is turned into an IOException so it
            // reaches sendError.
            if (responseCode < 200 || responseCode > 299) {
                throw new IOException("网络异常,状态码：" + responseCode);
            }

            // The body is not read here; the open connection is handed to FileResponse unread.
            FileResponse httpResponse = new FileResponse(responseCode, urlConnection, request);
            //缓存控制
            String cacheControl = urlConnection.getHeaderField("Cache-Control");
            // The response's Cache-Control value, which may be null, is passed to request.head
            // under the same key before parsing.
            request.head("Cache-Control", cacheControl);
            HttpResponse httpBean = request.parseFileResponse(httpResponse);
            sendSuccess(httpBean, request);

        } catch (IOException e) {
            e.printStackTrace();
            sendError(e, request);
        } finally {
            // Posted after the success or error callback, so the listener gets finish last.
            sendFinish(request);
        }
    }

    private void sendSuccess(HttpResponse response, Request request) {
        ThreadUtil.runOnDownThread(new Runnable() {
            @Override
            public void run() {
                //请求成功进行数据回调
                request.sendResponse(response.getResult());
            }
        });
    }


    private void sendError(IOException e, Request<?> request) {
        ThreadUtil.runOnDownThread(new Runnable() {
            @Override
            public void run() {
                request.sendError(e);
            }
        });
    }

    private void sendFinish(Request<?> request) {
        ThreadUtil.runOnDownThread(new Runnable() {
            @Override
            public void run() {
                request.sendFinish();
            }
        });
    }


    private void sendData(HttpURLConnection connection, Request<?> request) throws IOException {
        // 0: GET, 1: POST
        switch (request.getRequestMethod()) {
            case Request.Method.GET:
                connection.setRequestMethod("GET");
                break;
            case Request.Method.POST:
                byte[] body = request.getRequestBody();
                // With a null body nothing is set, so the connection keeps its default method,
                // GET.
                if (body != null) {
                    connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
                    outputStream.write(body);
                    outputStream.close();
                }
                break;
        }
    }

    private void handleHeads(HttpURLConnection urlConnection, Map<String, String> heads) {
        for (String key : heads.keySet()) {
            urlConnection.addRequestProperty(key, heads.get(key));
        }
    }


    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        //设置超时
        connection.setConnectTimeout(CONNECT_TIME_OUT);
        connection.setReadTimeout(READ_TIME_OUT);
        //禁用缓存
        connection.setUseCaches(false);
        //允许输入流
        connection.setDoInput(true);
        return connection;
    }


}

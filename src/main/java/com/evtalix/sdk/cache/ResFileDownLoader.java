/*
 * Runnable that fetches loadUrl with a GET request through HttpURLConnection and writes the body
 * into filePath through a RandomAccessFile. It reports a progress percentage, completion or
 * failure through DownLoadListener. The network and file work happen on whichever thread calls
 * run. currLength and currPosition start at zero and are never reset, so the counts hold only for
 * an instance's first run.
 */
package com.evtalix.sdk.cache;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class ResFileDownLoader implements Runnable {
    /**
     * 资源文件的保存路径
     */
    private String filePath;
    private DownLoadListener mDownLoadListener;
    private String loadUrl = "";
    /**
     * Bytes read so far, counted only when a listener is set.
     */
    private int currLength = 0;
    /**
     * Content-Length from the response, or -1 when the server gives none.
     */
    private int fileLength = 0;
    /**
     * 用于记录当前文件写入长度
     */
    private int currPosition;

    public ResFileDownLoader(String url, String filePath,
                             DownLoadListener loadListener) {
        this.loadUrl = url;
        this.filePath = filePath;
        mDownLoadListener = loadListener;
    }

    @Override
    public void run() {
        int len;
        try {
            URL url = new URL(loadUrl);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            // Ten-second connect timeout; no read timeout is set.
            con.setConnectTimeout(10 * 1000);
            // Any status other than 200 is reported as onFailure.
            if (con.getResponseCode() == 200) {
                // 文件总大小
                fileLength = con.getContentLength();
                InputStream is = con.getInputStream();
                // "rwd" mode writes file content synchronously to storage.
                RandomAccessFile file = new RandomAccessFile(filePath, "rwd");
                // 从文件开头写入
                file.seek(0);
                // Truncation drops any earlier content, so bytes from an older, longer file do not
                // remain past the new end.
                file.setLength(0);
                byte[] buffer = new byte[1024 * 2];
                // 循环读取缓存
                while ((len = is.read(buffer)) != -1) {
                    // 写入文件
                    file.write(buffer, 0, len);
                    // 叠加
                    if (mDownLoadListener != null) {
                        currLength += len;
                        // Example: 2048 of 8192 bytes gives 25.
                        int progress = (int) ((currLength / (float) fileLength) * 100);
                        mDownLoadListener.progress(progress);
                    }
                    // 更新文件写入的位置
                    currPosition = currPosition + len;
                }
                is.close();
                file.close();
                // 判断完全下载完毕（长度未知时读到结尾即完毕）
                if (currPosition == fileLength || fileLength == -1) {
                    if (mDownLoadListener != null) {
                        mDownLoadListener.onComplete();
                    }
                }
            } else {
                // 下载失败
                if (mDownLoadListener != null) {
                    mDownLoadListener.onFailure();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (mDownLoadListener != null) {
                mDownLoadListener.onFailure();
            }
        }
    }

    /**
     * Callbacks run on the downloading thread; progress takes a whole percentage.
     */
    public interface DownLoadListener {
        void onComplete();

        void onFailure();

        void progress(int p);
    }
}

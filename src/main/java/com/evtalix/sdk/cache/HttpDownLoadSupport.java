/*
 * Downloads a file through DcFileHttp and writes the response body to a local path, reporting
 * progress and the outcome to an OnDownloadListener. get hands out a single lazily created
 * instance. download writes the body in 2 KB chunks. After each chunk it calls onDownloading with
 * a percentage, then onDownloadSuccess once the file is flushed. onDownloadFailed fires on a read
 * or write exception or a transport error.
 */
package com.evtalix.sdk.cache;

import com.evtalix.sdk.cache.funHttp.fun.response.FileResponse;
import com.evtalix.sdk.cache.funHttp.httputil.BaseFileResponse;
import com.evtalix.sdk.cache.funHttp.httputil.DcFileHttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HttpDownLoadSupport {


    private static HttpDownLoadSupport downloadUtil;

    /**
     * The instance is created on the first call and reused after that.
     */
    public static HttpDownLoadSupport get() {
        if (downloadUtil == null) {
            downloadUtil = new HttpDownLoadSupport();
        }
        return downloadUtil;
    }

    /**
     * Callbacks for one download; onDownloading receives a whole percentage.
     */
    public interface OnDownloadListener {

        void onDownloadSuccess(FileResponse response);

        void onDownloading(int progress);

        void onDownloadFailed();
        void onDownloadingCancel();

        void onDownloadingNotCache();
    }

    /**
     * listener must be non-null, because it is called without a check. An existing file at
     * filePath is overwritten, and the parent directory must already exist.
     */
    public void download(String url, final String filePath, final HttpDownLoadSupport.OnDownloadListener listener) {
        DcFileHttp.url(url).fileGet(new BaseFileResponse() {
            @Override
            public void onMessage(String result) {

            }

            @Override
            public void onSuccess(FileResponse response) {

                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.data.getInputStream();
                    long total = response.data.getContentLength();

                    File file = new File(filePath);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // The 1.0f factor keeps this from being integer division: sum 1024 of
                        // total 4096 gives 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        listener.onDownloading(progress);
                    }
                    // Flush happens before success is reported, so the written bytes are out of
                    // the stream when the listener runs.
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(response);
                } catch (Exception e) {
                    listener.onDownloadFailed();
                } finally {
                    // Each stream is closed in its own try, so a failure closing one still closes
                    // the other; close errors are ignored.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onError(IOException error) {
                super.onError(error);
                // Transport errors reach the listener as the same failure callback used for write
                // errors.
                listener.onDownloadFailed();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 创建下载目录
     * @param saveDir
     * @return 目录的绝对路径
     * @throws IOException
     */
    private String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(saveDir);
        // If mkdirs returns false, an empty file at that path is attempted instead; the absolute
        // path is returned either way.
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        String savePath = downloadFile.getAbsolutePath();
        return savePath;
    }

    /**
     * @param url
     * @return 从下载连接中解析出文件名
     */
    private String getNameFromUrl(String url) {
        // Takes the text after the last slash: "res/pack/b.zip" gives "b.zip"; a string with no
        // slash is returned whole, since -1 + 1 is 0.
        return url.substring(url.lastIndexOf("/") + 1);
    }

}

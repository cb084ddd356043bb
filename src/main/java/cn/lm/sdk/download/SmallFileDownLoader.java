/*
 * Downloads one URL with a single GET into a local file on whatever thread runs it, writing from
 * offset zero in 1 KB chunks. A listener, if given, gets percentage progress while bytes arrive,
 * then onComplete or onFailure.
 */
package cn.lm.sdk.download;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class SmallFileDownLoader implements Runnable {
    private String loadUrl = "";
    private String filePath;
    private int currLength = 0;
    /**
     * Taken from the Content-Length header in run; it is -1 when the server sends none, and any
     * value not above zero turns off progress reports.
     */
    private int fileLength = 0;
    private int currPosition;
    /**
     * 监听事件对象
     */
    private DownLoadListener mDownLoadListener;

    public SmallFileDownLoader(String loadUrl, String filePath, DownLoadListener downLoadListener) {
        this.loadUrl = loadUrl;
        this.filePath = filePath;
        mDownLoadListener = downLoadListener;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(loadUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                fileLength = conn.getContentLength();
                InputStream is = conn.getInputStream();
                // Mode rwd makes each write reach storage before it returns.
                RandomAccessFile file = new RandomAccessFile(filePath, "rwd");
                file.seek(0);
                byte[] buff = new byte[1024];
                int len = 0;
                while ((len = is.read(buff)) != -1) {
                    file.write(buff, 0, len);
                    if (mDownLoadListener != null && fileLength > 0) {
                        currLength += len;
                        // Float division keeps the fraction: 512 of 2048 bytes gives 0.25, times
                        // 100, cast to 25.
                        int per = (int) (((float) currLength / fileLength) * 100);
                        mDownLoadListener.progress(per);
                    }
                    currPosition += len;
                }
                is.close();
                file.close();
                // Completion fires when the bytes written equal the announced length, or when no
                // length was announced and the stream simply ended.
                if (currPosition == fileLength || fileLength < 0) {
                    if (mDownLoadListener != null) {
                        mDownLoadListener.onComplete();
                    }
                }
            } else {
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

    public interface DownLoadListener {

        void progress(int progressValue);

        void onComplete();

        void onFailure();
    }
}

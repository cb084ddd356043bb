/*
 * Extends WebView with a thin horizontal progress bar drawn as a child view, a way to show the
 * page title, and external handling of downloads. Its chrome client sends load progress to
 * setProgressBarProgress, which hides the bar at 100, and sends each page title to setTitle, which
 * copies it into an optional TextView. Its view client hands link navigation to
 * overrideUrlLoading. Because children of a WebView scroll with the content, onScrollChanged moves
 * the bar to the current scroll offset so it stays at the top of the visible area.
 */
package cn.lm.sdk.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lm.sdk.util.DimensionUtil;

import fusion.lm.communal.utils.various.JalvaLiaLogger;

public class ProgressWebView extends WebView {
    public ProgressBar progressbar;
    private static final String TAG = "ProgressWebView";

    /**
     * Passes page progress and titles back to the outer view; the title is read from the WebView
     * itself instead of the callback argument.
     */
    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            ProgressWebView.this.setProgressBarProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            ProgressWebView.this.setTitle(view.getTitle());
        }

    }

    /**
     * Sends link clicks through overrideUrlLoading and only logs history updates.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return ProgressWebView.this.overrideUrlLoading(view, url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            JalvaLiaLogger.d(TAG, "doUpdateVisitedHistory url=" + url);
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    /**
     * Used when the view is inflated from XML; the bar height here is 6 raw pixels, while the
     * other constructor converts 6 dp to pixels.
     */
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressbar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        // These absolute-layout params are width, height, x and y; width -1 means match parent,
        // and the bar starts at the top-left corner.
        progressbar.setLayoutParams(new LayoutParams(-1, 6, 0, 0));
        addView(progressbar);
        setWebViewClient(new ProgressWebView.MyWebViewClient());
        setWebChromeClient(new ProgressWebView.MyWebChromeClient());
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // A download is not handled in the WebView; its URL is sent with ACTION_VIEW to
                // whatever app can open it, and if no app can, the exception is only printed.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the same bar, clients and download handling as the XML constructor, with the bar
     * height scaled from 6 dp for the screen density.
     */
    public ProgressWebView(Context context) {
        super(context);

        progressbar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        progressbar.setLayoutParams(new LayoutParams(-1, DimensionUtil.dip2px(context, 6), 0, 0));
        addView(progressbar);
        setWebViewClient(new MyWebViewClient());
        setWebChromeClient(new MyWebChromeClient());

        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setProgressBarVisible(boolean visible) {
        if (progressbar != null) {
            if (visible) {
                progressbar.setVisibility(VISIBLE);
            } else {
                progressbar.setVisibility(GONE);
            }
        }
    }

    /**
     * Returning false lets the WebView load the URL itself. That happens when there is no back
     * history or no hit-test result; otherwise the URL is loaded here and true is returned. Any
     * exception also falls back to false.
     */
    public boolean overrideUrlLoading(WebView view, String url) {
        try {
            HitTestResult hitTestResult = view.getHitTestResult();
            if (!view.canGoBack() || hitTestResult == null) {
                JalvaLiaLogger.d("!view.canGoBack()");
                return false;
            }
            JalvaLiaLogger.d(TAG, "shouldOverrideUrlLoading url=" + url);
            view.loadUrl(url);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setProgressBarProgress(int newProgress) {
        JalvaLiaLogger.d(" onProgressChanged  + newProgress" + newProgress);
        // At 100 the page is done and the bar is hidden; any lower value shows the bar again if it
        // was hidden and updates it, so the next load brings it back.
        if (newProgress == 100) {
            progressbar.setVisibility(GONE);
        } else {
            if (progressbar.getVisibility() == GONE) {
                progressbar.setVisibility(VISIBLE);
            }
            progressbar.setProgress(newProgress);
        }
    }

    private TextView titleTextView;

    /**
     * Does nothing until a TextView is set with the other setTitle overload, or when the title is
     * empty. Titles longer than 10 characters are cut to their first 10 plus an ellipsis, so a
     * 14-character title shows 10 characters followed by "...".
     */
    public void setTitle(String title) {
        JalvaLiaLogger.d("webview title:" + title);
        if (titleTextView != null && !TextUtils.isEmpty(title)) {
            if (title.length() > 10) {
                title = title.substring(0, 10) + "...";
            }
            titleTextView.setText(title);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Moving the bar to the new scroll offsets keeps it pinned to the top-left of the visible
        // area while the page content scrolls beneath it.
        LayoutParams lp = (LayoutParams) progressbar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Sets the view that later page titles are written to; pass null to stop title updates.
     */
    public void setTitle(TextView textView) {
        this.titleTextView = textView;
    }

}

/*
 * Shows a notice page in a WebView and lets that page read a config string and open links in an
 * external app. startAnnouncementActivity stores the finish listener in a static field and passes
 * the config and type id as Intent extras, which onCreate reads back after inflating the layout by
 * resource name. The page URL comes from PolymerUrls and depends on whether the screen is portrait
 * at creation time. Closing follows one rule in both the close button and the back key: type id
 * "1" exits through FusionCommonSdk. Any other value notifies the listener and finishes the
 * activity.
 */
package fusion.lm.communal.element;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;

import fusion.lm.communal.primary.listenercallbacks.PageFinishListener;
import fusion.lm.communal.urlRequest.PolymerUrls;
import fusion.lm.communal.utils.various.JalvaLiaLogger;
import fusion.lm.communal.utils.various.UIUtil;
import fusion.lm.communal.utils.various.WebSettingsUtils;
import fusion.lm.means.proxy.FusionCommonSdk;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NoticeActivity extends Activity {
    private WebView webView;
    private Button closeBtn;
    private String webViewUrl;
    private String noticeCfg;
    private String typeId;
    private Activity activity;

    /**
     * Static so startAnnouncementActivity can hand the listener past the Intent boundary; each
     * call overwrites the previous listener.
     */
    static PageFinishListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String resName = "fusion_lmsdk_anno";
        // getIdentifier returns 0 when no layout of this name exists in the app package.
        this.setContentView(this.getResources().getIdentifier(resName, "layout", this.getPackageName()));
        activity = this;
        init(this);
    }

    private void init(Context context) {
        //横竖屏加载问题
        String requestNotice = PolymerUrls.getInstance().getNotice(UIUtil.isOritationVertical(context));
        Intent intent = this.getIntent();
        noticeCfg = intent.getStringExtra("noticeCfg");
        typeId = intent.getStringExtra("typeId");
        webViewUrl = requestNotice;
        closeBtn = this.findViewById(this.getResources().getIdentifier("fusion_lmsdk_anno_close", "id", context.getPackageName()));
        webView = this.findViewById(context.getResources().getIdentifier("fusion_anno_webView", "id", context.getPackageName()));
        closeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Any other value, including null when the extra is absent, takes the finish path;
                // unlike the back key, this button never steps back through WebView history.
                if ("1".equals(typeId)) {//强制订阅公告打开的窗口，关闭的时候退出游戏
                    FusionCommonSdk.getInstance().FusionExit(activity);
                } else {
                    if (mListener != null) {
                        mListener.pageFinish();
                    }
                    NoticeActivity.this.finish();
                }
            }
        });
        webView(webViewUrl);
    }


    /**
     * Appends "\n" after every line, including the last, so non-empty input always ends with a
     * newline; a read error returns what was read so far, and the stream is closed either way
     * using the default charset reader.
     */
    public String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    private void threadNotice(Context context) {

    }

    private void webView(String webViewUrl) {
        // Settings and URL handling are left to WebSettingsUtils; the bridge is added afterwards
        // under the name "ANNOSDK" that page scripts call.
        WebSettingsUtils.webSettings(this, webView, webViewUrl);
        // 内部操作跳转浏览器
        webView.addJavascriptInterface(new JavaScriptImp(), "ANNOSDK");
    }


    @Override
    public void onBackPressed() {
        // Same rule as the close button, so the back key cannot dismiss a type "1" notice without
        // exiting.
        if ("1".equals(typeId)) {//强制订阅公告打开的窗口，关闭的时候退出游戏
            FusionCommonSdk.getInstance().FusionExit(activity);
        } else {
            doFinish();
        }
    }

    /**
     * Steps back through page history first; only once no history remains is the listener notified
     * and the activity finished.
     */
    private void doFinish(){
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            if (mListener != null) {
                mListener.pageFinish();
            }
            NoticeActivity.this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Sets the listener before starting, so it is already in place when the new activity reads it.
     */
    public static void startAnnouncementActivity(Activity context, String noticeCfg, String typeId, PageFinishListener listener) {
        mListener = listener;
        Intent intent = new Intent(context, NoticeActivity.class);
        intent.putExtra("noticeCfg", noticeCfg);
        intent.putExtra("typeId", typeId);
        context.startActivity(intent);
    }

    /**
     * The WebView calls these methods from page JavaScript on a background thread, not the UI
     * thread.
     */
    public class JavaScriptImp {
        @JavascriptInterface
        public void getAnnoUrl(final String url) {
            JalvaLiaLogger.d("announ_url" + url);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            intent.setComponent(null);
            intent.setSelector(null);
            NoticeActivity.this.startActivity(intent);
        }


        @JavascriptInterface
        public String getAnnoData() {
            JalvaLiaLogger.d(noticeCfg);
            return noticeCfg;
        }

        @JavascriptInterface
        public void getAnnoRemind(boolean bool) {
        }
    }
}

/*
 * Shows a notice page in a WebView under a title bar with a close button.
 * startAnnouncementActivity packs the URL and title into intent extras, and init reads them back.
 * The layout and view ids are looked up by name at runtime with getIdentifier, so those resource
 * names must exist in the host package. Both the close button and the back key call
 * FusionCommonSdk's FusionExit instead of just finishing. onDestroy then releases the WebView.
 */
package fusion.lm.communal.element;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import fusion.lm.communal.utils.various.WebSettingsUtils;
import fusion.lm.means.proxy.FusionCommonSdk;

/**
 * 公告
 */

public class AnnoActivity extends Activity {

    private String title;
    private TextView title_tv;
    private WebView webView;
    private Button closeBtn;
    private Activity activity;
    private String webViewUrl;
    private String noticeUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIdentifier returns 0 for a name it cannot find, and setContentView then fails.
        setContentView(getResources().getIdentifier("jalvalia_sdk_anno", "layout", getPackageName()));
        activity = this;
        init(activity);
    }

    private void init(Context context) {
        noticeUrl = getIntent().getStringExtra("noticeUrl");
        title = getIntent().getStringExtra("title");
        // noticeUrl is copied so only webViewUrl is handed to the WebView setup.
        webViewUrl = noticeUrl;

        title_tv = findViewById(getResources().getIdentifier("jalvalia_sdk_anno_title_tv", "id", context.getPackageName()));
        title_tv.setText(title);
        closeBtn = findViewById(getResources().getIdentifier("jalvalia_sdk_anno_close", "id", context.getPackageName()));
        webView = findViewById(context.getResources().getIdentifier("jalvalia_sdk_anno_webView", "id", context.getPackageName()));
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FusionCommonSdk.getInstance().FusionExit(activity);
            }
        });
        //WebView设置
        webView(webViewUrl);
    }

    private void webView(String webViewUrl) {
        WebSettingsUtils.webSettings(activity,webView,webViewUrl);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never simply closes this screen; control passes to
        // FusionExit.
        FusionCommonSdk.getInstance().FusionExit(activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView frees its page and renderer resources along with the activity.
        if (webView != null) {
            webView.destroy();
        }
    }
    /*
    启动公告界面
     */
    public static void startAnnouncementActivity(Activity context, String noticeUrl, String title) {

        // The extra keys must match the ones init reads, "noticeUrl" and "title".
        Intent intent = new Intent(context, AnnoActivity.class);
        intent.putExtra("noticeUrl", noticeUrl);
        intent.putExtra("title", title);
        context.startActivity(intent);

    }
}

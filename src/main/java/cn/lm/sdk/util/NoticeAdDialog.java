/*
 * Title-less dialog showing a notice image loaded from imageUrl, with a close button. Tapping the
 * image dismisses the dialog, reports the tap through ApiClient and opens the notice target taken
 * from CallbackResultService.initResult, either through an external viewer or in
 * CommonWebviewActivity.
 */
package cn.lm.sdk.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.CommonWebviewActivity;
import cn.lm.sdk.apiAndCallback.ApiClient;

class NoticeAdDialog extends Dialog {
    public NoticeAdDialog(final Context context, String imageUrl, String url, String title) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(ResIdManger.getResId(context, "layout", "lmsdk_notice_ad"), null);
        ImageView adClose = (ImageView) view.findViewById(ResIdManger.getResId(context, "id", "pb_notice_ad_close"));
        adClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing guard keeps dismiss from running when the dialog is not on screen.
                if (isShowing())
                    dismiss();
            }
        });
        ImageView adImg = (ImageView) view.findViewById(ResIdManger.getResId(context, "id", "pb_notice_ad_img"));
        adImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing())
                    dismiss();
                // The id reported and the URL opened come from initResult's notice, which must be
                // non-null when the image is tapped.
                ApiClient.getInstance(context).sendNoticeLog(1, CallbackResultService.initResult.getInitNotice().getId(), "0");
                // urlType "1" hands the URL to whichever app handles ACTION_VIEW; any other value
                // loads it in CommonWebviewActivity with extras webview_url and flag 1.
                if ("1".equals(CallbackResultService.initResult.getInitNotice().getUrlType())) {
                    Uri uri = Uri.parse(CallbackResultService.initResult.getInitNotice().getUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, CommonWebviewActivity.class);
                    intent.putExtra("webview_url", CallbackResultService.initResult.getInitNotice().getUrl());
                    intent.putExtra("flag", 1);
                    context.startActivity(intent);
                }
            }
        });
        // Failures while starting the image load are caught so the dialog is still built, possibly
        // with an empty image.
        try {
            ApiClient.getInstance(context).getNetBitmap(imageUrl, adImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(view);
    }
}

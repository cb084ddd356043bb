/*
 * Dialog showing an animated loading image with a message line, laid out from resources looked up
 * by name through ResIdManger. Callers set the text and start or stop the frame animation
 * separately from showing or dismissing the dialog.
 */
package cn.lm.sdk.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Loading dialog with an animated image and a message.
 */
class MyProgressDialog extends Dialog {

    private TextView mMessage;
    private AnimationDrawable animationDrawable;
    public MyProgressDialog(Context context) {
        super(context);
        // Transparent window background with 0.8 dim, so only the layout's content appears over a
        // darkened screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0.8f);
        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(ResIdManger.getResId(context,"layout", "lmsdk_loading"), null);
        mMessage = (TextView) view.findViewById(ResIdManger.getResId(context,"id", "pb_loading_message"));
        ImageView progressBar = (ImageView) view.findViewById(ResIdManger.getResId(context,"id","pb_loading_img"));
        // The layout's pb_loading_img must hold an AnimationDrawable or this cast throws.
        animationDrawable = (AnimationDrawable) progressBar.getDrawable();
        setContentView(view);
    }

    void setMessage(String msg) {
        this.mMessage.setText(msg);
    }

    void startAnimation(){
        // The isRunning checks make repeated start or stop calls harmless.
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    void stopAnimation(){
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }


}

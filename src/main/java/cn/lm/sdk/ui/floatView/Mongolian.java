/*
 * A transparent LinearLayout that takes every touch event given to it, so touches never reach the
 * views beneath it. When a finger lifts it tells the registered OnClickMongoListener. A listener
 * must be set through setMongoClickListener before any touch ends.
 */
package cn.lm.sdk.ui.floatView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class Mongolian extends LinearLayout {
    private OnClickMongoListener mListener;

    public Mongolian(Context context) {
        super(context);
    }

    public Mongolian(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Mongolian(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Mongolian(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Paint paint = new Paint();
        // The alpha of 00 makes this rectangle fully transparent, so only the children drawn after
        // it can be seen.
        paint.setColor(Color.parseColor("#00ffffff"));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift of the finger counts as a click; down and move events are consumed without
        // notice.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mListener.onMongoClick();
            return true;
        }
        // Returning true for every action also claims the gesture, so this view goes on getting
        // the events that follow it.
        return true;
    }

    public void setMongoClickListener(OnClickMongoListener listener){
        mListener = listener;
    }

    public interface OnClickMongoListener{
        void onMongoClick();
    }

}

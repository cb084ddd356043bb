/*
 * Draws a progress bar as a rectangle filled from the left edge, sized from the view's cached
 * width and a percentage value. onSizeChanged caches the size, and setProgress stores the value
 * and triggers a redraw.
 */
package com.evtalix.sdk.new_web;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View
{
    private Paint mPaint;

    private int mWidth;
    private int mHeight;
    private int progress;

    public ProgressView(Context context)
    {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(10);

        int color = Color.parseColor("#2eacd4");
        mPaint.setColor(color);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        this.mWidth = w;
        this.mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The width uses integer math. With mWidth 500 and progress 40, 500*40/100 gives a
        // 200-pixel bar, and progress 0 draws nothing.
        canvas.drawRect(0, 0, mWidth * progress / 100, mHeight, mPaint);
        super.onDraw(canvas);
    }

    public void setProgress(int progress)
    {
        this.progress = progress;
        invalidate();
    }

    public void setColor(int color){
        // This does not call invalidate, so the new color only shows on the next redraw.
        mPaint.setColor(color);
    }
}

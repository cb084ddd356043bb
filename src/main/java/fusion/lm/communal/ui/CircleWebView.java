/*
 * A WebView that clips its drawing to a rounded rectangle with a separate radius per corner, 20 on
 * each corner by default. The setRoundRadius overloads fill an eight-value radius array and
 * request a redraw. onDraw rebuilds the clip path from that array on every frame before the
 * WebView draws its content.
 */
package fusion.lm.communal.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CircleWebView extends WebView {
    private float vRadius = 20;
    private Path mPath = new Path();
    private RectF mRectF = new RectF();

    /**
     * Holds an x and a y radius for each corner, in clockwise order from top-left (top-left,
     * top-right, bottom-right, bottom-left), the layout Path.addRoundRect expects.
     */
    private float[] mRadiusArray = new float[8];

    public CircleWebView(Context context) {
        this(context, null);
    }

    public CircleWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(@NonNull Context context, AttributeSet attrs) {
        setRoundRadius(vRadius, vRadius, vRadius, vRadius);
    }

    /**
     * 设置四个角的圆角半径
     *
     * @param radius 四个角的圆角半径
     */
    public void setRoundRadius(float radius) {
        radius = radius > 0 ? radius : 0;
        setRoundRadius(radius, radius, radius, radius);
    }

    /**
     * 设置四个角的圆角半径
     *
     * @param topLeft     左上角圆角半径
     * @param topRight    右上角圆角半径
     * @param bottomLeft  左下角圆角半径
     * @param bottomRight 右下角圆角半径
     */
    public void setRoundRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Negative radii are clamped to 0, and each corner gets equal x and y radii, so every
        // corner is a circular arc.
        mRadiusArray[0] = topLeft > 0 ? topLeft : 0;
        mRadiusArray[1] = topLeft > 0 ? topLeft : 0;
        mRadiusArray[2] = topRight > 0 ? topRight : 0;
        mRadiusArray[3] = topRight > 0 ? topRight : 0;
        mRadiusArray[4] = bottomRight > 0 ? bottomRight : 0;
        mRadiusArray[5] = bottomRight > 0 ? bottomRight : 0;
        mRadiusArray[6] = bottomLeft > 0 ? bottomLeft : 0;
        mRadiusArray[7] = bottomLeft > 0 ? bottomLeft : 0;

        invalidate();
    }


    @Override
    public void onDraw(@NonNull Canvas canvas) {
        final int scrollX = getScrollX();
        final int scrollY = getScrollY();

        mPath.reset();
        // The rectangle is shifted by the scroll offset because the canvas is translated when the
        // view scrolls; with scrollY 300 and height 800 it spans 300 to 1100, which keeps the
        // rounded corners on the visible area.
        mRectF.set(0, scrollY, scrollX + getWidth(), scrollY + getHeight());
        // 按照顺时针的方向，指定四个角的半径
        // 左上角X半径r, 左上角Y半径r,
        // 右上角X半径r, 右上角Y半径r,
        // 右下角X半径r, 右下角Y半径r,
        // 左下角X半径r, 左下角Y半径r,
        mPath.addRoundRect(mRectF, mRadiusArray, Path.Direction.CW);
        canvas.clipPath(mPath);

        super.onDraw(canvas);
    }
}

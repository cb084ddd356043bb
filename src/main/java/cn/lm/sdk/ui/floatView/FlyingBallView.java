/*
 * Shows a draggable floating ball in its own application-level window above the host Activity, and
 * switches it between a full image, a half image and a narrow image docked at the screen edge. The
 * constructor measures sizes, loads bitmaps, builds the window parameters and the view tree, then
 * adds the window while it is GONE. displayFull makes it visible and schedules two TimerTasks
 * whose messages reach mTimerHandler, which later switches the ball to the half image and then
 * docks it. Touches drag the ball, snap it to the nearer edge, and on a tap slide it out and open
 * the side dialog through mShowSlideHandler. refreshBall redraws for the current state, moves the
 * ball off any overlapping display cutout, and asks the server for user info that decides the red
 * dot; wlp, the state flags and the bitmaps are shared by all these paths.
 */
package cn.lm.sdk.ui.floatView;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Property;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.apiAndCallback.ApiClient;
import cn.lm.sdk.http.HttpRequestManager;
import cn.lm.sdk.http.ResponseErrorListener;
import cn.lm.sdk.http.ResponseListener;
import cn.lm.sdk.util.ResIdManger;
import cn.lm.sdk.util.ScreenInfoUtils;
import cn.lm.sdk.util.SoundManager;
import cn.lm.sdk.util.SpUtils;

import fusion.lm.communal.utils.various.JalvaLiaLogger;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 悬浮视图
 *
 */
public class FlyingBallView extends FrameLayout implements SlideDialogUtil.floatCloseClick, View.OnTouchListener {


    /*-------------------------------------------------初始化及创建---------------------------------------------------*/
    /**
     * 构造方法
     */
    @SuppressLint("NewApi")
    public FlyingBallView(Activity context) {
        super(context);
        JalvaLiaLogger.d("FlyingBallView init");
        mContext = context;
        // 获取呼出悬浮视图的宽高
        BALL_FULL_WIDTH = dip2Px(mContext, 60);
        BALL_FULL_HEIGHT = dip2Px(mContext, 60);
        // The docked size keeps the full 60dp height but narrows to 35dp, and the red dot is 10dp
        // square. These fields are static, so each new instance overwrites them with the density
        // of the latest Activity.
        BALL_HIDE_WIDTH = dip2Px(mContext, 35);
        BALL_HIDE_HEIGHT = dip2Px(mContext, 60);
        RED_DOT_WIDTH = dip2Px(mContext, 10);
        RED_DOT_HEIGHT = dip2Px(mContext, 10);

        // Loads every image up front, so later state changes only swap bitmap references instead
        // of decoding.
        resToBitmap(mContext);
        // 创建悬浮窗体
        createWM();
        // 创建界面
        createViews();
        // 添加到rootView
        addView(rootView);
        // 将悬浮视图添加到窗体中
        try {
            // This needs wm and wlp from createWM and the view tree from createViews, so those two
            // calls must come first. A failure here is printed and construction goes on.
            wm.addView(this, wlp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 定时器
        timer = new Timer();
    }
    /*-------------------------------------------------初始化及创建_End---------------------------------------------------*/

    //                                                     悬浮window层相关                                                  //
    //*************************************************** 悬浮window层相关  START ****************************************************//
    private WindowManager wm;
    // 布局参数
    private WindowManager.LayoutParams wlp;

    // 屏幕宽高
    private int screenWidth;
    private int screenHeight;
    /**
     * Cutout rectangles read once in createWM. A null or empty list makes refreshToDisplaySpace
     * return at once. A null list makes startMove keep the current y as its target.
     */
    List<Rect> displayCutouts;

    public void hidePopupWindow(){}

    /**
     * 创建windowManager布局
     */
    private void createWM() {
        JalvaLiaLogger.d("FlyingBallView createWM");
        // Uses the Activity's own WindowManager, so the ball is an application window
        // (LAST_APPLICATION_WINDOW) tied to this Activity rather than a system overlay.
        wm = mContext.getWindowManager();

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        // These sizes bound edge snapping and the slide-in animation. onConfigurationChanged later
        // replaces them with DisplayMetrics values.
        screenWidth = ScreenInfoUtils.getHasVirtualWidth(mContext);
        screenHeight = ScreenInfoUtils.getHasVirtualHight(mContext);

        wlp = new WindowManager.LayoutParams();
        wlp.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        wlp.format = PixelFormat.RGBA_8888;
        // NOT_TOUCH_MODAL with NOT_FOCUSABLE lets touches outside the ball, and key input, reach
        // the Activity underneath. LAYOUT_IN_SCREEN makes x and y screen coordinates.
        wlp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        //全屏模式对异形的处理
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.P){
            // On API 28 and later the window may extend into cutouts on the short edges, which is
            // why refreshToDisplaySpace and startMove check the cutout rectangles.
            wlp.layoutInDisplayCutoutMode= WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        wlp.systemUiVisibility=0;

        // With LEFT|TOP gravity, x and y are the window's top-left offset in pixels, and the drag
        // and snap code writes them directly.
        wlp.gravity = Gravity.LEFT | Gravity.TOP;
        displayCutouts = ScreenInfoUtils.getDisplayCouput(mContext);

        // Starts at the screen centre, where the shake plays before startMove slides x to 0. For
        // example, a 1080x2340 screen starts the window at (540, 1170).
        wlp.x = (screenWidth / 2);
        wlp.y = (screenHeight / 2);

        // The window wraps rootView, whose fixed 60x60dp layout params set its size.
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    private void refreshToDisplaySpace(){
        JalvaLiaLogger.d("refreshToDisplaySpace");
        // With no cutouts or no params there is nothing to avoid, so the method returns without
        // touching the window.
        if(displayCutouts==null)
            return;

        if(displayCutouts.size()==0)
            return;

        if(wlp==null)
            return;

        boolean isInDisplaySpace = false;

        // getWidth and getHeight are 0 until layout has run, which is why refreshBall calls this
        // through rootView.post.
        int viewWidth = getWidth();
        int viewHeight= getHeight();
        Rect viewRect = new Rect(wlp.x,wlp.y,wlp.x + viewWidth, wlp.y + viewHeight);

        // Every overlapping cutout rewrites y, so when several overlap, the last one in list order
        // decides. x is never changed here.
        for (Rect displaySpaceRect:displayCutouts) { //遍历所有的显示空间的 矩阵 集合

            boolean isCross = crossLine(displaySpaceRect,viewRect);
            if(isCross){
                isInDisplaySpace = true;
                // For example, a cutout whose top is 2000 and a 165px-high ball give y = 1835, so
                // the ball's bottom edge sits on the cutout's top.
                wlp.y = displaySpaceRect.top - viewHeight; //显示在 安全位置 顶 上面
            }
        }
        if (wm==null)
            return;
        // The window is relaid out only when some cutout overlapped.
        if(isInDisplaySpace) //刷新 悬浮球
            wm.updateViewLayout(this, wlp);
    }

    /**
     * Overlap test by centres: on each axis the distance between the centres must be below half
     * the sum of the two sizes. For example, cutout (0,0,100,50) and view (80,20,240,180) give
     * half_width = (100+160)/2 = 130 and sub_x = |50-160| = 110; half_height = (50+160)/2 = 105
     * and sub_y = |25-100| = 75. Both are smaller, so they cross. Rectangles that only touch do
     * not count, because the comparisons are strict.
     */
    boolean crossLine(Rect displaySpaceRect, Rect viewRect){
        boolean isCross = false;
        int half_width = (displaySpaceRect.right - displaySpaceRect.left + viewRect.right - viewRect.left)/2;
        int half_height = (displaySpaceRect.bottom - displaySpaceRect.top + viewRect.bottom - viewRect.top)/2;

        int sub_x = Math.abs((displaySpaceRect.left + displaySpaceRect.right)/2 - (viewRect.left + viewRect.right)/2);
        int sub_y = Math.abs((displaySpaceRect.top + displaySpaceRect.bottom)/2 - (viewRect.top + viewRect.bottom)/2);
        //两个矩形的中心距离在两个方向上都小于半宽/半高之和时，两者相交
        if(sub_x < half_width){
            if(sub_y < half_height){
                isCross= true;
            }
        }
        return isCross;
    }



    /**
     * 界面
     */
    private ImageView redDot;    //红点图标
    /**
     * The ball image is the only view that receives touches. Its layout size toggles between the
     * full and docked sizes.
     */
    private ImageView ballIv;    // 悬浮球
    /**
     * Stacks ballIv and redDot. It is the view that the shake and slide-out animations move.
     */
    private FrameLayout frame;       // 悬浮球布局
    /**
     * Fixed 60x60dp container whose gravity pins frame to the left or right edge according to
     * isRightSide.
     */
    private RootLinearLayout rootView;   // 父控件
    //*************************************************** 悬浮window层相关  END ****************************************************//
    /**
     * 新建一个继承自LinearLayout的类，作为悬浮球的父控件
     */
    class RootLinearLayout extends LinearLayout {
        public RootLinearLayout(Context context) {
            super(context);
        }
    }
    /*-------------------------------------------------整体View的创建---------------------------------------------------*/
    // 呼出悬浮视图的宽高
    private static int BALL_FULL_WIDTH;
    private static int BALL_FULL_HEIGHT;
    private static int BALL_HIDE_WIDTH;
    private static int BALL_HIDE_HEIGHT;
    private static int RED_DOT_WIDTH;
    private static int RED_DOT_HEIGHT;

    // 完全显示透明度
    private static final float FULL_ALPHA = 1.0f;
    // 缩小状态透明度
    private static final float HALF_ALPHA = 1.0f;

    private static final int TO_HALF_FLYING_BALL = 1;
    private static final int TO_SMALL_FLYING_BALL = 2;
    /**
     * It may share the value 1 with TO_HALF_FLYING_BALL because each code is only sent to its own
     * Handler.
     */
    private static final int TO_SHOW_SLIDEVIEW = 1;
    /**
     * One Timer for the view's lifetime. Its tasks only post messages, so all view changes happen
     * in mTimerHandler on the thread that created this view.
     */
    private Timer timer;
    /**
     * Both tasks are recreated on every startTimerTask and nulled by stopTimerTask, because a
     * TimerTask cannot be scheduled twice.
     */
    private TimerTask halfTimerTask;
    private TimerTask hideTimerTask;

    // false为显示在左侧，true为显示在右侧
    private boolean isRightSide = false;
    /**
     * Side applied by the last post-drag gravity refresh. Comparing it with isRightSide recomputes
     * gravity only when a drag crosses the middle.
     */
    private boolean isLastSideRight = false;  // 记录上一次的显示状态
    /**
     * Touch-down offset inside ballIv. Subtracting it from the raw screen point keeps the finger
     * on the same spot of the ball while dragging.
     */
    private float touchStartX;
    private float touchStartY;
    /**
     * Set only together through resetRootViewStatus. Both are false before the first displayFull,
     * when refreshBall changes no image.
     */
    private boolean isOnlyFullBall = false;
    private boolean isOnlySmall = false;
    /**
     * Becomes true once a drag passes 10px and stays true until the next ACTION_DOWN. ACTION_UP
     * uses it to tell a tap from a drag.
     */
    private boolean isMoved = false;
    // 是否已经执行过晃动
    private boolean hasShake;



    /**
     * Host Activity that supplies the WindowManager, resources, preferences and the owner for the
     * side dialog.
     */
    private Activity mContext;

    /**
     * 创建系统视图
     */
    private void createViews() {
        JalvaLiaLogger.d("createViews");
        // Each part is created only if null, but both addView calls run every time. The method
        // must therefore run once, because adding a child that already has a parent throws.
        if(rootView == null){
            rootView = new RootLinearLayout(mContext);
            rootView.setLayoutParams(new ViewGroup.LayoutParams(
                    BALL_FULL_WIDTH, BALL_FULL_HEIGHT));
        }
        if (frame == null) {
            frame = new FrameLayout(mContext);
            frame.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if (ballIv == null) {
            ballIv = new ImageView(mContext);

            ballIv.setLayoutParams(new FrameLayout.LayoutParams(
                    BALL_FULL_WIDTH, BALL_FULL_HEIGHT));
            ballIv.setScaleType(ImageView.ScaleType.FIT_XY);
            ballIv.setClickable(true);
            // onTouch returns false, so ballIv's own clickable handling also sees every event.
            ballIv.setOnTouchListener(this);
        }
        frame.addView(ballIv);
        // 红点
        if(redDot == null){
            redDot = new ImageView(mContext);
            // Starts on the right corner because the ball starts on the left side, and the dot
            // sits on the side away from the edge.
            refreshFullStateRightRedDot();
            // The starting visibility comes from the red_dot_show preference, which refreshBall
            // writes from the server response.
            if (SpUtils.getBooleanValue(mContext,"red_dot_show")) {
                redDot.setVisibility(VISIBLE);
            }else{
                redDot.setVisibility(INVISIBLE);
            }
            SpUtils.setBooleanValue(getContext(),"All",false);
            redDot.setScaleType(ImageView.ScaleType.FIT_XY);
            redDot.setClickable(false);
        }
        frame.addView(redDot);

        // isRightSide is still false here, so the ball starts anchored to the left.
        refreshRootViewGravity();
        rootView.addView(frame);
        // The window is added while GONE, and displayFull makes it visible.
        setVisibility(View.GONE);
    }

    /**
     * 显示完整的悬浮球
     */
    public void displayFull(Activity activity) {
        JalvaLiaLogger.d("displayFull isShown=" + isShown());
        if (!SupportAndroidVersion())  // 小于14的系统不处理
            return;
        // Returns early when the ball is already shown, so repeated calls neither redraw nor
        // restart the timers.
        if (isShown()) {
            return;
        }
        setVisibility(VISIBLE);
        // Order matters: the flags must be set to full before refreshBall picks images, and
        // startTimerTask schedules only while isOnlyFullBall is true.
        resetRootViewStatus(false, true);
        refreshBall();
        startTimerTask();
        // 只有首次呼出悬浮球才播放晃动
        if (!hasShake) {
            hasShake = true;
            // The ball scales down to 0.8, up to 1.1 and wobbles by 5 degrees over 2000ms. When
            // the shake ends, startMove slides the ball from the centre to the left edge.
            startShakeByPropertyAnim(frame, 0.8f, 1.1f, 5, 2000);
        }
    }


    public void displaySmall() {
        JalvaLiaLogger.d("displaySmall");
        // Goes through mTimerHandler like the timer does, so the ball docks only if it is still
        // full. The timers are then cancelled so it stays docked.
        Message message = mTimerHandler.obtainMessage();
        message.what = TO_SMALL_FLYING_BALL;
        mTimerHandler.sendMessage(message);
        stopTimerTask();
    }


    public void disappear() {
        JalvaLiaLogger.d("disappear" );
        // Only hides the view. The window stays attached so that displayFull can bring it back.
        // The timers stop even when the ball was already hidden.
        if (mContext != null) {
            if(isShown()) {
                JalvaLiaLogger.d("disappear GONE");
                setVisibility(View.GONE);
            }
        }
        stopTimerTask();
    }


    public boolean isDisappear(){
       // Only GONE counts as gone. refreshBall uses this to skip redraws while the ball is hidden.
       return getVisibility() == View.GONE;
    }


    /**
     * 释放资源
     */
    public void destroy() {
        // Detaches the window, then cancels the tasks and the Timer thread. timer is null
        // afterwards, so the ball should not be shown again, because startTimerTask schedules on
        // it.
        removeRootView();
        stopTimerTask();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 判断安卓版本，低于14版本不支持
     *
     * @return true-支持  false-不支持
     */
    private boolean SupportAndroidVersion() {
        // Below API 14, displayFull returns without showing anything.
        if (Build.VERSION.SDK_INT < 14) {
            return false;
        }
        return true;
    }

    /**
     * 开启定时任务，倒计时缩小或隐藏
     */
    private void startTimerTask() {
        // Cancels any pending pair first, so a second call cannot leave two sets of tasks firing.
        if (halfTimerTask != null) {
            try {
                halfTimerTask.cancel();
                halfTimerTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (hideTimerTask != null) {
            try {
                hideTimerTask.cancel();
                hideTimerTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 10秒后切换为半显示图标
        halfTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = mTimerHandler.obtainMessage();
                message.what = TO_HALF_FLYING_BALL;
                mTimerHandler.sendMessage(message);
            }
        };
        hideTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = mTimerHandler.obtainMessage();
                message.what = TO_SMALL_FLYING_BALL;
                mTimerHandler.sendMessage(message);
            }
        };
        // 只有完全显示的状态才开始计时
        if (isOnlyFullBall) {
            // Half image after 10s, then every 3s; docking after 12s, then every 3s. The repeats
            // change nothing, because the handler acts only while the ball is full. For example,
            // 12s without a touch docks the ball at its edge.
            timer.schedule(halfTimerTask, 10000, 3000);
            timer.schedule(hideTimerTask, 12000, 3000);
        }
    }

    /**
     * 关闭定时任务
     */
    private void stopTimerTask() {
        // Calling this when no tasks exist does nothing.
        if (halfTimerTask != null) {
            halfTimerTask.cancel();
            halfTimerTask = null;
        }
        if (hideTimerTask != null) {
            hideTimerTask.cancel();
            hideTimerTask = null;
        }
    }


    /**
     * 定时显示或者隐藏
     */
    private final Handler mTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both messages re-check isOnlyFullBall, so a late timer message after the ball has
            // docked or been hidden leaves the current state alone.
            if (msg.what == TO_SMALL_FLYING_BALL) {
                if (isOnlyFullBall) {
                    // Switching the flags to docked before refreshBall makes it draw the narrow
                    // edge image.
                    resetRootViewStatus(true, false);
                    refreshBall();
                }
            } else if (msg.what == TO_HALF_FLYING_BALL) {
                if (isOnlyFullBall) {
                    // The half state keeps the full 60dp size and swaps only the images. The
                    // window alpha becomes HALF_ALPHA and is applied through updateViewLayout.
                    redDot.setImageBitmap(transRedDotBitmap);
                    ballIv.setImageBitmap(halfBitmap);
                    wlp.alpha = HALF_ALPHA;
                    wm.updateViewLayout(FlyingBallView.this, wlp);
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 动画结束后显示侧边栏
     */
    private final Handler mShowSlideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs after the slide-out animation ends. It opens the side dialog with the name
            // lmsdk_side_v2, registers this view for the dialog's close callback, then hides the
            // ball. OnClick brings the ball back.
            if (msg.what == TO_SHOW_SLIDEVIEW) {
                JalvaLiaLogger.i("TO_SHOW_SLIDEVIEW");
                SlideDialogUtil slideDialogUtil = new SlideDialogUtil();
                slideDialogUtil.addFloatMenuCloseClick(FlyingBallView.this);
                slideDialogUtil.showLeftDialog(mContext,"lmsdk_side_v2");
                disappear();
            }
            super.handleMessage(msg);
        }
    };

    private void removeRootView() {
        try {
            // Any exception from removal is printed and swallowed, so destroy still goes on to
            // cancel the timers.
            wm.removeView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 触屏监听
    @SuppressLint("NewApi")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 手指移动的时候更新小悬浮球的位置
        stopTimerTask(); // 移动时不自动变换状态
        // Raw coordinates are screen-relative and drive the window position. getX and getY are
        // relative to ballIv and only measure the grab offset and the drag distance.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        int action=event.getAction();
        switch (action) {

            case MotionEvent.ACTION_MOVE:
                // Only the full ball can be dragged. The docked ball ignores moves and turns full
                // on release.
                if (!isOnlyFullBall) {
                    break;
                }
                float moveX = event.getX();
                float moveY = event.getY();
                if (isMoved || Math.abs(touchStartX - moveX) > 10 || Math.abs(touchStartY - moveY) > 10) { // 移动超过10像素才算真的移动了，之后一直跟随手指
                    isMoved = true;
                    // For example, grabbing 20px into the ball and moving to raw (500, 800) puts
                    // the window at (480, 780).
                    wlp.x = (int) (rawX - touchStartX);
                    wlp.y = (int) (rawY - touchStartY);
                    wm.updateViewLayout(FlyingBallView.this, wlp); // 刷新

                }
                break;
            case MotionEvent.ACTION_UP:
                // 判断悬浮球位置并移动
                if (wlp.x >= screenWidth / 2) {
                    wlp.x = screenWidth;
                    isRightSide = true;
                } else if (wlp.x < screenWidth / 2) {
                    wlp.x = 0;
                    isRightSide = false;
                }
                wm.updateViewLayout(this, wlp);
                // A release without a real drag is a tap: the full ball slides out and opens the
                // side dialog, and a docked ball becomes full again.
                if (!isMoved) {
                    if (isOnlyFullBall) {
                        popupTranslateShow();
                    } else if (isOnlySmall) {
                        resetRootViewStatus(false, true);
                    }
                }
                // Gravity is recomputed only when a drag lands on the other side, so rootView pins
                // the ball to the edge it now touches.
                if (isOnlyFullBall && isMoved && isRightSide != isLastSideRight) {
                    refreshRootViewGravity();
                    isLastSideRight = isRightSide;
                }
                // Redraws for the final state and side, which also moves the red dot to the side
                // away from the edge.
                refreshBall();
                // 开始计时自动半隐藏或隐藏
                if (isOnlyFullBall) {
                    // Timers restart for the full ball, including after a tap that opens the
                    // dialog. The disappear call in mShowSlideHandler then stops them.
                    startTimerTask();
                }
                touchStartX = 0;
                touchStartY = 0;
                break;
            case MotionEvent.ACTION_DOWN:
                // Stores the grab offset and clears isMoved, so each gesture starts out as a tap.
                touchStartX = event.getX();
                touchStartY = event.getY();
                isMoved = false;
                // Every touch first shows the pressed look: full size on ballIv's params,
                // touchBitmap, full alpha, and the red dot on the side away from the edge.
                redDot.setImageBitmap(redDotBitmap);
                if (isRightSide) {
                    refreshFullStateLeftRedDot();
                } else {
                    refreshFullStateRightRedDot();
                }
                ViewGroup.LayoutParams layoutParams = ballIv.getLayoutParams();
                layoutParams.width = BALL_FULL_WIDTH;
                layoutParams.height = BALL_FULL_HEIGHT;
                ballIv.setImageBitmap(touchBitmap);
                wlp.alpha = FULL_ALPHA;
                wm.updateViewLayout(this, wlp);
                break;
        }
        // Returning false lets ballIv's own onTouchEvent run. Because ballIv is clickable it
        // consumes the DOWN, so MOVE and UP keep arriving here.
        return false;
    }

    /**
     * ImageView四种情况的图片
     */
    //                                   BALL_FULL_WIDTH:60DP BALL_FULL_HEIGHT:60DP                                   //
    //------------------------------------------------------------START----------------------------------------------//

    // 半充满状态
    private Bitmap halfBitmap;
    // 隐藏状态 左侧
    private Bitmap leftBitmap;
    // 隐藏状态 右侧
    private Bitmap rightBitmap;
    // 完全显示
    private Bitmap fullBitmap;
    // 触获状态
    private Bitmap touchBitmap;
    // 红点
    private Bitmap redDotBitmap;
    /**
     * Decoded separately from the same drawable as redDotBitmap. The half and docked states set
     * this one.
     */
    private Bitmap transRedDotBitmap;
    //初始化储存样式Bitmap方法
    private void resToBitmap(Context context) {
        // Each image uses the downloaded logo file when FlyingBall reports online logos, the path
        // is non-empty and the file exists. Otherwise, or when decodeFile returns null, the
        // bundled drawable is used.
        boolean hasOnlineLogo = FlyingBall.getInstance().hasOnlineLogo();

        String fullBitmapPath = FlyingBall.getInstance().getLightLogoPath();
        if(hasOnlineLogo && !TextUtils.isEmpty(fullBitmapPath)){ //判断有无 在线logo如果有 取 在线logo
            if(new File(fullBitmapPath).exists())    // 判断 在线的logo图片是否存在本地
                fullBitmap = BitmapFactory.decodeFile(fullBitmapPath);
        }
        if(fullBitmap==null) {
            fullBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    ResIdManger.getResId(context, "drawable", "lmsdk_float_view_icon_default"));
        }

        String halfBitmapPath = FlyingBall.getInstance().getDarkLogoPath();
        if(hasOnlineLogo && !TextUtils.isEmpty(halfBitmapPath)){ //判断有无 在线logo如果有 取 在线logo
            if(new File(halfBitmapPath).exists())
                halfBitmap = BitmapFactory.decodeFile(halfBitmapPath );
        }
        if(halfBitmap==null) {
            halfBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    ResIdManger.getResId(context,"drawable", "lmsdk_float_view_icon_default_half"));
        }

        String leftBitmapPath = FlyingBall.getInstance().getLeftLogoPath();
        if(hasOnlineLogo && !TextUtils.isEmpty(leftBitmapPath)) { //判断有无 在线logo如果有 取 在线logo
            if(new File(leftBitmapPath).exists())
                leftBitmap = BitmapFactory.decodeFile(leftBitmapPath);
        }
        if(leftBitmap==null) {
            leftBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    ResIdManger.getResId(context,"drawable", "lmsdk_float_view_icon_hide_left"));
        }

        String rightBitmapPath = FlyingBall.getInstance().getRightLogoPath();
        if(hasOnlineLogo && !TextUtils.isEmpty(rightBitmapPath)) { //判断有无 在线logo如果有 取 在线logo
            if(new File(rightBitmapPath).exists())
                rightBitmap = BitmapFactory.decodeFile(rightBitmapPath);
        }
        if(rightBitmap==null) {
            rightBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    ResIdManger.getResId(context,"drawable", "lmsdk_float_view_icon_hide_right"));
        }

        // The pressed image is an immutable ARGB_8888 copy of the half image.
        touchBitmap = halfBitmap.copy(Bitmap.Config.ARGB_8888, false);
        redDotBitmap = BitmapFactory.decodeResource(mContext.getResources(), ResIdManger.getResId(context,"drawable", "lmsdk_dot_red"));
        transRedDotBitmap = BitmapFactory.decodeResource(mContext.getResources(), ResIdManger.getResId(context,"drawable", "lmsdk_dot_red"));

    }
    /**
     * Adds 0.5 before truncation to round to the nearest pixel. For example, 35dp at density 2.625
     * is 91.875, plus 0.5 is 92.375, which becomes 92.
     */
    private int dip2Px(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }



    /*----------------------------------------------------属性动画之晃动特效-------------------------------------------------------------*/

    /**
     * 属性动画
     * 执行晃动
     */
    private void startShakeByPropertyAnim(View view, float scaleSmall, float scaleLarge, float shakeDegrees, long animTotalTime) {
        // A null view skips the shake and also the startMove that would follow it.
        if(view == null) {
            return;
        }
        //同时执行缩放和旋转
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, scaleSmall),
                Keyframe.ofFloat(0.5f, scaleLarge),
                Keyframe.ofFloat(0.75f, scaleLarge),
                Keyframe.ofFloat(1f, 1f)
        );
        // Uses the same keyframes as X, so the frame scales uniformly.
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, scaleSmall),
                Keyframe.ofFloat(0.5f, scaleLarge),
                Keyframe.ofFloat(0.75f, scaleLarge),
                Keyframe.ofFloat(1f, 1f)
        );
        Property<View, Float> rotationProperty = View.ROTATION;
        // The sign flips every tenth of the duration. With 5 degrees over 2000ms, the ball swings
        // between -5 and +5 every 200ms and returns to 0 at the end.
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(rotationProperty,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, -shakeDegrees),
                Keyframe.ofFloat(0.2f, shakeDegrees),
                Keyframe.ofFloat(0.3f, -shakeDegrees),
                Keyframe.ofFloat(0.4f, shakeDegrees),
                Keyframe.ofFloat(0.5f, -shakeDegrees),
                Keyframe.ofFloat(0.6f, shakeDegrees),
                Keyframe.ofFloat(0.7f, -shakeDegrees),
                Keyframe.ofFloat(0.8f, shakeDegrees),
                Keyframe.ofFloat(0.9f, -shakeDegrees),
                Keyframe.ofFloat(1f, 0f)
        );
        // One animator drives all three properties, so scale and rotation share the same timing.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhRotation);
        objectAnimator.setDuration(animTotalTime);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }
            @Override
            public void onAnimationEnd(Animator animator) {
                // Chained here, so the slide to the edge starts only after the shake.
                startMove();
            }
            @Override
            public void onAnimationCancel(Animator animator) {
            }
            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        objectAnimator.start();
    }

    /*
     启动移动到指定的位置
     */
    public void startMove(){

        // The laid-out size of the window content, used for the cutout test.
        int viewWidth = getWidth();
        int viewHeight= getHeight();

        // The target y defaults to the screen middle; a null list keeps the current y. An
        // overlapping cutout moves the target above that cutout's top. The test rectangle sits at
        // x 0, where the ball ends.
        int end_y = screenHeight/2;
        Rect viewRect = new Rect(0,wlp.y,viewWidth, wlp.y + viewHeight);
        if(displayCutouts==null){
            end_y = wlp.y;
        }else{
            for (Rect displaySpaceRect:displayCutouts) { //遍历所有的显示空间的 矩阵 集合
                JalvaLiaLogger.d(String.format("rect:%s ",displaySpaceRect.toString()));
                boolean isCross = crossLine(displaySpaceRect,viewRect);
                if(isCross){
                    end_y = displaySpaceRect.top - viewHeight; //显示在 安全位置 顶 上面
                }
            }
        }


        ValueAnimator valueAnimator = ValueAnimator.ofInt(screenWidth/2);// 从0变化到屏幕宽度的一半
        valueAnimator.setInterpolator(new OvershootInterpolator());
        valueAnimator.setDuration(2000);
        // The listener needs an effectively final copy of end_y.
        int finalEnd_y = end_y;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            @Override
            public void onAnimationUpdate(ValueAnimator animator){
                // x runs from half the width down to 0, and y follows x linearly from the middle
                // to end_y. For example, at width 1080, height 2340 and end_y 1800, sub_y is -630;
                // at value 270, x = 270, ratio 0.5 and y = 1800 - 315 = 1485; at the end x = 0 and
                // y = 1800. The overshoot interpolator briefly pushes x below 0 and y past end_y
                // before settling.
                int value=(int)animator.getAnimatedValue();
                wlp.x = screenWidth/2 - value;
                int sub_y = screenHeight/2 - finalEnd_y;
                float ratio = wlp.x / (screenWidth/2.0f);
                wlp.y =  finalEnd_y + (int)(ratio * sub_y);
                wm.updateViewLayout(FlyingBallView.this,wlp);
            }
        });
        valueAnimator.start();
    }


    /**
     * 悬浮球点击时发散弹窗
     */
    public void popupTranslateShow() {

        // Counts taps in preferences, keyed by whether the red dot was visible at the time:
        // log_0_1 when it was, log_0_0 when it was not.
        int log_count =  SpUtils.getIntValue(mContext,"log_0_"+ (redDot.getVisibility() == VISIBLE? 1 : 0));
        SpUtils.setIntValue(mContext,"log_0_"+ (redDot.getVisibility() == VISIBLE? 1 : 0), log_count+1);

        AnticipateInterpolator interpolator = new AnticipateInterpolator();
        // Slides the frame one view width outward, toward its docked edge, over 500ms. The
        // anticipate interpolator first pulls it back a little.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, isRightSide? getWidth():-getWidth(), 0f, 0f);
        translateAnimation.setDuration(500);
        translateAnimation.setRepeatCount(0);
        translateAnimation.setRepeatMode(Animation.RESTART);
        translateAnimation.setInterpolator(interpolator);

        frame.startAnimation(translateAnimation);
        // When the slide ends, a TO_SHOW_SLIDEVIEW message opens the side dialog and hides the
        // ball.
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Message message = mShowSlideHandler.obtainMessage();
                message.what = TO_SHOW_SLIDEVIEW;
                mShowSlideHandler.sendMessage(message);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /*−−-----------------------------------------------------重新设置各类参数---------------------------------------------------*/
    /**
     * 重置变量参数 呼出图标大小和状态
     */
    private void resetRootViewStatus(boolean isSmall, boolean isFull) {
        // Callers pass (false, true) for full and (true, false) for docked. The flags decide the
        // images, dragging, the tap action and whether the timers run.
        isOnlySmall = isSmall;
        isOnlyFullBall = isFull;
    }

    /**
     * 刷新整体视图
     */
    private void refreshBall() {
        if(isDisappear()) return; // 完全隐藏的状态不做界面刷新
        ViewGroup.LayoutParams layoutParams = ballIv.getLayoutParams();
        // Docked state: the narrow 35x60dp image for the current side, with the red dot 3dp from
        // the top on the inner side.
        if (isOnlySmall) {
            redDot.setImageBitmap(transRedDotBitmap);
            if (isRightSide) {
                ballIv.setImageBitmap(rightBitmap);
                refreshHideStateLeftRedDot();
            } else {
                ballIv.setImageBitmap(leftBitmap);
                refreshHideStateRightRedDot();
            }
            layoutParams.height = BALL_HIDE_HEIGHT;
            layoutParams.width = BALL_HIDE_WIDTH;
            ballIv.setLayoutParams(layoutParams);
            wlp.alpha = FULL_ALPHA;
            wm.updateViewLayout(this, wlp);
        } else if (isOnlyFullBall) {
            redDot.setImageBitmap(redDotBitmap);
            if(isRightSide){
                refreshFullStateLeftRedDot();
            } else {
                refreshFullStateRightRedDot();
            }
            layoutParams.width = BALL_FULL_WIDTH;
            layoutParams.height = BALL_FULL_HEIGHT;
            ballIv.setLayoutParams(layoutParams);
            ballIv.setImageBitmap(fullBitmap);
            wlp.alpha = FULL_ALPHA;
            wm.updateViewLayout(this, wlp);
        }

        //判断悬浮球是否在显示不了的范围,移动其位置到一个有效的位置
        rootView.post(new Runnable() {
            @Override
            public void run() {
                refreshToDisplaySpace();
            }
        });

        // A new main-looper Handler for each refresh, so the red dot's visibility changes on the
        // main thread whichever thread delivers the response.
        Handler refreshBallImgHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The session is read again when the response arrives. With a session, the dot
                // shows when the cached flag is set, realNameStatus is 0, or mobile is empty.
                if(CallbackResultService.mSession==null){
                    redDot.setVisibility(INVISIBLE);
                }else{
                    JalvaLiaLogger.d("刷新浮标视图{\n" +
                            "red_dot_show="+ SpUtils.getBooleanValue(mContext,"red_dot_show")+"\n" +
                            "realNameStatus="+CallbackResultService.mSession.realNameStatus+"\n"+
                            "mobile="+(CallbackResultService.mSession.mobile.equals(""))+"\n"+
                            "}")  ;
                    if (SpUtils.getBooleanValue(mContext,"red_dot_show") || CallbackResultService.mSession.realNameStatus == 0 || CallbackResultService.mSession.mobile.equals("")) {
                        redDot.setVisibility(VISIBLE);
                    }else{
                        redDot.setVisibility(INVISIBLE);
                    }
                }

            }
        };

        // User info is requested only when a session exists. Without one, the dot keeps its
        // current visibility, because the handler is only triggered from the response.
        if(CallbackResultService.mSession!=null){ //-----判断悬浮球的离线数据和联网数据的差异
            HttpRequestManager.getInstance().submitStringHttpRequest(HttpRequestManager.EMETHOD.POST, ApiClient.getInstance(mContext).getUserInfo(CallbackResultService.mSession.sessionId),new ResponseListener<String>() {
                @Override
                public void onResponse(String response) {
                    // An empty response or a JSON error leaves the preferences and the dot as they
                    // were. Request errors are ignored as well.
                    if (TextUtils.isEmpty(response)) return;
                    String decryptedResponseResult = null;
                    try {
                        decryptedResponseResult = ApiClient.getInstance(mContext).decryptResponseResult(response);
                        JSONObject jsonObject = new JSONObject(decryptedResponseResult);
                        JalvaLiaLogger.d("userInfoJson="+jsonObject+"");

                        // Each section is JSON text held in a string field and parsed a second
                        // time. A missing key gives an empty string and is skipped.
                        String qidianString = jsonObject.optString("qidian");
                        JalvaLiaLogger.d("qidian="+qidianString);
                        if(qidianString!=null && !qidianString.isEmpty()){
                            JSONObject qidianJson = new JSONObject(qidianString);

                            JalvaLiaLogger.d("qd_qq="+qidianJson.optString("qd_qq")+
                                            " qd_web="+qidianJson.optString("qd_web")+
                                            " lm_qy_wx="+qidianJson.optString("lm_qy_wx")+
                                            " kefu_type="+qidianJson.optInt("kefu_type")
                                    );
                            CallbackResultService.initResult.setQD_QQ(qidianJson.optString("qd_qq"));
                            CallbackResultService.initResult.setQD_WEB(qidianJson.optString("qd_web"));
                            CallbackResultService.initResult.setQYWX(qidianJson.optString("lm_qy_wx"));
                            CallbackResultService.initResult.setCustomerType(qidianJson.optInt("kefu_type"));
                        }
                        // The customer values are applied after the qidian ones, so when both are
                        // present its three fields win. Only qidian sets the customer type.
                        String customerString = jsonObject.optString("customer");
                        JalvaLiaLogger.d("customer="+customerString);
                        if(customerString!=null && !customerString.isEmpty()){
                            JSONObject customerJson = new JSONObject(customerString);

                            JalvaLiaLogger.d("qd_qq="+customerJson.optString("qd_qq")+
                                    " qd_web="+customerJson.optString("qd_web")+
                                    " lm_qy_wx="+customerJson.optString("lm_qy_wx")
                            );
                            CallbackResultService.initResult.setQD_QQ(customerJson.optString("qd_qq"));
                            CallbackResultService.initResult.setQD_WEB(customerJson.optString("qd_web"));
                            CallbackResultService.initResult.setQYWX(customerJson.optString("lm_qy_wx"));
                        }


                        // Takes the is_red of the first section whose show_parent is 1 and whose
                        // is_red is non-zero, in the order wx_official, walk_through,
                        // hongbao_config, gift_config. For example, walk_through with is_red 0
                        // followed by hongbao_config with is_red 1 gives 1.
                        int is_sub_result = 0;
                        // ---关注公众号-------
                        String rWechatString = jsonObject.optString("wx_official");
                        JalvaLiaLogger.d("关注公众号="+rWechatString);
                        if(rWechatString!=null && !rWechatString.isEmpty()){
                            JSONObject  rWechatJson = new JSONObject(rWechatString);
                            JalvaLiaLogger.d("show_parent="+rWechatJson.optInt("show_parent",0));
                            JalvaLiaLogger.d("is_red="+rWechatJson.optInt("is_red",0));
                            if(rWechatJson.optInt("show_parent",0)==1){
                                is_sub_result = rWechatJson.optInt("is_red",0);
                            }
                        }

                        // ---攻略------
                        String walkJsonString = jsonObject.optString("walk_through");
                        JalvaLiaLogger.d("攻略="+walkJsonString);
                        if(walkJsonString!=null && !walkJsonString.isEmpty()){
                            JSONObject walkJson = new JSONObject(walkJsonString);
                            JalvaLiaLogger.d("show_parent="+walkJson.optInt("show_parent",0));
                            JalvaLiaLogger.d("is_red="+walkJson.optInt("is_red",0));
                            if(walkJson.optInt("show_parent",0)==1){
                                is_sub_result = is_sub_result==0?walkJson.optInt("is_red",0):is_sub_result;
                            }
                        }

                        // --红包中心-----
                        String hongbaoJsonString = jsonObject.optString("hongbao_config");
                        JalvaLiaLogger.d("红包中心="+hongbaoJsonString);
                        if(hongbaoJsonString!=null && !hongbaoJsonString.isEmpty()){
                            JSONObject hongbaoJson = new JSONObject(hongbaoJsonString);
                            JalvaLiaLogger.d("show_parent="+hongbaoJson.optInt("show_parent"));
                            JalvaLiaLogger.d("is_red="+hongbaoJson.optInt("is_red",0));
                            if(hongbaoJson.optInt("show_parent",0)==1){
                                is_sub_result = is_sub_result==0?hongbaoJson.optInt("is_red",0):is_sub_result;
                            }
                        }

                        // --礼包中心-----
                        String giftJsonString = jsonObject.optString("gift_config");
                        JalvaLiaLogger.d("礼包中心="+giftJsonString);
                        if(giftJsonString!=null && !giftJsonString.isEmpty()){
                            JSONObject  giftJson = new JSONObject(giftJsonString);
                            JalvaLiaLogger.d("show_parent="+giftJson.optInt("show_parent",0));
                            JalvaLiaLogger.d("is_red="+giftJson.optInt("is_red",0));
                            if(giftJson.optInt("show_parent",0)==1){
                                is_sub_result = is_sub_result==0?giftJson.optInt("is_red",0):is_sub_result;
                            }
                        }
                        JalvaLiaLogger.d("检测到红点展示状态="+is_sub_result);
                        // Only a result of exactly 1 turns red_dot_show on. Any other value, such
                        // as 2, turns it off.
                        if(is_sub_result==1){
                            SpUtils.setBooleanValue(mContext,"red_dot_show",true);
                        }else{
                            SpUtils.setBooleanValue(mContext,"red_dot_show",false);
                        }//----判断悬浮球的离线数据和联网数据的差异

                        // The message only wakes refreshBallImgHandler, which never reads its obj.
                        Message message = new Message();
                        message.obj=response;
                        refreshBallImgHandler.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new ResponseErrorListener() {
                @Override
                public void onErrorResponse(Exception exception) {
                }
            });
        }
    }




    /**
     * 左上角
     * refreshBallState时需要使用的
     * */
    private void refreshFullStateLeftRedDot(){
        // 红点
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(
                RED_DOT_WIDTH, RED_DOT_HEIGHT);
        // Used for the full ball on the right side, so the dot sits on the inner top corner 2dp
        // from the top.
        lParams.gravity = Gravity.LEFT;
        lParams.topMargin = dip2Px(mContext,2);
        lParams.rightMargin = dip2Px(mContext,2);
        redDot.setLayoutParams(lParams);
    }
    /**
     * 右上角
     * */
    private void refreshFullStateRightRedDot(){
        // 红点
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(
                RED_DOT_WIDTH, RED_DOT_HEIGHT);
        // Used for the full ball on the left side and when the views are created.
        lParams.gravity =  Gravity.RIGHT;
        lParams.topMargin = dip2Px(mContext,2);
        lParams.rightMargin = dip2Px(mContext,2);
        redDot.setLayoutParams(lParams);
    }

    /**
     * 隐藏状态，左上角
     */
    private void refreshHideStateLeftRedDot(){
        // 红点
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(
                RED_DOT_WIDTH, RED_DOT_HEIGHT);
        // Docked on the right, the dot sits on the left (inner) side, 3dp from the top.
        lParams.gravity =  Gravity.LEFT;
        lParams.topMargin = dip2Px(mContext,3);
        redDot.setLayoutParams(lParams);
    }
    private void refreshHideStateRightRedDot(){
        // 红点
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(
                RED_DOT_WIDTH, RED_DOT_HEIGHT);
        // Docked on the left, the dot sits on the right (inner) side, 3dp from the top.
        lParams.gravity =  Gravity.RIGHT;
        lParams.topMargin = dip2Px(mContext,3);
        redDot.setLayoutParams(lParams);
    }
    /**
     * 刷新悬浮球显示方向
     */
    private void refreshRootViewGravity()  {
        // Called at creation and after a drag changes sides. Taps and docking leave the gravity as
        // it is.
        if (isRightSide) {
            rootView.setGravity(Gravity.RIGHT);
        } else {
            rootView.setGravity(Gravity.LEFT);
        }
    }

    /**
     * 监听屏幕切换变化，动态更改浮标位置
     * @param newConfig 横竖屏
     */
    @SuppressLint("NewApi")
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics metrics = new DisplayMetrics();
        // The screen size is re-read, so the snap midpoint and the right-edge x follow the new
        // orientation.
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        int currentX = wlp.x;
        int currentY = wlp.y;

        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT: {
                // A ball on the right is pinned to the new width; otherwise x and y are kept. Both
                // orientation branches do the same thing.
                if (isRightSide) {
                    wlp.x = screenWidth;
                    wlp.y = currentY;
                } else {
                    wlp.x = currentX;
                    wlp.y = currentY;
                }
            }
            break;
            case Configuration.ORIENTATION_LANDSCAPE: {
                if (isRightSide) {
                    wlp.x = screenWidth;
                    wlp.y = currentY;
                } else {
                    wlp.x = currentX;
                    wlp.y = currentY;
                }
            }
            break;
        }
        // Any other orientation value also keeps the current position, because x and y are only
        // set to themselves or to screenWidth.
        wm.updateViewLayout(this, wlp);
    }

    /**
     * 悬浮球关闭按钮回调
     */
    @Override
    public void OnClick(int viewid) {
        // Close callback from the side dialog registered in mShowSlideHandler. It brings the full
        // ball back with fresh timers, and the shake does not repeat because hasShake is already
        // set.
        JalvaLiaLogger.d("OnClick");
        displayFull(mContext);
    }

    public void displayRedDot(boolean hasAttention,boolean hasCustomerService) {
        /**
         * hasAttention//攻略  红包 礼包中心 关注公众号
         */
        if(hasAttention||hasCustomerService){
            // Only shows the dot; passing false for both leaves it as it is.
            if(redDot.getVisibility()==INVISIBLE){
                redDot.setVisibility(VISIBLE);
            }
        }
        if(!isDisappear()){
            // The sound plays whenever the ball is not GONE, even when neither flag is true.
            JalvaLiaLogger.d("红点更新声音提示");
            //当前悬浮球不是隐藏的状态
            SoundManager.getInstance(mContext).play(ResIdManger.getResId(mContext,"raw", "lmsdk_sound"));
        }
    }
    public void hideRedDot() {
        // The next server response in refreshBall may show the dot again.
        redDot.setVisibility(INVISIBLE);
    }

    public void resetBitmap(Activity context) {
        // Reloads the images the same way as resToBitmap, but without clearing the fields first.
        // An image already loaded is kept unless a downloaded file replaces it.
        boolean hasOnlineLogo = FlyingBall.getInstance().hasOnlineLogo();

        String fullBitmapPath = FlyingBall.getInstance().getLightLogoPath();
        JalvaLiaLogger.d("lightLogoPath="+fullBitmapPath);
        if(hasOnlineLogo && !TextUtils.isEmpty(fullBitmapPath)){ //判断有无 在线logo如果有 取 在线logo
            if(new File(fullBitmapPath).exists())    // 判断 在线的logo图片是否存在本地
                fullBitmap = BitmapFactory.decodeFile(fullBitmapPath);
        }
        if(fullBitmap==null) {
            fullBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    ResIdManger.getResId(context, "drawable", "lmsdk_float_view_icon_default"));
        }

        String halfBitmapPath = FlyingBall.getInstance().getDarkLogoPath();
        if(hasOnlineLogo && !TextUtils.isEmpty(halfBitmapPath)){ //判断有无 在线logo如果有 取 在线logo
            if(new File(halfBitmapPath).exists())
                halfBitmap = BitmapFactory.decodeFile(halfBitmapPath );
        }
        if(halfBitmap==null) {
            halfBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    ResIdManger.getResId(context,"drawable", "lmsdk_float_view_icon_default_half"));
        }

        String leftBitmapPath = FlyingBall.getInstance().getLeftLogoPath();
        if(hasOnlineLogo && !TextUtils.isEmpty(leftBitmapPath)) { //判断有无 在线logo如果有 取 在线logo
            if(new File(leftBitmapPath).exists())
                leftBitmap = BitmapFactory.decodeFile(leftBitmapPath);
        }
        if(leftBitmap==null) {
            leftBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    ResIdManger.getResId(context,"drawable", "lmsdk_float_view_icon_hide_left"));
        }

        String rightBitmapPath = FlyingBall.getInstance().getRightLogoPath();
        if(hasOnlineLogo && !TextUtils.isEmpty(rightBitmapPath)) { //判断有无 在线logo如果有 取 在线logo
            if(new File(rightBitmapPath).exists())
                rightBitmap = BitmapFactory.decodeFile(rightBitmapPath);
        }
        if(rightBitmap==null) {
            rightBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    ResIdManger.getResId(context,"drawable", "lmsdk_float_view_icon_hide_right"));
        }

        touchBitmap = halfBitmap.copy(Bitmap.Config.ARGB_8888, false);
        redDotBitmap = BitmapFactory.decodeResource(mContext.getResources(), ResIdManger.getResId(context,"drawable", "lmsdk_dot_red"));
        transRedDotBitmap = BitmapFactory.decodeResource(mContext.getResources(), ResIdManger.getResId(context,"drawable", "lmsdk_dot_red"));


        // refreshBall touches views, so it runs on the Activity's UI thread whichever thread
        // called this.
        if(context != null){
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JalvaLiaLogger.d("refreshBall now");
                    refreshBall();
                }
            });
        }
    }



}

/*
 * Shows a draggable overlay in an activity's window that streams logcat output for a fixed set of
 * tags, filters it, colors errors and warnings, and can search and save it. getInstance keeps one
 * instance per activity, and construction measures the screen, builds the layout params and adds
 * the view. show starts a background reader through the handler. The reader runs logcat and posts
 * each line back to the handler's thread for filtering and display. closeTask stops the reader by
 * clearing isRuning and destroying the process. Touch handling drags the window and snaps it to
 * the left or right edge on release.
 */
package cn.lm.sdk.ui.floatView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lm.sdk.util.FileIOUtils;
import cn.lm.sdk.util.ResourceUtil;

import fusion.lm.communal.utils.various.JalvaLiaLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FloatLogView implements View.OnTouchListener, View.OnClickListener {
    /**
     * The single shared instance; getInstance replaces it whenever a different activity asks for
     * it.
     */
    private static FloatLogView instance;
    //是否滑动
    private boolean isMoved = false;
    //能够识别为点击的移动距离
    private int mTouchSlop;
    private Activity mContext;
    private WindowManager.LayoutParams wlp;
    //view中坐标x,y
    private float xInView, yInView;
    //当前坐标x,y
    private float rawX, rawY;
    //按下时坐标x,y
    private float xDownRaw, yDownRaw;
    //WindowManager管理类
    private WindowManager wm;
    //屏幕的宽度和高度
    private int screenWidth, screenHeight;

    private View floatView;
    private TextView mLogTv, mSaveTv;
    private ImageView mCloseIv;
    private EditText mSearchEt;
    private ImageView mEnterIv;

    private final int WHAT_SHOW_LOG = 100;
    private final int WHAT_NEXT_LOG = 101;
    private long currClickTime = 0;
    /**
     * Holds every line that passed the filters when it arrived; a later search looks only through
     * these lines.
     */
    private List<String> mContentList;
    /**
     * When this is non-empty, only lines containing this text are kept.
     */
    public String mSearchTag = "";
    /**
     * Set from the search box; when it is non-empty, a line must also contain it to be kept.
     */
    private String searchContent = "";
    /**
     * Marked volatile because the reader thread loops on isRuning while closeTask, on another
     * thread, clears it and reads mProcess.
     */
    private volatile boolean isRuning = false;
    private volatile Process mProcess;
    /**
     * The trailing *:S silences every tag not named before it.
     */
    private String mCommand = "logcat qinaxi_sdk naf_sdk TeaLog DAQIAN_plugin " +
            "naf_http bqi_sdk pb_sdk fusion_sdk motitor_sdk *:S";

    /**
     * The handler is created without a looper argument, so it handles messages on the thread that
     * built the instance, and that is where reader lines reach the views.
     */
    private Handler mTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_NEXT_LOG:
                    String content = (String) msg.obj;
                    // Example: with an empty tag and the search "pay", only lines containing "pay"
                    // are stored and shown. With the tag "x" and an empty search, every line
                    // containing "x" is kept.
                    if (TextUtils.isEmpty(mSearchTag)) {
                        if (!TextUtils.isEmpty(searchContent)) {
                            if (content.contains(searchContent)) {
                                mContentList.add(content);
                                append(content);
                            }
                        } else {
                            mContentList.add(content);
                            append(content);
                        }

                    } else {
                        if (content.contains(mSearchTag)) {
                            if (!TextUtils.isEmpty(searchContent)) {
                                if (content.contains(searchContent)) {
                                    mContentList.add(content);
                                    append(content);
                                }
                            } else {
                                mContentList.add(content);
                                append(content);
                            }
                        }
                    }
                    break;
                case WHAT_SHOW_LOG:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Each pass starts a new logcat process, and when its output ends
                                // the loop starts another one as long as isRuning is still true.
                                while (isRuning) {
                                    Process process = Runtime.getRuntime().exec(mCommand);
                                    // The process is published here so closeTask can destroy it.
                                    mProcess = process;
                                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                                            process.getInputStream()));
                                    String line;
                                    while ((line = bufferedReader.readLine()) != null) {
                                        Message message = mTimerHandler.obtainMessage();
                                        message.what = WHAT_NEXT_LOG;
                                        message.obj = line;
                                        mTimerHandler.sendMessage(message);
                                    }
                                    bufferedReader.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                    break;
            }
        }
    };

    @SuppressLint("NewApi")
    public FloatLogView(Activity context) {
        mContext = context;
        createWM();
    }

    public static FloatLogView getInstance(Activity context) {
        if (instance == null) {
            instance = new FloatLogView(context);
        }
        // A call from a different activity hides the old overlay, which also stops its reader,
        // before building a new one.
        if (instance.mContext != context) {
            instance.hide();
            instance = new FloatLogView(context);
        }
        return instance;
    }

    private void createWM() {
        //1.获得窗口管理器
        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        //将当前窗口的一些信息放在DisplayMetrics类中
        wm.getDefaultDisplay().getMetrics(metrics);
        // The screen width is used later to pick which edge the window snaps to.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();

        wlp = new WindowManager.LayoutParams();

        //2.设置window type
        wlp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        wlp.format = PixelFormat.RGBA_8888;   // 位图格式
        // FLAG_NOT_TOUCH_MODAL lets touches outside the overlay reach the windows behind it.
        wlp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;

        wlp.gravity = Gravity.LEFT | Gravity.TOP;   //悬浮窗口以左上角对齐
        wlp.x = 0;   //以屏幕左上角为原点，设置x、y初始值
        // The window starts at the left edge, halfway down the screen.
        wlp.y = screenHeight / 2;
        wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //显示悬浮窗口
        if (mContext != null && !mContext.isFinishing()) {
            // A finishing activity gets no view, so floatView stays null, show does nothing and
            // hide skips removal.
            initView();
        }
    }

    void initView() {
        floatView = LayoutInflater.from(mContext).inflate(
                ResourceUtil.getLayoutId(mContext, "lmsdk_float_view"), null);
        mLogTv = (TextView) floatView.findViewById(ResourceUtil.getId(mContext, "pb_float_log_tv"));
        mCloseIv = (ImageView) floatView.findViewById(ResourceUtil.getId(mContext, "pb_flaot_log_close_iv"));
        mSaveTv = (TextView) floatView.findViewById(ResourceUtil.getId(mContext, "pb_float_log_save_tv"));
        mEnterIv = (ImageView) floatView.findViewById(ResourceUtil.getId(mContext, "pb_search_enter_iv"));
        mSearchEt = (EditText) floatView.findViewById(ResourceUtil.getId(mContext, "pb_search_content_et"));
        mCloseIv.setOnClickListener(this);
        mSaveTv.setOnClickListener(this);
        mEnterIv.setOnClickListener(this);
        mLogTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        floatView.setOnTouchListener(this);
        // The list is created only here, so lines can be stored only once the view exists.
        mContentList = new ArrayList<String>();
        try {
            // The view is attached during construction, so the first show takes the update branch.
            wm.addView(floatView, wlp);//创建view
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        try {
            if (floatView != null) {
                // An attached view only gets its layout refreshed, while a view removed by hide is
                // added again.
                if (floatView.getParent() != null) {
                    wm.updateViewLayout(floatView, wlp);
                } else {
                    wm.addView(floatView, wlp);
                }
                // The flag keeps a second reader thread from being started.
                if (!isRuning) {
                    isRuning = true;
                    mTimerHandler.sendEmptyMessage(WHAT_SHOW_LOG);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        // The reader is stopped before the view is detached.
        closeTask();
        if (floatView != null && floatView.getParent() != null && wm != null) {
            wm.removeViewImmediate(floatView);
        }
    }

    public void destroy() {
        if (mTimerHandler != null) {
            mTimerHandler = null;
        }

    }

    private void append(String content) {
        // Matches the level column of a logcat line, with spaces on both sides of the letter.
        if (content.contains(" E ")) {
            // Every entry is preceded by a blank line; for colored entries the break is appended
            // as plain text first.
            mLogTv.append("\n\n");
            showError(content);
        } else if (content.contains(" W ")) {
            mLogTv.append("\n\n");
            showWarning(content);
        } else {
            mLogTv.append("\n\n" + content);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // The finger's offset inside the view is kept so that dragging doesn't jump the
            // window's corner to the finger.
            case MotionEvent.ACTION_DOWN:
                // 获取相对view的坐标，即以此view左上角为原点
                xInView = event.getX();
                yInView = event.getY();
                rawX = event.getRawX();
                // Raw Y is shifted by the status bar height so it matches the window's y
                // coordinate.
                rawY = event.getRawY() - getStatusBarHeight();  //statusBarHeight是系统状态栏的高度
                xDownRaw = event.getRawX();
                yDownRaw = event.getRawY() - getStatusBarHeight();  //statusBarHeight是系统状态栏的高度
                isMoved = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // isMoved becomes true once the finger leaves the touch-slop box around the down
                // point.
                if (!isMoved && !isClick(xDownRaw - event.getRawX(), yDownRaw - (event.getRawY() - getStatusBarHeight()))) {
                    isMoved = true;
                }
                // Example: a finger at raw x 300 with xInView 40 puts the window's left edge at
                // 260.
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();  //statusBarHeight是系统状态栏的高度

                //更新浮动窗口位置参数
                wlp.x = (int) (rawX - xInView);
                wlp.y = (int) (rawY - yInView);
                wm.updateViewLayout(floatView, wlp);
                break;

            case MotionEvent.ACTION_UP:
                // Example: with screenWidth 1080, a release at x 600 meets 600 >= 540, so x
                // becomes 1080; a release at x 200 sets x to 0.
                if (wlp.x >= screenWidth / 2) {
                    wlp.x = screenWidth;
                } else if (wlp.x < screenWidth / 2) {
                    wlp.x = 0;
                }
                wm.updateViewLayout(floatView, wlp);
                break;
        }
        // Returning false lets the view's own touch handling run as well.
        return false;
    }

    /**
     * 判断是否为点击
     *
     * @param x 瞬时宽度
     * @param y 瞬时高度
     * @return
     */
    private boolean isClick(float x, float y) {
        // Both offsets must stay within the slop. With slop 8, dx 5 and dy -3 count as a click,
        // but dx 9 does not.
        if (Math.abs(x) > mTouchSlop || Math.abs(y) > mTouchSlop) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取状态高度
     *
     * @return
     */
    private int getStatusBarHeight() {
        // Uses the top of the visible frame of the overlay's window, so floatView must already
        // exist.
        View rootView = floatView.getRootView();
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        return r.top;
    }

    /**
     * dip转换px
     *
     * @param context context
     * @param dip     dip
     * @return px
     */
    private int dip2Px(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dip at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dip * scale + 0.5f);
    }

    private void showWarning(String content) {
        showLine(content, "#ba8a27");
    }

    private void showError(String content) {
        showLine(content, "red");
    }

    private void showLine(String content, String color) {
        if (content.contains("http://") || content.contains("https://")) {
            // The line is split at the first "http": the text before it is colored, and the rest
            // becomes a link.
            String url = content.substring(content.indexOf("http"));
            mLogTv.append(Html.fromHtml("<font color='" + color + "'>" + content.substring(0, content.indexOf("http")) + "</font>"));
            mLogTv.append(Html.fromHtml("<a href='" + url + "'>" + url + "</a>"));
        } else {
            String text = "<font color='" + color + "'>" + content + "</font>";
            mLogTv.append(Html.fromHtml(text));
        }
    }

    private void searchContent(String content) {
        // The query is stored so that lines arriving later are filtered by it too.
        this.searchContent = content;
        // The view text is replaced with a header followed by the matching stored lines; an empty
        // query matches every stored line.
        mLogTv.setText("--------------search info------------\n");
        for (String temp : mContentList) {
            if (temp.contains(content)) {
                append(temp);
            }
        }
    }

    public void closeTask() {
        isRuning = false;
        if (mProcess != null) {
            // Destroying the process makes readLine in the reader return, so the thread sees
            // isRuning false and exits.
            mProcess.destroy();
        }
    }

    void refreshLogView() {
        //内容超出可见高度时滚动到底部
        int scrollAmount = mLogTv.getLineCount() * mLogTv.getLineHeight();
        // Example: 50 lines of 30 px make 1500, so a 600 px view scrolls to 900 and the last lines
        // stay visible.
        if (scrollAmount > mLogTv.getHeight()) {
            mLogTv.scrollTo(0, scrollAmount - mLogTv.getHeight());
        }
    }

    @Override
    public void onClick(View v) {
        if (mCloseIv == v) {
            closeTask();
            hide();
        } else if (mSaveTv == v) {
            long currTime = System.currentTimeMillis();
            // Clicks within 10 seconds of the previous one are ignored, and each ignored click
            // also restarts the 10-second window.
            if (currTime - currClickTime < 10000) {
                currClickTime = currTime;
                return;
            }
            currClickTime = currTime;
            try {
                // The file goes in the app's files/log folder under external storage, and each
                // save gets a new name from the current milliseconds.
                String dir = Environment.getExternalStorageDirectory() + File.separator +
                        "Android" + File.separator +
                        "data" + File.separator +
                        mContext.getPackageName() + File.separator +
                        "files" + File.separator +
                        "log/";
                // Saves the text currently shown, which after a search is the search result.
                boolean isSuccess = FileIOUtils.writeFileFromString(dir + System.currentTimeMillis() + "_log.txt", mLogTv.getText().toString());
                // Success shows a toast; a failure or an exception is only logged.
                if (isSuccess) {
                    Toast.makeText(mContext, "保存日志成功", Toast.LENGTH_LONG).show();
                }
                JalvaLiaLogger.d("save log is:" + isSuccess);
            } catch (Exception e) {
                JalvaLiaLogger.d("save log err:" + e.getMessage());
            }
        } else if (mEnterIv == v) {
            searchContent(mSearchEt.getText().toString().trim());
        }
    }

}

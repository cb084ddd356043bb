/*
 * Keeps one shared holder for the floating ball: it downloads the ball's logo images into a local
 * cache and forwards show, hide and red-dot requests to a bound FloatBallService. load and reload
 * turn each logo URL from an InitResult into a cache file path named by the URL's MD5 hash, expose
 * those paths through the getters, and start a background download for any file not yet on disk.
 * init must be called first to bind the service. Until the connection callback stores the service,
 * every display call does nothing and isDisappear reports true.
 */
package cn.lm.sdk.ui.floatView;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import cn.lm.sdk.download.SmallFileDownLoader;
import cn.lm.sdk.download.ThreadManager;
import cn.lm.sdk.entry.InitResult;
import cn.lm.sdk.util.EncoderUtil;
import cn.lm.sdk.util.FileUtil;

import fusion.lm.communal.utils.various.JalvaLiaLogger;

import java.io.File;

/**
 * 悬浮球
 */
public class FlyingBall {

    /**
     * The single shared instance; destroy sets it back to null, so the next getInstance call
     * builds a fresh holder with empty paths and no service.
     */
    private static FlyingBall flyingBall;

    /**
     * 浮动按钮服务类
     */
    private FloatBallService flyingBallService = null;
    /**
     * The activity passed to init; the connection callback initialises the service with it, and
     * destroy unbinds through it.
     */
    private Activity mContext = null;
    private Intent intent = null;

    /**
     * Each path is set as soon as its URL qualifies, before the download finishes, so the file may
     * not exist yet when a caller reads it.
     */
    private String lightLogoPath;
    private String darkLogoPath;
    private String leftLogoPath;
    private String rightLogoPath;
    /**
     * Set to true only when isdisplay is "1"; nothing in this class resets it to false.
     */
    private boolean hasOnlineLogo;

    public String getLightLogoPath() {
        return lightLogoPath;
    }

    public String getDarkLogoPath() {
        return darkLogoPath;
    }

    public String getLeftLogoPath() {
        return leftLogoPath;
    }

    public String getRightLogoPath() {
        return rightLogoPath;
    }

    public boolean hasOnlineLogo() {
        return hasOnlineLogo;
    }

    private FlyingBall() {
    }

    /**
     * Returns the existing instance, or creates one the first time and again after destroy has
     * cleared it.
     */
    public static FlyingBall getInstance() {
        if (flyingBall == null) {
            synchronized (FlyingBall.class) {
                flyingBall = new FlyingBall();
            }
        }
        return flyingBall;
    }

    /**
     * Works only when isdisplay equals "1". Each of the four logo URLs that ends in "png" gets a
     * path under the app cache's imgcache folder and a download. A URL ending in, say, "webp"
     * leaves that path at its earlier value.
     */
    public void load(final Activity act, InitResult data){
        File imgDir = new File(act.getCacheDir(),"imgcache");
        if(!imgDir.exists()){
            imgDir.mkdir();
        }

        if ("1".equals(data.getIsdisplay())){
            hasOnlineLogo = true;
            File lightPng = buildFile(imgDir,data.getLight_logo());
            if (lightPng != null){
                lightLogoPath = lightPng.getAbsolutePath();
                loadImage(act,data.getLight_logo());
            }

            File darkPng = buildFile(imgDir,data.getDark_logo());
            if (darkPng != null){
                darkLogoPath = darkPng.getAbsolutePath();
                loadImage(act,data.getDark_logo());
            }

            File leftPng = buildFile(imgDir,data.getLeft_logo());
            if (leftPng != null){
                leftLogoPath = leftPng.getAbsolutePath();
                loadImage(act,data.getLeft_logo());
            }

            File rightPng = buildFile(imgDir,data.getRight_logo());
            if (rightPng != null){
                rightLogoPath = rightPng.getAbsolutePath();
                loadImage(act,data.getRight_logo());
            }

            // The login logo is cached the same way, but no path is kept for it here.
            loadImage(act,data.getLogin_logo());
        }
    }

    /**
     * Returns null for an empty URL or one not ending in "png". Otherwise it returns the MD5 hash
     * of the whole URL plus ".png", the same name loadImage writes, so the stored path and the
     * downloaded file match.
     */
    private File buildFile(File imgDir,String logoUrl){
        if (!TextUtils.isEmpty(logoUrl) && logoUrl.endsWith("png")){
            String fileName = EncoderUtil.encodeByMD5(logoUrl);
            return new File(imgDir, fileName + ".png");
        }
        return null;
    }

    /**
     * Downloads one logo into the cache folder unless the ".png" file is already there. A file
     * that is already cached is never fetched again, even if the image behind the same URL
     * changes.
     */
    private void loadImage(final  Activity act, String logoUrl) {

        if (TextUtils.isEmpty(logoUrl) || !logoUrl.endsWith("png")) {
            return;
        }

        String fileName = EncoderUtil.encodeByMD5(logoUrl);
        final File imgDir = new File(act.getCacheDir(),"imgcache");
        if(!imgDir.exists()){
            imgDir.mkdir();
        }

        final File imgPng = new File(imgDir, fileName + ".png");
        JalvaLiaLogger.d( "loadImage imgPng.getAbsolutePath():" + imgPng.getAbsolutePath());

        if(imgPng.exists()) {
            return;
        }
        // The download writes to a ".tmpl" file, and any leftover from an earlier attempt is
        // removed first. As a result, a half-written image is never found under the ".png" name
        // that the existence check and the getters use.
        final File tmpl = new File(imgDir, fileName + ".tmpl");
        if (tmpl.exists()) {
            tmpl.delete();
        }

        SmallFileDownLoader smallFileDownLoader = new SmallFileDownLoader(logoUrl, tmpl.getAbsolutePath(), new SmallFileDownLoader.DownLoadListener() {
            @Override
            public void progress(int progress) {
                JalvaLiaLogger.d("progress:" + progress) ;
            }
            @Override
            public void onComplete() {
                JalvaLiaLogger.d( "download onComplete:");
                // The rename makes the finished image visible under its final name in one step.
                tmpl.renameTo(imgPng);
            }
            @Override
            public void onFailure() {
                tmpl.delete();
            }
        });

        // The download runs on the shared thread pool, so load returns before any file is written.
        ThreadManager.getInstance().execute(smallFileDownLoader);

    }

    /**
     * Same flow as load, but the images go in an imgcache folder under FileUtil.INFO_DIR rather
     * than the app cache, so the paths change to that folder. Once the files are queued, a bound
     * service is asked to reload its views.
     */
    public void reload(final Activity act, InitResult data){
        File imgDir = new File(FileUtil.INFO_DIR ,"imgcache");
        if(!imgDir.exists()){
            imgDir.mkdir();
        }
        JalvaLiaLogger.d("imgDir=" + imgDir.getAbsolutePath());

        if ("1".equals(data.getIsdisplay())){
            hasOnlineLogo = true;
            File lightPng = buildFile(imgDir, data.getLight_logo());
            if (lightPng != null){
                lightLogoPath = lightPng.getAbsolutePath();
                reloadImage(act, data.getLight_logo());
            }

            File darkPng = buildFile(imgDir, data.getDark_logo());
            if (darkPng != null){
                darkLogoPath = darkPng.getAbsolutePath();
                reloadImage(act, data.getDark_logo());
            }

            File leftPng = buildFile(imgDir, data.getLeft_logo());
            if (leftPng != null){
                leftLogoPath = leftPng.getAbsolutePath();
                reloadImage(act, data.getLeft_logo());
            }

            File rightPng = buildFile(imgDir, data.getRight_logo());
            if (rightPng != null){
                rightLogoPath = rightPng.getAbsolutePath();
                reloadImage(act, data.getRight_logo());
            }

            reloadImage(act, data.getLogin_logo());

            // The service reload starts right after the downloads are queued, so it may still see
            // files that are missing.
            if (null != flyingBallService){
                flyingBallService.reload(act);
            }
        }

    }

    /**
     * Same temp-file-then-rename download as loadImage, writing into the FileUtil.INFO_DIR cache
     * folder.
     */
    private void reloadImage(final  Activity act, String logoUrl) {
        JalvaLiaLogger.d("logoUrl:" + logoUrl);
        if (TextUtils.isEmpty(logoUrl) || !logoUrl.endsWith("png")) {
            return;
        }

        String fileName = EncoderUtil.encodeByMD5(logoUrl);
        final File imgDir = new File(FileUtil.INFO_DIR ,"imgcache");
        if(!imgDir.exists()){
            imgDir.mkdir();
        }

        final File imgPng = new File(imgDir, fileName + ".png");
        JalvaLiaLogger.d("reloadImage imgPng.getAbsolutePath():" + imgPng.getAbsolutePath());
        JalvaLiaLogger.d("reloadImage imgPng.exists():" + imgPng.exists());

        if(imgPng.exists()) {
            return;
        }
        final File tmpl = new File(imgDir, fileName + ".tmpl");
        if (tmpl.exists()) {
            tmpl.delete();
        }

        SmallFileDownLoader smallFileDownLoader = new SmallFileDownLoader(logoUrl, tmpl.getAbsolutePath(), new SmallFileDownLoader.DownLoadListener() {
            @Override
            public void progress(int progress) {
                JalvaLiaLogger.d("progress:" + progress) ;
            }
            @Override
            public void onComplete() {
                JalvaLiaLogger.d( "download onComplete:");
                tmpl.renameTo(imgPng);
            }
            @Override
            public void onFailure() {
                tmpl.delete();
            }
        });

        ThreadManager.getInstance().execute(smallFileDownLoader);

    }

    /**
     * 管理界面服务类
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        // Keeps the service from the binder and initialises it with the activity stored by init.
        // This is the point from which the display methods begin to act.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            flyingBallService = ((FloatBallService.FlyingBallServiceBinder) service).getService();
            flyingBallService.init(mContext);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After a disconnect, the display calls go back to doing nothing until the service
            // binds again.
            flyingBallService = null;
        }
    };

    /**
     * Stores the activity and binds FloatBallService with BIND_AUTO_CREATE, which creates the
     * service if needed. Binding is skipped while a service is already connected. The connection
     * arrives later, through the callback, not inside this call.
     */
    public void init(Activity context) {
        this.mContext = context;
        if (flyingBallService == null) {
            synchronized (FlyingBall.class) {
                intent = new Intent(mContext, FloatBallService.class);
                mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    public void displayFull(Activity act) {
        // 显示全屏
        if (flyingBallService != null) {
            flyingBallService.displayFull(act);
        }
    }

    public void displaySmall() {
        // 显示小球
        if (flyingBallService != null) {
            flyingBallService.displaySmall();
        }
    }

    public void disappear() {
        // 隐藏小球
        if (flyingBallService != null) {
            flyingBallService.disappear();
        }
    }

    /**
     * Works only while a service is connected: it destroys the service, unbinds it and clears the
     * shared instance.
     */
    public void destroy() {
        // 停止服务
        if (flyingBallService != null) {
            flyingBallService.destroy();
            mContext.unbindService(serviceConnection);
            // Clearing the shared instance drops the cached paths and the connection, so the
            // caller must call getInstance and init again to show the ball.
            flyingBall = null;
        }
    }

    /**
     * 查询小球是否隐藏
     */
    public boolean isDisappear() {
        // With no service bound, the ball is reported as hidden.
        if (flyingBallService != null) {
            return flyingBallService.isDisappear();
        } else {
            return true;
        }
    }

    public void hidePopupWindow() {
        // 隐藏弹窗
        if (flyingBallService != null) {
            flyingBallService.hidePopupWindow();
        }
    }

    /**
     * 显示小红点，可以设置是否闪烁
     */
    public void displayRedDot(boolean visible, boolean flashing) {
        // 显示小红点
        if (flyingBallService != null) {
            flyingBallService.displayRedDot(visible, flashing);
        }
    }

    public void hideRedDot() {
        if (flyingBallService != null) {
            flyingBallService.hideRedDot();
        }
    }

}

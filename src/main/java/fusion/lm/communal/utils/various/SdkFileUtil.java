/*
 * Appends one record per call, a label plus an underscore and a "yyyy-MM-dd HH:mm:ss" time
 * followed by ";", to the file sdk.bin under INFO_DIR, and reads those records back as a list. It
 * then compares the numbered labels with a fixed list of 26 labels to find which ones never
 * appeared. The first write after the singleton is created empties the file through clear(). From
 * Android 6.0, records made without storage permission wait in a static buffer until a later write
 * has it. It also holds small package-manager and cache-directory helpers.
 */
package fusion.lm.communal.utils.various;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

public class SdkFileUtil {

    /**
     * Default location on shared external storage; initCacheDirPath replaces it, so it must run
     * before reading or writing if the cache directory is wanted, and the value keeps its trailing
     * slash.
     */
    public static String INFO_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/lm/";
    public static final String FILE_NAME = "sdk.bin";
    //分割符
    private static final String departStr = ";";
    //日期分割符
    private static final String departTimeStr = "_";

    public static String TAG = "lm_http:"+SdkFileUtil.class.getSimpleName();

    /**
     * Lazily created singleton; ApiMax below forces its creation during class initialisation.
     */
    public static SdkFileUtil superSdkFileUtils;
    /**
     * Records built while WRITE_EXTERNAL_STORAGE was not granted collect here; it is static, so
     * every instance shares it, and it is emptied once it has been written.
     */
    private  static StringBuilder mStringBuilder=new StringBuilder();
    /**
     * Every label starts with its 1-based position in getAllSuperSdkInterFace and a dot, which
     * resortLostApi parses back into an array slot.
     */
    public final static String SDK_INIT=          "1.init    初始化动作";
    public final static String SDK_LOGIN=          "2.login    登录动作";
    public final static String SDK_PAY=          "3.pay    支付动作";
    public final static String SDK_LOGOUT=          "4.logout    登出接口";
    public final static String SDK_COLLECT_DATE=          "5.submitData    游戏数据采集";
    public final static String SDK_ON_ACTIVITY_RESULT=          "6.onActivityResult    生命周期onActivityResult";
    public final static String SDK_ON_CONFIGURATION_CHANGED=          "7.onConfigurationChanged    生命周期onConfigurationChanged";
    public final static String SDK_ON_RESUME=          "8.onResume    生命周期onResume";
    public final static String SDK_ON_PAUSE=          "9.onPause    生命周期onPause";
    public final static String SDK_ON_START=          "10.onStart    生命周期onStart";
    public final static String SDK_ON_RESTART=          "11.onRestart    生命周期onRestart";
    public final static String SDK_ON_STOP=          "12.onStop    生命周期onStop";
    public final static String SDK_ON_DESTORY=          "13.onDestroy    生命周期onDestroy";
    public final static String SDK_ON_NEW_INTENT=          "14.onNewIntent    onNewIntent接口";
    public final static String SDK_ON_REQUEST_PERMISSIONS_RESULT=          "15.onRequestPermissionsResult    onRequestPermissionsResult接口";
    public final static String SDK_ON_WINDOW_FOCUS_CHANAGED=          "16.onWindowFocusChanged    onWindowFocusChanged接口";
    public final static String SDK_ON_BACK_PRESSED=          "17.onBackPressed    onBackPressed接口";
    public final static String SDK_ON_APPLOCATION_ATTACH_BASE_CONTEXT=          "18.onApplicationAttachBaseContext    onApplicationAttachBaseContext接口";
    public final static String SDK_ON_APPLOCATION_ON_CREATE=          "19.onApplicationCreate    onApplicationCreate接口";
    public final static String SDK_ON_APPLOCATION_CONFIGURATION_CHANGED=          "20.onApplicationConfigurationChanged    onApplicationConfigurationChanged接口";
    public final static String SDK_ON_APPLOCATION_TERMINATE=          "21.onApplicationTerminate    onApplicationTerminate接口";
    public final static String SDK_CHECK_REAL_NAME_INFO=          "22.checkRealNameInfo    checkRealNameInfo接口";
    public final static String SDK_UPLOAD_ACCOOUNT_TIMES=          "23.uploadAccountTimes    uploadAccountTimes接口";
    public final static String SDK_ON_GET_REAL_NAME_INFO=          "24.onGetRealNameInfo    onGetRealNameInfo接口";
    public final static String SDK_EXIT=          "25.EXIT    退出接口";
    public final static String SDK_AD_VIDEO = "26.loadAdVideo    广告视频接口";

    /**
     * Built on first use by getAllSuperSdkInterFace and then reused.
     */
    private	ArrayList<String> supersdkAllInterface=null;

    /**
     * While true, the next private write empties the file first; clear() sets it to false, so this
     * happens once unless setClearFlag(true) is called again.
     */
    public Boolean clearFlag=true;

    /**
     * Fixed at class initialisation to the size of the label list, 26, and used as the slot count
     * in resortLostApi.
     */
    public  static final int ApiMax=getInstence().getAllSuperSdkInterFace().size();

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from building two instances.
     */
    public static SdkFileUtil getInstence(){
        if(null==superSdkFileUtils){
            synchronized (SdkFileUtil.class){
                if(null==superSdkFileUtils){
                    superSdkFileUtils=new SdkFileUtil();
                }
            }
        }
        return superSdkFileUtils;
    }


    public static void initCacheDirPath(Context mHolder) {
        // Passing null as uniqueName makes the helpers use the app's plain external or internal
        // cache directory, with no subfolder.
        INFO_DIR = getCacheDirectory(mHolder, null).getAbsolutePath() + "/";
        JalvaLiaLogger.d("sdk埋点数据 INFO_DIR="+INFO_DIR);
    }

    /**
     * Returns the entries of mapiStrings that are not in allInterface, in their original order and
     * with duplicates kept; it works on copies, so neither argument changes, and it returns null
     * if either argument is null.
     */
    public static ArrayList<String> noAddSupersdkInterface(ArrayList<String> mapiStrings,ArrayList<String> allInterface){
        ArrayList<String > noExitApiArraylist=new ArrayList<>();

        ArrayList<String> apiList=new ArrayList<>();
        ArrayList<String> allApiList=new ArrayList<>();
        if(mapiStrings!=null&&allInterface!=null) {
            apiList.addAll(mapiStrings);
            allApiList.addAll(allInterface);
            apiList.removeAll(allApiList);
            noExitApiArraylist=apiList;
        }else {
            return null;
        }
        return noExitApiArraylist;
    }


    /**
     * Each entry must start with a number from 1 to ApiMax and a dot, otherwise parseInt or the
     * array index throws. The number picks the slot, and the text before the first underscore is
     * stored there. Example: "3.pay    支付动作_" followed by a time gives key "3", so slot 2 gets
     * "3.pay    支付动作". Slots left empty map back to labels at the same index, which gives the
     * missing interfaces.
     */
    public static ArrayList<String>resortLostApi(ArrayList<String> lostDateList){
        ArrayList<String> lostApiArraylist=new ArrayList<>();//保存丢失的api
        String[] apiValueSort=new String[ApiMax];
        if(lostDateList!=null){
            //填充已有数据
            for (String str : lostDateList) {
                String[] api=str.split("\\.");//按点分割
                String[] date=str.split("_");//获取日期
                String key=api[0];
                String value=date[0];
                int keyInt = Integer.parseInt(key);
                apiValueSort[keyInt-1]=value;
            }
        }else {
            // With a null list every slot is filled from the full label list, so the loop below
            // finds nothing and the result is empty.
            ArrayList<String> superApiList=SdkFileUtil.getInstence().getAllSuperSdkInterFace();
            apiValueSort=superApiList.toArray(new String[ApiMax]);
        }

        int i;
        for ( i=0;i<apiValueSort.length;i++){
            // Index i matches label number i+1 because getAllSuperSdkInterFace adds the labels in
            // numeric order.
            if(apiValueSort[i]==null || TextUtils.isEmpty(apiValueSort[i])){
                lostApiArraylist.add(SdkFileUtil.getInstence().getAllSuperSdkInterFace().get(i));  //放入丢失接口
            }
        }

        return lostApiArraylist;
    }


    public void setClearFlag(Boolean flag){
        this.clearFlag=flag;
    }

    /**
     * 前提需要手动申请存储权限
     */
    public void clear() {

        // The flag is dropped before the storage check, so even a call that returns early stops
        // later writes from clearing again.
        setClearFlag(false);

        if(!sdcardAvailable())
            return;

        FileWriter fileWriter = null;
        try {
            File origin = new File(INFO_DIR, FILE_NAME);
            // A missing file is left missing; only an existing file is cut to zero length.
            if (!origin.exists()) {
                Log.d(TAG, "clear path is not exists" + origin.getAbsolutePath());
                return;
            }
            // Opening with append set to false already truncates the file; writing "" leaves it
            // empty.
            fileWriter = new FileWriter(origin, false);
            fileWriter.write("");
        }catch(IOException e){
            e.printStackTrace();
            Log.d(TAG, "clear IOException err:" + e.getMessage());
        }catch (Exception e){
            Log.d(TAG, "clear Exception err:" + e.getMessage());
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    Log.d(TAG, "clear IOException222 ex:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns an empty list when storage is not mounted or the file cannot be read, since the
     * exception is caught.
     */
    public static ArrayList<String> read(Activity activity) {
        ArrayList<String> datas = new ArrayList<>();
        if(!sdcardAvailable())
            return datas;
        BufferedReader bufferedReader = null;
        try {
            File file=new File(INFO_DIR, FILE_NAME);
            String data="";
            bufferedReader = new BufferedReader(new FileReader(file));

            StringBuffer buffer = new StringBuffer();
            // Lines are joined without a separator, so records are split only on ";"; a record
            // that contained a line break would come back as one joined piece.
            while ((data = bufferedReader.readLine()) != null) {
                buffer.append(data);
                Log.d(TAG, "data ==" + data);
            }
            String buf=buffer.toString();
            if(!TextUtils.isEmpty(buf)){
                // String.split drops trailing empty strings, so the ";" ending the last record
                // adds no empty entry.
                String[] bufArry=buf.split(departStr);
                for(String timer:bufArry){
                    datas.add(timer);
                    Log.d(TAG, "buffer ==" + timer);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(bufferedReader != null){
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return datas;
    }

    /**
     * 去掉重复元素，保持原有顺序
     */
    public static ArrayList singleElement(ArrayList data) {
        ArrayList result = new ArrayList();;
        Iterator iterator = data.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            if (result.contains(object)) {
                continue;
            }else {
                result.add(object);
            }

        }
        return result;
    }


    /**
     * Builds "sdktime_time;" from the current clock; sdktime is expected to be one of the numbered
     * label constants for resortLostApi to parse it later.
     */
    public void write(String sdktime,Context context){
        //当前时间
        String dataString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Timestamp(System.currentTimeMillis()));
        StringBuilder stringBuilder=new StringBuilder(sdktime);
        stringBuilder.append(departTimeStr).append(dataString).append(departStr);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //6.0及以上

            // On Android 6.0 and later the runtime permission is checked on every call; without it
            // the record is only buffered, and nothing reaches the file until a later call finds
            // the permission granted.
            if(context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {


                if (mStringBuilder==null||mStringBuilder.length()<=0){
                    write(stringBuilder.toString());//当前有权限，直接写入记录
                }else {
                    // The new record goes first and buffered ones follow it, so the file does not
                    // keep strict time order after a period without permission.
                    stringBuilder.append(mStringBuilder);
                    write(stringBuilder.toString());
                    // Emptied only after the write call returns; the private write catches its own
                    // I/O errors, so a failed write still discards the buffered records.
                    mStringBuilder.delete(0,mStringBuilder.length());

                }
            }else {
               // The buffer is static and has no size limit; it lasts only as long as the process.
               mStringBuilder.append(stringBuilder);
           }
        }else {//低于6.0
            // Below 6.0 storage permission is granted at install time, so the record is written
            // straight away, together with anything already buffered.
            if (mStringBuilder==null||mStringBuilder.length()<=0){
                write(stringBuilder.toString());
            }else {
                stringBuilder.append(mStringBuilder);
                write(stringBuilder.toString());
                mStringBuilder.delete(0,mStringBuilder.length());
            }
        }


    }
    /**
     * Appends raw bytes in the platform default charset with no separator of its own; the caller's
     * record already ends in ";".
     */
    private void write(String changedString) {

        if(!sdcardAvailable())
            return;

        File origin = new File(INFO_DIR, FILE_NAME);
        RandomAccessFile raf = null;
        try {
            // Creates INFO_DIR if needed before the file is opened, since RandomAccessFile in "rw"
            // mode creates the file but not its parent folders.
            isFolderExist();
            // This runs before the file is opened, so on the first write after start the old
            // records are wiped and only the new text remains.
            if (clearFlag)
                clear();
            // Mode "rw" creates the file if it is missing, so the exists check below then holds.
            raf = new RandomAccessFile(origin, "rw");
            if (origin.exists()) {
                //输入源
                FileInputStream fileInputStream = new FileInputStream(origin);
                //读取输入源的大小
                long len = fileInputStream.available();
                fileInputStream.close();
                //移动到文件末尾开始写数据 不会覆盖
                raf.seek(len);
                //设置长度
                raf.setLength(len);
                //写数据
                raf.write(changedString.getBytes());
            }
            raf.close();
        } catch (FileNotFoundException ex) {
            Log.d(TAG, "write FileNotFoundException err:" + ex.getMessage());
            ex.printStackTrace();
        } catch (IOException ex) {
            Log.d(TAG, "write IOException err:" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    Log.d(TAG, "write IOException222 err:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Returns true when INFO_DIR exists or was created, false when mkdirs failed or threw.
     */
    private static boolean isFolderExist() {
        boolean result = false;
        try {
            String path = INFO_DIR;
            File fileDir = new File(path);
            if (!(fileDir.exists()) && !(fileDir.mkdirs())) {
                return result;
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the label shown for this app, or null when the package manager cannot find the
     * package.
     */
    public static String getAppName(Context context) {
        String appName = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            appName = packageInfo.applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return appName;
    }

    /**
     * GET_UNINSTALLED_PACKAGES also matches packages that were removed but still have data kept; a
     * missing package gives false rather than an exception.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        boolean installed = false;
        try {
            packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Treats only the MEDIA_MOUNTED state as usable; read-only media and any exception both give
     * false.
     */
    private static boolean sdcardAvailable() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                return true;
            else {
                Log.d(TAG, "SDCard无法正常使用...");
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }


    //API
    public ArrayList<String> getAllSuperSdkInterFace(){

        // The order of the additions fixes both the index used by resortLostApi and the value of
        // ApiMax.
        if(supersdkAllInterface==null){
            supersdkAllInterface=new ArrayList<>();
            supersdkAllInterface.add(SdkFileUtil.SDK_INIT);
            supersdkAllInterface.add(SdkFileUtil.SDK_LOGIN);
            supersdkAllInterface.add(SdkFileUtil.SDK_PAY);
            supersdkAllInterface.add(SdkFileUtil.SDK_LOGOUT);
            supersdkAllInterface.add(SdkFileUtil.SDK_COLLECT_DATE);
            supersdkAllInterface.add(SdkFileUtil.SDK_ON_ACTIVITY_RESULT);
            supersdkAllInterface.add(SdkFileUtil.SDK_ON_CONFIGURATION_CHANGED);
            supersdkAllInterface.add(SdkFileUtil.SDK_ON_RESUME);
            supersdkAllInterface.add(SdkFileUtil.SDK_ON_PAUSE);
            supersdkAllInterface.add(SdkFileUtil.SDK_ON_START);
            supersdkAllInterface.add(SdkFileUtil.SDK_ON_RESTART);
            supersdkAllInterface.add(SdkFileUtil.SDK_ON_STOP);
            supersdkAllInterface.add(SdkFileUtil.SDK_ON_DESTORY);
            supersdkAllInterface.add(SdkFileUtil.SDK_ON_NEW_INTENT);
            supersdkAllInterface.add(SdkFileUtil.SDK_ON_REQUEST_PERMISSIONS_RESULT);
            supersdkAllInterface.add(SdkFileUtil.SDK_ON_WINDOW_FOCUS_CHANAGED);
            supersdkAllInterface.add(SdkFileUtil.SDK_ON_BACK_PRESSED);
            supersdkAllInterface.add(SdkFileUtil.SDK_ON_APPLOCATION_ATTACH_BASE_CONTEXT);
            supersdkAllInterface.add(SdkFileUtil.SDK_ON_APPLOCATION_ON_CREATE);
            supersdkAllInterface.add(SdkFileUtil.SDK_ON_APPLOCATION_CONFIGURATION_CHANGED);
            supersdkAllInterface.add(SdkFileUtil.SDK_ON_APPLOCATION_TERMINATE);
            supersdkAllInterface.add(SdkFileUtil.SDK_CHECK_REAL_NAME_INFO);
            supersdkAllInterface.add(SdkFileUtil.SDK_UPLOAD_ACCOOUNT_TIMES);
            supersdkAllInterface.add(SdkFileUtil.SDK_ON_GET_REAL_NAME_INFO);
            supersdkAllInterface.add(SdkFileUtil.SDK_EXIT);
            supersdkAllInterface.add(SdkFileUtil.SDK_AD_VIDEO);
        }


        return supersdkAllInterface;
    }

    //获取安全的缓存目录
    private static File getCacheDirectory(Context context, String uniqueName){
        // Tries external app cache first, then internal cache, and finally a hard-coded folder
        // under shared storage; each step runs only when the one before gives null or a folder
        // that cannot be created.
        File appCacheDir = getExternalCacheDirectory(context, uniqueName);
        if (appCacheDir == null){ appCacheDir = getInternalCacheDirectory(context, uniqueName);}
        if (appCacheDir == null){ JalvaLiaLogger.d("getCacheDirectory","getCacheDirectory fail ,the reason is mobile phone unknown exception !");
        }else {
            if (! appCacheDir.exists() && ! appCacheDir.mkdirs()){
                JalvaLiaLogger.d("getCacheDirectory","getCacheDirectory fail ,the reason is make directory fail !");
            }
        }
        // 如果没有得到缓存路径， 则直接指定一个缓存路径
        if ((appCacheDir == null || (!appCacheDir.exists() && !appCacheDir.mkdirs()))) {
            // 直接在SDCARD中创建缓存目录
            appCacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/lmCache");
            if (!appCacheDir.exists()) {
                appCacheDir.mkdirs();
            }
        }
        return appCacheDir;
    }

    /**
     * 获取 SD Card 的缓存目录
     *
     * @param context    应用上下文对象 Context
     * @param uniqueName 该目录下一级文件缓存目录
     * @return 缓存目录
     */
    private static File getExternalCacheDirectory(Context context, String uniqueName){
        File appCacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            if (TextUtils.isEmpty(uniqueName)){
                // An empty uniqueName selects the plain external cache folder; a non-empty one
                // selects a named external files folder instead.
                appCacheDir = context.getExternalCacheDir();
            }else {
                appCacheDir = context.getExternalFilesDir(uniqueName);
            }
            if (appCacheDir == null) // 有些手机需要通过自定义目录
            {
                // Used when the platform returns null for the external folder, building the path
                // by hand from the package name and uniqueName.
                appCacheDir = new File(Environment.getExternalStorageDirectory(), "Android/data/"
                        +context.getPackageName()+"/LmCache/"+uniqueName);
            }
            if (appCacheDir == null){ JalvaLiaLogger.d("getExternalDirectory","getExternalDirectory fail ,the reason is sdCard unknown exception !");
            }else {
                if (! appCacheDir.exists() && ! appCacheDir.mkdirs()){
                    JalvaLiaLogger.d("getExternalDirectory","getExternalDirectory fail ,the reason is make directory fail !");
                }
            }
        }else {
            Log.e("getExternalDirectory","getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
        }
        return appCacheDir;
    }


    /**
     * 获取系统内存的缓存目录
     *
     * @param context    应用上下文对象 Context
     * @param uniqueName 该目录下一级文件缓存目录
     * @return 内存缓存目录
     */
    private static File getInternalCacheDirectory(Context context, String uniqueName){
        File appCacheDir;
        if (TextUtils.isEmpty(uniqueName)){
            appCacheDir = context.getCacheDir();
        }else {
            appCacheDir = new File(context.getFilesDir(), uniqueName);
        }
        if (appCacheDir == null){
            JalvaLiaLogger.d("getInternalDirectory","getInternalDirectory fail ,the reason is sdCard unknown exception !");
        }else {
            if (! appCacheDir.exists() && ! appCacheDir.mkdirs()){
                JalvaLiaLogger.d("getInternalDirectory","getInternalDirectory fail ,the reason is make directory fail !");
            }
        }

        return appCacheDir;
    }
}

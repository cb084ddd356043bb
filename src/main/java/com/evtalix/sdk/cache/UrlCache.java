/*
 * Keeps a disk cache of web resources and serves them as WebView responses, with one method
 * returning the Tencent X5 response type and one the platform one. The constructor resolves a
 * cache root and three sibling folders: resource bodies, ".info" files that hold a max-age in
 * seconds as text, and ".head" files that hold headers as JSON. Each load call checks the file
 * name, serves the body when it is younger than both the stored and the caller's max-age, and
 * otherwise returns null. When the body is absent and no "0" info marks it uncacheable, a
 * background download writes a ".temp" file, renames it and then writes the info file. A static
 * map of in-flight urls is shared by all instances, so at most one download per url runs at a
 * time.
 */
package com.evtalix.sdk.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.evtalix.sdk.cache.funHttp.fun.response.FileResponse;
import com.evtalix.sdk.utils.LMH5GameLogger;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every instance resolves the same three folders under the platform cache root, and all instances
 * share the static queueMap, so two caches for one context use the same files and in-flight set.
 */
public class UrlCache {
    private final static String LOG_TAG = "UrlCache";

    /**
     * Durations are in seconds: a month is 30 days and a year is 12 such months, so ONE_YEAR is
     * 360 days, or 31,104,000 seconds.
     */
    public static final long ONE_SECOND = 1L;
    public static final long ONE_MINUTE = 60L;
    public static final long ONE_HOUR = 60L * ONE_MINUTE;
    public static final long ONE_DAY = 24L * ONE_HOUR;
    public static final long ONE_MONTH = 30 * ONE_DAY;
    public static final long ONE_YEAR = 12 * ONE_MONTH;

    /**
     * Set once by createFolder(); bodies are stored here under the entry's fileName, while the
     * info and head folders use the same name plus ".info" or ".head".
     */
    protected File rootDir;
    protected File rootDirInfo;
    protected File rootDirHead;
    protected Context mCtx;

    public static final String APP_WEB = "webcache";
    public static final String APP_WEBINFO = "webcacheinfo";
    public static final String APP_WEBHEAD = "webcachehead";

    /**
     * Keys are urls whose download has started and not yet reported an outcome; the value is never
     * called, so only key presence matters to load and the listener callbacks.
     */
    private final static ConcurrentHashMap<String, Callable<Boolean>> queueMap = new ConcurrentHashMap<>();

    /**
     * Describes one cached resource: its url, the file name it is stored under,
     * its mime type and encoding, and the maximum age in seconds.
     */
    private static class CacheEntry {
        public String url;
        public String fileName;
        public String mimeType;
        public String encoding;
        public long maxAgeSeconds;

        private CacheEntry(String url, String fileName, String mimeType, String encoding, long maxAgeSeconds) {
            this.url = url;
            this.fileName = fileName;
            this.mimeType = mimeType;
            this.encoding = encoding;
            this.maxAgeSeconds = maxAgeSeconds;

        }
    }

    /**
     * Directory lookup and creation run here, on the calling thread, before any load.
     */
    public UrlCache(Context ctx) {
        mCtx = ctx;
        createFolder();
    }

    /**
     * Builds the same directory layout as the one-argument constructor, from the platform cache
     * locations.
     */
    public UrlCache(Context ctx, File rootFolder) {
        mCtx = ctx;
        createFolder();
    }

    /**
     * Gets the cache directory, preferring external storage, then internal storage,
     * and finally falling back to "/Android/data/[app_package_name]/cache" on external storage.
     *
     * @param context A context
     * @return The cache directory.
     */
    private File getCacheDirectory(Context context, String dir) {
        // get external cache(data) directory
        File appWebCacheDir = getExternalCacheDirectory(context, dir);
        // A null here means external storage is not mounted, so internal app storage is tried
        // next.
        if (appWebCacheDir == null) {
            appWebCacheDir = getInternalCacheDirectory(context, dir);
        }

        if (appWebCacheDir == null) {
            LMH5GameLogger.d("getCacheDirectory", "getCacheDirectory fail ,the reason is mobile phone unknown exception !");
        } else {
            if (!appWebCacheDir.exists()) {
                if (!appWebCacheDir.mkdirs()) {
                    LMH5GameLogger.d("getCacheDirectory", "getCacheDirectory fail ,the reason is make directory fail !");
                }
            }
        }
        // Reached when no directory could be resolved or created; the hand-built external path is
        // returned even if its mkdirs fails, because that result is not checked.
        if (appWebCacheDir == null || (!appWebCacheDir.exists() && !appWebCacheDir.mkdirs())) {
            File cacheDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/cache");
            if (!cacheDirectory.exists()) {
                cacheDirectory.mkdirs();
            }
            return cacheDirectory;
        }
        return appWebCacheDir;
    }

    /**
     * get android external data/cache directory. Uses getExternalCacheDir() when dir is empty,
     * otherwise getExternalFilesDir(dir), falling back to
     * Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/cache/" + dir.
     *
     * @param context context
     * @param dir     directory
     * @return data/cache directory, null if external storage is not mounted
     */
    private File getExternalCacheDirectory(Context context, String dir) {

        File dataDir = null;
        // Only a mounted state counts; any other state returns null so the caller can fall back to
        // internal storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // createFolder passes null, so within this class the platform external cache directory
            // is always the first choice.
            if (TextUtils.isEmpty(dir)) {
                dataDir = context.getExternalCacheDir();
            } else {
                dataDir = context.getExternalFilesDir(dir);
            }

            // The platform call returns null when the directory cannot be provided, so the path is
            // then assembled by hand under the external storage root.
            if (dataDir == null) {
                dataDir = new File(Environment.getExternalStorageDirectory(),
                        "Android/data/" + context.getPackageName() + "/cache/" + dir);
            }
            if (dataDir == null) {
                LMH5GameLogger.d("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard unknown exception !");
            } else {
                if (!dataDir.exists()) {
                    if (!dataDir.mkdirs()) {
                        LMH5GameLogger.d("getExternalDirectory", "getExternalDirectory fail ,the reason is make directory fail !");

                    }
                }
            }
        } else {
            Log.e("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
        }
        return dataDir;
    }

    /**
     * get android internal data/cache directory. Uses getCacheDir() when dir is empty,
     * otherwise a sub directory of getFilesDir().
     *
     * @param context context
     * @param dir     directory
     * @return data/cache directory
     */
    private File getInternalCacheDirectory(Context context, String dir) {
        File dataDir = null;
        // With an empty name the platform cache directory is used; otherwise a folder of that name
        // under the files directory.
        if (TextUtils.isEmpty(dir)) {
            dataDir = context.getCacheDir();
        } else {
            dataDir = new File(context.getFilesDir(), dir);
        }

        if (dataDir == null) {
            LMH5GameLogger.d("getInternalDirectory", "getInternalDirectory fail ,the reason is sdCard unknown exception !");
        } else {
            // A failed mkdirs is only logged; the directory is still returned.
            if (!dataDir.exists()) {
                if (!dataDir.mkdirs()) {
                    LMH5GameLogger.d("getInternalDirectory", "getInternalDirectory fail ,the reason is make directory fail !");
                }
            }
        }
        return dataDir;
    }


    /**
     * With a cache root of "/x/cache" this yields "/x/cache/webcache", "/x/cache/webcacheinfo" and
     * "/x/cache/webcachehead"; mkdir is enough because getCacheDirectory already created the root.
     */
    private void createFolder() {
        File cacheDirectory = getCacheDirectory(mCtx, null);
        rootDir = new File(cacheDirectory.getAbsolutePath() + File.separator + APP_WEB);
        rootDirInfo = new File(cacheDirectory.getAbsolutePath() + File.separator + APP_WEBINFO);
        rootDirHead = new File(cacheDirectory.getAbsolutePath() + File.separator + APP_WEBHEAD);

        createFolder(rootDir);
        createFolder(rootDirInfo);
        createFolder(rootDirHead);
    }

    public void register(String url, String fileName, String mimeType, String encoding, long maxAgeSeconds) {
        CacheEntry cacheEntry = new CacheEntry(url, fileName, mimeType, encoding, maxAgeSeconds);
    }

    /**
     * try to load url from the cache; starts an async download when it isn't cached yet.
     *
     * @param url url
     * @return the cached response, null if it isn't available.
     */
    public WebResourceResponse load(String url, String fileName, String mimeType, String encoding, long maxAgeSeconds) {
        // Any exception, such as the body file vanishing before the stream opens, is logged and
        // turned into a null result.
        try {

            CacheEntry entry = new CacheEntry(url, fileName, mimeType, encoding, maxAgeSeconds);
            // Names that resolve outside any of the three folders, for example "../x", get null at
            // once, so nothing is read, deleted or downloaded for them.
            if (!isInCacheDirs(entry.fileName)) {
                return null;
            }
            File file = new File(rootDir.getPath() + File.separator + entry.fileName);
            long curseconds = 0;

            // isReadFromCache returns true, so this branch depends only on whether the body file
            // exists.
            if (file.exists() && isReadFromCache(url)) {

                // While a download for this url is pending, null is returned and no second
                // download starts.
                if (queueMap.containsKey(url)) {
                    return null;
                }

                // 缓存已经过期,则删除并重新下载
                curseconds = (System.currentTimeMillis() - file.lastModified()) / 1000;
                // Gives the stored max-age, or -20001 when the info file cannot be read or parsed
                // and -20002 when it is absent.
                long infoFileLastModifySeconds = readWebInfo(entry);

                // Example: a body 100 s old with info 3600 and caller max-age 86400 is a hit; at
                // 4000 s old it is a miss. A negative info value always misses, since the age is
                // never below zero.
                if (curseconds <= infoFileLastModifySeconds && curseconds <= entry.maxAgeSeconds && infoFileLastModifySeconds != 0) {
                    // cache hit
                    WebResourceResponse webResourceResponse = new WebResourceResponse(entry.mimeType, entry.encoding, new FileInputStream(file));
                    // Lets scripts from any origin read the cached response.
                    Map<String, String> map = new HashMap<>();
                    map.put("Access-Control-Allow-Origin", "*");
                    webResourceResponse.setResponseHeaders(map);
                    return webResourceResponse;
                } else {
                    // Only the body is removed; the info file stays. This call downloads nothing,
                    // but the next load finds no body and takes the download path.
                    file.delete();
                    return null;
                }
            } else {
                // an info value of 0 marks the resource as not cacheable
                long infoFileLastModifySeconds = readWebInfo(entry);
                if (infoFileLastModifySeconds == 0) {
                    return null;
                }
            }

            // try to download the resource async and put it on disk

            if (queueMap.putIfAbsent(url, new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return true;
                    }
                }) == null) {
                // Returns at once; the current request still gets null and is served from disk
                // only on a later load.
                downloadAndStore(url, entry);
            }

            return null;

        } catch (Exception e) {
            Log.d(LOG_TAG, "Error reading file over network: ", e);
        }
        return null;
    }

    /**
     * Follows the same steps as the other load method but builds the platform WebView response;
     * both share the directories and queueMap, so a download started through either serves both.
     */
    public android.webkit.WebResourceResponse load(String url, String fileName, String mimeType, String encoding, long maxAgeSeconds, boolean allowCache) {
        try {

            CacheEntry entry = new CacheEntry(url, fileName, mimeType, encoding, maxAgeSeconds);
            if (!isInCacheDirs(entry.fileName)) {
                return null;
            }
            File file = new File(rootDir.getPath() + File.separator + entry.fileName);
            long curseconds = 0;

            if (file.exists() && isReadFromCache(url)) {

                if (queueMap.containsKey(url)) {
                    return null;
                }

                // 缓存已经过期,则删除并重新下载
                curseconds = (System.currentTimeMillis() - file.lastModified()) / 1000;
                long infoFileLastModifySeconds = readWebInfo(entry);

                // The same three-way test as the other load method: age within the stored max-age,
                // age within the caller's max-age, and a non-zero info value.
                if (curseconds <= infoFileLastModifySeconds && curseconds <= entry.maxAgeSeconds && infoFileLastModifySeconds != 0) {
                    // cache hit
                    android.webkit.WebResourceResponse webResourceResponse = new android.webkit.WebResourceResponse(entry.mimeType, entry.encoding, new FileInputStream(file));
                    Map<String, String> map = new HashMap<>();
                    map.put("Access-Control-Allow-Origin", "*");
                    webResourceResponse.setResponseHeaders(map);
                    return webResourceResponse;
                } else {
                    file.delete();
                    return null;
                }
            } else {
                // an info value of 0 marks the resource as not cacheable
                long infoFileLastModifySeconds = readWebInfo(entry);
                if (infoFileLastModifySeconds == 0) {
                    return null;
                }
            }

            // try to download the resource async and put it on disk

            if (queueMap.putIfAbsent(url, new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return true;
                    }
                }) == null) {
                downloadAndStore(url, entry);
            }

            return null;

        } catch (Exception e) {
            Log.d(LOG_TAG, "Error reading file over network: ", e);
        }
        return null;

    }

    /**
     * downloads url on a background thread and stores it as a file in the cache dir
     *
     * @param url code base url.
     */
    private boolean downloadAndStore(final String url, final CacheEntry cacheEntry) {
        // Each download gets its own new thread; the true result only means the thread was
        // started.
        new Thread(new Runnable() {
            @Override
            public void run() {
                downResuorce(url, rootDir.getPath(), cacheEntry);
            }
        }).start();

        return true;
    }

    private void downResuorce(String url, String dir, CacheEntry cacheEntry) {
        try {

            // For "app.js" the partial data goes to "app.js.temp", a name load never looks up, so
            // a half-written body is never served.
            String tempFlieName = dir + File.separator + cacheEntry.fileName + ".temp";
            // Each callback except onDownloading removes the url from queueMap, so once a download
            // ends a later load may start another.
            HttpDownLoadSupport.get().download(url, tempFlieName, new HttpDownLoadSupport.OnDownloadListener() {
                @Override
                public void onDownloadingCancel() {
                    try {
                        if (queueMap != null) {
                            queueMap.remove(url);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDownloading(int progress) {

                }

                @Override
                public void onDownloadSuccess(FileResponse fileResponse) {
                    try {
                        if (queueMap != null) {
                            queueMap.remove(url);
                        }
                        // move temp file to true file
                        String tempFlieName = rootDir.getPath() + File.separator + cacheEntry.fileName + ".temp";
                        File temp = new File(tempFlieName);
                        // Removing the suffix gives the body name that load checks.
                        File file = new File(tempFlieName.replace(".temp", ""));
                        if (!temp.renameTo(file)) {
                            Log.w(LOG_TAG, "rename file failed, " + tempFlieName);
                        }
                        // write webinfo file
                        try {
                            // The response's max-age, for example 3600, is written as text; if
                            // reading it throws, "0" is written instead, so later loads treat the
                            // url as not cacheable.
                            int expirySeconds = fileResponse.cacheControl().maxAgeSeconds();
                            writeWebInfo("" + expirySeconds, cacheEntry);
                        } catch (Exception e) {
                            writeWebInfo("0", cacheEntry);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDownloadFailed() {
                    // No info file is written here, so a missing body with missing info leads the
                    // next load to download again.
                    queueMap.remove(url);
                }

                @Override
                public void onDownloadingNotCache() {
                    try {
                        if (queueMap != null) {
                            queueMap.remove(url);
                        }
                        writeWebInfo("0", cacheEntry);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the url on the calling thread through URLConnection, records max-age from the
     * Cache-Control header, then streams the body to a ".temp" file and renames it.
     */
    private boolean downloadAndStore2(String url, CacheEntry cacheEntry) throws IOException {
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            URL urlCon = new URL(url);
            URLConnection con = urlCon.openConnection();

            is = con.getInputStream();
            try {
                //读取请求的 max-age 有效时间信息
                List<String> headerFieldValue = con.getHeaderFields().get("Cache-Control");
                if (headerFieldValue != null) {
                    // Each header value rewrites the info file, so the last value's outcome is the
                    // one kept.
                    for (int i = 0; i < headerFieldValue.size(); i++) {
                        // For "public, max-age=600, must-revalidate" the split gives "public, "
                        // and "600, must-revalidate", and the split on "," then yields "600";
                        // without "max-age=" only one element exists, index 1 throws and "0" is
                        // written.
                        String[] maxagetemp1 = headerFieldValue.get(i).split("max-age=");

                        try {
                            if ((maxagetemp1[0] != null) & (maxagetemp1[1] != null)) {
                                String[] maxagetemp2 = maxagetemp1[1].split(",");
                                if (maxagetemp2[0] != null) {
                                    writeWebInfo(maxagetemp2[0], cacheEntry);
                                }
                            }
                        } catch (Exception ex) {
                            writeWebInfo("0", cacheEntry);
                        }
                    }
                }

                String tempFlieName = rootDir.getPath() + File.separator + cacheEntry.fileName + ".temp";
                File temp = new File(tempFlieName);
                fos = new FileOutputStream(temp);
                // Copies in 1 KB chunks until read returns zero or less.
                byte[] data = new byte[1024];
                int read;
                while ((read = is.read(data)) > 0) {
                    fos.write(data, 0, read);
                }
                fos.flush();

                // move temp file to true file
                File file = new File(tempFlieName.replace(".temp", ""));
                // A failed rename leaves the ".temp" file in place and returns false.
                if (!temp.renameTo(file)) {
                    Log.w(LOG_TAG, "rename file failed, " + tempFlieName);
                    return false;
                }
                return true;
            } catch (Exception e) {
                Log.e(LOG_TAG, "", e);

            }

        } catch (Exception e) {
            Log.e(LOG_TAG, "", e);
        } finally {
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }

        return false;
    }

    /**
     * Overwrites "<fileName>.info" in the info folder with the given text; readWebInfo parses it
     * with Long.parseLong, so it should be a decimal number of seconds.
     */
    private boolean writeWebInfo(String maxage, CacheEntry cacheEntry) throws IOException {
        if (maxage == null) {
            return false;
        }
        FileOutputStream fos = null;

        try {
            String cacheweb_info_fileName = rootDirInfo.getPath() + File.separator + cacheEntry.fileName + ".info";
            File file_info = new File(cacheweb_info_fileName);
            fos = new FileOutputStream(file_info);
            fos.write(maxage.getBytes(), 0, maxage.length());
            fos.flush();
            return true;

        } catch (Exception e) {
            Log.e(LOG_TAG, "", e);
        } finally {
            if (fos != null) {
                fos.close();
            }
        }

        return false;
    }

    /**
     * Both error codes are negative, which makes load miss on an existing body and download again
     * for a missing one.
     */
    private long readWebInfo(CacheEntry cacheEntry) {

        //1.查找缓存文件的过期时间信息
        String cacheweb_info_fileName = rootDirInfo.getPath() + File.separator + cacheEntry.fileName + ".info";
        File file_info = new File(cacheweb_info_fileName);

        //2.如果info文件存在
        if (file_info.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file_info);
                // For a local file, available() is used as the file length so the whole value is
                // read in one call.
                int length = fis.available(); //读取文件长度
                byte[] buffer = new byte[length];
                fis.read(buffer); //读取文件
                String result = new String(buffer, "UTF-8"); //UTF-8编码
                fis.close();
                // A blank or non-numeric file throws NumberFormatException here and leads to
                // -20001.
                return Long.parseLong(result);
            } catch (Exception e) {
                Log.e(LOG_TAG, "", e);
                return -20001;
            }
        }

        return -20002;
    }

    /**
     * Writes the headers as JSON to "<fileName>.head"; returns false for a null map or an I/O
     * error.
     */
    private boolean writeWebHead(Map<String, List<String>> map, CacheEntry cacheEntry) throws IOException {
        if (map == null) {
            return false;
        }

        JSONObject headerJson = new JSONObject();
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            try {
                // A list's string form "[a, b]" loses its brackets, becoming "a, b", so several
                // values of one header are stored as one comma-joined string.
                String value = entry.getValue().toString();
                value = value.replace("[", "");
                value = value.replace("]", "");
                // Null keys are skipped, since JSONObject does not accept them.
                if (entry.getKey() != null) {
                    headerJson.put(entry.getKey(), value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        File file = new File(rootDirHead.getPath() + File.separator + cacheEntry.fileName + ".head");
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(file);
            fos.write(headerJson.toString().getBytes(), 0, headerJson.toString().length());
            fos.flush();
            return true;

        } catch (Exception e) {
            Log.e(LOG_TAG, "", e);
        } finally {
            if (fos != null) {
                fos.close();
            }
        }

        return false;
    }

    /**
     * Gives the headers saved by writeWebHead; an empty map when the file is missing or cannot be
     * parsed.
     */
    private Map<String, String> readWebHead(CacheEntry cacheEntry) {
        Map<String, String> map = new HashMap<>();

        File file = new File(rootDirHead.getPath() + File.separator + cacheEntry.fileName + ".head");

        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                int length = fis.available(); //读取文件长度
                byte[] buffer = new byte[length];
                fis.read(buffer); //读取文件
                String result = new String(buffer, "UTF-8"); //UTF-8编码
                fis.close();

                JSONObject headerJson = new JSONObject(result);
                Iterator<String> iterator = headerJson.keys();
                Map<String, String> fieldMap = new HashMap<>();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    fieldMap.put(key, headerJson.getString(key));
                }
                return fieldMap;


            } catch (Exception e) {
                Log.e(LOG_TAG, "", e);
                return map;
            }
        }

        return map;
    }

    /**
     * The name must resolve inside all three folders because the same name is used in each of
     * them.
     */
    private boolean isInCacheDirs(String fileName) {
        return isInDir(rootDir, fileName) && isInDir(rootDirInfo, fileName) && isInDir(rootDirHead, fileName);
    }

    private boolean isInDir(File base, String fileName) {
        try {
            // The trailing separator stops a sibling folder from matching: for base "/c/webcache",
            // the target "/c/webcacheinfo/x" would start with "/c/webcache" but not with
            // "/c/webcache/". An empty name resolves to the base itself and is rejected.
            String basePath = base.getCanonicalPath() + File.separator;
            // getCanonicalPath resolves ".." and symbolic links, so the check applies to the real
            // location; an IOException counts as outside.
            String target = new File(base.getPath() + File.separator + fileName).getCanonicalPath();
            return target.startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Creates only the last path level, ignores a null directory and does not check whether mkdir
     * succeeded.
     */
    public void createFolder(File directory) {
        if (directory != null) {
            if (!directory.exists()) {
                directory.mkdir();
            }
        }
    }

    /**
     * Determines whether a cached copy of the resource may be used; currently always allowed.
     *
     * @param url resource's url
     * @return always true.
     */
    private boolean isReadFromCache(String url) {
        return true;
    }

}

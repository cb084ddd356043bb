/*
 * Works out where the SDK keeps its files and reads and writes them. initCacheDirPath resolves an
 * app cache directory and stores it in INFO_DIR. The init data, utma and user info files are then
 * read and written under INFO_DIR, and getUserInfo calls initCacheDirPath itself first. APK, icon
 * and avatar paths are built from mRootDir, a folder named DOWNLOAD_DIR on external storage that
 * initDirector creates lazily. Each method that needs mRootDir calls initDirector when it is null.
 * Text written through writeString passes through AesUtil.getEncString, and readString applies
 * AesUtil.getDesString to any non-empty content.
 */
package cn.lm.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.lm.sdk.entry.Game;
import cn.lm.sdk.entry.UserInfo;

import fusion.lm.communal.utils.various.JalvaLiaLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtil{
	public static final String TAG = FileUtil.class.getSimpleName();
	public static final String LM_USERINF_NEW = "USER.DAT";
	public static final String LM_UTMA_INF = "UTMA.DAT";
	/**
	 * Mutable prefix for the init, utma and user files. It keeps this default until
	 * initCacheDirPath replaces it with the resolved cache directory plus a trailing "/".
	 */
	public static String INFO_DIR = "/Android/data/lm/"; 
	private static final String LM_INIT_DATA = "INIT.DAT"; // 初始化的数据
	
	/**
	 * Name of the root folder under external storage that initDirector creates as mRootDir.
	 */
	public static final String DOWNLOAD_DIR = "lm"; 
	public static final String CACHE_DIR = "cache"; // 游戏缓存数据
	/**
	 * Set lazily by initDirector, and only when storage is mounted. Callers check it for null
	 * again after calling initDirector.
	 */
	private static File mRootDir;
	
	/**
	 * 判断SDCard是否正常使用
	 * @return
	 */
	private static boolean sdcardAvailable() {
		// Unlike isMounted, this catches any exception from the storage query and reports it as
		// unavailable.
		try {
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				JalvaLiaLogger.d(TAG, "SDCard无法正常使用...");
				return false;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * 初始化文件路径
	 * @param fileName
	 * @return
	 */
	private static boolean init(String fileName) {
		try {
			JalvaLiaLogger.d(TAG, "fileName =" + fileName);
			// Keeps everything up to and including the last "/". For "/a/b/USER.DAT" that is
			// "/a/b/".
			String dir = fileName.substring(0, fileName.lastIndexOf("/") + 1);

			File newDir = new File(dir);
			if (!newDir.exists() || !newDir.isDirectory()) {
				newDir.mkdirs();
			}

			File file = new File(fileName);

			// Creates an empty file when none exists, so a later readString on a missing path
			// reads "" rather than failing to open.
			if (!file.exists() && !file.isFile()) {
				file.createNewFile();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The result is false in every case. writeString and readString ignore it.
		return false;
	}
	  public static void initCacheDirPath(Context context){
	  		// The appended "/" lets callers join file names by plain concatenation, as in
	  		// INFO_DIR+LM_INIT_DATA.
	  		INFO_DIR = FileUtil.getCacheDirectory(context,null).getAbsolutePath().toString()+"/";
	  		JalvaLiaLogger.d("新版公共用户数据 INFO_DIR="+INFO_DIR);
	  }
	/**
	 * 判断文件是否已经存在
	 * @param path
	 * @return
	 */
	public boolean exists(String path) {
		try {
			File f = new File(path);
			// True only for an existing regular file. Directories give false.
			if (f.exists() && f.isFile()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 去掉临时文件名中的 _temp
	 * @return
	 */
	public  String rename(String path) {
		try {
			File file = new File(path);
			if (file.exists() && file.isFile()) {
				JalvaLiaLogger.d(TAG, "修改前文件名称是：" + file.getName());
				// Removes every "_temp" in the whole path, directories included. For example
				// "x/game_temp.apk" becomes "x/game.apk".
				String newPath = path.replace("_temp", "");
				JalvaLiaLogger.d(TAG, "newPath=" + newPath);
				File newFile = new File(newPath);
				JalvaLiaLogger.d(TAG, "修改后文件名称是：" + newFile.getName());
				
				// Returns the new path only when renameTo succeeds. A missing file, a failed
				// rename or an exception gives null.
				if (file.renameTo(newFile)) {
					JalvaLiaLogger.d(TAG, "修改成功!");
					return newFile.getPath();
				} else {
					JalvaLiaLogger.d(TAG, "修改失败!");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 安装APK
	 * @param file
	 */
	public static void installPackage(Context context, File file) {
       JalvaLiaLogger.d("安装包 ---> "+file);
       if (context == null || file == null) {
           return;
       }
       Intent install = new Intent(Intent.ACTION_VIEW);
       install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
       // Needed because the context may not be an Activity. Starting an activity from such a
       // context requires a new task.
       install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       context.startActivity(install);
	}
	
	/**
	 * 检查sdcard是否存在
	 * @return
	 */
	public static boolean isMounted(){
	  if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
		  return false;
      }
	  return true;
	}
	/**
	 * 判断已下载apk文件是否存在
	 * @param file
	 * @return true:如果是文件存在,否则为false
	 */
	public static boolean isApkFileexists(File file){
		if (file == null){
			return false;
		}
		
		// Besides existing as a regular file, the name must end with ".apk".
		if(file.exists() && file.isFile() && file.getName().endsWith(".apk")){
			return true;
		}else{
			return false;
		}
	}

	public static File getSavedApkFile(Game game, String apkurl) {
		if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			return null;
		}else{
			if(mRootDir == null){
				initDirector();
				if(mRootDir == null){
					return null;
				}
			}
			
			if(game == null || apkurl == null || apkurl.equals("")){
				return null;
			}
			
			//建立 apk 目录    lm/游戏名/xxx.apk
			File apkDir = new File(mRootDir, game.name);
			// Rejects a game.name that resolves outside mRootDir, such as one containing "..". An
			// empty name is also rejected, because it resolves to mRootDir itself.
			if(!isInsideDir(mRootDir, apkDir)){
				JalvaLiaLogger.d("apk目录不在下载目录内"+"------------"+game.name);
				return null;
			}
			if(!apkDir.exists() || apkDir.isFile()){
				if(!apkDir.mkdir()){
					JalvaLiaLogger.d("创建apk目录失败"+"------------"+game.name+
							"|"
							);
					return null;
				}
			}
			
			String[] split = apkurl.split("/");
			if(split == null || split.length == 0){
				return null;
			}
			JalvaLiaLogger.d(TAG, "url = " + apkurl);
			JalvaLiaLogger.d(TAG, "split = " + split);
			String shortapkName = split[split.length-1];
			// Strips the text from the last "." onward. For the URL ".../dl/game.v2.apk", the last
			// segment "game.v2.apk" becomes "game.v2".
			shortapkName = shortapkName.substring(0, shortapkName.contains(".") ? shortapkName.lastIndexOf(".") : shortapkName.length());
			// With game id 7 and name "Foo", the name from the example above becomes
			// "game.v2_7_Foo__.apk" inside mRootDir/Foo.
			String apkName = shortapkName + "_" + game.id + "_" +game.name + "__.apk";
			File file = new File(apkDir,""+apkName);
			if(!isInsideDir(apkDir, file)){
				JalvaLiaLogger.d("apk文件不在apk目录内"+"------------"+apkName);
				return null;
			}
			return file;
		}
	}

	private static boolean isInsideDir(File baseDir, File file) {
		try {
			String base = baseDir.getCanonicalPath();
			String path = file.getCanonicalPath();
			// Compares canonical paths, so ".." and symbolic links are resolved first. The added
			// separator means the base directory itself, or a sibling such as "lm2" beside "lm",
			// does not count as inside.
			return path.startsWith(base + File.separator);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static void initDirector(){
		JalvaLiaLogger.d("init director");
		if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			JalvaLiaLogger.d("sdcard not mounted---------------");
			Log.d("dm", "sdcard not mounted -----------");
			return;
		}
		
		mRootDir = new File(Environment.getExternalStorageDirectory(), DOWNLOAD_DIR);
		// An existing directory is reused. A missing path, or a plain file in its place, leads to
		// a mkdir attempt.
		if(mRootDir.exists() && !mRootDir.isFile()){
			//do nothing, dir has existed!
		}else{
			if(!mRootDir.mkdir()){
				JalvaLiaLogger.d("创建目录失败");
				return;
			}
		}
		
		File cacheDir = new File(mRootDir, CACHE_DIR);
		if(cacheDir.exists() && !cacheDir.isFile()){
			//do nothing, dir has existed!
		}else{
			// The cache subfolder is only attempted after the root folder exists or was created.
			if(!cacheDir.mkdir()){
				JalvaLiaLogger.d("创建cache目录失败");
				return;
			}
		}
	}

	/**
	 * 获取图标的缓存文件
	 * @param id
	 * @param iconUrl
	 * @return
	 */
	public static File getIconSavedFile(int id, String iconUrl) {
		if(!isMounted() || iconUrl == null){
			return null;
		}else{
			if(mRootDir == null){
				// mRootDir must be initialized here, even though the icon file itself is placed
				// under INFO_DIR.
				initDirector();
				if(mRootDir == null){
					return null;
				}
			}
			//缓存目录下的图标文件    INFO_DIR/cache/xxxx.xx
			File cacheDir = new File(INFO_DIR, CACHE_DIR);
			// For id 3 and ".../img/b.png" this gives "_3_b.png". The id prefix keeps same-named
			// icons of different games apart. The cache folder is not created here.
			String iconName = "_"+id+"_"+iconUrl.substring(iconUrl.lastIndexOf("/")+1);
			File file = new File(cacheDir, iconName);
			return file;
		}
	}
	/**
	 * 获取头像的缓存路径
	 * @param photoUrl
	 * 
	 * @return
	 */
	public static String getAccountPhotoPath(String photoUrl) {
		if(!isMounted() || photoUrl==null){
			return null;
		}else{
			if(mRootDir == null){
				initDirector();
				if(mRootDir == null){
					return null;
				}
			}
			// Uses the text after the last "/". A URL with no "/" is used whole, because
			// lastIndexOf gives -1 and the start index becomes 0.
			String path = mRootDir+"/"+CACHE_DIR+"/"+photoUrl.substring(photoUrl.lastIndexOf("/")+1);
			return path;
		}
	}

	/**
	 * 获取文件名
	 * 
	 * @param pathandname
	 * @return
	 */
	public static String getFileName(String pathandname) {
		if (StrUtil.isNullOrEmpty(pathandname)) {
			return "";
		}
		// For "a/b/c.txt" the start index is 4, giving "c.txt". A path with no separator is
		// returned unchanged.
		int start = pathandname.lastIndexOf(File.separator) + 1;
		return pathandname.substring(start);
	}

	/**
	 * 写入字符串
	 * @param str
	 * @param fileName
	 * @return
	 */
	public static boolean writeString(String str, String fileName) {
		if (!sdcardAvailable()) {
			return false;
		}
		// Ensures the parent folders and the file exist before the writer opens it.
		init(fileName);
		FileWriter writer = null;
		try {
			// The false flag overwrites any previous content instead of appending.
			writer = new FileWriter(new File(fileName), false);
			str = new AesUtil().getEncString(str);
			writer.write(str);
			writer.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * 读取字符串
	 * @param fileName
	 * @return
	 */
	public static String readString(String fileName) {
		if (!sdcardAvailable()) {
			return null;
		}
		init(fileName);
		BufferedReader reader = null;
		String line = null;
		try {
			reader = new BufferedReader(new FileReader(new File(fileName)));
			StringBuffer sb = new StringBuffer();

			String text;
			while ((text = reader.readLine()) != null) {
				// Lines are joined with no separator, so any line breaks in the stored text are
				// dropped before decoding.
				sb.append(text);
			}
			line = sb.toString();
			// 内容不为空时解密
			if ((line != null && !line.equals(""))) {
				// If decoding throws, line keeps the raw undecoded text that was already assigned
				// above. A failure before that point leaves it null.
				line = new AesUtil().getDesString(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					
					e.printStackTrace();
				}
			}
		}
		return line;
	}

	/**
	 * 
	 * 保存初始化数据到SD卡
	 */
	public static void saveInitData(Context context, String data) {
		if (sdcardAvailable()){
			if(!writeString(data,INFO_DIR+LM_INIT_DATA)){
				JalvaLiaLogger.d("init save data faile");
			}
		}else{
			JalvaLiaLogger.d("init save data faile no sd");
		}
	}
	/**
	 * 获取保存在SD卡的初始化数据
	 */
	public static String getInitData(Context context) {
		if (sdcardAvailable()){
			String path =INFO_DIR+LM_INIT_DATA;
			File f = new File(path);
			// Reads only an existing file, so this lookup never creates an empty one. A missing
			// file or missing storage gives "", whereas getUtmaInfo gives null.
			if(f.exists()&&f.isFile()){
				return readString(path);
			}
			return "";
		}else{
			JalvaLiaLogger.d("init save data faile no sd");
			return "";
		}
	}
	
	/**
	 * 
	 * 获取用户信息
	 * @return
	 */
	public static UserInfo getUserInfo(Context context) {
		// Refreshes INFO_DIR on every call, so the paths below point into the resolved cache
		// directory.
		initCacheDirPath(context);
		String path =INFO_DIR+"lm_user_info.properties";  //旧版路径
		if (!sdcardAvailable()){
			return null;
		}
		File file = new File(path);
		// The legacy properties file takes precedence. USER.DAT is consulted only when it is
		// absent, and null is returned when neither exists.
		if(file.exists()){
			return UserFileUtil.getInstance(path).getUser(context);
		}else{
			JalvaLiaLogger.d("新版公共用户数据");
			path =INFO_DIR+FileUtil.LM_USERINF_NEW;
			file = new File(path);
			if(!file.exists()){
				return null;
			}
			return UserFileUtil.getInstance(path).getUserNew(context);
			
		}
	}
	
	/**
	 * 
	 * 获取utma
	 * @return
	 */
	public static String  getUtmaInfo(Context context) {
		if (!sdcardAvailable()){
			return null;
		}
		String path =INFO_DIR+LM_UTMA_INF;
		File file = new File(path);
		if(!file.exists()){
			return null;
		}
		return readString(path);
	}

	
	/**
	 * 保存Utma
	 */
	public static void saveUtmaInfo(Context context,String str) {
		try {
			if (!sdcardAvailable()) {
				return;
			}
			String path = INFO_DIR+LM_UTMA_INF;
		
			File file = new File(INFO_DIR);
			if (file.exists()) {
				file.mkdirs();
			}
			writeString(str,path);
		} catch (Exception e) {
		}
		
	}
	
	
	
	  /**
	    *
	    *
	    *
	    *  @description  缓存数据获取
	    *
	    */
	    private static File getCacheDirectory(Context context, String fileName)
	    {
	        File appCacheDir = null;
	        
	        // Tries the external cache first. If that gives null it tries internal storage, and
	        // finally a fixed "lmCache" path under external storage, so a non-null File is always
	        // returned.
	        appCacheDir= getExternalCacheDirectory(context, fileName);
	        
	        if (null == appCacheDir)
	        {
	            appCacheDir= getInternalCacheDirectory(context, fileName);
	        }
	        
	        if (null == appCacheDir)
	        {
	            JalvaLiaLogger.d("getCacheDirectory", "getCacheDirectory fail ,the reason is mobile phone unknown exception !");
	        }
	        else
	        {
	            if (!appCacheDir.exists() && !appCacheDir.mkdirs())
	            {
	                JalvaLiaLogger.d("getCacheDirectory", "getCacheDirectory fail ,the reason is make directory fail !");
	            }
	        }
	        
	        if (null == appCacheDir || (!appCacheDir.exists() && !appCacheDir.mkdirs()))
	        {
	        	appCacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"+ context.getPackageName() + "/lmCache");
	            if (!appCacheDir.exists())
	            {
	                appCacheDir.mkdirs();
	            }
	        }
	        return appCacheDir;
	    }
	    
	    /**
	     *
	     *
	     * 
	     * @description 获取外部缓存目录
	     *
	     */
	    private static File getExternalCacheDirectory(Context context, String fileName)
	    {
	        File appCacheDir =null;
	        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
	        {
	            if (TextUtils.isEmpty(fileName))
	            {
	                appCacheDir = context.getExternalCacheDir();
	            }
	            else
	            {
	                appCacheDir = context.getExternalFilesDir(fileName);
	            }
	            
	            
	            /*系统未返回目录时手动拼接路径*/
	            if (null == appCacheDir)
	            {
	            	// Used when the system returns no directory. It builds the conventional
	            	// per-package path by hand.
	            	appCacheDir = new File( Environment.getExternalStorageDirectory(), "Android/data/" +context.getPackageName()+"/LmCache/"+fileName);
	            }
	            
	            if (null ==appCacheDir )
	            {
	                JalvaLiaLogger.d("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard unknown exception !");
	            }
	            else
	            {
	                if (!appCacheDir.exists() && !appCacheDir.mkdirs())
	                {
	                    JalvaLiaLogger.d("getExternalDirectory", "getExternalDirectory fail ,the reason is make directory fail !");
	                }
	            }
	        }
	        else
	        {
	            Log.e("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
	            // Null here is the only case that makes getCacheDirectory fall back to internal
	            // storage.
	            return null;
	        }
	        return appCacheDir;
	    }
	    /**
	     *
	     *
	     *
	     * @description  获取私有目录
	     */
	    private static File getInternalCacheDirectory(Context context, String fileName)
	    {
	        File appCacheDir = null;
	        if (TextUtils.isEmpty(fileName))
	        {
	        	// With no name, the app's private cache folder is used. Otherwise a subfolder of
	        	// its private files folder is used.
	        	appCacheDir= context.getCacheDir();
	        }
	        else
	        {
	        	appCacheDir= new File(context.getFilesDir(), fileName);
	        }
	        
	        if (null == appCacheDir)
	        {
	            JalvaLiaLogger.d("getInternalDirectory", "getInternalDirectory fail ,the reason is sdCard unknown exception !");
	        }
	        else
	        {
	            if (!appCacheDir.exists() && !appCacheDir.mkdirs())
	            {
	                JalvaLiaLogger.d("getInternalDirectory", "getInternalDirectory fail ,the reason is make directory fail !");
	            }
	        }
	        return appCacheDir;
	    }

	private static void createFolder(File mFile) {
		if (mFile != null) {
			if (!mFile.exists()) {
				// mkdir creates only the last path segment, so this fails if the parent is
				// missing. Null is ignored.
				mFile.mkdir();
			}
		}
	}
}

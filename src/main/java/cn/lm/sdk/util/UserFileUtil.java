/*
 * Keeps a short list of saved accounts in one file whose path is set through getInstance, and
 * reads and writes that file as JSON passed through AesUtil. saveUser reorders the list so the
 * account with the most logins comes first and at most five entries remain; getUser, getUserNew
 * and getUsers parse the same file back through UserJsonParserUtil. getUser and saveToPackageUser
 * can also start background copies of the list to other locations, each gated by the default
 * SharedPreferences flag "first". All file access locks on the current fileName string, and every
 * failure is printed and swallowed rather than thrown.
 */
package cn.lm.sdk.util;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import cn.lm.sdk.download.ThreadManager;
import cn.lm.sdk.entry.User;
import cn.lm.sdk.entry.UserInfo;
import cn.lm.sdk.entry.UserInfoList;

import fusion.lm.communal.utils.various.JalvaLiaLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 描述:使用加密文件存储用户.<br>
 * 存储的数据格式:{"list":[{"userPassword":"...","userName":"...","times":1}]}
 **/
public class UserFileUtil {

    /**
     * Single shared object; it is replaced whenever a different file is requested.
     */
    private static UserFileUtil instance;
    /**
     * Static, so every caller of read and write uses the most recently requested path, and it is
     * also the object the file methods lock on.
     */
    private static String fileName = "";
    public static final String TAG = "UserFileUtil";

    private UserFileUtil(String file) {
        fileName = file;
    }

    /**
     * Returns the shared object, building a new one when none exists or when the stored path does
     * not end with the given name. For example, a stored "/x/USER.DAT" is reused for "USER.DAT"
     * but replaced for "a.dat".
     */
    public static UserFileUtil getInstance(String file) {
        try {
            // The check runs outside the lock, so two threads can each build an object; the later
            // assignment wins.
            if (instance == null || !fileName.endsWith(file)) {
                synchronized (UserFileUtil.class) {
                    instance = new UserFileUtil(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * Records the account first in SharedPre, then rewrites the file list. A null user changes
     * nothing.
     */
    public synchronized void saveUser(UserInfo user, Context context) {
        if (user == null) {
            return;
        }
        try {
            //保存到存储库里.
            User us = new User();
            us.setName(user.getUserName());
            us.setPassword(user.getUserPassword());
            // This copy is written before the file is read, so it is stored even if the file step
            // later fails.
            SharedPre.setUser(context, us);

            // Locking on the path string keeps read-modify-write sequences on one path from
            // interleaving with the other methods that lock on it.
            synchronized (fileName) {
                UserInfoList userInfoList = UserJsonParserUtil.parserJsonForUserInfoList(read());//read all saved users
                ArrayList<UserInfo> userInfos = new ArrayList<UserInfo>();//a new list
                // A missing file makes read return an empty string, which the parser turns into
                // null, so this branch also covers first use.
                if (userInfoList == null || userInfoList.getUserInfos().size() == 0) {//first use this file.
                    /*this is first use.*/
                    userInfoList = new UserInfoList();
                    user.setLoginTimes(1);
                    userInfos.add(user);
                } else {
                    /*find out the account with the most logins.*/
                    long maxLoginTimes = userInfoList.getUserInfos().get(0).getLoginTimes();
                    // Trace for stored [a:2, b:5, c:1] with current user c: the max is b with 5,
                    // the new list starts [b, c], then a is added and c's count becomes 2, giving
                    // [b:5, c:2, a:2].
                    UserInfo latestUser = userInfoList.getUserInfos().get(0);
                    // Counts entries after the first. The copy loop runs while it is at most 3, so
                    // the list never exceeds five entries: one plus four others when the user is
                    // first, or two plus three otherwise.
                    int last = 0;
                    // The strict comparison keeps the earliest entry when counts tie.
                    for (int i = 1; i < userInfoList.getUserInfos().size(); i++) {
                        if (maxLoginTimes < userInfoList.getUserInfos().get(i).getLoginTimes()) {
                            latestUser = userInfoList.getUserInfos().get(i);
                            maxLoginTimes = userInfoList.getUserInfos().get(i).getLoginTimes();
                        }
                    }
                    //No login times recorded yet: treat the current user as that account.
                    if (maxLoginTimes == 0) {
                        latestUser = user;
                    }
                    // When every stored count is 0, the current user was put in first place above,
                    // so this is true and that user is moved to the front.
                    boolean duplicated = false;//is current user equal to that user.
                    /*check whether current user is that user.*/
                    if (latestUser.getUserName().equals(user.getUserName())) {
                        /*current user equals that user. Just update login times and password.*/
                        latestUser.setLoginTimes(latestUser.getLoginTimes() + 1);
                        latestUser.setUserPassword(user.getUserPassword());//update the last login password.
                        duplicated = true;
                    }
                    /*Put that user in the first place.*/
                    userInfos.add(latestUser);
                    /*Put current user in the second place.*/
                    if (!duplicated) {
                        // A user not found in history keeps whatever login count the caller set.
                        userInfos.add(user);
                        last++;
                    }
                    /*limit how many other users are kept.*/
                    for (int i = 0; i < userInfoList.getUserInfos().size() && last <= 3; i++) {
                        String userName = userInfoList.getUserInfos().get(i).getUserName();
                        //has already been put in the new list. Skip.
                        if (latestUser.getUserName().equals(userName)) {
                            continue;
                        }
                        UserInfo savedUser = userInfoList.getUserInfos().get(i);
                        // The user object is already in the new list, so changing its count here
                        // changes the entry that is written.
                        if (user.getUserName().equals(userName)) {//found current user in history
                            /*if current user is found in history, continue its login times.*/
                            user.setLoginTimes(savedUser.getLoginTimes() + 1);
                            continue;
                        }
                        userInfos.add(savedUser);
                        last++;
                    }
                }

                // Entries left over after the cap are dropped from the file for good.
                userInfoList.setUserInfos(userInfos);
                write(userInfoList.toJson());

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 删除用户
     */
    public synchronized void deleteUser(UserInfo user, Context context) {
        if (user == null) {
            return;
        }
        try {
            // Only entries whose name matches the user's name are removed; the file is rewritten
            // after each removal.
            synchronized (fileName) {
                UserInfoList userInfoList = UserJsonParserUtil.parserJsonForUserInfoList(read());//read all saved users
                if (userInfoList != null && userInfoList.getUserInfos().size() != 0) {
                    for (int i = 0; i < userInfoList.getUserInfos().size(); i++) {
                        String userName = userInfoList.getUserInfos().get(i).getUserName();

                        if (user.getUserName().equals(userName)) {
                            userInfoList.getUserInfos().remove(i);
                            write(userInfoList.toJson());
                        }
                    }
                }
            }
        } catch (Exception t) {
            t.printStackTrace();
        }
    }

    /**
     * Returns the first stored entry, which saveUser keeps as the account with the most logins,
     * and may start a background copy. An empty stored list makes get(0) throw, which is caught
     * and gives null.
     */
    public UserInfo getUser(Context context) {
        try {
            synchronized (fileName) {
                String content = read();
                UserInfoList userInfoList = UserJsonParserUtil.parserJsonForUserInfoList(content);
                if (userInfoList != null) {
                    saveToNewUserInfo(userInfoList, context);
                    return userInfoList.getUserInfos().get(0);
                } else {
                    return null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup as getUser but starts no copy.
     */
    public UserInfo getUserNew(Context context) {
        try {
            synchronized (fileName) {
                String content = read();
                UserInfoList userInfoList = UserJsonParserUtil.parserJsonForUserInfoList(content);
                if (userInfoList != null) {
                    return userInfoList.getUserInfos().get(0);
                } else {
                    return null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * Runs only while the "first" preference is false or absent, copying the list on a
     * ThreadManager thread, so the caller returns before the copy is done.
     */
    private void saveToNewUserInfo(final UserInfoList userInfoList, final Context context) {

        boolean isSuccess = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("first", false);
        if (!isSuccess) {//迁移文件. 旧文件就删除.
            JalvaLiaLogger.d("用户迁移中 公共数据库..");
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    String content = userInfoList.toJson();
                    FileWriter write = null;
                    try {

                        // The target overwrites the same path each time, and its parent
                        // directories are created first.
                        File file = new File(FileUtil.INFO_DIR + "USER.DAT");
                        String dir = file.getParentFile().getAbsolutePath();
                        File dirFile = new File(dir);
                        if (!dirFile.exists() || !dirFile.isDirectory()) {
                            dirFile.mkdirs();
                        }
                        if (!(file.exists() && file.isFile())) {
                            file.createNewFile();
                        }
                        write = new FileWriter(file, false);

                        AesUtil aesl = new AesUtil();
                        String enc = aesl.getEncString(content);

                        write.write(enc);
                        // The old file's parent directory is deleted only when this write and
                        // close did not throw, since an exception skips straight to the catch.
                        write.close();

                        //删除旧文件
                        FileUtils.deleteDir(new File(fileName).getParentFile().getAbsolutePath());
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            };
            ThreadManager.getInstance().execute(run);
        }

    }

    //保存到新文件.
    public void saveToPackageUser(final UserInfoList userInfoList, final Context context) {
        // Same "first" gate as saveToNewUserInfo; the write runs later on a ThreadManager thread.
        boolean isSuccess = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("first", false);
        if (!isSuccess) {
            JalvaLiaLogger.d("用户迁移中到独立系统..");
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    String content = userInfoList.toJson();
                    // Path is the external storage root, then the app package name, then the fixed
                    // file name.
                    File file = new File(Environment.getExternalStorageDirectory() + File.separator + context.getPackageName()
                            + File.separator + "lm_user_info.properties");
                    String dir = file.getParentFile().getAbsolutePath();
                    File dirFile = new File(dir);
                    if (!dirFile.exists() || !dirFile.isDirectory()) {
                        dirFile.mkdirs();
                    }
                    FileWriter write = null;
                    AesUtil aesl = null;
                    try {
                        if (!(file.exists() && file.isFile())) {
                            file.createNewFile();
                        }
                        write = new FileWriter(file, false);
                        aesl = new AesUtil();
                        String enc = aesl.getEncString(content);
                        write.write(enc);
                        write.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                        // The close here covers failures raised after the writer was opened.
                        try {
                            if (write != null) {
                                write.close();
                            }
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            };
            ThreadManager.getInstance().execute(run);
        }

    }

    /**
     * Returns the parsed list itself, which may be empty; null means no file, empty content or a
     * failed parse.
     */
    public ArrayList<UserInfo> getUsers() {
        try {
            synchronized (fileName) {
                String content = read();
                UserInfoList userInfoList = UserJsonParserUtil.parserJsonForUserInfoList(content);
                if (userInfoList != null) {
                    return userInfoList.getUserInfos();
                } else {
                    return null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 读取并解密用户文件.
     *
     * @return 文件不存在时返回空字符串, 否则返回读取到的内容.
     */
    private String read() {
        // Stays empty when the file is absent, which the parser reads as "no users".
        String content = "";
        File file = new File(fileName);
        if (!(file.exists() && file.isFile())) {
            return content;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            JalvaLiaLogger.d("reader=" + reader);
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with no separator, so line breaks in the stored text are lost
                // before decoding.
                content += line;
                JalvaLiaLogger.d("从USER.DAT读取到的content长度=" + content.length());
            }
            AesUtil aesl = new AesUtil();
            // If reading or decoding throws, content keeps what it held at that point and that
            // text is returned.
            content = aesl.getDesString(content);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }

    /**
     * 加密并写入用户文件.
     *
     * @param content
     */
    private void write(String content) {
        // The text goes through AesUtil.getEncString and replaces the whole file.
        FileWriter write = null;
        try {
            JalvaLiaLogger.d("write content:===========,fileName==" + fileName);
            File file = new File(fileName);
            // Keeps the path up to and including the last '/', e.g. "/a/b/u.dat" gives "/a/b/".
            String dir = fileName.substring(0, fileName.lastIndexOf("/") + 1);
            File dirFile = new File(dir);
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                dirFile.mkdirs();
            }
            if (!(file.exists() && file.isFile())) {
                file.createNewFile();
            }
            write = new FileWriter(file, false);
            AesUtil aesl = new AesUtil();
            content = aesl.getEncString(content);
            write.write(content);
            write.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查SDCARD 是否存在...
     */
    private boolean sdcardState() {
        // True only when the external storage state equals MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //SD卡存在,可读和写
            return true;
        }
        return false;
    }
}

/*
 * Holds app and package lookups, a pressed-state drawable builder, random credentials and input
 * validators. Each validator matches the whole string with a regex, and the ID-number check adds a
 * weighted checksum on top.
 */
package cn.lm.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;

import java.util.Random;

public class Utils {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return getNameCode(context, packageName) != null;
    }

    /**
     * @return {versionName, versionCode},未安装时为 null
     */
    public static String[] getNameCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // versionCode is the int field turned into text, so 12 becomes "12".
            return new String[]{info.versionName, String.valueOf(info.versionCode)};
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 按下时显示 clickBitmap */
    public static StateListDrawable getStateListDrawable(Context context, Bitmap defaultBitmap, Bitmap clickBitmap) {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, and the empty set matches every
        // state, so the pressed entry must be added first.
        drawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(context.getResources(), clickBitmap));
        drawable.addState(new int[]{}, new BitmapDrawable(context.getResources(), defaultBitmap));
        return drawable;
    }

    /** 随机生成账号或密码:3位小写字母+5位数字 */
    public static String getRandomUserNameOrPassword() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            // Indices 0 to 2 get a letter from a to z and indices 3 to 7 get a digit, for example
            // "kqz40281".
            sb.append(i < 3 ? (char) ('a' + random.nextInt(26)) : (char) ('0' + random.nextInt(10)));
        }
        return sb.toString();
    }

    /** 登录用户名:5-20位字母或数字 */
    public static boolean usernameValidationForLogin(String userName) {
        return userName != null && userName.matches("[A-Za-z0-9]{5,20}");
    }

    /** 注册用户名:5-20位字母与数字组合 */
    public static boolean usernameValidationForRegister(String userName) {
        // Also requires at least one letter and one digit: "abc12" passes, while "abcde" and
        // "12345" fail.
        return usernameValidationForLogin(userName) && userName.matches(".*[A-Za-z].*") && userName.matches(".*[0-9].*");
    }

    /** 密码:6-20位字母或数字 */
    public static boolean passwordValidation(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,20}");
    }

    public static boolean phoneValidation(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 18位身份证号,含校验位 */
    public static boolean idNumberValidation(String idNumber) {
        if (idNumber == null || !idNumber.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * weights[i];
        }
        // The weighted sum of the first 17 digits, mod 11, picks the expected check character. For
        // example, seventeen 1s sum to 100, and 100 % 11 = 1, so the last character must be '0'. A
        // lowercase x is accepted too.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idNumber.charAt(17));
    }
}

/*
 * Recursive delete that stops and returns false at the first entry it cannot remove.
 */
package cn.lm.sdk.util;

import java.io.File;

public class FileUtils {

    /**
     * 删除目录及其下所有文件
     */
    public static boolean deleteDir(String dirPath) {
        return deleteDir(new File(dirPath));
    }

    private static boolean deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() ? !deleteDir(file) : !file.delete()) {
                    return false;
                }
            }
        }
        // A path that does not exist counts as deleted. A plain file path has no listing, so it is
        // deleted directly here.
        return !dir.exists() || dir.delete();
    }
}

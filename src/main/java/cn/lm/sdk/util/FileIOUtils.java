/*
 * Writes a string to a file, replacing old content and creating missing parent directories;
 * failure returns false instead of throwing.
 */
package cn.lm.sdk.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileIOUtils {

    /**
     * 将字符串写入文件(覆盖),目录不存在时创建
     */
    public static boolean writeFileFromString(String filePath, String content) {
        // A bare file name has no parent, so no directory is created for it.
        File dir = new File(filePath).getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        // Characters are encoded with the platform default charset.
        try (FileWriter writer = new FileWriter(filePath, false)) {
            writer.write(content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}

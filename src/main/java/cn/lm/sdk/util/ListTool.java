/*
 * Removes duplicates by equals and keeps first occurrences: NearestUser a/p1, b, a/p2 gives a/p1,
 * b.
 */
package cn.lm.sdk.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class ListTool {

    /**
     * 去掉重复项,保持原有顺序
     */
    public static <T> List<T> deleteDuplicates(List<T> list) {
        return new ArrayList<T>(new LinkedHashSet<T>(list));
    }
}

/*
 * Global mutable flags, read elsewhere, for release mode and log output.
 */
package fusion.lm.communal;

/**
 * 发布开关
 */
public class ReleaseSwitch {

    public static boolean ON_LINE = true;


    public static boolean SHOW_LOG = false;
}

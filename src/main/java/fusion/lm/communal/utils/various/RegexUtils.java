/*
 * Tells whether a string is an http or https URL; null gives false.
 */
package fusion.lm.communal.utils.various;

import java.util.regex.Pattern;

public class RegexUtils {

    private static final Pattern URL = Pattern.compile("^https?://[\\w.-]+(:\\d+)?([/?#]\\S*)?$");

    public static boolean isURL(String input) {
        return input != null && URL.matcher(input).matches();
    }
}

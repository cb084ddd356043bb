package fusion.lm.communal.utils.various;

/**
 * webview 设置, 见 cn.lm.sdk.util.WebSettingsUtils
 */
public class WebSettingsUtils extends cn.lm.sdk.util.WebSettingsUtils {
}

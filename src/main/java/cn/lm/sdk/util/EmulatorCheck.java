package cn.lm.sdk.util;

/**
 * 模拟器检测,同 fusion.lm.communal.utils.EmulatorCheck
 */
public class EmulatorCheck extends fusion.lm.communal.utils.EmulatorCheck {
}

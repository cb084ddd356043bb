package com.evtalix.sdk.utils;

/**
 * 根据资源名称获取资源ID，与cn.lm.sdk.util.ResourceUtil相同
 */
public class ResourceUtil extends cn.lm.sdk.util.ResourceUtil {
}

package cn.lm.sdk.download;

/**
 * 后台线程池, 即 fusion 的 ThreadManager
 */
public class ThreadManager extends fusion.lm.communal.utils.various.ThreadManager {
}

/*
 * Selects GET or POST in NafHttp.access; HttpCtx defaults to Get.
 */
package fusion.lm.communal.utils.http;

/**
 * 请求方式
 */
public enum HttpMode {
    Get, Post
}

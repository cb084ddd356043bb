/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package cn.lm.sdk.apiAndCallback;

public interface ApiCallBack {
}

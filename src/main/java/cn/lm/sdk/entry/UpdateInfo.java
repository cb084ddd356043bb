/*
 * Plain public fields saying whether an update is needed and where to get it.
 */
package cn.lm.sdk.entry;

/**
 * 支付插件更新信息
 */
public class UpdateInfo {
	public boolean needUpdate;
	public int code;
	public String updateUrl;
	public String updateContent;
	public String updateVersionName;
	public String fileName;
}

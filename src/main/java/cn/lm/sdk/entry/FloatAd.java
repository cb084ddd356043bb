/*
 * Plain holder for a floating ad: the image to show and the address opened on click, set and read
 * through getters and setters.
 */
package cn.lm.sdk.entry;

public class FloatAd {

	private String menuAdImageUrl; // 浮动广告图片地址
	private String menuAdUrl; // 浮动广告点击地址

	public String getMenuAdImageUrl() {
		return menuAdImageUrl;
	}

	public void setMenuAdImageUrl(String menuAdImageUrl) {
		this.menuAdImageUrl = menuAdImageUrl;
	}

	public String getMenuAdUrl() {
		return menuAdUrl;
	}

	public void setMenuAdUrl(String menuAdUrl) {
		this.menuAdUrl = menuAdUrl;
	}

}

/*
 * Read-only data for an announcement shown at initialization. It holds the text, a link with its
 * opening mode, and separate portrait and landscape images.
 */
package cn.lm.sdk.entry;

/**
 * 初始化公告
 */
public class InitNotice {
	private String id;
	private String title;
	private String content;
	private String url;
	private String urlType; // 1 系统浏览器, 其他 webView
	private String image; // 竖屏图片
	private String landImage; // 横屏图片

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public String getUrlType() {
		return urlType;
	}

	public String getImage() {
		return image;
	}

	public String getLandImage() {
		return landImage;
	}
}

/*
 * Read-only holder for one floating-menu entry's name.
 */
package cn.lm.sdk.entry;

/**
 * 悬浮窗菜单
 */
public class FloatMenu {
	private String name;

	public String getName() {
		return name;
	}
}

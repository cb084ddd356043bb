/*
 * Shows a Toast on the given context at once, either short-lived for a text string or, in the int
 * overload, a string resource id, or for text with a duration the caller chooses.
 */
package cn.lm.sdk.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUitl {
	public static void ToastMessage(Context applicationContext, String str) {
		Toast.makeText(applicationContext, str, Toast.LENGTH_SHORT).show();
	}
	public static void ToastMessage(Context applicationContext, int str) {
		Toast.makeText(applicationContext, str, Toast.LENGTH_SHORT).show();
	}
	public static void ToastMessage(Context applicationContext,
			String str, int time) {
		Toast.makeText(applicationContext, str, time).show();
	}
}

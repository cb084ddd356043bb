/*
 * Lets a welcome activity hand its lifecycle events to an implementation. getProxy returns an
 * IwelcomeActivityLifeCycle whose methods match the Activity callbacks, and each one receives the
 * activity it is called for. The host activity is expected to forward every matching callback.
 */
package fusion.lm.communal.element;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import fusion.lm.means.callback.ICommonCallBack;

public interface IwelcomeActivityProxy {

	IwelcomeActivityLifeCycle getProxy();

	interface IwelcomeActivityLifeCycle {
		void welcomeActivityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

		void onBackPressed(Activity activity);

		/**
		 * Also receives an ICommonCallBack that the implementation can use to report back to the
		 * host.
		 */
		void welcomeActivityOnCreate(Activity activity, ICommonCallBack iCommonCallBack);

		void welcomeActivityOnConfigurationChanged(Activity activity, Configuration newConfig);

		void welcomeActivityOnDestroy(Activity activity);

		void welcomeActivityOnNewIntent(Activity activity, Intent intent);

		void welcomeActivityOnPause(Activity activity);

		/**
		 * Arguments are forwarded in the same order as Activity.onRequestPermissionsResult, so the
		 * two arrays line up index by index.
		 */
		void welcomeActivityOnRequestPermissionResult(Activity activity, int requestCode, String[] permissions,
				int[] grantResults);

		void welcomeActivityOnRestart(Activity activity);

		void welcomeActivityOnResume(Activity activity);

		void welcomeActivityOnStart(Activity activity);

		void welcomeActivityOnStop(Activity activity);

		void welcomeActivityOnWindowFocusChanged(Activity activity, boolean hasFocus);



	}

}

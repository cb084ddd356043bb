/*
 * Keeps a weak reference to the first Activity passed to init, plus that Activity's application
 * context. Subclasses fetch the Activity through checkValid while it is still alive. exit finishes
 * the Activity and ends the process.
 */
package fusion.lm.communal.base;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public class BaseEnginHandler {

	protected String TAG = this.getClass().getSimpleName();

	protected WeakReference<Activity> activityWeakReference;

	protected Context context;

	public Activity checkValid() {
		return activityWeakReference == null ? null : activityWeakReference.get();
	}

	public void init(Context activity) {

		// Any context that is not an Activity is ignored, and both fields stay unset.
		if (!(activity instanceof Activity)) {
			return;
		}

		// Only the first Activity is kept; later init calls leave it unchanged.
		if (activityWeakReference == null) {
			activityWeakReference = new WeakReference<>((Activity) activity);
			context = activity.getApplicationContext();
		}
	}

	public void exit() {
		Activity activity = checkValid();
		if (activity != null) {
			activity.finish();
			System.exit(0);
		}
	}

}

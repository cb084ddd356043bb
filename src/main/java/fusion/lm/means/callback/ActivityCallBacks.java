/*
 * Sends Android activity events to every registered ActivityCallback, and implements
 * ActivityCallback itself, so a host can pass each event once to this object. Listeners join
 * through addActivityCallBack, which drops nulls and duplicates. Each dispatch method walks the
 * shared list in registration order. Every call has its own try, so an exception from one listener
 * is logged and the rest still get the event. Adding a listener from inside a dispatched callback
 * changes the list mid-loop. ArrayList's iterator then throws ConcurrentModificationException on
 * its next step, which falls outside the try.
 */
package fusion.lm.means.callback;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import fusion.lm.communal.utils.various.JalvaLiaLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity回调集合
 *
 */

public class ActivityCallBacks implements ActivityCallback {

    /**
     * Registered listeners in insertion order, which is the order every event is delivered;
     * addActivityCallBack keeps the list free of nulls and duplicates.
     */
    private List<ActivityCallback> activityCallbacks = new ArrayList<ActivityCallback>();


    /**
     * Registers a listener for all later events; the class has no removal method, so a listener
     * stays for the life of this object.
     */
    public void addActivityCallBack(ActivityCallback activityCallback) {
        // The field starts non-null and no shown code assigns null to it, so this branch only runs
        // if that changes.
        if (null == activityCallbacks) {
            activityCallbacks = new ArrayList<ActivityCallback>();
        }
        // contains compares with equals, so registering the same listener twice still gives one
        // call per event; a null is skipped instead of added, which keeps the loops below free of
        // null entries.
        if (!activityCallbacks.contains(activityCallback) && null != activityCallback) {
            activityCallbacks.add(activityCallback);
        }
    }

    /**
     * Hands requestCode, resultCode and data unchanged to every listener, whatever the request
     * code, so each listener must ignore codes it did not start.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (null != activityCallbacks) {
            for (ActivityCallback activityCallback : activityCallbacks) {
                // Per-listener try: if the first of three listeners throws, the second and third
                // still receive the result.
                try {
                    activityCallback.onActivityResult(activity, requestCode, resultCode, data);
                } catch (Exception e) {
                    // Only the message is logged, with no stack trace; an exception built without
                    // a message passes null here.
                    JalvaLiaLogger.e("jalvalia_sdk",e.getMessage());
                }
            }
        }
    }

    /**
     * Listeners cannot consume the back press, since the return type is void and this method does
     * not call the activity's own handling.
     */
    @Override
    public void onBackPressed(Activity activity) {
        if (null != activityCallbacks) {
            for (ActivityCallback activityCallback : activityCallbacks) {
                try {
                    activityCallback.onBackPressed(activity);
                } catch (Exception e) {
                    JalvaLiaLogger.e("jalvalia_sdk",e.getMessage());
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (null != activityCallbacks) {
            for (ActivityCallback activityCallback : activityCallbacks) {
                try {
                    activityCallback.onConfigurationChanged(activity, newConfig);
                } catch (Exception e) {
                    JalvaLiaLogger.e("jalvalia_sdk",e.getMessage());
                }
            }
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (null != activityCallbacks) {
            for (ActivityCallback activityCallback : activityCallbacks) {
                try {
                    activityCallback.onStart(activity);
                } catch (Exception e) {
                    JalvaLiaLogger.e("jalvalia_sdk",e.getMessage());
                }
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (null != activityCallbacks) {
            for (ActivityCallback activityCallback : activityCallbacks) {
                try {
                    activityCallback.onPause(activity);
                } catch (Exception e) {
                    JalvaLiaLogger.e("jalvalia_sdk",e.getMessage());
                }
            }
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (null != activityCallbacks) {
            for (ActivityCallback activityCallback : activityCallbacks) {
                try {
                    activityCallback.onResume(activity);
                } catch (Exception e) {
                    JalvaLiaLogger.e("jalvalia_sdk",e.getMessage());
                }
            }
        }
    }

    /**
     * Passes the new intent through unchanged; this method does not set it on the activity.
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (null != activityCallbacks) {
            for (ActivityCallback activityCallback : activityCallbacks) {
                try {
                    activityCallback.onNewIntent(activity, intent);
                } catch (Exception e) {
                    JalvaLiaLogger.e("jalvalia_sdk",e.getMessage());
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Debug log of the whole list, written before the null check on every permission result.
        JalvaLiaLogger.d("addActivityCallBack activityCallbacks=" + activityCallbacks);
        if (null != activityCallbacks) {
            JalvaLiaLogger.d("onRequestPermissionsResult activityCallbacks");
            for (ActivityCallback activityCallback : activityCallbacks) {
                try {
                    // permissions and grantResults are passed as the same arrays to each listener,
                    // so a listener that writes into them changes what later listeners see.
                    activityCallback.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
                } catch (Exception e) {
                    JalvaLiaLogger.e("jalvalia_sdk",e.getMessage());
                }
            }
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (null != activityCallbacks) {
            for (ActivityCallback activityCallback : activityCallbacks) {
                try {
                    activityCallback.onStop(activity);
                } catch (Exception e) {
                    JalvaLiaLogger.e("jalvalia_sdk",e.getMessage());
                }
            }
        }
    }

    /**
     * The list is not cleared here; listeners stay registered after the activity is destroyed.
     */
    @Override
    public void onDestroy(Activity activity) {
        if (null != activityCallbacks) {
            for (ActivityCallback activityCallback : activityCallbacks) {
                try {
                    activityCallback.onDestroy(activity);
                } catch (Exception e) {
                    JalvaLiaLogger.e("jalvalia_sdk",e.getMessage());
                }
            }
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (null != activityCallbacks) {
            for (ActivityCallback activityCallback : activityCallbacks) {
                try {
                    activityCallback.onRestart(activity);
                } catch (Exception e) {
                    JalvaLiaLogger.e("jalvalia_sdk",e.getMessage());
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        if (null != activityCallbacks) {
            for (ActivityCallback activityCallback : activityCallbacks) {
                try {
                    activityCallback.onWindowFocusChanged(activity, hasFocus);
                } catch (Exception e) {
                   JalvaLiaLogger.e("jalvalia_sdk",e.getMessage());
                }
            }
        }
    }

}

// Stand-in for the old Android support library's android.support.v4.view.ViewPager:
// the code only tests whether a parent view is one, and nothing here builds one.
package android.support.v4.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Abstract here, unlike the support library's ViewPager, which can be built.
 */
public abstract class ViewPager extends ViewGroup {

    public ViewPager(Context context) {
        super(context);
    }
}

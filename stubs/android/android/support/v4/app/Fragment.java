// Stand-in for the old Android support library's android.support.v4.app.Fragment (not served by any registry here):
// the framework Fragment under the support name.
package android.support.v4.app;

/**
 * Unlike this, the support library's Fragment is not an android.app.Fragment.
 */
public class Fragment extends android.app.Fragment {
}

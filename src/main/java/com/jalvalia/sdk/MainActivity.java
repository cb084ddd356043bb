/*
 * Launcher activity; adds nothing to the inherited H5GameActivity behaviour.
 */
package com.jalvalia.sdk;

import com.evtalix.sdk.H5GameActivity;

public class MainActivity extends H5GameActivity {
}

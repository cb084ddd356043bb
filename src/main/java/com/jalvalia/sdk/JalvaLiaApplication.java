/*
 * Application entry point; adds nothing to the inherited BaseApplication behaviour.
 */
package com.jalvalia.sdk;

import com.evtalix.sdk.BaseApplication;

public class JalvaLiaApplication extends BaseApplication {
}

/*
 * Abstract contract for classes OneKeyMannage loads by name: application setup, init and login
 * with a verify callback, and tag and alias registration.
 */
package com.module.onekey.sdk;

import android.app.Application;
import android.content.Context;

public abstract class OneKeyListener {
    public abstract void initApplication(Application application);

    public abstract void init(Context context, OneKeyVerifyListener listener);

    public abstract void login(Context context, String gameId, String channelId, OneKeyVerifyListener listener);

    public abstract void addTagsAndAlias(Context context, String tags,String alias);


}

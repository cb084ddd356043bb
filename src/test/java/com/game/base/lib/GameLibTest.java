/*
 * Runs under Robolectric and checks three things in the game library. With no manifest meta-data,
 * the default H5 and plain SDK implementations load but name no channel. Role JSON keeps the
 * profession id apart from the profession name. Pay parameters that set only a total price pass
 * verify().
 */
package com.game.base.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameLibTest {

    @Test
    public void defaultImplementationWhenTheManifestHasNoMetaData() {
        // Registers an installed package with no metaData, so the module loaders find no meta-data
        // to read.
        PackageInfo info = new PackageInfo();
        info.packageName = "game.nometa";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(info);
        // The wrapped context reports that package's name, so lookups by package name go to the
        // package installed above.
        Context context = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "game.nometa";
            }
        };
        H5SdkInterfaceImpl h5 = new H5SdkInterfaceImpl();
        h5.loadModule(context);
        SdkInterfaceImpl sdk = new SdkInterfaceImpl();
        sdk.loadModule(context);
        // the default implementations name no channel; without one the wrappers answer "game"
        assertNull(h5.getChannelName());
        assertNull(sdk.getChannelName());
    }

    @Test
    public void roleDataKeepsTheProfessionIdApartFromItsName() {
        // The keys are unquoted and the values single-quoted, which org.json's parser still
        // accepts.
        UserExtraData data = UserExtraData.buildFromJson("{profession:'法师',professionId:'3'}");
        assertEquals("法师", data.getProfession());
        assertEquals("3", data.getProfessionId());
    }

    @Test
    public void payParamsWithOnlyATotalPricePassTheCheck() {
        // No unit price or count is set, only the total price, along with the other required order
        // and role fields.
        PayParams params = new PayParams();
        params.setTotalPrice(600);
        params.setCallBackUrl("http://127.0.0.1/cb");
        params.setOrderId("cp1");
        params.setProductName("元宝");
        params.setRoleId("r1");
        params.setRoleName("hero");
        params.setServerId("7");
        params.setServerName("s7");
        assertTrue(params.verify());
    }
}

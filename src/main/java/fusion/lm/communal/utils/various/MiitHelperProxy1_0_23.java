/*
 * Adds nothing to MiitHelperProxy2_0_0: it passes the listener and class loader up, so 1.0.23
 * follows the 2.0.0 path.
 */
package fusion.lm.communal.utils.various;

/**
 * miit 1.0.23 版本: 与 2.0.0 同为 MdidSdkHelper.InitSdk + interfaces.IIdentifierListener
 */
class MiitHelperProxy1_0_23 extends MiitHelperProxy2_0_0 {

    public MiitHelperProxy1_0_23(MiitHelperManager.AppIdsUpdater listener, ClassLoader classloader) {
        super(listener, classloader);
    }
}

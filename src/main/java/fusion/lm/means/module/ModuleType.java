/*
 * Module type codes used as ModuleFactory map keys; 1 selects the user and payment module.
 */
package fusion.lm.means.module;

public class ModuleType {
    //用户体系(登录 支付)
    public static final int TYPE_USER_PAY  = 1;

}

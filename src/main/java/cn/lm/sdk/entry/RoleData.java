package cn.lm.sdk.entry;

import fusion.lm.means.proxy.FusionUserExtraData;

/**
 * 角色数据
 */
public class RoleData extends FusionUserExtraData {
}

package cn.lm.sdk.entry;

import java.io.Serializable;

/**
 * @category 充值对象
 */
public class Charge implements Serializable {

    /**
     * A fixed version id keeps previously serialized charges readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 5L;
    /**
     * account and fee start at 0 until the caller sets them.
     */
    public int account = 0;
    // ----------创建订单所需数据----------------
    public String attach1; // 透传数据
    public String attach2;// 透传数据
    public String callBackInfo; // 透传参数
    public String callBackURL; // 服务器回调地址
    public String card_pwd;
    public String card_sn;
    public String card_type;
    public String fromId;// 支付方式渠道id
    public String gameId; // 游戏id
    public int fee = 0; // 金额
    public boolean hasMoney; // 是否支持自定义金额
    public String role; // 角色名称
    public String roleId; // 角色ID
    public String server; // 服务器名称
    public String serverId;// 服务器ID
    public String sign;// 数字签名
    public String timestamp;// 时间戳
    public String uid; // 用户id
    public String userName; // 用户名
    // ----------创建订单所需数据-----------------

}

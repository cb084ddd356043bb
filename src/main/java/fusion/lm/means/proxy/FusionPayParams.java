/*
 * Holds the order data a game passes to FusionCommonSdk.FusionPay, with plain getters and setters
 * plus defaults for unit price and quantity. getPer_price and getBuyNum write their defaults into
 * the fields when those fields are zero, so reading them changes later toString output. verify
 * checks that the fields needed for a payment are present and consistent, including that
 * totalPrice equals unit price times quantity, and returns a single boolean.
 */
package fusion.lm.means.proxy;

import android.text.TextUtils;

import fusion.lm.communal.bean.IOrder;
import fusion.lm.communal.utils.various.RegexUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付需要调用的参数
 */
public class FusionPayParams {
    private String productId;//产品id
    private String productName;//产品名称
    private String productDesc;//产品描述
    /**
     * Prices and counts are plain ints; verify compares totalPrice against per_price times buyNum
     * exactly.
     */
    private int totalPrice;//产品总价格
    /**
     * Zero means unset; getPer_price then copies totalPrice into it.
     */
    private int per_price;//单价
    private int ratio;//兑换比例
    /**
     * Zero means unset; getBuyNum then stores 1.
     */
    private int buyNum;//购买数量
    private int remainCoinNum;//剩余币数
    private String serverId;//区服ID
    private String serverName;//游戏服务器名称
    private String roleId;//角色ID
    private String roleName;//角色名称
    private int roleLevel;//角色等级
    private String vip;//vip
    private String extension;//后台预留字段

    private String orderId; // 订单号
    private String callBackUrl; // 游戏服务器的支付回调地址

    /**
     * Exposed through getFusionOrder and setNafOrder, which read and write this same field.
     */
    private IOrder nafOrder; // 订单对象

    public IOrder getFusionOrder() {
        return nafOrder;
    }

    public void setNafOrder(IOrder nafOrder) {
        this.nafOrder = nafOrder;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    /**
     * The setter keeps the caller's map reference, so later changes the caller makes to that map
     * show up here.
     */
    private HashMap<String, String> spare; // 备用字段

    public HashMap<String, String> getSpare() {
        return spare;
    }

    public void setSpare(HashMap<String, String> spare) {
        this.spare = spare;
    }

    private long time; // 支付时间

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    private String partyName;//工会名称，没有不写

    public int getPer_price() {
        // Writes back rather than only returning a value: after the first call per_price holds
        // totalPrice, so a later setTotalPrice no longer changes it. E.g. totalPrice 600 with
        // per_price 0 returns 600, and per_price stays 600.
        if (per_price == 0) {
            per_price = totalPrice; // 未设置时单价等于总价
        }
        return per_price;
    }

    public void setPer_price(int per_price) {
        this.per_price = per_price;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getBuyNum() {
        // Only exactly zero is replaced; a negative value is returned as is and fails verify.
        if (buyNum == 0) {
            buyNum = 1; // 未设置时默认为1
        }
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getRemainCoinNum() {
        return remainCoinNum;
    }

    public void setRemainCoinNum(int remainCoinNum) {
        this.remainCoinNum = remainCoinNum;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    @Deprecated
    public void setServerId(int serverId) {
        // Stored as its decimal string, e.g. 7 becomes "7".
        this.serverId = String.valueOf(serverId);
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    private String h5PayUrl;

    public void setH5PayUrl(String h5PayUrl) {
        this.h5PayUrl = h5PayUrl;
    }

    public String getH5PayUrl() {
        return h5PayUrl;
    }

    /**
     * Every check runs even after an earlier one fails, and each failure appends a line to the
     * message builder; the caller receives only the boolean.
     */
    public boolean verify() {
        boolean ok = true;
        StringBuilder errorMessagesTrackCache = new StringBuilder("FusionPayParams verify:\n");

        // Calls getBuyNum, so an unset quantity becomes 1 and passes here.
        if (getBuyNum() <= 0) {
            errorMessagesTrackCache.append("buyNum 数据不能小于等于0").append('\n');
            ok = false;
        }

        // Both empty and non-URL values fail this check; RegexUtils decides what counts as a URL.
        if (TextUtils.isEmpty(callBackUrl) || !RegexUtils.isURL(this.callBackUrl)) {
            ok = false;
            errorMessagesTrackCache.append("callBackUrl 参数为空或者不是合法的url").append("\n");
        }

        if (TextUtils.isEmpty(orderId)) {
            ok = false;
            errorMessagesTrackCache.append("orderId 参数为空").append("\n");
        }

        // Both getters may fill in defaults first. Trace: totalPrice 600, per_price 100, buyNum 6
        // gives 600 == 100*6 and passes; per_price 0 and buyNum 0 become 600 and 1 and pass;
        // per_price 100, buyNum 5 gives 500 != 600 and fails.
        if (totalPrice != getPer_price() * getBuyNum()) {
            ok = false;
            errorMessagesTrackCache.append("totalPrice 不等于 per_price 乘以 buyNum").append("\n");
        }

        if (TextUtils.isEmpty(productName)) {
            ok = false;
            errorMessagesTrackCache.append("productName 参数为空").append("\n");
        }

        // productName 中不能包含数字
        Pattern pattern = Pattern.compile("[0-9]+");
        // A null productName is matched as an empty string, so it fails only the emptiness check
        // above; any digit anywhere in the name, as in "Gem5", fails this check.
        Matcher matcher = pattern.matcher(productName == null ? "" : productName);
        if (matcher.find()) {
            ok = false;
            errorMessagesTrackCache.append("productName 参数非法，如:‘元宝’:合法,‘10元宝’:非法'").append("\n");
        }

        if (TextUtils.isEmpty(roleId)) {
            ok = false;
            errorMessagesTrackCache.append("roleId 参数为空").append("\n");
        }

        if (TextUtils.isEmpty(roleName)) {
            ok = false;
            errorMessagesTrackCache.append("roleName 参数为空").append("\n");
        }

        // An empty serverId appends a note but leaves ok unchanged, so on its own it does not fail
        // verify.
        if (TextUtils.isEmpty(serverId)) {
            errorMessagesTrackCache.append(String.format(Locale.getDefault(),"serverId 参数为%s 检查该参数是否是正确的", serverId)).append("\n");
        }

        if (TextUtils.isEmpty(serverName)) {
            ok = false;
            errorMessagesTrackCache.append("serverName 参数为空").append("\n");
        }

        return ok;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so per_price and buyNum show 0 until their getters have filled
        // them in.
        return "FusionPayParams{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", totalPrice=" + totalPrice +
                ", per_price=" + per_price +
                ", ratio=" + ratio +
                ", buyNum=" + buyNum +
                ", remainCoinNum=" + remainCoinNum +
                ", serverId=" + serverId +
                "', serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", vip='" + vip + '\'' +
                ", extension='" + extension + '\'' +
                ", orderId='" + orderId + '\'' +
                ", partyName='" + partyName + '\'' +
                ", time=" + time +
                ", callBackUrl='" + callBackUrl + '\'' +
                ", h5PayUrl='" + h5PayUrl + '\'' +
                ", spare=" + spare +
                '}';
    }
}

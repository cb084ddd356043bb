/*
 * Holds one payment order's product, price, role, server and callback details, which are passed to
 * the SDK's recharge call. Most accessors are plain, but getPer_price and getBuyNum fill in
 * defaults on first read and store them back, so reading can change the object. verify checks the
 * order through those getters. It returns false if any required field is missing or any values are
 * inconsistent. The copy constructor copies every field directly, and the spare map is shared
 * rather than duplicated.
 */
package com.game.base.lib;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

public class PayParams {
    /** 商品id */
    private String productId;
    /** 商品名 */
    private String productName;
    /** 商品描述 */
    private String productDesc;
    /** 总价格 */
    private int totalPrice;
    /** 单价 */
    private int per_price;
    /** 比例 */
    private int ratio;
    /** 数量 */
    private int buyNum;
    /** 剩余币数 */
    private int remainCoinNum;
    /** 游戏区服ID */
    private String serverId;
    /** 游戏区服名称 */
    private String serverName;
    /** 角色id */
    private String roleId;
    /** 角色名称 */
    private String roleName;
    /** 角色等级 */
    private int roleLevel;
    /** 角色的VIP等级vip=0;未充值VIP vip=1;VIP1 vip=2;VIP2 */
    private String vip;
    /** 透传参数 */
    private String extension;
    /** 游戏订单 */
    private String orderId;
    /** 帮派名称 */
    private String partyName;
    /** 订单时间  */
    private long time;
    /** 支付成功回调 */
    private String callBackUrl;
    /** 支付跳转链接 */
    private String h5PayUrl;
     /* 透传的参数 */
    private HashMap<String,String> spare;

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

    public HashMap<String, String> getSpare() {
        return spare;
    }

    public void setSpare(HashMap<String, String> spare) {
        this.spare = spare;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * A zero unit price is replaced by totalPrice and written back to the field, so later reads
     * and toString see the new value. For example, totalPrice 600 with per_price unset returns
     * 600. A negative value is returned as is.
     */
    public int getPer_price() {
        if (per_price == 0){
            per_price = totalPrice;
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

    /**
     * Zero becomes 1 and is stored back, so an unset quantity counts as one item; negative values
     * are left unchanged.
     */
    public int getBuyNum() {
        if (buyNum == 0){
            buyNum = 1;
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

    /**
     * Accepts integer ids and stores the number as its decimal string, so 12 becomes "12".
     */
    @Deprecated
    public void setServerId(int serverId) {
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

    public void setH5PayUrl(String h5PayUrl) {
        this.h5PayUrl = h5PayUrl;
    }

    public String getH5PayUrl() {
        return h5PayUrl;
    }

    /**
     * Every check runs even after an earlier one fails, and each failure appends a line to msg.
     */
    public boolean verify() {
        boolean flag = true;
        StringBuilder msg = new StringBuilder("NafPayParams verify:\n");
        // Because getBuyNum turns 0 into 1, only a negative quantity fails here.
        if (getBuyNum() <= 0) {
            flag = false;
            msg.append("buyNum 数据不能小于等于0").append('\n');
        }

        if (TextUtils.isEmpty(callBackUrl) || callBackUrl.length() <= 0 || !Pattern.matches("[a-zA-z]+://[^\\s]*",callBackUrl)) {
            flag = false;
            msg.append("callBackUrl 参数为空或者不是合法的url").append("\n");
        }

        if (TextUtils.isEmpty(orderId) ) {
            flag = false;
            msg.append("orderId 参数为空").append("\n");
        }

        // This uses the defaulting getters, so an order with only totalPrice set passes: 600 ==
        // 600 * 1. With per_price 100 and buyNum 5, a totalPrice of 600 fails, since 100 * 5 is
        // 500. The product is computed in int arithmetic.
        if (totalPrice != getPer_price() * getBuyNum()) {
            flag = false;
            msg.append("totalPrice 不等于 per_price 乘以 buyNum").append("\n");
        }

        if (TextUtils.isEmpty(productName)) {
            flag = false;
            msg.append("productName 参数为空").append("\n");
        }
        // find matches a digit anywhere in the name, so "元宝" passes while "10元宝" and "元宝10" both
        // fail.
        Pattern pattern = Pattern.compile("[0-9]+");
        if (!TextUtils.isEmpty(productName) && pattern.matcher(productName).find()) {
            flag = false;
            msg.append("productName 参数非法，如:‘元宝’:合法,‘10元宝’:非法'").append("\n");
        }

        if (TextUtils.isEmpty(roleId)) {
            flag = false;
            msg.append("roleId 参数为空").append("\n");
        }

        if (TextUtils.isEmpty(roleName)) {
            flag = false;
            msg.append("roleName 参数为空").append("\n");
        }

        // an empty serverId is only reported, it does not fail the check
        if (TextUtils.isEmpty(serverId) ) {
            // With a null serverId, the %s prints "null" in the message; with an empty one it
            // prints nothing.
            msg.append(String.format(Locale.getDefault(),"serverId 参数为%s 检查该参数是否是正确的",serverId)).append("\n");
        }

        if (TextUtils.isEmpty(serverName)) {
            flag = false;
            msg.append("serverName 参数为空").append("\n");
        }
        return flag;
    }

    @Override
    public String toString() {
        // Prints the raw fields, not the defaulting getters. An unset per_price or buyNum shows 0
        // unless a getter or verify has already filled it in.
        return "NafPayParams{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", totalPrice=" + totalPrice +
                ", per_price=" + per_price +
                ", ratio=" + ratio +
                ", buyNum=" + buyNum +
                ", remainCoinNum=" + remainCoinNum +
                ", serverId=" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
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

    /**
     * All fields start as null or 0; per_price and buyNum are filled in lazily by their getters.
     */
    public PayParams() {
    }

    /**
     * Copies the fields directly, so per_price and buyNum keep their raw values, including zero.
     * The spare map is the same object in both copies, so a change made through one is seen
     * through the other. A null argument throws NullPointerException.
     */
    public PayParams(PayParams params) {
        this.productId      = params.productId;
        this.productName    = params.productName;
        this.productDesc    = params.productDesc;
        this.totalPrice     = params.totalPrice;
        this.per_price      = params.per_price;
        this.ratio          = params.ratio;
        this.buyNum         = params.buyNum;
        this.remainCoinNum  = params.remainCoinNum;
        this.serverId       = params.serverId;
        this.serverName     = params.serverName;
        this.roleId         = params.roleId;
        this.roleName       = params.roleName;
        this.roleLevel      = params.roleLevel;
        this.vip            = params.vip;
        this.extension      = params.extension;
        this.orderId        = params.orderId;
        this.partyName      = params.partyName;
        this.time           = params.time;
        this.callBackUrl    = params.callBackUrl;
        this.h5PayUrl       = params.h5PayUrl;
        this.spare          = params.spare;
    }
}

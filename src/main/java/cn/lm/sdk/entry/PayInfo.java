/*
 * Carries one payment request's order, role, server and callback details, and can be passed
 * between Android components as a Parcelable. The signature is not stored: getSin rebuilds it on
 * every call as the MD5 of eight fields joined in a fixed order, so it reflects the latest setter
 * values. writeToParcel and the Parcel constructor must handle the same fields in the same order,
 * including the nullable Boolean packed into one byte.
 */
package cn.lm.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lm.sdk.util.EncoderUtil;

public class PayInfo implements Parcelable {
	private String uid;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private String producId;
	private String payUrl;
	private String payOrderQuery;
	private String producName;
	private int roleLevel;
	private String timesTamp;
	/**
	 * Filled only from a Parcel and written back to one; getSin does not read it.
	 */
	private String sin;
	private String callbackURL;
	private String callbackInfo;
	private String clientSecret;
	private int amount;
	private int rate;

	/**
	 * Starts as an empty string, unlike the other strings, which start null, so a new instance
	 * parcels "" here.
	 */
	private String userName = "";
	private String order_id;
	
	private String version;
	/**
	 * Boxed so that null, true and false stay distinct, including across parceling.
	 */
	private Boolean isOnlyPay;

	public String getProducName() {
		return producName;
	}

	public void setProducName(String producName) {
		this.producName = producName;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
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

	public String getCallbackURL() {
		return callbackURL;
	}

	public void setCallbackURL(String callbackURL) {
		this.callbackURL = callbackURL;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getTimesTamp() {
		return timesTamp;
	}

	public void setTimesTamp(String timesTamp) {

		this.timesTamp = timesTamp;

	}

	/**
	 * Computes a fresh value on each call, so a setter change to any signed field changes the next
	 * result.
	 */
	public String getSin() {
		return getRealSign();
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public String getCallbackInfo() {
		return callbackInfo;
	}

	public void setCallbackInfo(String callbackInfo) {
		this.callbackInfo = callbackInfo;
	}

	public String getUserName() {
		return userName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public String getPayOrderQuery() {
		return payOrderQuery;
	}

	public void setPayOrderQuery(String payOrderQuery) {
		this.payOrderQuery = payOrderQuery;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Leaves every field null or 0 except userName. The signed fields must be set before getSin
	 * gives a meaningful value.
	 */
	public PayInfo() {
	}

	/**
	 * Appends uid, serverId, serverName, roleId, callbackInfo, callbackURL, timesTamp and
	 * clientSecret with no separators, then returns EncoderUtil.encodeByMD5 of the result.
	 * StringBuilder appends a null field as the text "null". Because nothing separates the parts,
	 * serverId "12" with serverName "3" hashes the same as "1" with "23". roleName, producId and
	 * amount are not included.
	 */
	private String getRealSign() {
		StringBuilder signBuilder = new StringBuilder();
		signBuilder.append(uid);
		signBuilder.append(serverId);
		signBuilder.append(serverName);
		signBuilder.append(roleId);
		signBuilder.append(callbackInfo);
		signBuilder.append(callbackURL);
		signBuilder.append(timesTamp);
		signBuilder.append(clientSecret);
		return EncoderUtil.encodeByMD5(signBuilder.toString());
	}

	public String getProducId() {
		return producId;
	}

	public void setProducId(String producId) {
		this.producId = producId;
	}

	public Boolean getIsOnlyPay() {
		return isOnlyPay;
	}

	public void setIsOnlyPay(Boolean isOnlyPay) {
		this.isOnlyPay = isOnlyPay;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This order is the parcel format. The Parcel constructor reads fields back in exactly this
	 * sequence, so a new field must be added at the same position in both.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.uid);
		dest.writeString(this.serverId);
		dest.writeString(this.serverName);
		dest.writeString(this.roleId);
		dest.writeString(this.roleName);
		dest.writeString(this.producId);
		dest.writeString(this.payUrl);
		dest.writeString(this.payOrderQuery);
		dest.writeString(this.producName);
		dest.writeInt(this.roleLevel);
		dest.writeString(this.timesTamp);
		dest.writeString(this.sin);
		dest.writeString(this.callbackURL);
		dest.writeString(this.callbackInfo);
		dest.writeString(this.clientSecret);
		dest.writeInt(this.amount);
		dest.writeInt(this.rate);
		dest.writeString(this.userName);
		dest.writeString(this.order_id);
		dest.writeString(this.version);
		// Packs the Boolean as 0 for null, 1 for true and 2 for false.
		dest.writeByte(this.isOnlyPay == null ? 0 : this.isOnlyPay ? (byte) 1 : (byte) 2);
	}

	/**
	 * A read out of writeToParcel's order would shift every later value into the wrong field.
	 */
	protected PayInfo(Parcel in) {
		this.uid = in.readString();
		this.serverId = in.readString();
		this.serverName = in.readString();
		this.roleId = in.readString();
		this.roleName = in.readString();
		this.producId = in.readString();
		this.payUrl = in.readString();
		this.payOrderQuery = in.readString();
		this.producName = in.readString();
		this.roleLevel = in.readInt();
		this.timesTamp = in.readString();
		this.sin = in.readString();
		this.callbackURL = in.readString();
		this.callbackInfo = in.readString();
		this.clientSecret = in.readString();
		this.amount = in.readInt();
		this.rate = in.readInt();
		this.userName = in.readString();
		this.order_id = in.readString();
		this.version = in.readString();

		byte temp = in.readByte();
		// Any non-zero byte other than 1 reads back as false, so 2 round-trips to false.
		this.isOnlyPay = temp == 0 ? null : temp == 1;
	}

	/**
	 * Android looks up this static field by name to rebuild instances. newArray only allocates, so
	 * its slots start null.
	 */
	public static final Parcelable.Creator<PayInfo> CREATOR = new Parcelable.Creator<PayInfo>() {
		@Override
		public PayInfo createFromParcel(Parcel source) {
			return new PayInfo(source);
		}

		@Override
		public PayInfo[] newArray(int size) {
			return new PayInfo[size];
		}
	};
}

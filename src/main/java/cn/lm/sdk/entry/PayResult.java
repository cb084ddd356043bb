/*
 * Plain public holder for one payment outcome; sets nothing itself.
 */
package cn.lm.sdk.entry;

public class PayResult
{
	public int paymentId;
	public String orderId;
	public String resultCode;
	public String statusCode;
	public String desc;
	public String attach;
}

package fusion.lm.communal.bean;

public interface IOrder extends IResponse {

	void setChapy(boolean chmethod);
	/**
	 *@param chmethod  1 表示 true
	 */
	void setChapy(int chmethod);

	/**
	 *@param order_id 下单ID;
	 */
	void setOrder_id(String order_id);

	/**
	 *@param order_sign 下单验签ID;
	 */
	void setOrder_sign(String order_sign);


	/**
	 * BaseOrderId stores this in md_config and returns it from getCatBeanPay.
	 */
	void setCatBeanPay(String md_status);

	boolean isChapy();

	/**
	 * @return order_id 下单ID;
	 */
	String getOrder_id();

	/**
	 * @return order_sign 下单验签ID;
	 */
	String getOrder_sign();

	String getCatBeanPay();
}

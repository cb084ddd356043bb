/*
 * An order-status response bean with an order id, status flag, amount, type, money and a date
 * string. Only some fields have setters, and amount is scaled on read.
 */
package fusion.lm.communal.bean;

public class OrderStatus extends BaseResultInfo {
	private String cp_order_id;
	private boolean stauts;
	private float amount;
	private String type;
	private float money;
	private String equal_date;

	public String getEqual_date() {
		return equal_date;
	}

	public void setEqual_date(String equal_date) {
		this.equal_date = equal_date;
	}

	public String getCp_order_id() {
		return cp_order_id;
	}

	public void setCp_order_id(String cp_order_id) {
		this.cp_order_id = cp_order_id;
	}

	public boolean isStauts() {
		return stauts;
	}

	/**
	 * Returns the stored amount divided by 100, so a stored 1250 gives 12.5; toString prints the
	 * raw stored value.
	 */
	public float getAmount() {
		return amount/100;
	}

	/**
	 * The lowercase gettype returns the type string unchanged.
	 */
	public String gettype() {
		return type;
	}

	public void setStauts(boolean stauts) {
		this.stauts = stauts;
	}

	public float getMoney() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	@Override
	public String toString() {
		return "OrderStatus{" +
				"cp_order_id='" + cp_order_id + '\'' +
				", stauts=" + stauts +
				", type=" + type +
				", amount=" + amount +
				", money=" + money +
				", equal_date=" + equal_date +
				'}';
	}
}

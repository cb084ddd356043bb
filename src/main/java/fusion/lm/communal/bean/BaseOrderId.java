/*
 * An order result that adds an order id, an order signature, a config string and a boolean flag to
 * the base result. Callers reach these through the IOrder accessors.
 */
package fusion.lm.communal.bean;

public class BaseOrderId extends BaseResultInfo implements IOrder {
    /**
     * chapy
     */
    protected boolean chmethod;
    /**
     * 下单唯一ID order_id
     */
    protected String order_id;
    /**
     * 下单验签 order_sign
     */
    protected String order_sign;

    /**
     * This config text is exposed through getCatBeanPay and setCatBeanPay rather than under its
     * own name.
     */
    protected String md_config;


    @Override
    public String getOrder_id() {
        return order_id;
    }

    @Override
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    @Override
    public String getOrder_sign() {
        return order_sign;
    }

    @Override
    public void setOrder_sign(String order_sign) {
        this.order_sign = order_sign;
    }

    @Override
    public void setChapy(boolean chmethod) {
        this.chmethod = chmethod;
    }


    /**
     * Maps 1 to true and every other value, including 0 and negatives, to false.
     */
    @Override
    @Deprecated
    public void setChapy(int chapy) {
        if (chapy == 1) {
            this.chmethod = true;
        } else {
            this.chmethod = false;
        }
    }

    /**
     * Reflects the last call to either setChapy overload, and is false until one is made.
     */
    @Override
    public boolean isChapy() {
        return chmethod;
    }

    /**
     * getCatBeanPay and setCatBeanPay read and write the md_config field.
     */
    @Override
    public String getCatBeanPay() {
        return md_config;
    }

    @Override
    public void setCatBeanPay(String md_config) {
        this.md_config = md_config;
    }


    /**
     * The output labels the boolean as chapy, although the field is chmethod.
     */
    @Override
    public String toString() {
        return "BaseOrderId [chapy=" + chmethod + ", order_id=" + order_id + ", order_sign=" + order_sign
                + ", md_config=" + md_config + "]";
    }

}

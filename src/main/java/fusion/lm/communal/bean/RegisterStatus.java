/*
 * A registration response bean that adds a single date string to the base result and prints it in
 * toString.
 */
package fusion.lm.communal.bean;

public class RegisterStatus extends BaseResultInfo {

    private String equal_date;

    public String getEqual_date() {
        return equal_date;
    }

    public void setEqual_date(String equal_date) {
        this.equal_date = equal_date;
    }

    @Override
    public String toString() {
        return "RegisterStatus{" +
                "equal_date=" + equal_date +
                '}';
    }
}

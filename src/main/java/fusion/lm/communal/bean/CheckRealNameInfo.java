/*
 * A plain holder with a setter and a getter for each of name, code and userId; every field is null
 * until set, and nothing checks the values.
 */
package fusion.lm.communal.bean;

/**
 * 查询实名认证信息的参数
 */
public class CheckRealNameInfo {
    private String name;
    private String code;
    private String userId;

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getUserId() {
        return userId;
    }
}

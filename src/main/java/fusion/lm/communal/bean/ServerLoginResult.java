/*
 * A login response bean from the server. It holds user and third-party ids, a guid, extension
 * data, a timestamp and sign, age and adult status, a visitor marker and a channel. All of these
 * are plain strings except the string map ext. The class only stores and returns values; nothing
 * is checked or derived.
 */
package fusion.lm.communal.bean;

import java.util.Map;

public class ServerLoginResult extends BaseResultInfo{
    private String third_uid;
    private String user_id;
    private String guid;
    private String cp_ext;
    private String timestamp;
    private String new_sign;
    /**
     * Adult status, age and the visitor marker are kept as strings as received, not as numbers or
     * booleans.
     */
    private String adultStatus;
    private String age;
    private String isVisitors;
    /**
     * Key-value extension data; the map is stored and returned as passed, with no copy made.
     */
    private Map<String, String> ext;
    private String f_channel;

    public String getAdultStatus() {
        return adultStatus;
    }

    public void setAdultStatus(String adultStatus) {
        this.adultStatus = adultStatus;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * getThird_id and setThird_id read and write the third_uid field. The setter's parameter is
     * named user_id, but only third_uid changes.
     */
    public String getThird_id() {
        return third_uid;
    }

    public void setThird_id(String user_id) {
        this.third_uid = user_id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getCp_ext() {
        return cp_ext;
    }

    public void setCp_ext(String cp_ext) {
        this.cp_ext = cp_ext;
    }

    public Map<String,String> getExt() {
        return ext;
    }

    public void setExt(Map<String,String> ext) {
        this.ext = ext;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getNew_sign() {
        return new_sign;
    }

    public void setNew_sign(String new_sign) {
        this.new_sign = new_sign;
    }

    public String getIsVisitors() {
        return isVisitors;
    }

    public void setIsVisitors(String isVisitors) {
        this.isVisitors = isVisitors;
    }

    public String getF_channel() {
        return f_channel;
    }

    public void setF_channel(String f_channel) {
        this.f_channel = f_channel;
    }

    /**
     * Prints the user, guid and third ids, ext, cp_ext, timestamp, sign, adult status and visitor
     * marker; age and f_channel are not included.
     */
    @Override
    public String toString() {
        return "ServerLoginResult{" +
                "user_id='" + user_id + '\'' +
                ", guid='" + guid + '\'' +
                ", third_uid`='" + third_uid + '\'' +
                ", ext=" + ext +
                ", cp_ext='" + cp_ext + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", new_sign='" + new_sign + '\'' +
                ", adultStatus='" + adultStatus + '\'' +
                ", isVisitors='" + isVisitors + '\'' +
                '}';
    }
}

/*
 * A result bean with ten string fields that buildJson serializes into one JSON object string.
 * Eight of the fields have a setter and getter, while notice_x and notice_y have neither. n_hb is
 * reached as getNewHb and setNewHb.
 */
package fusion.lm.communal.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlResult extends BaseResultInfo {

    private String user;
    private String hb;
    private String n_hb;
    private String rha;
    private String pfa;
    private String pfp;
    private String pfl;
    private String notice_x;
    private String notice_y;
    private String zf;


    public void setZf(String zf) {
        this.zf = zf;
    }

    public String getZf() {
        return zf;
    }

    public void setUser(String user) {
        this.user = user;
    }
    public String getUser() {
        return user;
    }
    public void setHb(String hb) {
        this.hb = hb;
    }

    public String getHb() {
        return hb;
    }

    /**
     * Stores into n_hb, which buildJson still writes under the key n_hb.
     */
    public void setNewHb(String n_hb) {
        this.n_hb = n_hb;
    }
    public String getNewHb() {
        return n_hb;
    }


    public void setRha(String rha) {
        this.rha = rha;
    }

    public String getRha() {
        return rha;
    }

    public void setPfa(String pfa) {
        this.pfa = pfa;
    }

    public String getPfa() {
        return pfa;
    }

    public void setPfp(String pfp) {
        this.pfp = pfp;
    }

    public String getPfp() {
        return pfp;
    }


    public void setPfl(String pfl) {
        this.pfl = pfl;
    }

    public String getPfl() {
        return pfl;
    }


    public  String  buildJson(){
        JSONObject  json;
        String result = "{}";
        try {
            // Starts from an empty object. JSONObject.put with a null value removes the key, so
            // any null field is left out; with only zf and user set, the result has just those two
            // keys.
            json = new JSONObject(result);
            json.put("zf", zf);
            json.put("user",user);
            json.put("hb",hb);
            json.put("n_hb",n_hb);
            json.put("rha",rha);
            json.put("pfa",pfa);
            json.put("pfp",pfp);
            json.put("pfl",pfl);
            json.put("notice_x",notice_x);
            json.put("notice_y",notice_y);

        } catch (JSONException e) {
            e.printStackTrace();
            return result;
        }

        return json.toString();
    }
}

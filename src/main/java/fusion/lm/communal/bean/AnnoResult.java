/*
 * Adds a notice URL and a title, exposed through getters only, to the code, msg and data held by
 * BaseResultInfo; toString prints only the two new fields.
 */
package fusion.lm.communal.bean;

/**
 * 紧急维护公告
 */
public class AnnoResult extends BaseResultInfo {
    private String notice_url;
    private String title;

    public String getNotice_url() {
        return notice_url;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "AnnoResult{" +
                "notice_url='" + notice_url + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}

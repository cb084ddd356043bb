package cn.lm.sdk.entry;

/**
 * @category 渠道消息对象
 */
public class ChannelMessage {

    /**
     * Plain data holder; fields are filled by callers, not parsed here.
     */
    public int id;
    public String view;// 图标
    public String name; // 渠道名称
    public String message; // 消息内容
}

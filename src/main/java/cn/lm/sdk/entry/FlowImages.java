package cn.lm.sdk.entry;

/**
 * @category 海报对象
 */
public class FlowImages {

    /**
     * Public fields with no parsing; callers fill every value.
     */
    public String name; // 图片标题
    public String view; // 图标链接
    public String image; // 图像链接地址
    public String image2; // 图片链接地址
    public String gourl; // 跳转地址
}

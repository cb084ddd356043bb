package cn.lm.sdk.entry;

/**
 * @category 游戏客服对象
 */
public class GameService {

    /**
     * Public fields filled by callers; this class does no parsing.
     */
    public String id;  // 客服id
    public String name; // 客服名称
}

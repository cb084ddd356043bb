package cn.lm.sdk.entry;

/**
 * @category 游戏群对象
 */
public class GameQun {

    /**
     * Public fields filled by callers; this class does no parsing.
     */
    public String name; // 群名称
    public String number; // 群号
}

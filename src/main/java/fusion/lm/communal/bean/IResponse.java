package fusion.lm.communal.bean;

/**
 * Common reply contract: a request code, an error message and the returned data as a
 * BaseResultInfo.Ciphertext.
 */
public interface IResponse {

    /**
     * @param msg response错误信息;
     */
    void setMsg(String msg);

    /**
     * @param code response请求码
     */
    void setCode(int code);

    /**
     * @param cpher 获取后台返回的信息
     */
    void setData(BaseResultInfo.Ciphertext cpher);

    /**
     * @return 返回response信息
     */
    String getMsg();

    /**
     * @return 返回response请求码
     */
    int getCode();

    /**
     * @return 获取后台返回的信息
     */
    BaseResultInfo.Ciphertext getData();

}

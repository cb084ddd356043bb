/*
 * Holds a server reply's code, message and encrypted payload behind the IResponse getters and
 * setters; the nested Ciphertext is the d and ts pair.
 */
package fusion.lm.communal.bean;

/**
 * 服务端返回 {code, msg, data:{d, ts}}，d为以ts派生密钥加密的内容
 */
public class BaseResultInfo implements IResponse {
    /**
     * Stays -1 until setCode is called.
     */
    private int code = -1;
    private String msg;
    private Ciphertext data;

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public void setData(Ciphertext cpher) {
        this.data = cpher;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public Ciphertext getData() {
        return data;
    }

    @Override
    public String toString() {
        // Prints the payload through Ciphertext.toString, that is the raw d and ts strings and not
        // decrypted content.
        return "BaseResultInfo{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Only d has a setter; ts can only be read here.
     */
    public static class Ciphertext {
        private String d;
        private String ts;

        public String getD() {
            return d;
        }

        public void setD(String d) {
            this.d = d;
        }

        public String getTs() {
            return ts;
        }

        @Override
        public String toString() {
            return "Ciphertext{" +
                    "d='" + d + '\'' +
                    ", ts='" + ts + '\'' +
                    '}';
        }
    }
}

/*
 * A deprecated generic holder of one value. getResponseClassType reads the concrete type argument
 * from the subclass declaration.
 */
package fusion.lm.communal.bean;

import java.lang.reflect.ParameterizedType;

@Deprecated
public abstract class ServerResult<Result> {

    Result value;


    public Result getValue() {
        return value;
    }

    public void setValue(Result value) {
        this.value = value;
    }

    /**
     * For example, a subclass of ServerResult<InitResult> returns InitResult.class.
     */
    public Class  getResponseClassType() {
        return (Class) ((ParameterizedType)getClass().getGenericSuperclass() ).getActualTypeArguments()[0];
    }
}

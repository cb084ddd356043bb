/*
 * Mutable holder that carries a request's body and its failure back to the caller.
 */
package cn.lm.sdk.http;

public class ReferenceType<T> {
    public T value;
    public Exception exception;

    public ReferenceType(T t) {
        value = t;
        exception = null;
    }
}

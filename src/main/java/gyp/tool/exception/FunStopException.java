/*
 * An unchecked exception that carries any object, possibly null, in its public final returnValue
 * field.
 */
package gyp.tool.exception;

public class FunStopException extends RuntimeException {

    public final Object returnValue;

    public FunStopException(Object returnValue) {
        this.returnValue = returnValue;
    }
}

/*
 * Function type taking two Object arguments and returning an Object result.
 */
package functions;

public interface BinaryFunction extends functional.BaseFunction {
    Object combine(Object arg0, Object arg1);
}

/*
 * Function type taking three Object arguments and returning an Object result.
 */
package functions;

public interface TernaryFunction extends functional.BaseFunction {
    Object combineThree(Object arg0, Object arg1, Object arg2);
}

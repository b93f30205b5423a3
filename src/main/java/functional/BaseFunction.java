/*
 * An empty interface that declares no methods or constants.
 */
package functional;

public interface BaseFunction {
}

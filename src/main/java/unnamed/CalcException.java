/*
 * Abstract checked exception for operations; run and reset catch it and discard it.
 */
package unnamed;

public abstract class CalcException extends Exception {
}

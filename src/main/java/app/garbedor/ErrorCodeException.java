/*
 * Checked exception that signals a failed status check, built from an integer code.
 */
package app.garbedor;

public final class ErrorCodeException extends Exception {

    public ErrorCodeException(int i) {}

}

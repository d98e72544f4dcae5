/*
 * Stand-in for the ZAPI client library's base exception (the library is not served).
 */
package netapp.manage;

public class NaException extends Exception {
    public NaException(String message) {
        super(message);
    }
}

/*
 * Stand-in for the ZAPI client library's exception (the library is not served).
 */
package netapp.manage;

public class NaAuthenticationException extends NaException {
    public NaAuthenticationException(String message) {
        super(message);
    }
}

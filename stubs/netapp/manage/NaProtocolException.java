/*
 * Stand-in for the ZAPI client library's exception (the library is not served).
 */
package netapp.manage;

public class NaProtocolException extends NaException {
    public NaProtocolException(String message) {
        super(message);
    }
}

/*
 * Stand-in for the ZAPI client library's exception for a call the server refused (the library is not served).
 */
package netapp.manage;

public class NaAPIFailedException extends NaException {
    public NaAPIFailedException(int errno, String reason) {
        super(reason);
    }
}

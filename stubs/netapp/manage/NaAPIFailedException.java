package netapp.manage;

/*
 * Stand-in for the ZAPI client library's exception for a call the server refused (the library is not served).
 */
public class NaAPIFailedException extends NaException {
    public NaAPIFailedException(int errno, String reason) {
        super(reason);
    }
}

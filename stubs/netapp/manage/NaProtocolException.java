package netapp.manage;

/*
 * Stand-in for the ZAPI client library's exception (the library is not served).
 */
public class NaProtocolException extends NaException {
    public NaProtocolException(String message) {
        super(message);
    }
}

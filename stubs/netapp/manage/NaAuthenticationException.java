package netapp.manage;

/*
 * Stand-in for the ZAPI client library's exception (the library is not served).
 */
public class NaAuthenticationException extends NaException {
    public NaAuthenticationException(String message) {
        super(message);
    }
}

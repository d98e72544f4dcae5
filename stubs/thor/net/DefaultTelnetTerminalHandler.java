package thor.net;

/*
 * Stand-in for the telnet library's default terminal handler (the library is not served): it takes no action on a
 * cursor control, so the host's output reaches the input stream unchanged.
 */
public class DefaultTelnetTerminalHandler implements TelnetTerminalHandler {
    public void LineFeed() {
    }

    public void CarriageReturn() {
    }

    public void BackSpace() {
    }

    public void HorizontalTab() {
    }
}

package thor.net;

/*
 * Stand-in for the telnet library's terminal handler (the library is not served): the cursor controls
 * a connection meets in the host's output.
 */
public interface TelnetTerminalHandler {
    void LineFeed();

    void CarriageReturn();

    void BackSpace();

    void HorizontalTab();
}

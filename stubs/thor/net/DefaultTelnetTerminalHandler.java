/*
 * Stand-in for the telnet library's default terminal handler (the library is not served). The stand-in's
 * connection hands the host's output on unchanged, so it calls no handler.
 */
package thor.net;

public class DefaultTelnetTerminalHandler {
}

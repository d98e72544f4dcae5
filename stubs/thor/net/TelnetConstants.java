/*
 * Stand-in for the telnet library's constants interface (the library is not served); nothing is read from it here.
 */
package thor.net;

public interface TelnetConstants {
}

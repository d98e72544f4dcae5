package rg.mediator.test;

import thor.net.DefaultTelnetTerminalHandler;
import thor.net.TelnetConstants;

/**
 * Implementation of the default handler for non- specialized actions.
 * 
 * This implementation of <code>TelnetTerminalHandler</code> is to be
 * used when no specialized output is to be performed.
 */
class SimpleTelnetTerminalHandler extends DefaultTelnetTerminalHandler implements TelnetConstants {
  /**
   * These cursor-control callbacks are overridden to do nothing, so these control characters cause
   * no terminal action.
   */
  public void LineFeed() {}
  public void CarriageReturn() {}
  public void BackSpace() {}
  public void HorizontalTab() {}
}

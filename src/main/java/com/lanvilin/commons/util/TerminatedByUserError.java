/*
 * Checked exception that carries only a message string.
 */
package com.lanvilin.commons.util;

public class TerminatedByUserError extends Exception {
  private static final long serialVersionUID = 9202433034438555511L;

  public TerminatedByUserError(String msg) {
    super(msg);
  }
}

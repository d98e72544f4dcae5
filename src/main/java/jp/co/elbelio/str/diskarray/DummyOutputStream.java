/*
 * Output stream that discards whatever is written to it.
 */
package jp.co.elbelio.str.diskarray;

import java.io.OutputStream;

public class DummyOutputStream
extends OutputStream
{
	@Override
	public void write(int b) {
	}
}

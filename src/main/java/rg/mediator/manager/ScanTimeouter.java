/*
 * Flag that timeout() sets and scan code polls; testTimeout turns a set flag into a
 * ScanTerminatedErrorException.
 */
package rg.mediator.manager;

import com.lanvilin.commons.exception.ScanTerminatedErrorException;

public class ScanTimeouter {
	private boolean timeout = false;
	
	public void timeout() {
		timeout = true;
	}
	
	public boolean isTimeout() {
		return timeout;
	}
	
	public void testTimeout() throws ScanTerminatedErrorException {
		if (timeout) throw new ScanTerminatedErrorException();
	}
	
}

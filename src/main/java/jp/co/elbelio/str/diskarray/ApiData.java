package jp.co.elbelio.str.diskarray;

import java.io.Serializable;

/**
 * Common base of the data classes, through which they are Serializable.
 */
public class ApiData implements Serializable {
	/**
	 * Hook run after the native side has filled an object; subclasses finish their data here.
	 */
	public void buildData() {
	}
}

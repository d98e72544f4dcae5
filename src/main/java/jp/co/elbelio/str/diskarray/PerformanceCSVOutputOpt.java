/*
 * Holds one controller's CSV output choices, one int per category. PerformanceCSVInfo.outputDummy
 * reads only the port value, and writes that controller's port file when it is nonzero.
 */
package jp.co.elbelio.str.diskarray;

public class PerformanceCSVOutputOpt extends ApiData {
	
	private int port;
	private int rg;
	private int lu;
	private int cache;
	private int cache2;
	private int backend;
	private int drive;
	private int processor;
	private int drive_opr_rate;

	public void setPortValue(int value) { port = value; }
	/**
	 * Package-private, and together with getCache2 the only getter here. The other values can be
	 * set but are not read back.
	 */
	int getPortValue() { return port; }
	public void setRgValue(int value) { rg = value; }
	public void setLuValue(int value) { lu = value; }
	public void setCacheValue(int value) { cache = value; }
	public int getCache2() { return cache2; }
	public void setCache2Value(int value) { cache2 = value; } 
	public void setBkEndValue(int value) { backend = value; }
	public void setDriveValue(int value) { drive = value; }
	public void setProcessorValue(int value) { processor = value; }
	public void setdrvOpeValue(int value) { drive_opr_rate = value; }

}

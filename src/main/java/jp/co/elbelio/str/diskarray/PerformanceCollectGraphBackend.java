/*
 * Wraps one PerformanceCollectGraphBase and passes each rate-string getter on to it, so backend
 * figures format the same way as the base figures.
 */
package jp.co.elbelio.str.diskarray;

public class PerformanceCollectGraphBackend extends ApiData {
				
	public PerformanceCollectGraphBase getBaseInfo() { return base; }
	public String getIoRateString() { return base.getIoRateString(); } 
	public String getReadRateString() { return base.getReadRateString(); }
	public String getWriteRateString() { return base.getWriteRateString(); }
	public String getTransRateString() { return base.getTransRateString(); }
	public String getReadTransRateString() { return base.getReadTransRateString(); }
	public String getWriteTransRateString() { return base.getWriteTransRateString(); }	
	public String getOnlineVerifyRateString() { return base.getOnlineVerifyRateString(); }	

	// for debug
	public static PerformanceCollectGraphBackend makeDummy() {
		/* Prepare DummyInstance */
		dummyBk = new PerformanceCollectGraphBackend();

		/* Set Dummy Value */			
		dummyBk.base = PerformanceCollectGraphBase.makeDummy(0); 

		
		return dummyBk;
	}
	
	//variable
	private PerformanceCollectGraphBase base = new PerformanceCollectGraphBase();
	
	private static PerformanceCollectGraphBackend dummyBk = null;
}

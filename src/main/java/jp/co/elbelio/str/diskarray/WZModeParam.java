/*
 * Holds five integer mode codes for an array unit: striping size, buzzer, LU size reporting, reset
 * behaviour and failure action. Plain getters and setters read and write them, and the setters
 * store any int unchecked. copy and the package-private equals both cover all five fields.
 * makeDummy and setDummy manage one lazily created shared instance.
 */
package jp.co.elbelio.str.diskarray;

public class WZModeParam extends ApiData
{
	/**
	 * Striping codes are small ordinals, not byte counts: 0x01, 0x02 and 0x03 for the sizes in the
	 * order named.
	 */
	static public final int STRIPING_16KB = 0x01 ;
	static public final int STRIPING_32KB = 0x02 ;
	static public final int STRIPING_64KB = 0x03 ;

	/**
	 * Each on/off pair uses 0x00 for its first choice and one set bit for the other. A fresh
	 * object, with every field 0, therefore reads as the first choice of each pair.
	 */
	static public final int BUZZER_ON = 0x00 ;
	static public final int BUZZER_OFF = 0x80;

	static public final int SIZE_REPORT_AUTO_ADJUST = 0x00;
	static public final int SIZE_REPORT_NON_ADJUST = 0x01 ;

	static public final int RESET_MODE_ON = 0x00 ;
	static public final int RESET_MODE_OFF = 0x40 ;

	static public final int FAILURES_OCCURED_RESET = 0x00 ;
	static public final int FAILURES_OCCURED_SHUTDOWN = 0x80 ;
    
    private int striping ;
    private int buzzer ;
    private int lu_size_report ;
    private int reset;
    private int failures;
    
    WZModeParam() {
    }

    public WZModeParam copy() {
    	WZModeParam mp = new WZModeParam() ;
    	mp.striping = this.striping ;
    	mp.buzzer = this.buzzer ;
    	mp.lu_size_report = this.lu_size_report ;
    	mp.reset = this.reset ;
    	mp.failures = this.failures ;
    	return mp ;
    }
    boolean equals(WZModeParam mp) {
        boolean ret = (mp.striping == this.striping &&
        		mp.buzzer == this.buzzer &&
        		mp.lu_size_report == this.lu_size_report &&
        		mp.reset == this.reset &&
        		mp.failures == this.failures
        ) ; 
        return ret ;
    }
    public int getStripingSize(){
    	return this.striping ;
    }
    public void setStripingSize(int s) {
    	this.striping = s ;
    }
    public int getBuzzerMode() {
    	return this.buzzer ;
    }
    public void setBuzzerMode(int b) {
    	this.buzzer = b ;
    }
    public int getLuReportSize(){
    	return this.lu_size_report ;
    }
    public void	setLuReportSize(int r){
    	this.lu_size_report = r ;
    }
    public int getResetMode(){
    	return this.reset ;
    }
    public void	setResetMode(int m){
    	this.reset = m ;
    }
    public int getFailuresOperation(){
    	return this.failures ;
    }
    public void	setFailuresOperation(int o){
    	this.failures = o;
    }
    static WZModeParam dummy = null ;
    static WZModeParam makeDummy()
    {
        // Only striping is set. The other four stay 0, matching BUZZER_ON,
        // SIZE_REPORT_AUTO_ADJUST, RESET_MODE_ON and FAILURES_OCCURED_RESET.
        if( dummy == null ){
            dummy = new WZModeParam();
            dummy.striping = WZModeParam.STRIPING_16KB ;
        }
        return dummy;
    }
    /**
     * Swaps the shared instance; null makes the next makeDummy rebuild one with STRIPING_16KB.
     */
    static void setDummy(WZModeParam p)
        throws DiskArrayException
        {
        dummy = p ;
        }
	
}

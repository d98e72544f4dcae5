/*
 * Holds two system parameters as int codes: an error outflow mode (OFF, NORMAL or HITRACK) and an
 * on/off write-verify mode. Each mode is set and tested through named methods against the
 * constants rather than exposed as a raw code. copy duplicates both fields, and makeDummy shares a
 * two-element array built on first use.
 */
package jp.co.elbelio.str.diskarray;

public class SystemParamCtl extends ApiData{

	private int	error_out;
	private int	write_verify;
	
	public static final int	ONLINE_ERROR_OUTFLOW_MODE_OFF			= 0x0000;
	public static final int	ONLINE_ERROR_OUTFLOW_MODE_NORMAL		= 0x0001;
	public static final int	ONLINE_ERROR_OUTFLOW_MODE_HITRACK		= 0x0003;

	/**
	 * ON is 0, so a new instance, with both fields 0, reports error outflow OFF and write verify
	 * on.
	 */
	public static final int	ONLINE_WRITE_VERIFY_MODE_ON				= 0x0000;
	public static final int	ONLINE_WRITE_VERIFY_MODE_OFF			= 0x0001;
	
	public SystemParamCtl copy(){
		SystemParamCtl retVal = new SystemParamCtl();
		retVal.error_out   = this.error_out;
		retVal.write_verify   = this.write_verify;
		return retVal;
	}
	
	public boolean isErrorOutModeOff(){
		return (ONLINE_ERROR_OUTFLOW_MODE_OFF == this.error_out);
	}

	public void setErrorOutModeOff(){
		this.error_out = ONLINE_ERROR_OUTFLOW_MODE_OFF;
	}
	
	public boolean isErrorOutModeNormal(){
		return (ONLINE_ERROR_OUTFLOW_MODE_NORMAL == this.error_out);
	}

	public void setErrorOutModeNormal(){
		this.error_out = ONLINE_ERROR_OUTFLOW_MODE_NORMAL;
	}
	
	public boolean isErrorOutModeHitrack(){
		return (ONLINE_ERROR_OUTFLOW_MODE_HITRACK == this.error_out);
	}

	public void setErrorOutModeHitrack(){
		this.error_out = ONLINE_ERROR_OUTFLOW_MODE_HITRACK;
	}

	public boolean isWriteVerifyModeOn(){
		return (ONLINE_WRITE_VERIFY_MODE_ON == this.write_verify);
	}

	public void setWriteVerifyMode(boolean w_ver){
		this.write_verify = w_ver ? ONLINE_WRITE_VERIFY_MODE_ON: ONLINE_WRITE_VERIFY_MODE_OFF;
	}

	private static SystemParamCtl[] dummySystemParamCtl;
	public static SystemParamCtl[] makeDummy(){
		// Both elements keep their default values, and every call returns the same array.
		if(null == dummySystemParamCtl){
			dummySystemParamCtl = new SystemParamCtl[2];
			for(int i=0;i<dummySystemParamCtl.length;i++){
				dummySystemParamCtl[i] = new SystemParamCtl();
			}
		}
		return dummySystemParamCtl;
	}
	
}

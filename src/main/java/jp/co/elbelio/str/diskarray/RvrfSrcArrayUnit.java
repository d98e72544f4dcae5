/*
 * Holds the settings for one remote array unit: a validity flag, a mode, the other side's detect
 * ID, serial and sequence numbers, a set of paths and a timeout. Per-path accessors index the
 * `path` array and delegate to RvrfSrcPath, so `path` must be set and idx in range. makeDummy
 * lazily builds one shared instance with two paths. setDummy replaces that instance, and
 * setDummyValid edits its flag.
 */
package jp.co.elbelio.str.diskarray;

public class RvrfSrcArrayUnit extends ApiData {

	private int valid;

	private int mode;

	private int other_detect_id;

	private String other_serial_no;
	
	private String other_sequence_no;
	
	private RvrfSrcPath[] path;

	private int timeout_valid;

	private int timeout;

	public static final int RVRFSRC_SET_NORMAL		    	= 0;
	public static final int RVRFSRC_SET_TIMEOUT_ONLY			= 1;
	public static final int RVRFSRC_TIMEOUT_DISABLE				= 0;
	public static final int RVRFSRC_TIMEOUT_ENABLE				= 1;


	public RvrfSrcPath[] getPath() {
		return this.path;
	}

	
  /**
   * Reports any nonzero flag as 1, whereas isValid requires exactly 1; a flag of 2 gives getValid
   * 1 but isValid false.
   */
  public int getValid() {
  	if (this.valid == 0) {
  		return 0;
  	} else {
  		return 1;
  	}
  }

  public boolean isValid() {
    return (this.valid == 1 ? true : false);
  }
	public void setOtherDetectId(int id) {
		this.other_detect_id = id;
	}


  /**
   * Collapses the stored ID to 0 or 1, which match RvrfSrcInfo's RK and RKL codes.
   */
  public int getOtherDetectId() {
  	if (this.other_detect_id == 0) {
  		return 0;
  	} else {
  		return 1;
  	}
  }


	public void setOtherSerialNo(String serial_no) {
		this.other_serial_no = serial_no;
	}


  public String getOtherSerialNo() {
  	return this.other_serial_no;
  }

	public void setOtherSequenceNo(String sequence_no) {
		this.other_sequence_no = sequence_no;
	}


  public String getOtherSequenceNo() {
  	return this.other_sequence_no;
}

  /**
   * For a unit that is not valid, returns 0 (RVRFSRC_PATH_STATUS_UNDEFINE) without reading `path`.
   */
  public int getPathStatus(int idx) {
  	if (this.isValid()){
  		return this.path[idx].getPathStatus();
  	}
  	return 0;
  }


	public void setSelfCtl(int idx, int self_ctl_no) {
		this.path[idx].setSelfCtl(self_ctl_no);
	}


  public int getSelfCtl(int idx) {
  	return this.path[idx].getSelfCtl();
  }

	public void setSelfPort(int idx, int self_port_no) {
		this.path[idx].setSelfPort(self_port_no);
	}


  public int getSelfPort(int idx) {
  	return this.path[idx].getSelfPort();
  }



	public void setOtherCtl(int idx, int other_ctl_no) {
		this.path[idx].setOtherCtl(other_ctl_no);
	}


  public int getOtherCtl(int idx) {
  	return this.path[idx].getOtherCtl();
  }


	public void setOtherPort(int idx, int other_port_no) {
		this.path[idx].setOtherPort(other_port_no);
	}


  public int getOtherPort(int idx) {
  	return this.path[idx].getOtherPort();
  }
  
  
	public int getTimeoutValid() {
  	return this.timeout_valid;
	}

	public void setTimeoutValid(int timeout_valid) {
		this.timeout_valid = timeout_valid;
	}

	public int getTimeout() {
  	return this.timeout;
	}
	
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public static RvrfSrcArrayUnit makeDummy(){
		if (null == dummy){
			dummy = new RvrfSrcArrayUnit();
			
			dummy.valid = RvrfSrcInfo.RVRFSRC_VALID_ENABLED;
			dummy.other_detect_id = RvrfSrcInfo.RVRFSRC_DETECT_ID_RK;
			dummy.other_serial_no = "2222";
			dummy.other_sequence_no = "3333";
			dummy.path = new RvrfSrcPath[2];
			// These path objects are cached inside RvrfSrcPath, so every holder of them sees the
			// same instances.
			dummy.path[0] = RvrfSrcPath.makeDummy(RvrfSrcInfo.RVRFSRC_PATH_STATUS_TRANSIENT);
			dummy.path[1] = RvrfSrcPath.makeDummy(RvrfSrcInfo.RVRFSRC_PATH_STATUS_NORMAL);
			dummy.timeout_valid = RVRFSRC_TIMEOUT_ENABLE;
			dummy.timeout = 9;
			
		}
		return dummy;
	}
	
	static void setDummy(RvrfSrcArrayUnit dummy) throws DiskArrayException{
		RvrfSrcArrayUnit.dummy = dummy;
	}
	
	/**
	 * The shared instance must already exist, through makeDummy or setDummy, or this call fails.
	 */
	static void setDummyValid(int valid) throws DiskArrayException{
		RvrfSrcArrayUnit.dummy.valid = valid;
	}
	

	static RvrfSrcArrayUnit dummy;

}

package jp.co.elbelio.str.diskarray;

/**
 * Logical Unit Tuning information.
 * <BR>
 * This Class presents the parameters which are used by the Modify LU Tuning API.
 * <BR>
 * It can be used as parameter of modifyLUTuning().
 * 
 */

public class LUTuning extends ApiData{

	/**
	 * Defaults to 0, not PRE_START_OFF (0xFF, 255); a new object carries the off value only after
	 * setPreStart(0xFF).
	 */
	private int pre_start;

	/** Pre sets off */
    public final static int PRE_START_OFF    = 0xFF;

      
	/** Clones the object. */
	public LUTuning duplicate(){
		LUTuning lu = new LUTuning();
		lu.pre_start   = this.pre_start;
		
		return lu;		
	}
	
	/** Copies parameters. */
	public void copy(LUTuning original){
		// Overwrites this object from original, the reverse direction of duplicate, which builds a
		// new object from this one.
		this.pre_start   = original.pre_start;
	}
	
	/** Returns pre set parameter. */
	public int getPreStart() { return pre_start; }

	/** Sets pre set parameter. */
	public void setPreStart(int bool) { pre_start = bool; }


}

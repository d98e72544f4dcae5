package jp.co.elbelio.str.diskarray;

/**
 * Integration LU Information
 * 
 */
public class IntegrationLUInfo extends ApiData {

	int integration_lu = 0;
	/**
	 * Null until setUniteLU or makeDummy runs; the indexed accessors throw NullPointerException
	 * before that.
	 */
	UniteLU[] unite_info = null;
	
	/**
	 * Integration LU Invalid
	 * 
	 */
	static public final int INTEGRATION_LU_DISABLE = 0;
	/**
	 * Integration LU valid
	 * 
	 */
	static public final int INTEGRATION_LU_ENABLE  = 1;
	
    /**
     * set integration lu option
     * @param integration_lu INTEGRATION_LU_DISABLE: invalid, INTEGRATION_LU_ENABLE : valid
     */
    public void setIntegrationLU(int integration_lu){
        this.integration_lu = integration_lu;
    }

	/**
	 * if valid return true
	 * 
	 */
	public boolean isOptionOpen(){
		// Only INTEGRATION_LU_ENABLE (1) counts; the default 0 and any other value read as
		// disabled.
		if( this.integration_lu == INTEGRATION_LU_ENABLE )
			return true;
		else
			return false;
	}

	/**
	 * Set infomation UniteLU
	 * 
	 */
    public void setUniteLU(UniteLU[] unite_info){
        this.unite_info = unite_info;
    }
	
	/**
	 * Return infomation UniteLU
	 * 
	 */
    public UniteLU[] getUniteLUs(){
        return this.unite_info;
    }
	
	/**
	 * Set infomation UniteLU
	 * 
	 */
	public void setUniteLU(UniteLU lu, int index){
		// Only the upper bound is checked: a too-large index is silently ignored, while a negative
		// one throws.
		if( index >= this.unite_info.length )
			return;

		this.unite_info[index] = lu;
	}

	/**
	 * Return infomation UniteLU
	 * 
	 */
	public UniteLU getUniteLU( int lun ){
		
		// A too-large LUN returns null rather than throwing; a negative LUN throws.
		if( lun >= this.unite_info.length )
			return null;

		return this.unite_info[lun];
		
	}

	
	private static IntegrationLUInfo dummy;
	private static int dummyCount=0;
	public static IntegrationLUInfo makeDummy( DFUnit unit )
    {
		// The cached dummy is rebuilt whenever the unit's maximum LU count differs from the last
		// build; otherwise the same instance is shared.
		if( dummy == null || dummyCount != unit.getMaxLU() ){
		
			dummyCount=unit.getMaxLU();
			
			dummy = new IntegrationLUInfo();

			dummy.integration_lu = INTEGRATION_LU_ENABLE;

			dummy.unite_info = new UniteLU[ unit.getMaxLU() ];
			
			for( int i=0; i< dummy.unite_info.length; i++ ){
				dummy.unite_info[i] = UniteLU.makeDummy(unit, i);

			}

		}		

        return dummy;
    }
	
}

package jp.co.elbelio.str.diskarray;

/**
 * Integration LU setting information.
 * <p>
 * Holds the operation, the parent LUN and the child LUN.
 *
 */
public class IntegrationLUSet
extends ApiData
{
    // Class
    /**
     *  INTEGRATION_LU_UNITE: LU Integration
     */
    public static final int INTEGRATION_LU_UNITE       = 1;
    /**
     * INTEGRATION_LU_ALL_SEPARATE: All LU Separate
     */

    public static final int INTEGRATION_LU_ALL_SEPARATE  = 2;
	/**
	 * INTEGRATION_LU_LAST_SEPARATE: Last(Parent) LU Separate
	 */

    public static final int INTEGRATION_LU_LAST_SEPARATE = 3;

    // Entity
    private int operation;
    /**
     * No range checks are made on either LUN by the constructors or setters.
     */
    private int parent_lun;
    private int child_lun;

    /**
     * Constructor
     * 
     */
    public IntegrationLUSet(){
    }
    
    /**
     * Constructor
     * <p>
     * Construct IntegrationLUSet instance
     * 以下のパラメータで設定します。
     * 
     * @param control        Operation: Control
     * @param parent         Parent LUN
     * @param child          Child LUN
     */
    public IntegrationLUSet(
        int control, int parent, int child
    ){
        // Any control value is accepted; the no-argument constructor leaves operation at 0, which
        // matches none of the three operation constants.
        this.operation  = control;
        this.parent_lun = parent;
        this.child_lun  = child;
    }

    /**
     * Fabric for instance.
     * Generates a UNITE LU IntegrationLUSet instance.
     * 
     * @param parent         				parent Lun
     * @param child          				A child LU that will be united to one
     * 
     * @return               				Integration LU Setting Information
     * 										generated instance
     * @see IntegrationLUSet
     *  
     */
    public static IntegrationLUSet createUniteLu( 
        int parent,
        int child
    ){
        IntegrationLUSet ret = new IntegrationLUSet(
                IntegrationLUSet.INTEGRATION_LU_UNITE,
                parent,
                child
            );
        return ret;
    }

    /**
     * Fabric for instance.
     * Generates a All Separate IntegrationLUSet Instance.
     * 
     * @param parent        pearent LUN
     * @return              Integration LU Setting Information
     * 						generated instance
     * 
     * @see IntegrationLUSet
     *  
     */
    public static IntegrationLUSet createSeparateLuAll( 
        int parent
    ){
        // Separate operations always set the child LUN to 0.
        IntegrationLUSet ret = new IntegrationLUSet(
                IntegrationLUSet.INTEGRATION_LU_ALL_SEPARATE,
                parent,
                0
            );
        return ret;
    }

    /**
     * Fabric for instance.
     * Generates a Last Separate IntegrationLUSet  instance.
     * 
     * @param parent	 pearent LUN
     * @return           Integration LU Setting Information
     * 						generated instance

     * @see IntegrationLUSet
     *  
     */
    public static IntegrationLUSet createSeparateLuLast( 
        int parent
    ){
        // Same as createSeparateLuAll except the operation code, 3 instead of 2.
        IntegrationLUSet ret = new IntegrationLUSet(
                IntegrationLUSet.INTEGRATION_LU_LAST_SEPARATE,
                parent,
                0
            );
        return ret;
    }

	/**
	 * set operation.
     * INTEGRATION_LU_UNITE: LU Integration,
     * INTEGRATION_LU_ALL_SEPARATE: All LU Separate,
	 * INTEGRATION_LU_LAST_SEPARATE: Last(Parent) LU Separate.
	 * @param operation operation
	 */
	public void setOperation(int operation){
		// Stored unchecked; values other than 1, 2 and 3 are kept as given.
		this.operation = operation;
	}

	/**
     * set parent LUN. 
	 * @param parent_lun parent LUN
	 */
	public void setParentLun(int parent_lun){
		this.parent_lun = parent_lun;
	}

	/**
     * set child LUN 
	 * @param child_lun child LUN
	 */
	public void setChildLun(int child_lun){
		this.child_lun = child_lun;
	}
    
}

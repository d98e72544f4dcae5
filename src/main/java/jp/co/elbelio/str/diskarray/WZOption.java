/*
 * Holds three bit-flag option bytes: common, SCSI and fibre. Each setter keeps only the bits
 * defined for its group by ANDing with that group's mask, so the getters never return undefined
 * bits. copy, equals and a lazily built, all-zero shared instance complete the class.
 */
package jp.co.elbelio.str.diskarray;

public class WZOption extends ApiData
{
	static public final int RAID3_ENABLE 				= 0x80 ;
	static public final int VXVM_ENABLE 					= 0x40 ;
	static public final int CLAM_ENABLE 					= 0x20 ;
	static public final int SOLARIS_ENABLE 				= 0x10 ;
	static public final int DRIVE_DETACH_ENABLE 	= 0x08 ;
	/**
	 * 0xF8 is the OR of the five common flags above (0x80|0x40|0x20|0x10|0x08).
	 */
	static public final int COMMON_OPTION_MASK 			= 0xF8 ;

	static public final int MP5400_ENABLE 				= 0x80 ;
	static public final int ODE_MAPPER_ENABLE 		= 0x40 ;
	static public final int SCSI_OPTION_MASK 			= 0xC0 ;

	static public final int HP_ENABLE 						= 0x08 ;
	/**
	 * The fibre group has a single flag, so its mask is that flag itself.
	 */
	static public final int FIBRE_OPTION_MASK 			= HP_ENABLE ;

	
    private int common ;
    private int scsi ;
    private int fibre ;
    
    WZOption() {
    }

    public WZOption copy() {
    	WZOption op = new WZOption() ;
    	op.common = this.common ;
    	op.scsi = this.scsi ;
    	op.fibre = this.fibre ;
    	return op ;
    }
    boolean equals(WZOption op) {
        boolean ret = (op.common == this.common &&
        		op.scsi == this.scsi &&
        		op.fibre == this.fibre
        ) ; 
        return ret ;
    }
    public int getCommonOption() {
    	return this.common ;
    }
    public void setCommonOption(int m) {
    	// Example: setCommonOption(0xFF) stores 0xF8, and setCommonOption(0x07) stores 0, dropping
    	// the low three bits.
    	this.common = m & COMMON_OPTION_MASK ;
    }
    public int getScsiOption() {
    	return this.scsi ;
    }
    public void setScsiOption(int m) {
    	// Example: 0xFF becomes 0xC0, keeping MP5400_ENABLE and ODE_MAPPER_ENABLE.
    	this.scsi = m & SCSI_OPTION_MASK ;
    }
    public int getFibreOption(){
    	return this.fibre ;
    }
    public void setFibreOption(int m){
    	// Example: 0x0C becomes 0x08, so only HP_ENABLE can survive.
    	this.fibre = m & FIBRE_OPTION_MASK ;
    }
    
    static WZOption dummy = null ;
    static WZOption makeDummy()
    {
        // The shared instance has every option group at 0, meaning no flag is enabled.
        if( dummy == null ){
            dummy = new WZOption();
        }
        return dummy;
    }
    static void setDummy(WZOption o)
        throws DiskArrayException
        {
        dummy = o ;
        }
	
}

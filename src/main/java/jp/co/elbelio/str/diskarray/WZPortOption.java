/*
 * Holds three raw option words for one port (common, SCSI, fibre), with a copy, a field comparison
 * and a text dump. Unlike the setters in WZOption, these store the value unmasked, so applying the
 * mask constants is left to callers.
 */
package jp.co.elbelio.str.diskarray;

public class WZPortOption extends ApiData
{

    public static final int VXVM_ENABLE				= 0x8000 ;
    public static final int ODE_ENABLE				= 0x2000 ;
    public static final int COMM_HP_ENABLE			= 0x1000 ;
    public static final int SIGNAL_ENABLE			= 0x0800 ;
    public static final int PROCESS_ENABLE			= 0x0400 ;
    public static final int ALLRESET_ENABLE			= 0x0200 ;
    public static final int COMMON_MASK				= 0x00C0 ;
    /**
     * These flags sit in the top byte of the int. LIP_RSTP is 0x80000000, which is the negative
     * value Integer.MIN_VALUE in Java, so test them with bitwise AND rather than by comparing
     * magnitudes.
     */
    public static final int LIP_RSTP				= 0x80000000 ;
    public static final int LIP_PROMODE				= 0x40000000 ;
    public static final int LIP_SIGMODE				= 0x20000000 ;
    public static final int TRS_MODE				= 0x10000000 ;
    public static final int SUBSYSTEM_MODE			= 0x08000000 ;
    public static final int LURESET_MODE			= 0x04000000 ;
    public static final int PROCESS_LOGOUT			= 0x02000000 ;
    public static final int FTSERVER_MODE1			= 0x00008000 ;
    public static final int FTSERVER_MODE2			= 0x00004000 ;
    public static final int SRCREAD_MODE			= 0x00002000 ;
    /**
     * 0xFE00E000 is the OR of the seven top-byte flags (0xFE000000) and the three flags 0x8000,
     * 0x4000 and 0x2000 (0xE000).
     */
    public static final int COMMON_MASK2			= 0xFE00E000 ;
    
//    SCSI	
    
    public static final int SCSI_MASK				= 0x00C0 ;
    
//	FIBRE
    
    public static final int SGI_ENABLE				= 0x0080 ;
    public static final int HP_ENABLE				= 0x0040 ;
    /**
     * 0x00C0 is SGI_ENABLE (0x80) OR HP_ENABLE (0x40).
     */
    public static final int FIBRE_MASK				= 0x00C0 ;
    
    private int common;
    private int scsi;
    private int fibre;
 
  
    WZPortOption() {
    }

    public WZPortOption copy() {
    	WZPortOption po = new WZPortOption() ;
    	po.common 	= this.common ;
    	po.scsi 	= this.scsi ;
    	po.fibre 	= this.fibre ;
    	return po ;
    }
    boolean equals(WZPortOption po) {
        boolean ret = (po.common == this.common &&
        		po.scsi == this.scsi &&
        		po.fibre == this.fibre
        		) ; 
        return ret ;
    }

    public int getCommonOption() {
    	return this.common ;
    }
    public void setCommonOption(int m) {
    	this.common = m ;
    }
    public int getScsiOption() {
    	return this.scsi ;
    }
    public void setScsiOption(int m) {
    	this.scsi = m ;
    }
    public int getFibreOption(){
    	return this.fibre ;
    }
    public void setFibreOption(int m){
    	this.fibre = m ;
    }
    /**
     * Prints the values in decimal, one per line, ending with a newline. A common value with
     * LIP_RSTP set shows as a negative number such as -2147483648.
     */
    public String toString(){
		String ret ="";
		ret =ret + "Common:" + this.common + "\n";
		ret =ret + "Scsi:" + this.scsi + "\n";
		ret =ret + "Fibre:" + this.fibre + "\n";
		return ret;
    }
}

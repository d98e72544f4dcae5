/*
 * Holds the synchronous transfer setting of four ports, each a WZSyncPort with a board type and a
 * rate code, and turns them into a readable report. Per-port accessors index a fixed array of
 * four, and toString labels indexes 0 to 3 as ports A to D. wzcopy builds new port objects, so a
 * copy can be changed without touching its source. makeDummy keeps a static pair of controllers,
 * and setDummy overwrites the entries of that same array.
 */
package jp.co.elbelio.str.diskarray;

public class WZSyncControl extends SyncControl {

    /**
     * Board type codes, as read by getBoardType and named by boardToString.
     */
    static public final int TYPE_NONE = 0;
    static public final int TYPE_SINGLE = 1;
    static public final int TYPE_DIFFERENTIAL = 2;
    static public final int TYPE_ULTRA2 = 3;

	/**
	 * Rate codes. getRate masks to 0–255, so these compare directly with what it returns; any
	 * value outside this list prints as unknown.
	 */
	static public final int RATE_STANDARD	= 0x00 ;
	static public final int RATE_ASYNC		= 0xff ;
	static public final int RATE_5MB		= 50 ;
	static public final int RATE_10MB		= 25 ;
	static public final int RATE_13MB		= 18 ;
	static public final int RATE_20MB		= 12 ;
	static public final int RATE_33MB		= 11 ;
	static public final int RATE_40MB		= 10 ;
	

    private WZSyncPort[] port_val = new WZSyncPort[4];

    
    /**
     * Public, unlike the other constructors here. It fills all four ports so every accessor finds
     * an object.
     */
    public WZSyncControl() {
        for( int i = 0 ; i < 4 ; i++ )
        {
            this.port_val[i] = new WZSyncPort();
        }
    }
    public WZSyncControl wzcopy()
        {
		WZSyncControl s = new WZSyncControl() ;
		for( int i = 0 ; i < 4 ; i++ ){
			s.port_val[i] = this.port_val[i].wzcopy();
			}
		return s ;
        }
    boolean
    equals(WZSyncControl s) {
        return (s.port_val[0].equals(this.port_val[0]) &&
                s.port_val[1].equals(this.port_val[1]) &&
                s.port_val[2].equals(this.port_val[2]) &&
                s.port_val[3].equals(this.port_val[3]) );
    }
    public int getBoardType(int port_no) {
        return this.port_val[port_no].getBoardType();
    }
    public int getRate(int port_no) {
        // Keeps only the low byte, so a stored -1 returns 255 (RATE_ASYNC) and a stored 281
        // (0x119) returns 25 (RATE_10MB). setRate stores the full int unmasked.
        return this.port_val[port_no].getRate() & 0xFF;
    }
    public void setRate(int port_no, int rate) {
        this.port_val[port_no].setRate(rate);
    }
    private String
    boardToString(int board_type){
        String ret = null ;
        // Unmatched codes give a marker string instead of null, so toString never prints null.
        switch(board_type){
        case TYPE_NONE:
        	ret = "NONE" ;
        	break;
        case TYPE_SINGLE:
        	ret = "SINGLE" ;
            break;
        case TYPE_DIFFERENTIAL:
        	ret = "DIFFERENTIAL" ;
	        break;
        case TYPE_ULTRA2:
        	ret = "ULTRA2" ;
	        break;
        default:
	ret = "!!! UNKNOWN !!!!" ;    
	break;
	}
	return ret ;
    }
    private String
    rateToString(int rate_type){
        String ret = null ;
        switch(rate_type){
	case RATE_STANDARD:
        	ret = "STANDARD" ;
        	break;
        case RATE_ASYNC:
        	ret = "ASYNC" ;
            break;
        case RATE_5MB:
        	ret = "5MB" ;
	        break;
        case RATE_10MB:
        	ret = "10MB" ;
	        break;
        case RATE_13MB:
        	ret = "13MB" ;
	        break;
        case RATE_20MB:
        	ret = "20MB" ;
	        break;
        case RATE_33MB:
        	ret = "33MB" ;
	        break;
        case RATE_40MB:
        	ret = "40MB" ;
	        break;
        default:
	ret = "RATE !!! UNKNOWN !!!!" ;    
	break;
	}
	return ret ;
    }

	public String toString(){
		String ret ="[SCSI Sync Object]";
		// Example: a port set to TYPE_ULTRA2 with RATE_10MB prints as "PORT A: ULTRA2 : 10MB".
		ret =ret + "\n    PORT A: " + this.boardToString(this.getBoardType(0))+" : "+this.rateToString(this.getRate(0)) ;
		ret =ret + "\n    PORT B: " + this.boardToString(this.getBoardType(1))+" : "+this.rateToString(this.getRate(1)) ;
		ret =ret + "\n    PORT C: " + this.boardToString(this.getBoardType(2))+" : "+this.rateToString(this.getRate(2)) ;
		ret =ret + "\n    PORT D: " + this.boardToString(this.getBoardType(3))+" : "+this.rateToString(this.getRate(3)) ;
		return ret;
	}

    static WZSyncControl[] dummy = null;
    static WZSyncControl[]
    makeDummy() {
        if( dummy == null ) {
            // Both controllers get identical settings: every port ULTRA2 at rate code 25
            // (RATE_10MB).
            dummy = new WZSyncControl[2];
            WZSyncControl sc0 = new WZSyncControl();
            for( int port = 0 ; port < 4 ; port++)
                {
                sc0.port_val[port].setBoardType(TYPE_ULTRA2);
                sc0.port_val[port].setRate(RATE_10MB);
                }
            dummy[0] = sc0;
            WZSyncControl sc1 = new WZSyncControl();
            for( int i = 0 ; i < 4 ; i++ )
                {
                sc1.port_val[i].setBoardType(TYPE_ULTRA2);
                sc1.port_val[i].setRate(RATE_10MB);
                }
            dummy[1] = sc1;
            }
        return dummy;
        }
    /**
     * Writes into the existing static array, so makeDummy must have run first or this throws
     * NullPointerException. Callers still holding the array from makeDummy see the new entries.
     */
    static void
    setDummy(WZSyncControl c0, WZSyncControl c1) throws DiskArrayException
    {
        dummy[0] = c0;
        dummy[1] = c1;
    }
}

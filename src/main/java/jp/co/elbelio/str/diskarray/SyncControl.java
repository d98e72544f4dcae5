/*
 * Holds sync settings for four ports, each a SyncPort with a board type and a rate code. The index
 * 0..3 selects the port for every getter and setter and appears as A..D in toString; any other
 * index throws ArrayIndexOutOfBoundsException. copy duplicates each port, and makeDummy and
 * setDummy share a two-entry table of instances selected by ci.
 */
package jp.co.elbelio.str.diskarray;

public class SyncControl extends ApiData {
	public static final int TYPE_NONE         = 0;
	public static final int TYPE_SINGLE       = 1;
	public static final int TYPE_DIFFERENTIAL = 2;
	public static final int TYPE_ULTRA2       = 3;

	public static final int RATE_STANDARD     = 0;
	public static final int RATE_ASYNC        = 1;
	public static final int RATE_5MB          = 2;
	public static final int RATE_10MB         = 3;
	public static final int RATE_13MB         = 4;
	public static final int RATE_20MB         = 5;
	public static final int RATE_33MB         = 6;
	public static final int RATE_40MB         = 7;

	/**
	 * The constructor fills all four slots, so a new instance reports the 0 codes, TYPE_NONE and
	 * RATE_STANDARD, for every port.
	 */
	private SyncPort[] port_val  = new SyncPort[4];

	SyncControl(){
		for(int i=0; i<4; i++ ){
			port_val[i] = new SyncPort();
		}
	}

	public int getBoardType(int port){
		return port_val[port].getBoardType(); 
	}

	public int getRate(int port){
		return port_val[port].getRate();
	}

	public void setRate(int port, int rate){
		port_val[port].setRate( rate );
	}

	public SyncControl copy(){
		SyncControl retVal = new SyncControl();
		for(int i=0; i<4; i++ ){
			// Each port is copied through SyncPort.copy, so changing the copy leaves this
			// instance's ports unchanged.
			retVal.port_val[i] = port_val[i].copy();
		}
		return retVal;
	}


	private String boardToString(int type) {
		String retStr;
		switch(type) {
			case TYPE_NONE:
				retStr = "NONE";
				break;
			case TYPE_SINGLE:
				retStr = "SINGLE";
				break;
			case TYPE_DIFFERENTIAL:
				retStr = "DIFFERENTIAL";
				break;
			case TYPE_ULTRA2:
				retStr = "ULTRA2";
				break;
			default:
				// Codes outside the constants print as an UNKNOWN marker instead of failing.
				retStr = "!!! UNKNOWN !!!!";
				break;
		}
		return retStr;
	}
	private String rateToString(int rate) {
		String retStr;
		switch(rate) {
			case RATE_STANDARD:
				retStr = "STANDARD";
				break;
			case RATE_ASYNC:
				retStr = "ASYNC";
				break;
			case RATE_5MB:
				retStr = "5MB";
				break;
			case RATE_10MB:
				retStr = "10MB";
				break;
			case RATE_13MB:
				retStr = "13MB";
				break;
			case RATE_20MB:
				retStr = "20MB";
				break;
			case RATE_33MB:
				retStr = "33MB";
				break;
			case RATE_40MB:
				retStr = "40MB";
				break;
			default:
				retStr = "RATE !!! UNKNOWN !!!!";
				break;
		}
		return retStr;
	}
	public String toString(){
		String retStr="[SCSI Sync Object]";

		retStr += "\n    PORT A: " + boardToString( this.getBoardType(0) ) + " : " + rateToString( this.getRate(0) );
		retStr += "\n    PORT B: " + boardToString( this.getBoardType(1) ) + " : " + rateToString( this.getRate(1) );
		retStr += "\n    PORT C: " + boardToString( this.getBoardType(2) ) + " : " + rateToString( this.getRate(2) );
		retStr += "\n    PORT D: " + boardToString( this.getBoardType(3) ) + " : " + rateToString( this.getRate(3) );
		return retStr;
	}


	static SyncControl[] dummy;
	static SyncControl makeDummy(int ci){
		// Built on the first call: both entries start with every port set to DIFFERENTIAL at
		// RATE_10MB, and ci must be 0 or 1.
		if(dummy==null){
			dummy = new SyncControl[2];
			SyncControl dummy0 = new SyncControl();
			for(int i=0; i<4; i++ ){
				dummy0.port_val[i].setBoardType( TYPE_DIFFERENTIAL );
				dummy0.port_val[i].setRate( RATE_10MB );
			}
			dummy[0] = dummy0;
			SyncControl dummy1 = new SyncControl();
			for(int i=0; i<4; i++ ){
				dummy1.port_val[i].setBoardType( TYPE_DIFFERENTIAL );
				dummy1.port_val[i].setRate( RATE_10MB );
			}
			dummy[1] = dummy1;
		}
		return dummy[ci];
	}

	static void setDummy(int ci, SyncControl sc) throws DiskArrayException{
		// A null sc leaves the entry unchanged; makeDummy must have run first, because it creates
		// the table.
		if ( sc != null ){
			dummy[ci] = sc;
		}
	}
}

/*
 * Describes four ports: one overall port type code plus, for each port, an int mode and a
 * WZPortOption. Every per-port accessor indexes arrays of length 4, so portno must be 0 to 3 or an
 * ArrayIndexOutOfBoundsException follows. getPortOption hands out a copy while setPortOption
 * stores the caller's object. equals walks all four ports through WZPortOption's own comparison.
 */
package jp.co.elbelio.str.diskarray;

public class WZPortType extends ApiData
{
    static public final int TYPE_NORMAL = 0x00;
    static public final int TYPE_MULTIPLE = 0x80;
    static public final int RESET_MODE_ON  = 0x00;
    static public final int RESET_MODE_OFF = 0x40;

    private int              port_type;
    private int[]            port_mode = new int[4];
    private WZPortOption[] port_option = new WZPortOption[4];

    /**
     * Fills every option slot so that equals, getPortOption and toString find an object at each
     * index.
     */
    WZPortType() {
        for( int i = 0 ; i < 4 ; i++ ){
        	this.port_option[i] = new WZPortOption() ;
        }
    }

    public WZPortType copy() {
        WZPortType pt = new WZPortType();
        pt.port_type = this.port_type;
        for( int i = 0 ; i < 4 ; i++) {
            pt.port_mode[i] = this.port_mode[i];
            pt.port_option[i] = this.port_option[i];
        }
        return pt;
    }
    boolean
    equals(WZPortType pt) {
        if( pt.port_type != this.port_type ){
            return false ;
        }
        for( int i = 0 ; i < 4 ; i++ ) {
            if( pt.port_mode[i] != this.port_mode[i] ){
                return false ;
            }
            // A null option in either object, possible only through setPortOption with null,
            // throws NullPointerException here.
            if( pt.port_option[i].equals(this.port_option[i])==false ){
            	return false ;
            }
        }
        return true ;
    }
    public int
    getPortType() {
        return this.port_type ;
    }
    public void
    setPortType(int t) {
        this.port_type = t ;
    }
    public int
    getPortMode(int portno) {
        return this.port_mode[portno] ;
    }
    public void
    setPortMode(int portno, int mode) {
        this.port_mode[portno] = mode ;
    }
    public WZPortOption
    getPortOption(int portno) {
        // Returns a copy, so changes to the result reach this object only when passed back through
        // setPortOption.
        return this.port_option[portno].copy();
    }
    public void
    setPortOption(int portno, WZPortOption o) {
        // Stores o itself, so later changes the caller makes to o show up here.
        this.port_option[portno] = o ;
    }
    static WZPortType dummy = null;
    static WZPortType
    makeDummy() {
        if( dummy == null ) {
            // The shared instance starts with type 0 (TYPE_NORMAL), every mode 0 and four all-zero
            // options.
            dummy = new WZPortType();
        }
        return dummy;
    }
	static void setDummy(WZPortType mp)
	throws DiskArrayException
	{
	dummy = mp ;
	}

	/**
	 * Each option part uses WZPortOption.toString, which spans three lines, so the output runs
	 * over several lines.
	 */
	public String toString(){
        String ret = "";
        ret =ret + " port_mode[0] : " + this.port_mode[0];
        ret =ret + " port_mode[1] : " + this.port_mode[1];
        ret =ret + " port_mode[2] : " + this.port_mode[2];
        ret =ret + " port_mode[3] : " + this.port_mode[3] + "\n";
        ret =ret + " port_option[0] : " + this.port_option[0];
        ret =ret + " port_option[1] : " + this.port_option[1];
        ret =ret + " port_option[2] : " + this.port_option[2];
        ret =ret + " port_option[3] : " + this.port_option[3] + "\n";
		return ret;
	}
}

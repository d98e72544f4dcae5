/*
 * Holds target settings: a single target id, one byte for each of 16 ports, and a WZTargetLunList
 * mapping for each port. The constructor and reset put every entry into the same starting state:
 * -1 for the id and 0xff for each byte.
 */
package jp.co.elbelio.str.diskarray;

public class WZTargetConfig extends TargetConfig
{	
	private int    single;
	private byte[] multi = new byte[16];
	private WZTargetLunList[]  mapping = new WZTargetLunList[16];

	public WZTargetConfig()
	{
		single = -1;
		for( int i = 0 ; i < 16 ; i++ ){
			// The byte cast stores 0xff as -1, so getMultiLun on an untouched port returns -1.
			this.multi[i] = (byte)0xff;
			this.mapping[i] = new WZTargetLunList();
		}
	}

	public WZTargetConfig
	WZcopy()
	{
		WZTargetConfig tc = new WZTargetConfig();
		tc.single = this.single;
		for( int i = 0 ; i < 16 ; i++ ){
			tc.multi[i] = this.multi[i];
			// Deep copy: each mapping list is copied through its own WZcopy, so the two configs
			// share no list.
			tc.mapping[i] = this.mapping[i].WZcopy();
		}
		return tc;
	}
    boolean
    equals(WZTargetConfig tc) {
        if( tc.single != this.single ){
            return false ;
        }
        for( int i = 0 ; i < 16 ; i++ ){
            if( tc.multi[i] != this.multi[i] ){
                return false ;
            }
            if( tc.mapping[i].equals(this.mapping[i])==false ){
                return false ;
            }
        }
        return true ;
    }
    public int
    getSingleT_id() {
        return this.single ;
    }
    public void
    setSingleT_id(int id) {
        this.single = id ;   
    }
    public byte
    getMultiLun(int portno) {
        return this.multi[portno] ;     
    }
    public void
    setMultiLun(int portno, byte lun) {
        this.multi[portno] = lun ;
    }
    /**
     * portno runs from 0 to 15; WZTargetLunList.getLun does the id lookup.
     */
    public byte
    getMappingLun(int portno, int id) {
        return this.mapping[portno].getLun(id) ;
    }
    public void
    setMappingLun(int portno, int id, byte lun) {
        this.mapping[portno].setLun(id, lun) ;
    }
    /**
     * Restores the constructor's values but resets the existing mapping lists in place rather than
     * replacing them.
     */
    public void reset() {
        	single = -1;
    		for( int i = 0 ; i < 16 ; i++ ){
    			this.multi[i] = (byte)0xff;
    			this.mapping[i].reset();
    		}
        }
    
}

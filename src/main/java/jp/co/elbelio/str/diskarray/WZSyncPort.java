/*
 * Stores one port's board type code and rate code as plain ints with no range check. WZSyncControl
 * holds four of these and masks the rate on read, and wzcopy and equals both cover the two fields.
 */
package jp.co.elbelio.str.diskarray;

public class WZSyncPort extends SyncPort
{
    private int board_type;
    private int rate;
	
    WZSyncPort()
	    {
		}
    public WZSyncPort wzcopy()
	    {
			WZSyncPort p = new WZSyncPort();
		p.board_type = this.board_type;
		p.rate = this.rate;
			return p;
	    }
	boolean
			equals(WZSyncPort p)
	    {
    return ( (p.board_type == this.board_type) &&
						 (p.rate == this.rate) );
	    }
    public int getBoardType()
	    {
    return this.board_type;
	    }
    public void setBoardType(int value) {
        this.board_type = value;
    }
    public int getRate()
    {
    return this.rate;
    }
    public void setRate(int value) {
        this.rate = value;
    }
}

/*
 * Holds a command-processing mode code and, for each of four ports, a save-data response code. It
 * provides a copy, a field-by-field comparison and a lazily built shared instance. The setters
 * store values unchecked, and port numbers must be 0 to 3.
 */
package jp.co.elbelio.str.diskarray;

public class WZRomResponse extends ApiData {

	/**
	 * BUSY shares the value 0x00 with RESPONSE_NOTHING, so a zero mode cannot be told apart by
	 * value alone.
	 */
	static public final int BUSY		= 0x00 ;
	static public final int NOT_READY 					= 0x10 ;

    static public final int RESPONSE_NOTHING			= 0x00 ;
    static public final int RESPONSE_AFTER_DATA	 		= 0x20 ;
    static public final int RESPONSE_AFTER_CMD			= 0x40 ;
    /**
     * 0x60 is RESPONSE_AFTER_DATA (0x20) OR RESPONSE_AFTER_CMD (0x40).
     */
    static public final int RESPONSE_AFTER_DATA_CMD	= 0x60 ;
    
    private int mode ;
    private int[] port_save_data = {0,0,0,0};
    
    WZRomResponse() {
    }

    public WZRomResponse copy()
    {
        WZRomResponse rr = new WZRomResponse();
        rr.mode = this.mode;
        // Copies element by element, so the new object keeps its own array rather than sharing
        // this one.
        for( int i = 0 ; i < 4 ; i++ )
        {
            rr.port_save_data[i] = this.port_save_data[i];
        }
        return rr;
    }
    boolean
    equals(WZRomResponse rr)
    {
        if( rr.mode != this.mode )
        {
            return false;
        }
        for( int i = 0 ; i < 4 ; i++ )
        {
            if( rr.port_save_data[i] != this.port_save_data[i] )
            {
                return false;
            }
        }
        return true;
    }
    public int
    getCommandProcessing()
    {
        return this.mode;
    }
    public void
    setCommandProcessing(int m)
    {
        this.mode = m;
    }
    public int
    getSaveDataResponse(int portno)
    {
        return this.port_save_data[portno];
    }
    public void
    setSaveDataResponse(int portno, int sel)
    {
        this.port_save_data[portno] = sel;
    }
    static WZRomResponse dummy;
    static WZRomResponse
    makeDummy()
    {
        if( dummy == null )
        {
            // The shared instance defaults to mode 0 and all four port codes 0.
            dummy = new WZRomResponse();
        }
        return dummy;
    }
	static void setDummy(WZRomResponse rr)
	throws DiskArrayException
		{
		dummy = rr ;
		}
}

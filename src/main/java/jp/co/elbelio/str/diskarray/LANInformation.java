/*
 * Holds one controller's LAN settings: a connect code, a DHCP code and four address strings. The
 * boolean accessors translate to and from those integer codes. makeDummy keeps two static cached
 * entries, d0 and d1, one per controller, and returns one of them by index; setDummy replaces
 * either cached entry.
 */
package jp.co.elbelio.str.diskarray;

/*
 * LAN Information.
 */ 
public class LANInformation extends ApiData {
	
    /**
     * isDhcpMode tests equality with 0x02, so any other raw value reads as off.
     */
    private static final int DHCP_MODE_ON = 0x02;                           /* DHCP On    */
    private static final int DHCP_MODE_OFF = 0x00;                          /* DHCP Off   */

	/**
	 * Zero means off; any nonzero value, such as 2 stored by setConnectMode, makes getLANSwitch
	 * return true.
	 */
	protected int lan_connect;
	protected int dhcp;
	protected String ip_address;
	protected String subnet;
	protected String gateway;
	protected String ether;
		
	/**
	 * Package-private, so only code in this package can construct instances; all fields start as 0
	 * or null.
	 */
	LANInformation(){
	}

    /*
     * make copy.
     * 
     */ 
	public LANInformation copy(){
		LANInformation obj = new LANInformation();

		obj.lan_connect = this.lan_connect;
		obj.dhcp = this.dhcp;
		// Each string field must be non-null here, because new String with a null argument throws
		// NullPointerException.
		obj.ip_address = new String(this.ip_address);
		obj.subnet = new String( this.subnet );
		obj.gateway = new String( this.gateway );
		obj.ether = new String( this.ether );
		
		return obj;
	}

    /*
     * get LAN connect mode.
     * 
     */ 
	public boolean getLANSwitch(){
		if( this.lan_connect == 0 )
			return false;
		else
			return true;
	}

    /*
     * set LAN connect mode.
     * 
     */ 
	public void setLANSwitch( boolean toggle ){
		if( toggle )
			this.lan_connect = 1;
		else    
			this.lan_connect = 0;
	}

    /*
     * get LAN connect mode.
     * 
     */ 
	public int getConnectMode(){
		return this.lan_connect;
	}

    /*
     * set LAN connect mode.
     * 
     */ 
	public void setConnectMode( int mode ){
		this.lan_connect = mode;
	}

    /*
     * get DHCP mode.
     * 
     */ 
	public boolean isDhcpMode(){	
		return this.dhcp == DHCP_MODE_ON;
	}

    /*
     * set DHCP mode.
     * 
     */ 
	public void setDhcpMode( boolean dhcp ){
		if( dhcp )
			this.dhcp = DHCP_MODE_ON;
		else
			this.dhcp = DHCP_MODE_OFF;
	}

    /*
     * get IP Address.
     * 
     */ 
	public String getIPAddress(){
		return this.ip_address;
	}

    /*
     * set IP Address.
     * 
     */ 
	public void setIPAddress( String address ){
		this.ip_address = address;
	}

    /*
     * get Subnetmask.
     * 
     */ 
	public String getSubNetMask(){
		return this.subnet;
	}

    /*
     * set Subnetmask.
     * 
     */ 
	public void setSubNetMask( String address ){
		this.subnet = address;
	}

    /*
     * get Default gateway address.
     * 
     */ 
	public String getDefaultGateway(){
		return this.gateway;
	}

    /*
     * set Default gateway address.
     * 
     */ 
	public void setDefaultGateway( String address ){
		this.gateway = address;
	}
	
    /*
     * get Ether address.
     * 
     */ 
	public String getEtherAddress(){
		return this.ether;
	}
	
    /*
     * set Ether address.
     * 
     */ 
	public void setEtherAddress( String address ){
		this.ether = address;
	}

    /*
     * LANInformation to String
     * 
     */ 
	public String toString() {
		String txt = "[LAN Information Object]";

		// The switch is shown as a boolean; DHCP mode and the raw connect code are not printed.
		txt += "\n    Switch          : " + getLANSwitch();
		txt += "\n    IP Address      : " + this.ip_address;
		txt += "\n    SUBNET MASK     : " + this.subnet;
		txt += "\n    Default GATEWAY : " + this.gateway;
		txt += "\n    ETHER Address   : " + this.ether;
		
		return txt;
    }

    /**
     * The array is rebuilt on every makeDummy call; only d0 and d1 persist between calls.
     */
    static LANInformation[] dummy;
    static LANInformation d0;
    static LANInformation d1;

    /*
     *  make DUMMY.
     *	
     */ 
    static LANInformation makeDummy( DFUnit unit, int index ) throws DiskArrayException 
	{
        dummy = new LANInformation[ 2 ];

		// Built once; the IP comes from the unit's first address for LAN connections, otherwise
		// from a fixed address.
		if( d0 == null ){
			LANInformation lanInfo = new LANInformation();

            String ip1 = null;
            if( unit.getConnectionType() == DFUnit.CONNECTION_LAN )
                ip1 = unit.getIPAddress(0);

            else
                ip1 = "203.0.113.9";

			lanInfo.lan_connect	= 1;
			lanInfo.ip_address	= ip1;
			lanInfo.subnet		= "255.255.255.0";
			lanInfo.gateway		= "203.0.113.1";
			lanInfo.ether		= "00:00:00:00:00:00";
			d0							= lanInfo;
		}
		
		// Created only for a LAN connection in dual configuration; otherwise it stays null and may
		// be built on a later call.
		if( d1 == null ){
			if( unit.getConnectionType() == DFUnit.CONNECTION_LAN ){
				if( unit.getUnitConfig() == DFUnit.DUAL_CONF ){
        			LANInformation lanInfo = new LANInformation();
        		
        			lanInfo.lan_connect	= 1;
        			lanInfo.ip_address	= unit.getIPAddress(1);
        			lanInfo.subnet		= "255.255.255.0";
        			lanInfo.gateway		= "203.0.113.1";
        			lanInfo.ether		= "00:00:00:00:00:00";
        			d1							= lanInfo;
				}
			}
		}
		
		dummy[ 0 ] = d0;
		// Index 1 returns null for a non-dual unit even when d1 is set, and an index other than 0
		// or 1 throws ArrayIndexOutOfBoundsException.
		if( unit.getUnitConfig() != DFUnit.DUAL_CONF )
			dummy[ 1 ] = null;
		else
			dummy[ 1 ] = d1;
		
        return dummy[ index ];
    }

    /*
     *	set DUMMY.
     *	
     */ 
    static void setDummy(int ctl, LANInformation lanInfo) throws DiskArrayException
	{
		// Zero replaces d0 and any other value replaces d1; passing null makes the next makeDummy
		// call rebuild that entry.
		if( ctl == 0 )
			d0 = lanInfo;
		else
			d1 = lanInfo;
    }
}

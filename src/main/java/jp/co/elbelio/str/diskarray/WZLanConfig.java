/*
 * Adds a DHCP flag to the network settings inherited from LANInformation, with a field-by-field
 * copy and comparison and a lazily built shared instance.
 */
package jp.co.elbelio.str.diskarray;

public class 
WZLanConfig extends LANInformation
{

    public final static int CONNECT_YES     = 0x80;
    public final static int CONNECT_NO      = 0x00;
    
    /**
     * Private encodings for dhcp_mode; callers only see the boolean form through setDhcpMode and
     * isDhcpMode.
     */
    private final static int WZ_DHCP_MODE_ON  = 0x80;
    private final static int WZ_DHCP_MODE_NO  = 0x00;

    private int dhcp_mode;

    public void
    setDhcpMode(boolean dhcpmode){
	if( dhcpmode == true ){
	    this.dhcp_mode = WZ_DHCP_MODE_ON;
	}
	else {
	    this.dhcp_mode = WZ_DHCP_MODE_NO;
	}
    }

    public boolean 
    isDhcpMode(){
	// Only the exact value 0x80 counts as on; a fresh object holds 0, so it reads false.
	if( this.dhcp_mode == WZ_DHCP_MODE_ON ){
	    return true;
	}
	else {
	    return false ;
	}
    }

    public WZLanConfig 
    wzcopy()
    {
	WZLanConfig li = new WZLanConfig();
	li.lan_connect = this.lan_connect;
	li.dhcp_mode = this.dhcp_mode;
	li.ip_address = this.ip_address;
	li.subnet = this.subnet;
	li.gateway = this.gateway;
	li.ether = this.ether;
	return li;
    }

    boolean
    equals( WZLanConfig lanconfig )
    {
	// A null address string in lanconfig throws NullPointerException; a null in this object just
	// yields false for that field.
	boolean ret = (lanconfig.lan_connect == this.lan_connect &&
		       lanconfig.dhcp_mode == this.dhcp_mode &&
		       lanconfig.ip_address.equals(this.ip_address) &&
		       lanconfig.subnet.equals(this.subnet) &&
		       lanconfig.gateway.equals(this.gateway) &&
		       lanconfig.ether.equals(this.ether)
		       ) ;
	return ret;
    }
    static WZLanConfig dummy = null ;
    static WZLanConfig makeDummy()
    {
	// The shared instance keeps dhcp_mode at 0, so isDhcpMode() is false for it.
	if( dummy == null ){
	    dummy = new WZLanConfig();
	    dummy.ip_address = "203.0.113.77";
	    dummy.subnet = "255.255.255.0";
	    dummy.gateway = "203.0.113.1";
	    dummy.ether = "34:25:19:28:70:81";
	}
	return dummy ;
    }

    static void setDummy(WZLanConfig i)
        throws DiskArrayException
        {
        dummy = i;
        }
}

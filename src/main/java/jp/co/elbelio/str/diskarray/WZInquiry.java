/*
 * Holds a set of device identity and mode values: three integer mode codes (command queuing, ANSI
 * version, cache mode), five identification strings and a link-separation flag, each read and
 * written through getter/setter pairs. copy builds a new instance with every field assigned from
 * this one, and the package-private equals compares those same nine fields. makeDummy builds a
 * static shared instance on first use, and setDummy can swap it out. Both work on one static
 * field, so every caller of makeDummy gets the same object until it is replaced.
 */
package jp.co.elbelio.str.diskarray;

public class WZInquiry extends ApiData
{
    /**
     * The setters store any int without checking it against these flag values.
     */
    static public final int QUEUING_ON = 0x00;
    static public final int QUEUING_OFF = 0x08;

    static public final int ANSI_SCSI_2 = 0x00;
    static public final int ANSI_SCSI_3 = 0x20;

    /**
     * CACHE_RAND_SEQ (0x0C) is CACHE_RANDOM (0x04) OR CACHE_SEQUENTIAL (0x08).
     */
    static public final int CACHE_OFF = 0x00;
    static public final int CACHE_RANDOM = 0x04;
    static public final int CACHE_SEQUENTIAL = 0x08;
    static public final int CACHE_RAND_SEQ = 0x0C;

    /**
     * setLinkSeparation only ever writes one of these two values, but isLinkSeparation treats any
     * value other than 0x00 as on.
     */
    static public final int LINK_SEPARATION_ON  = 0x04;
    static public final int LINK_SEPARATION_OFF = 0x00;

    
    private int 		command_que;
    private int 		ansi_version;
    private int 		cache_mode;
    private String 	vendor;
    private String 	product;
    private String 	rom_micro;
    private String 	ram_micro;
    private String 	web_title;
    private int         link_separation;
    
    WZInquiry()
        {
        }
    /**
     * The string fields are shared references. Java strings are immutable, so neither object can
     * change the other's text through them.
     */
    public WZInquiry copy()
        {
        WZInquiry inq = new WZInquiry();
        inq.command_que = this.command_que;
        inq.ansi_version = this.ansi_version;
        inq.cache_mode = this.cache_mode;
        inq.vendor = this.vendor;
        inq.product = this.product;
        inq.web_title = this.web_title;
        inq.rom_micro = this.rom_micro;
        inq.ram_micro = this.ram_micro;
        inq.link_separation = this.link_separation;
        return inq;
        }
    boolean
    equals(WZInquiry inq)
        {
        // A null argument throws NullPointerException. So does a null string field in inq, as in a
        // freshly constructed instance where all five strings start null. A null field in this
        // object only makes its comparison false.
        boolean ret = (inq.command_que == this.command_que &&
                       inq.ansi_version == this.ansi_version &&
                       inq.cache_mode == this.cache_mode &&
                       inq.vendor.equals(this.vendor) &&
                       inq.product.equals(this.product) &&
                       inq.web_title.equals(this.web_title) &&
                       inq.rom_micro.equals(this.rom_micro) &&
                       inq.ram_micro.equals(this.ram_micro) &&
                       inq.link_separation == this.link_separation
                       ) ;
        return ret ;
        }
    public int getCommandQueing()
        {
        return command_que;
        }
    public void setCommandQueing(int command_que)
        {
        this.command_que = command_que;
        }
    public int getAnsiVersion()
        {
        return ansi_version;
        }
    public void setAnsiVersion(int ansi_version)
        {
        this.ansi_version = ansi_version;
        }
    public int getCacheMode()
        {
        return cache_mode;
        }
    public void setCacheMode(int cache_mode)
        {
        this.cache_mode = cache_mode;
        }
    public String getVendorType()
        {
        return vendor;
        }
    public void setVendorType(String vendor)
        {
        this.vendor = vendor;
        }
    public String getProductType()
        {
        return product;
        }
    public void setProductType(String product)
        {
        this.product = product;
        }
    public String getRomMicro()
        {
        return rom_micro;
        }
    public void setRomMicro(String rom_micro)
        {
        this.rom_micro = rom_micro;
        }
    public String getRamMicro()
        {
        return ram_micro;
        }
    public void setRamMicro(String ram_micro)
        {
        this.ram_micro = ram_micro;
        }
    public String getWebTitle()
        {
        return web_title;
        }
    public void setWebTitle(String web_title)
        {
        this.web_title = web_title;
        }
    public boolean 
    isLinkSeparation()
        {
        if( this.link_separation != LINK_SEPARATION_OFF ){
            return true ;
        }
        else {
            return false ;
        }
        }
    public void 
    setLinkSeparation(boolean enable)
        {
        if( enable == true ){
            this.link_separation = LINK_SEPARATION_ON ;
        }
        else {
            this.link_separation = LINK_SEPARATION_OFF ;
        }
        }
    static WZInquiry  dummy = null;
    /**
     * Returns the one shared instance, creating it on the first call. The int fields stay 0, which
     * matches QUEUING_ON, ANSI_SCSI_2, CACHE_OFF and LINK_SEPARATION_OFF, so isLinkSeparation()
     * returns false for it.
     */
    static WZInquiry makeDummy()
        {
        if( dummy == null ) {
            dummy = new WZInquiry();
            dummy.vendor = "ACME";
            dummy.product = "DFDF";
            dummy.web_title = "ACME";
            dummy.rom_micro = "01";
            dummy.ram_micro = "03";
            }
        return dummy;
        }
    /**
     * Replaces the instance that later makeDummy calls return; passing null makes the next
     * makeDummy build a fresh default. No statement in the body throws the declared
     * DiskArrayException.
     */
    static void setDummy(WZInquiry i)
        throws DiskArrayException
        {
        dummy = i;
        }
}

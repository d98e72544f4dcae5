package jp.co.elbelio.str.diskarray;

/**
 * Class for LAN Port Number
 * <p>
 * LANPortNumberクラス
 */
public class LANPortNumberCtl
    extends ApiData
{

    /**
     * Minimum value for LAN port number
	 * LANポートNoの最小値
     */
    public static final int LAN_PORT_PORT_NUMBER_MIN = 1;

    /**
     * Maximum value for LAN port number
	 * LANポートNoの最大値(2Byteに収まる値)
     */
    public static final int LAN_PORT_PORT_NUMBER_MAX = 65535;

    /**
     * Valid port numbers are 1..65535, but setPortNum does not check them, and the default 0 is
     * below the minimum.
     */
    private int port_num;
    static LANPortNumberCtl dummy;

    /**
     * Copy and return an object information of own.
     * <p>
     * LANPortNumberCtl に保持しているインスタンスのコピー情報を返します。
     * @return <TT>LANPortNumberCtl</TT> object
     */
    public LANPortNumberCtl copy()
    {
        LANPortNumberCtl ret = new LANPortNumberCtl();
        ret.port_num = port_num;
        return ret;
    }

    /**
     * Returns LAN port number.
     * LANポートNo を返します。
     * @return LAN port number
     */
    public int getPortNum()
    {
        return port_num;
    }

    /**
     * Set LAN port number.
     * <p>
     * LANポートNo を設定します。
     * @param port_num LANポートNo
     */
    public void setPortNum(int port_num)
    {
        this.port_num = port_num;
    }

    public static LANPortNumberCtl makeDummy()
    {
        // Requires setDummy first. The registered object is modified in place and returned, so
        // every holder of it sees 65535.
        dummy.port_num = LANPortNumberCtl.LAN_PORT_PORT_NUMBER_MAX;
        return dummy;
    }

    /* package */
    static void setDummy(LANPortNumberCtl dummy)
    {
        LANPortNumberCtl.dummy = dummy;
    }
}

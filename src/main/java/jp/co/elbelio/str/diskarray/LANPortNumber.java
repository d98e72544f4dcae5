package jp.co.elbelio.str.diskarray;

/**
 * Class for LANPortNumber
 * LANポートNo設定情報参照で取得される情報のクラス
 * @see DFUnit#getLANPortNumber()
 */
public class LANPortNumber
    extends ApiData
{
    private LANPortNumberCtl[] ctl;
    static LANPortNumber dummy;

    /**
     * Number of controller
     * コントローラ数
     */
    public final static int CTL_MAX_COUNT = 2;

    /**
     * Constructs an object.
     * インスタンスを初期化する。
     */
    public LANPortNumber()
    {
        // Two controller entries, each pre-filled with port 0.
        ctl = new LANPortNumberCtl[CTL_MAX_COUNT];
        for (int i = 0; i < CTL_MAX_COUNT; i++)
        {
            ctl[i] = new LANPortNumberCtl();
        }
    }

    /**
     * Copy and return an object information of own.
     * <p>
     * LANPortNumber に保持しているインスタンスのコピー情報を返します。
     * @return <TT>LANPortNumber</TT> object
     */
    public LANPortNumber copy()
    {
        // The array filled by the constructor is replaced with copies of this object's entries;
        // ctl must hold two non-null entries.
        LANPortNumber ret = new LANPortNumber();
        ret.ctl = new LANPortNumberCtl[LANPortNumber.CTL_MAX_COUNT];
        for (int i = 0; i < LANPortNumber.CTL_MAX_COUNT; i++)
        {
            ret.ctl[i] = ctl[i].copy();
        }
        return ret;
    }

    /**
     * Returns a list of controller connect LAN port nunbers.
     * コントローラ別のポートNo情報のリストを返す。
     * @return list of controller connect LAN port numbers コントローラ別のポートNo情報リスト
     */
    public LANPortNumberCtl[] getPortNumCtl()
    {
        // Returns the live array; setPortNum likewise stores the caller's array without copying
        // it.
        return ctl;
    }

    /**
     * Set Port number.
     * <p>
     * ポートNo を設定します。
     * @param ctl コントローラ別ポートNo情報
     */
    public void setPortNum(LANPortNumberCtl[] ctl)
    {
        this.ctl = ctl;
    }

    public static LANPortNumber makeDummy()
    {
        // Built once and cached; setDummy can replace the cached instance.
        if (dummy == null)
        {
            dummy = new LANPortNumber();
            // The registration must come first, because LANPortNumberCtl.makeDummy writes into the
            // registered object and throws NullPointerException if none is set. It returns that
            // same object, so each slot keeps its own instance, now set to 65535.
            LANPortNumberCtl.setDummy(dummy.ctl[0]);
            dummy.ctl[0] = LANPortNumberCtl.makeDummy();
            LANPortNumberCtl.setDummy(dummy.ctl[1]);
            dummy.ctl[1] = LANPortNumberCtl.makeDummy();

        }
        return dummy;

    }

    /* package */
    static void setDummy(LANPortNumber dummy)
    {
        LANPortNumber.dummy = dummy;
    }
}

package jp.co.elbelio.str.diskarray;

/**
 * Initiator port/host-group information.
 * イニシエーターポート毎ホストグループ割当て情報。
 */
public class InitHGPortList
    extends ApiData
{
    /**
     * Host group is not iniciated.
     * ホストグループは初期化されていない。
     */
    public final static byte HOSTGROUP_NOT_INIT = 0;

    /**
     * Host group is iniciated.
     * ホストグループは初期化されている。
     */
    public final static byte HOSTGROUP_INIT = 1;

    /**
     * One byte per host group, 128 groups, holding HOSTGROUP_NOT_INIT or HOSTGROUP_INIT.
     */
    private byte hg[] = new byte[128];

    /**
     * Constructs an object.
     * インスタンスを初期化する。
     */
    public InitHGPortList()
    {
        // Java already zero-fills the array; the loop ties the starting state to
        // HOSTGROUP_NOT_INIT.
        for (int i = 0; i < hg.length; i++)
        {
            hg[i] = HOSTGROUP_NOT_INIT;
        }
    }

    public InitHGPortList copy()
    {
        // Element-wise copy into a new 128-byte array, so the copy does not share its array with
        // this one.
        InitHGPortList ret = new InitHGPortList();

        for (int i = 0; i < ret.hg.length; i++)
        {
            ret.hg[i] = hg[i];
        }

        return ret;

    }

    public byte[] getHgs()
    {
        return hg;
    }

    public void setHgs(byte[] hg)
    {
        this.hg = hg;
    }

    public byte getHg(int i)
    {
        return hg[i];
    }

    public void setHg(byte h, int i)
    {
        // Any byte value is stored unchecked.
        hg[i] = h;
    }

    /**
     * Returns true if initiated.
     * 初期化されていればtrueを返す。
     * @param i Host Group index ホストグループ番号
     * @return true if Host Group is initiated ホストグループが初期化されていれば true
     */
    public boolean isInit(int i)
    {
        // Only the exact value 1 reads as initialised; any other byte reads as not initialised.
        return hg[i] == HOSTGROUP_INIT;

    }

    /**
     * Set Host group initialization state.
     * ホストグループ初期化状態を設定する。
     * @param init true if initiated true:ホストグループが初期化されている false:ホストグループが初期化されていない
     * @param i Host Group index ホストグループ番号
     */
    public void setInit(boolean init, int i)
    {
        hg[i] = init ? HOSTGROUP_INIT : HOSTGROUP_NOT_INIT;
    }
}

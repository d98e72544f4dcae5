package jp.co.elbelio.str.diskarray;

/**
 * Host Group information list.
 * ホストグループ割り当て情報リスト。
 */
public class InitHGList
    extends ApiData
{
    /**
     * Two controller entries, each pre-filled with four empty ports.
     */
    private InitHGCtlList ctl[] = new InitHGCtlList[2];

    /**
     * Constructs an object.
     * インスタンスを初期化する。
     */
    public InitHGList()
    {
        for (int i = 0; i < ctl.length; i++)
        {
            ctl[i] = new InitHGCtlList();
        }
    }

    /**
     * Deep copy down to the host-group bytes, so the result shares no arrays with this list.
     */
    public InitHGList copy()
    {
        InitHGList ret = new InitHGList();

        for (int i = 0; i < ret.ctl.length; i++)
        {
            ret.ctl[i] = ctl[i].copy();
        }

        return ret;

    }

    public InitHGCtlList[] getCtls()
    {
        // Returns the live array; setCtls likewise stores the caller's array as is.
        return ctl;
    }

    public void setCtls(InitHGCtlList[] ctl)
    {
        this.ctl = ctl;
    }

    public InitHGCtlList getCtl(int i)
    {
        return ctl[i];
    }

    public void setCtl(InitHGCtlList c, int i)
    {
        ctl[i] = c;
    }

    /**
     * Creates Host Group information.
     * 指定したポートに対してホストグループを割当ためのホストグループ情報を作成します。
     * @param ctlIndex Controller No コントローラindex
     * @param portIndex Port No ポートindex
     * @param hgIndexes Host Group index ホストグループ番号
     * @return a created Host Group information 作成したホストグループ情報
     */
    public static InitHGList createInitHGList(int ctlIndex, int portIndex, int[] hgIndexes)
    {
        // Every controller and port starts with all host groups not initialised; only the listed
        // groups on one port are then marked.
        InitHGList hgList = new InitHGList();
        // An empty array yields an all-cleared list, and duplicate indexes just mark the same slot
        // again. ctlIndex outside 0..1, portIndex outside 0..3 or a host group outside 0..127
        // throws ArrayIndexOutOfBoundsException.
        for (int j = 0; j < hgIndexes.length; j++)
        {
            hgList.getCtl(ctlIndex).getPort(portIndex).setInit(true, hgIndexes[j]);
        }
        return hgList;
    }
}

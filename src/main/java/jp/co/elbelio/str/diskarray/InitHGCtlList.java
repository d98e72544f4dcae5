/*
 * Holds four per-port host-group lists for one controller. copy builds a fresh list and copies
 * each port through InitHGPortList.copy, so the result shares no port objects with the original,
 * while getPorts and setPorts hand over the array itself.
 */
package jp.co.elbelio.str.diskarray;

/**
 * Initiator port/host-group information list.
 * イニシエーターポート毎ホストグループ割当て情報リスト。
 */
public class InitHGCtlList
    extends ApiData
{
    private InitHGPortList port[] = new InitHGPortList[4];

    /**
     * Constructs an object.
     * インスタンスを初期化する。
     */
    public InitHGCtlList()
    {
        for (int i = 0; i < port.length; i++)
        {
            port[i] = new InitHGPortList();
        }
    }

    public InitHGCtlList copy()
    {
        InitHGCtlList ret = new InitHGCtlList();

        for (int i = 0; i < ret.port.length; i++)
        {
            // Reads this.port up to the new list's length of 4, so an array shorter than 4 passed
            // to setPorts makes copy throw.
            ret.port[i] = port[i].copy();
        }

        return ret;

    }

    public InitHGPortList[] getPorts()
    {
        return port;
    }

    public void setPorts(InitHGPortList[] port)
    {
        this.port = port;
    }

    public InitHGPortList getPort(int i)
    {
        return port[i];
    }

    public void setPort(InitHGPortList p, int i)
    {
        port[i] = p;
    }
}

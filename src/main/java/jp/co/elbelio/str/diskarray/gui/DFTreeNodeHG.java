package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * DFツリーノード HG
 */
public class DFTreeNodeHG extends DFTreeNode  {

    /**
     * The controller, port and host group numbers together identify the host group; they are set
     * only in the constructor.
     */
    private int ctl_no;		// コントローラNo
    private int port_no;    // ポートNo
    private int hg_no;		// ホストグループNo

    /**
     * コンストラクタ
     * @param dfUnit ディスクアレイ情報
     * @param ctl_no CTL_NO
     * @param port_no PORT_NO
     * @param hg_no HG_NO
     */
	public DFTreeNodeHG(DFUnit dfUnit, int ctl_no, int port_no, int hg_no){
		super(dfUnit);

		this.ctl_no = ctl_no;
		this.port_no = port_no;
		this.hg_no = hg_no;
	}

	/**
	 * コントローラNo取得処理
	 *
	 * @return ctl_no(コントローラNo)
	 */
    public int getCtlNo(){
		return ctl_no;
	}

    /**
	 * ポートNo取得処理
	 *
	 * @return port_no(ポートNo)
	 */
    public int getPortNo(){
		return port_no;
	}

	/**
	 * HG No取得処理
	 *
	 * @return hg_no(HostGroup No)
	 */
    public int getHGNo(){
		return hg_no;
	}

	/**
	 * ツリーアイコン基本ファイル名取得処理
	 *
	 * @return ツリーアイコン基本ファイル名
	 */
    public String getIconBaseName() {

    	StringBuffer sbIconName = new StringBuffer();
	    // Fixed icon with no warning variant.
	    sbIconName.append("tree/HG");

		return sbIconName.toString();
	}

	/**
	 * ツリー表示名取得処理
	 *
	 * @return ツリー表示名
	 */
    public String getName() {
        // The name comes from dfUnit for this controller, port and host group.
        return dfUnit.getHGName( ctl_no, port_no, hg_no, true );
    }

    /**
     * DFViewObj取得処理
     *
     * @return DFViewObj
     */
    public DFViewObj getDFViewObj() {
    	// The view object takes an array of host group numbers; this node always passes one.
    	int[] hg_nos = new int[1];
    	hg_nos[0] = hg_no;
        return new DFViewObjHG(ctl_no, port_no, hg_nos);
    }
}

package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * DFツリーノード HGMapping
 */
public class DFTreeNodeHGMapping extends DFTreeNode {

    /**
     * The controller, port and host group numbers are used only to build the view object.
     */
    private int ctl_no;			// コントローラNo
    private int port_no;    // ポートNo
    private int hg_no;			// ホストグループNo

    /**
     * コンストラクタ
     * @param dfUnit ディスクアレイ情報
     * @param ctl_no CTL_NO
     * @param port_no PORT_NO
     * @param hg_no HG_NO
     */
	public DFTreeNodeHGMapping(DFUnit dfUnit, int ctl_no, int port_no, int hg_no){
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
	 * HGNo取得処理
	 *
	 * @return hg_no(ホストグループNo)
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
	    sbIconName.append("tree/LU");

		return sbIconName.toString();
	}

	/**
	 * ツリー表示名取得処理
	 *
	 * @return ツリー表示名
	 */
    public String getName() {
        // The label does not include the numbers, so every mapping node shows the same text.
        return DiskArrayUtility.getLabelStr("HG_LOGICALUNIT");
    }

    /**
     * DFViewObj取得処理
     *
     * @return DFViewObj
     */
    public DFViewObj getDFViewObj() {
        // A new view object for this host group is built on each call.
        return new DFViewObjHGMapping( ctl_no, port_no, hg_no );
    }
}

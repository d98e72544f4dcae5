package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * DFツリーノード HGコントローラ
 */
public class DFTreeNodeHGController extends DFTreeNode  {

    /**
     * Set only in the constructor; used for both the display name and the view object.
     */
    private int ctl_no;		// コントローラNo

    /**
     * コンストラクタ
     * @param dfUnit ディスクアレイ情報
     * @param ctl_no CTL_NO
     */
	public DFTreeNodeHGController(DFUnit dfUnit, int ctl_no){
		super(dfUnit);

		this.ctl_no = ctl_no;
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
	 * ツリーアイコン基本ファイル名取得処理
	 *
	 * @return ツリーアイコン基本ファイル名
	 */
    public String getIconBaseName() {

    	StringBuffer sbIconName = new StringBuffer();
	    // Fixed icon with no warning variant.
	    sbIconName.append("tree/CTL");

		return sbIconName.toString();
	}

	/**
	 * ツリー表示名取得処理
	 *
	 * @return ツリー表示名
	 */
    public String getName() {
        // The label, a space, then the number; controller 1 shows as the HG_CONTROLLER label
        // followed by " 1".
        return new StringBuffer().append( DiskArrayUtility.getLabelStr("HG_CONTROLLER") ).append(" ").append( ctl_no ).toString();
    }
    
    /**
     * DFViewObj取得処理
     *
     * @return DFViewObj
     */
    public DFViewObj getDFViewObj() {
        // A new view object for this controller is built on each call.
        return new DFViewObjHGController( ctl_no );
    }
}

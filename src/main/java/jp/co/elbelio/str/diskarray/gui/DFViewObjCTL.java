/*
 * Supplies the display text and icon paths for a disk-array controller. It covers either one
 * controller chosen by number or, while ctl_no stays -1, the controller group as a whole.
 * getStatus and getIconBaseName call the same DFUnit status methods and branch in the same order,
 * so a label and its icon come from one decision path. equals compares the wholeObject flag and
 * the controller number.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
	表示用コントローラクラス。<br>
	<br>コントローラ位置情報の表示用クラスです。
**/
public class DFViewObjCTL extends DFViewObjPhysicals {
	
	/**  
	CTL番号。<br>
	=-1...ControllerGroup全体
	**/
	int ctl_no=-1;


	/**
		コンストラクタ
		@param wholeObject CTLGroup全体をあらわす場合に、true を指定してください。
	**/
	public DFViewObjCTL(boolean wholeObject){
		this.wholeObject=wholeObject;
	}
	
	
	/**
		コンストラクタ
		@param ctl_no CTL番号。
	**/
	public DFViewObjCTL(int ctl_no){
		this.ctl_no=ctl_no;
	}
	
	
	/**
		当該オブジェクトが指定オブジェクトと等しいかを判定します。<br>
		@param obj 判定対象オブジェクト。
	**/
	public boolean equals(DFViewObj obj) {
		if (null == obj ) {
			return false;
		}
		if (!(obj instanceof DFViewObjCTL)) {
			return false;
		}
		
		DFViewObjCTL _ctl=(DFViewObjCTL)obj;
	
		if (wholeObject != _ctl.isWholeObject()) {
			return false;
		}
		if (ctl_no != _ctl.ctl_no) {
			return false;
		}
		
		return true;
	}


	public String getName(DFUnit unit){
		return DiskArrayUtility.getLabelStr("COMPONENT_CTL");	
	}


	/**
		ステータスを取得します。
		@return ステータス(Strings.properties)
	**/
	public String getStatus(DFUnit unit){
		String status="";

		// Group mode is chosen by ctl_no being -1, not by wholeObject. An object built with the
		// boolean constructor therefore always reports the unit-wide controller warning, whatever
		// flag it was given.
		if (-1 == ctl_no) {
			if (unit.isCTLWarning() == true){
				status=DiskArrayUtility.getLabelStr("COMPONENT_STATUS_WARNING");
			}else{
				status=DiskArrayUtility.getLabelStr("COMPONENT_STATUS_NORMAL");
			}
		}else{
			// On a normal controller (code 2), a battery status of 3 or a cache warning turns the
			// result into WARNING. Status codes other than 2, 5 and 6 fall through and leave the
			// empty string.
			if( unit.getCTLStatus(ctl_no) == 2 )
			{
				// コントローラが正常系

				if( unit.getBBKStatus(ctl_no) == 3 )
				{
					// バッテリー異常
					status=DiskArrayUtility.getLabelStr("COMPONENT_STATUS_WARNING");
				}
				else
				{
					if (unit.isCacheWarning(ctl_no)){
						status=DiskArrayUtility.getLabelStr("COMPONENT_STATUS_WARNING");
					}else{
						status=DiskArrayUtility.getLabelStr("COMPONENT_STATUS_NORMAL");
					}
				}
			}
			else if( unit.getCTLStatus(ctl_no) == 5 )
			{
				// コントローラブロック状態
				status=DiskArrayUtility.getLabelStr("COMPONENT_STATUS_DETACH");
			}
			else if( unit.getCTLStatus(ctl_no) == 6 )
			{
				// コントローラ一部閉塞
				status=DiskArrayUtility.getLabelStr("COMPONENT_STATUS_RECONST");
			}

		}

		return status;
	}



	/**
		アイコンのベース名(アイコンファイルの相対パス)を取得します。
		@return アイコンのベース名
	**/
	public String getIconBaseName(DFUnit unit){
		String icon="";

		if (-1 == ctl_no) {
			if (unit.isCTLWarning() == true){
				icon="parts/16/CON-E";
			}else{
				icon="parts/16/CON-N";
			}
		}else{
			// Battery or cache trouble on a normal controller shows the CON-ERR icon. The group
			// view and codes 5 and 6 use CON-E instead, and unlisted codes give an empty icon
			// name.
			if( unit.getCTLStatus(ctl_no) == 2 )
			{
				// コントローラが正常系

				if( unit.getBBKStatus(ctl_no) == 3 )
				{
					// バッテリー異常
					icon="parts/16/CON-ERR";
				}
				else if (unit.isCacheWarning(ctl_no)){
					icon="parts/16/CON-ERR";		/* コントローラ正常でキャッシュ異常はコントローラ異常表示 */
				}else{
					icon="parts/16/CON-N";
				}
			}
			else if( unit.getCTLStatus(ctl_no) == 5 )
			{
				// コントローラ 閉塞
				icon="parts/16/CON-E";
			}
			else if( unit.getCTLStatus(ctl_no) == 6 )
			{
				// コントローラ 一部閉塞状態
				icon="parts/16/CON-E";
			}

		}

		return icon;
	}



	/**
		CTL番号を文字列で取得します。
		@return CTL番号。=-1はControllerGroup全体
	**/
	public String getCTLNoString(){
		return String.valueOf(ctl_no);
	}
	
	
	
}

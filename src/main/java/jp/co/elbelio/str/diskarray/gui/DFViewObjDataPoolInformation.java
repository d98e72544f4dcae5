/*
 * Identifies a data pool by controller and pool number and builds its context menu. Unlike the
 * physical components it extends DFViewObj directly and sets assoc_kind to 3. getPopupMenu pairs
 * two snapshot actions with the owner frame's listener and adds them to a fresh menu, passing the
 * given ConmanMode with each.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JPopupMenu;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

/**
	データプールクラス。<br>
	<br>データプール位置情報をあらわすクラスです。
**/
public class DFViewObjDataPoolInformation extends DFViewObj {

	int ctl_no;
	int pool_no;
	
	/**
		コンストラクタ
		@param ctl_no コントローラ番号。
		@param pool_no データプールの番号。
	**/
	public DFViewObjDataPoolInformation( int ctl_no, int pool_no ){

		// 関連オブジェクト種別：データプール
		this.assoc_kind = 3;

		this.ctl_no = ctl_no;
		this.pool_no = pool_no;

	}

	/**
		当該オブジェクトが指定オブジェクトと等しいかを判定します。<br>
		@param obj 判定対象オブジェクト。
	**/
	public boolean equals(DFViewObj obj) {
		if (null == obj ) {
			return false;
		}
		if (!(obj instanceof DFViewObjDataPoolInformation)) {
			return false;
		}
		
		DFViewObjDataPoolInformation _obj = (DFViewObjDataPoolInformation)obj;

		// Equality rests only on the two numbers; assoc_kind and any inherited flag are not
		// compared.
		if (this.ctl_no != _obj.getCtlNo()){
			return false;
		}
		
		if (this.pool_no != _obj.getPoolNo()){
			return false;
		}

		return true;
	}


	/**
		コントローラ番号を取得します。<br>
		@return コントローラ番号。
	**/
	public int getCtlNo(){
		return this.ctl_no;
	}


	/**
		データプールの番号を取得します。<br>
		@return データプールの番号。
	**/
	public int getPoolNo(){
		return this.pool_no;
	}


	/**
	 * ポップアップメニューを取得します。
	 * @param owner 表示元フレーム
	 * @param unit DFUnit
	 * @param conman_mode ConmanMode
	 * @return popup
	 */
	public JPopupMenu getPopupMenu(UnitDetailFrameBase owner , DFUnit unit , ConmanMode conman_mode){

		// A new menu and new action objects are built on every call. The actions are added in
		// array order, so adding a logical unit comes before changing the data pool.
		CAction[] action ={
						new SnapshotAddLogicalUnitAction(owner, unit, owner.getArrayViewerListener()),
						new SnapshotChgDataPoolAction(owner, unit, owner.getArrayViewerListener())
						
		};

		DFPopupMenu menu = new DFPopupMenu();
		for ( int cnt = 0; cnt < action.length; cnt++ ){
			menu.addAction(action[cnt],conman_mode);
		}

		return menu;
	}

}

/*
 * Represents the whole unit as a display object. It has no fields of its own, so any two instances
 * compare equal.
 */
package jp.co.elbelio.str.diskarray.gui;

/**
	表示用Unitクラス。<br>
	<br>Unit位置情報の表示用クラスです。
**/
public class DFViewObjDFUnit extends DFViewObjPhysicals {

	/**
		コンストラクタ
	**/
	public DFViewObjDFUnit(){
	}
	
	
	/**
		当該オブジェクトが指定オブジェクトと等しいかを判定します。<br>
		@param obj 判定対象オブジェクト。
	**/
	public boolean equals(DFViewObj obj) {
		if (null == obj ) {
			return false;
		}
		if (!(obj instanceof DFViewObjDFUnit)) {
			return false;
		}
		
		return true;
	}


}

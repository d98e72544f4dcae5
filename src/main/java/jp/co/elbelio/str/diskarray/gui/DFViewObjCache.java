/*
 * Supplies the display text, icon paths and capacity for cache memory. A cache is addressed by
 * controller and slot number or, when either number is -1, treated as the whole cache. For one
 * slot, status and icon both come from the condition code in the CacheStatus that DFUnit returns,
 * mapped in parallel so conditions 0, 1 and 3 each give a matching label and icon. equals compares
 * the flag and both numbers.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.CacheStatus;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
	表示用キャッシュクラス。<br>
	<br>キャッシュ位置情報の表示用クラスです。
**/
public class DFViewObjCache extends DFViewObjPhysicals {
	
	/**  
	CTL番号。<br>
	=-1...ControllerGroup全体
	**/
	private int ctl_no=-1;


	/**  
	Slot番号。<br>
	=-1...未指定
	**/
	private int slot_no=-1;


	/**
		コンストラクタ
		@param wholeObject Cache全体をあらわす場合に、true を指定してください。
	**/
	public DFViewObjCache(boolean wholeObject){
		// The whole-cache constructor leaves both numbers at -1, which is what the status, icon
		// and size methods test for.
		this.wholeObject=wholeObject;
	}
	
	
	/**
		コンストラクタ
		@param ctl_no CTL番号。
		@param slot_no Slot番号。
	**/
	public DFViewObjCache(int ctl_no,int slot_no){
		this.ctl_no=ctl_no;
		this.slot_no=slot_no;
	}
	
	
	/**
		当該オブジェクトが指定オブジェクトと等しいかを判定します。<br>
		@param obj 判定対象オブジェクト。
	**/
	public boolean equals(DFViewObj obj) {
		if (null == obj ) {
			return false;
		}
		if (!(obj instanceof DFViewObjCache)) {
			return false;
		}
		
		DFViewObjCache _cache=(DFViewObjCache)obj;
	
		if (wholeObject != _cache.isWholeObject()) {
			return false;
		}
		if (ctl_no != _cache.ctl_no || slot_no != _cache.slot_no) {
			return false;
		}
		
		return true;
	}


	public String getName(DFUnit unit){
		return DiskArrayUtility.getLabelStr("COMPONENT_CACHE");	
	}


	/**
		ステータスを取得します。
		@return ステータス(Strings.properties)
	**/
	public String getStatus(DFUnit unit){
		String status="";
		// Either number being -1 is enough to switch to the unit-wide summary, so an object for
		// controller 0 and slot -1 reports the whole cache.
		if (-1 == ctl_no || -1 == slot_no){
			if(unit.isCacheWarning() == true){
				status=DiskArrayUtility.getLabelStr("COMPONENT_STATUS_WARNING");
			}else{
				status=DiskArrayUtility.getLabelStr("COMPONENT_STATUS_NORMAL");
			}
		}else{
			
			CacheStatus cache_status=unit.getCacheStatus(ctl_no,slot_no);
			// Condition codes other than 0, 1 and 3 leave the status as the empty string.
			if(cache_status.getCondition()==0){
				status=DiskArrayUtility.getLabelStr("COMPONENT_STATUS_NORMAL");
			}else if(cache_status.getCondition()==1){
				status=DiskArrayUtility.getLabelStr("COMPONENT_STATUS_DETACHED");
			}else if(cache_status.getCondition()==3){
				status=DiskArrayUtility.getLabelStr("COMPONENT_STATUS_NOTHING");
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

		if (-1 == ctl_no || -1 == slot_no){
			if(unit.isCacheWarning() == true){
				icon="parts/16/Cache-E";
			}else{
				icon="parts/16/Cache-N";
			}
		}else{	
			CacheStatus cache_status=unit.getCacheStatus(ctl_no,slot_no);		
			// Condition 3 gets its own EMP icon. Any condition without a branch returns an empty
			// icon name.
			if(cache_status.getCondition()==0){
				icon="parts/16/Cache-N";
			}else if(cache_status.getCondition()==1){
				icon="parts/16/Cache-E";
			}else if(cache_status.getCondition()==3){
				icon="parts/16/Cache-EMP";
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


	/**
		Slot番号を文字列で取得します。
		@return Slot番号。=-1は無効値
	**/
	public String getSlotNoString(){
		return String.valueOf(slot_no);
	}


	/**
		キャッシュ容量を文字列で取得します。<br>
		@param unit DFUnit。
	**/
	public String getSizeString(DFUnit unit){
		String ret="";
		// Capacity is looked up only for a specific slot; the whole-cache object returns the empty
		// string.
		if (-1 != ctl_no && -1 != slot_no){
			CacheStatus cache_status=unit.getCacheStatus(ctl_no,slot_no);		
			ret=cache_status.getSizeString();
		}
		
		return ret;
	}

}

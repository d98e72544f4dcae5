/*
 * Stores one LU pair's mirror states, its primary and secondary LU numbers and its switch states,
 * with helpers to copy the entry, test the switch states and build sample entries.
 */
package jp.co.elbelio.str.diskarray;

/**
 * ペア状態ごとの情報を管理する構造体を定義
 */
public class CouplingLU extends ApiData {

	 public final static int COUPLING_PAIR_UNDEFINE = 0;
	 public final static int COUPLING_INITCOPY_RESYNC = 1;
	 public final static int COUPLING_DATA_ACCORD = 2;
	 public final static int COUPLING_SPLIT = 3;
	 public final static int COUPLING_FAIL_SUSPEND = 4;
	 public final static int COUPLING_SWITCH_STATUS_NONE = 0;
	 public final static int COUPLING_SWITCH_STATUS_SWITCHED = 1;
	 
     /**
      * Expected to hold a pair-state code from COUPLING_PAIR_UNDEFINE (0) to COUPLING_FAIL_SUSPEND
      * (4).
      */
     private int primary_stat;
     private int second_stat;
     private int primary_lu;
     private int second_lu;
     /**
      * Hold COUPLING_SWITCH_STATUS_ values; the four-argument constructor does not set them, so
      * they stay 0 (NONE) there.
      */
     private int primary_switch_stat;
     private int second_switch_stat;
      
     static CouplingLU dummy; 
     
     
     CouplingLU(){
     
     }
     /**
     * コンストラクタ
     */
     public CouplingLU(int prim_stat, int sec_stat, int prim_lu, int sec_lu){
     	this.primary_stat = prim_stat;
     	this.second_stat = sec_stat;
     	this.primary_lu = prim_lu;
     	this.second_lu = sec_lu;
     }
     
     /**
      * Copies all six fields, including the switch states that the four-argument constructor
      * leaves out.
      */
     public CouplingLU copy(){
     	CouplingLU wk = new CouplingLU();
     	wk.primary_stat = primary_stat;
     	wk.second_stat = second_stat;
     	wk.primary_lu = primary_lu;
     	wk.second_lu = second_lu;
     	wk.primary_switch_stat = primary_switch_stat;
     	wk.second_switch_stat = second_switch_stat;
     	return wk;
     }
    //内部関数
	
	/**
	 * プライマリ側ミラー状態を取得
	 * @return primary_stat ミラー状態
	 */
	public int getPrimaryStatus(){
		return primary_stat;
	}
	
	/**
	 * セカンダリ側ミラー状態を取得
	 * @return second_stat ミラー状態
	 */
	public int getSsecondStatus(){
		return second_stat;
	}
	
	/**
	 * プライマリ側LU番号を取得
	 * @return primary_lu プライマリ側LU番号
	 */
	public int getPrimaryLU(){
		return primary_lu;
	}
	
	/**
	 * セカンダリ側LU番号を取得
	 * @return second_lu セカンダリ側LU番号
	 */
	public int getSecondLU(){
		return second_lu;
	}
	
	/**
	 * プライマリ側ミラー交替状態を取得
	 * @return primary_switch_stat ミラー交替状態
	 */
	public int getPrimarySwitchStat(){
		return primary_switch_stat;
	}
	
	/**
	 * セカンダリ側ミラー交替状態を取得
	 * @return second_switch_stat ミラー交替状態
	 */
	public int getSecondSwitchStat(){
		return second_switch_stat;
	}
	

	/**
	 * プライマリ側ミラー交替状態がOKであるかを判別
	 * @return ミラー交替状態チェック
	 */
	public boolean isPrimarySwitchStat(){
		// Only SWITCHED (1) counts; NONE or any other value yields false.
		if (getPrimarySwitchStat() == COUPLING_SWITCH_STATUS_SWITCHED){
			return true;	
		}else{
			return false;
		}
	}
	
	/**
	 * セカンダリ側ミラー交替状態がOKであるかを判別
	 * @return ミラー交替状態チェック
	 */
	public boolean isSecondSwitchStat(){
		if (getSecondSwitchStat() == COUPLING_SWITCH_STATUS_SWITCHED){
			return true;	
		}else{
			return false;
		}
	}
	
	public String toString(){
		return "";
     }
     /**
      * Derives every value from index: both states become index+1, and the LU numbers become
      * 2*index+2 and 2*index+3. For example, index 0 gives state 1 (COUPLING_INITCOPY_RESYNC) with
      * LUs 2 and 3. The result is also stored in the static dummy field, replacing whatever
      * setDummy put there.
      */
     static CouplingLU makeDummy(int index){
           dummy = new CouplingLU();
     	 	dummy = new CouplingLU();
 			dummy.primary_stat = index + 1;
 			dummy.second_stat = index + 1;
 			dummy.primary_lu = ((index * 2) + 2);
 			dummy.second_lu = ((index * 2) + 3);
     	return dummy;
     }
	 static void setDummy(CouplingLU dummy) throws DiskArrayException{
		CouplingLU.dummy = dummy;
	}
}

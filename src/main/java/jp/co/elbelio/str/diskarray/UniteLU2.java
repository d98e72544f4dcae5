package jp.co.elbelio.str.diskarray;

public class UniteLU2 extends ApiData {

	/** 未結合 */
	public static final int LU_UNITE_STATUS_NONE_UNITE     = 0;
	/** 親LU */
	public static final int LU_UNITE_STATUS_PARENT         = 1;
	/** 子LU */
	public static final int LU_UNITE_STATUS_CHILD          = 2;
	/** next なし */
	public static final int UNITE_LU_NEXT_NONE = -1;

	private int unite_info;
	private int status;
	private int capacity;
	private int child_lu_count;
	private int next_lun;

	/**
	 * 親LUの場合に trueを返す
	 * @return 親LUの場合trueを返す
	 */
	public boolean isParent() {
		return(LU_UNITE_STATUS_PARENT == unite_info);
	}

	/**
	 * 子LUの場合に trueを返す
	 * @return 子LUの場合に trueを返す
	 */
	public boolean isChild() {
		return(LU_UNITE_STATUS_CHILD == unite_info);
	}

	/**
	 * 容量(blocks)を返す
	 * @return 容量(blocks)
	 */
	public long getCapacity() {
		// Same unsigned 32-bit read as UniteLU: -1 gives 4294967295.
		return 0xffffffffL & (long)capacity;
	}

	/**
	 * statusを返す
	 * @return status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * 子LUの数を返す
	 * @return 子LUの数
	 */
	public int getChildLUCount() {
		return child_lu_count;
	}

	/**
	 * next LUN
	 * @return next_lun
	 */
	public int getNextLUN() {
		return next_lun;
	}

	/**
	 * 最後の子 LUかどうか
	 * @return 最後のLUの場合に trueを返す
	 */
	public boolean isLastChildLU() {
		// A new object has next_lun 0, not UNITE_LU_NEXT_NONE (-1), so it does not count as last
		// until next_lun is -1.
		return(UNITE_LU_NEXT_NONE == next_lun);
	}
}

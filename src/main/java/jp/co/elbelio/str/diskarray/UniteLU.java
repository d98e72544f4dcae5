/*
 * Holds one LU's unite state (parent, child or unjoined), its status, a block capacity stored in
 * an int but read as unsigned, and a list of child LUNs. The child LUNs sit in a fixed buffer with
 * a separate count, and callers only see a trimmed copy of the first child_lu_count entries.
 */
package jp.co.elbelio.str.diskarray;

public class UniteLU extends ApiData {

	/** 未結合 */
	public static final int LU_UNITE_STATUS_NONE_UNITE     = 0;
	/** 親LU */
	public static final int LU_UNITE_STATUS_PARENT         = 1;
	/** 子LU */
	public static final int LU_UNITE_STATUS_CHILD          = 2;

	private int unite_info;
	private int status;
	private int capacity;
	private int child_lu_count;
	private int[] child_lun;
	
	public UniteLU() {
		child_lun = new int[512];
	}

	/**
	 * Keeps the caller's array itself rather than a copy, so later changes to that array show
	 * through getSubLuns, and setSubLuns writes into it.
	 */
	public UniteLU(int uniteinfo,int status,int capacity,int child_lu_count,int[] child_lun) {
		this.unite_info = uniteinfo;
		this.status = status;
		this.capacity = capacity;
		this.child_lu_count = child_lu_count;
		this.child_lun = child_lun;
	}

	/**
	 * 親LUの場合に true を返す
	 * @return 親LUの場合true
	 */
	public boolean isParent() {
		// Only unite_info decides parent or child; status is not consulted.
		return (unite_info == LU_UNITE_STATUS_PARENT);
	}

	/**
	 * 子LUの場合に true を返す
	 * @return 子LUの場合 true
	 */
	public boolean isChild() {
		return (unite_info == LU_UNITE_STATUS_CHILD);
	}
	
	/**
	 * uniteinfoを設定する
	 * @param uniteinfo　設定するuniteinfo
	 */
	public void setUnitInfo(int uniteinfo) {
		this.unite_info = uniteinfo;
	}
	
	/**
	 * statusを返す
	 * @return status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * statusを設定する
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * 容量を blocks 単位で返す
	 * @return 容量(blocks単位)
	 */
	public long getCapacity() {
		// capacity is kept in a signed int, and masking with 0xffffffffL reads it as unsigned, so
		// a stored -1 comes back as 4294967295.
		return 0xffffffffL & (long)capacity;
	}
	
	/**
	 * 容量を設定する
	 */
	public void setCapacity(long capacity) {
		// Only the low 32 bits are kept; getCapacity reads them back as an unsigned value.
		this.capacity = (int)capacity;
	}	

	/**
	 * 子 LUNを返す
	 * @return 子 LUNの配列
	 */
	public int[] getSubLuns() {
		// Returns a new array of exactly child_lu_count entries, so changing the result does not
		// touch child_lun; a count of zero gives an empty array.
		int[] child = new int[child_lu_count];
		if(child_lu_count > 0) {
			System.arraycopy(child_lun, 0, child, 0, child_lu_count);
		}
		return child;
	}

	/**
	 * 子 LUNを設定
	 * @param child 子 LUNの配列
	 */
	public void setSubLuns(int[] child) {
		if(child_lun == null) {
			child_lun = new int[512];
		}
		// The count follows the argument's length, so child.length must not exceed the length of
		// child_lun (512 when created here) or System.arraycopy throws.
		child_lu_count = child.length;
		if(child_lu_count > 0) {
			System.arraycopy(child, 0, child_lun, 0, child_lu_count);
		}
	}
	
	/**
	 * Builds a new LU on every call: index 0 gives a parent, 1 a child, and any other value an
	 * unjoined LU. Each has one child LUN, 1, in a buffer sized by unit.getMaxLU().
	 */
	public static UniteLU makeDummy(DFUnit unit, int idx) {
		UniteLU lu = new UniteLU();
		if (idx == 0) {
			lu.unite_info = LU_UNITE_STATUS_PARENT;
		} else if (idx == 1) {
			lu.unite_info = LU_UNITE_STATUS_CHILD;
		} else {
			lu.unite_info = LU_UNITE_STATUS_NONE_UNITE;
		}
		lu.status = 0;
		lu.capacity = 22222;
		lu.child_lu_count = 1;
		lu.child_lun = new int[unit.getMaxLU()];
		lu.child_lun[0] = 1;
		return lu;
	}
	
	public String toString() {
		return "unite: " + unite_info 
			+ "\nstatus: " + status
			+ "\ncapacity: " + capacity
			+ "\nclid_lu_count: " + child_lu_count;
	}
}

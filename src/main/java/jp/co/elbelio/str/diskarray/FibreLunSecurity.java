/*
 * Turns the bit-packed LU security of a FibreInformationSecurity into an editable table. For each
 * of 2048 LUNs it keeps a Vector of the toString keys of hosts whose bit is set, alongside a list
 * of all host keys. addAccessWwn and deleteAccessWwn edit one LUN's list, and
 * FibreInformationSecurity.setLunSecurity converts the lists back into bits.
 */
package jp.co.elbelio.str.diskarray;

import java.util.Vector;

/**
 * FibreLunSecurity
 */
public class FibreLunSecurity extends ApiData {

	/**
	 * LU毎のアクセス可能WWN一覧
	 */
	private Vector[] enableListTbl;

	/**
	 * WWNリスト
	 */
	private String[] wwnList;

	/**
	 * コンストラクタ
	 */
	FibreLunSecurity(FibreInformationSecurity fs) {
		super();
		int permissionCount = fs.getPermissionCount();
		wwnList	= new String[permissionCount];
		for (int i = 0; i < fs.getPermissionCount(); i++) {
			String portID = fs.getPermission(i).toString();
			wwnList[i] = portID;
		}
		enableListTbl = new Vector[2048];
		// Uses the same packing as FibreInformationSecurity: LUN i is at byte i/8, bit 7 - i%8.
		for (int i = 0; i < 2048; i++) {
			Vector tmpVec = new Vector();
			int targetBlock = i/8;
			int targetBit = 7 - i%8;
			for (int j = 0; j < permissionCount; j++) {
				FibreInformationPermission accessPerm = fs.getPermission(j);
				if (((accessPerm.getSecurity()[targetBlock]>>targetBit) & 0x01) != 0x00) {
					tmpVec.addElement(accessPerm.toString());
				}
			}
			enableListTbl[i] = tmpVec;
		}
		return;
	}

	/**
	 * WWNリストを取得する
	 * @return WWNリスト
	 */
	public String[] getWwnList() {
		return wwnList;
	}

	/**
	 * 指定LUNのアクセス可能WWNリストを取得する
	 * @return WWNリスト
	 */
	public String[] getAccessList(int lunNumber) {
		// Returns a new array, so callers can change it without altering the stored list.
		Vector targetData = enableListTbl[lunNumber];
		int index = targetData.size();
		String[] wwnList = new String[index];
		for (int i = 0; i < index; i++) {
			wwnList[i] = (String)targetData.elementAt(i);
		}
		return wwnList;
	}

	/**
	 * WWNリストにWWNを追加する
	 * @param lunNumber
	 * @param wwnNumber
	 */
	public void addAccessWwn(int lunNumber, String wwnNumber) {
		Vector targetData = enableListTbl[lunNumber];
		boolean wwnExsistCheck = false;
		int index = targetData.size();
		// The scan keeps each key at most once per LUN; adding a key already present does nothing.
		for (int i = 0; i < index; i++) {
			String tmp = (String)targetData.elementAt(i);
			if (tmp.equals(wwnNumber)) {
				wwnExsistCheck = true;
				break;
			}
		}
		if (wwnExsistCheck == false) {
			targetData.addElement(wwnNumber);
		}
		return;
	}

	/**
	 * WWNリストからWWNを削除する
	 * @param lunNumber
	 * @param wwnNumber
	 */
	public void deleteAccessWwn(int lunNumber, String wwnNumber) {
		Vector targetData = enableListTbl[lunNumber];
		int index = targetData.size();
		// Removes at most one matching entry; an absent key leaves the list unchanged.
		for (int i = 0; i < index; i++) {
			String tmp = (String)targetData.elementAt(i);
			if (tmp.equals(wwnNumber)) {
				targetData.removeElementAt(i);
				break;
			}
		}
		return;
	}

	/**
	 * FibreLunSecurityをコピーする
	 * @return FibreLunSecurity
	 */
	public FibreLunSecurity copy(FibreInformationSecurity fs) {
		FibreLunSecurity dest = new FibreLunSecurity(fs);
		// The lists that the constructor built from fs are replaced by copies of this object's
		// lists, so the result keeps this object's edits. The strings in them are shared, and
		// wwnList is this object's array.
		dest.enableListTbl = new Vector[this.enableListTbl.length];
		for (int i = 0; i < this.enableListTbl.length; i++) {
			dest.enableListTbl[i] = new Vector(this.enableListTbl[i]);
		}
		dest.wwnList = this.wwnList;
		return dest;
	}
}

/*
 * Keeps a host access table for a disk array: an access guard flag, an array of
 * FibreInformationPermission records of which the first permission_count are in use, an all-LUN
 * security flag and a check level. Hosts are appended at the end and removed by shifting later
 * entries down. Per-LUN access lives as bits in each record's bitmap at byte lun/8, bit 7 - lun%8.
 * getLunSecurity builds a FibreLunSecurity view from these bits, and setLunSecurity writes an
 * edited view back.
 */
package jp.co.elbelio.str.diskarray;

import java.util.Objects;

/**
 * セキュリティ情報
 */
public class FibreInformationSecurity extends ApiData {

	/**
	 * アクセスガード情報
	 */
	private int access_guard;

	/**
	 * 登録ホスト情報数
	 */
	private int permission_count;

	/**
	 * パーミッション情報
	 */
	private FibreInformationPermission[] permission;

	/**
	 * LUN一括セキュリティ
	 */
	private int all_lun_security;

	/**
	 * セキュリティチェックレベル
	 */
	public static final int FIBRE_LEVEL_INQUIRY			= 0x00;

	public static final int FIBRE_LEVEL_ALL					= 0x01;

	/**
	 * Meant to hold FIBRE_LEVEL_INQUIRY or FIBRE_LEVEL_ALL; setSecurityLevelCheck stores any int.
	 */
	private int security_chk_lv;

	/**
	 * コンストラクタ
	 */
	FibreInformationSecurity() {
		super();
		return;
	}

	/**
	 * アクセスガードを取得する
	 * @return アクセスガード
	 */
	public int getAccessGuard() {
		return access_guard;
	}

	/**
	 * アクセスガードを設定する
	 * @param アクセスガード
	 */
	public void setAccessGuard(int n) {
		access_guard = n;
	}

	/**
	 * 登録ホスト情報数を取得する
	 * @return 登録ホスト情報数
	 */
	public int getPermissionCount() {
		return permission_count;
	}

	/**
	 * パーミッション情報配列を取得する
	 * @return permission
	 */
	public FibreInformationPermission[] getPermissions() {
		return permission;
	}

	/**
	 * パーミッション情報配列を設定する
	 * @param permission パーミッション情報配列
	 */
	public void setPermissions(FibreInformationPermission[] permissions) {
		if (permissions == null) {
			permission_count = 0;
		} else {
			// The count becomes the argument's length, and its entries are copied into the
			// existing permission array, which must already be at least that long. A null argument
			// only resets the count to zero.
			permission_count = permissions.length;
			System.arraycopy(permissions, 0, this.permission, 0, permission_count);
		}
		return;
	}

	/**
	 * パーミッション情報を取得する
	 * @param n パーミッションの場所
	 * @return FibreInformationPermission
	 */
	public FibreInformationPermission getPermission(int n) {
		return permission[n];
	}

	/**
	 * パーミッション情報を設定する
	 * @param info FibreInformationPermission
	 * @param n パーミッションの場所
	 */
	public void setPermission(int n, FibreInformationPermission info) {
		// Writes only into slots already in use; an index at or past permission_count is ignored,
		// so this cannot grow the table.
		if (n < permission_count) {
			permission[n] = info;
		}
		return;
	}

	/**
	 * パーミッション情報を追加する
	 * @param info FibreInformationPermission
	 * @param hostGroupMode ホストグループモード
	 * @return 追加できた場合true、登録数の上限を超える場合false
	 */
	public boolean addPermission(FibreInformationPermission info, int hostGroupMode) {
		// Mode 0x01 caps the table at 32 hosts and mode 0x02 at 128; any other mode value skips
		// the count check.
		if (hostGroupMode == 0x01) {
			if (permission_count >= 32) {
				return false;
			}
		} else if (hostGroupMode == 0x02) {
			if (permission_count >= 128) {
				return false;
			}
		}
		// The caller's object itself is stored, and its N_Port_ID is overwritten with the all-zero
		// string.
		info.setN_Port_Id("00000000");
		permission[permission_count++] = info;
		return true;
	}

	/**
	 * パーミッション情報を削除する
	 * @param n パーミッションの場所
	 */
	public void deletePermission(int n) {
		if (permission_count <= 0) {
			return;
		}
		// Shifts the later entries down one slot. For example, with 4 hosts and n = 1, slots 2 and
		// 3 move to 1 and 2. An empty table is left unchanged.
		permission_count--;
		for (int i = n; i < permission_count; i++) {
			permission[i] = permission[i + 1];
		}
		// The freed last slot gets a fresh placeholder record with a clear bitmap, rather than
		// still pointing at the moved entry.
		permission[permission_count] = new FibreInformationPermission("0000000000000000", "0000000000000000");
		return;
	}

	/**
	 * ノード名を検索して返す
	 * @param n パーミッションの場所
	 * @return ノード名
	 */
	public String getNodeName(int n) {
		return permission[n].getNodeName();
	}

	/**
	 * 特定ポートのポート名を検索して返す
	 * @param n パーミッションの場所
	 * @return ポート名
	 */
	public String getPortName(int n) {
		return permission[n].getPortName();
	}

	/**
	 * 特定ポートのN_Port_IDを検索して返す
	 * @param n パーミッションの場所
	 * @return N_Port_ID
	 */
	public String getN_Port_Id(int n) {
		return permission[n].getN_Port_Id();
	}

	/**
	 * すべての登録ホストのノード名を返す
	 * @return ホストノード名配列
	 */
	public String[] getNodeList() {
		String[] result = new String[permission_count];
		for (int i = 0; i < permission_count; i++) {
			result[i] = permission[i].getNodeName();
		}
		return result;
	}

	/**
	 * 指定LUNに対しアクセス可能なホストノード名配列を返す
	 * @param n LUN
	 * @return ホストノード名配列
	 */
	public String[] getAccessEnableNodeList(int n) {
		int count = 0;
		boolean[] enableList = new boolean[permission_count];
		// Bits are packed most significant first: LUN 10 gives block 1 and bit 7 - 2 = 5, so the
		// test reads mask 0x20 of byte 1. Shifting the signed byte extends its sign, but & 0x01
		// still isolates the wanted bit.
		int targetBlock = n/8;
		int targetBit = 7 - n%8;
		for (int i = 0; i < permission_count; i++) {
			if (((permission[i].getSecurity()[targetBlock]>>targetBit) & 0x01) == 0x00) {
				enableList[i] = false;
			} else {
				enableList[i] = true;
				count++;
			}
		}
		// The first pass counted the hosts that grant access so the result can be sized exactly;
		// this pass fills it in table order.
		String[] result = new String[count];
		count = 0;
		for (int i = 0; i < permission_count; i++) {
			if (enableList[i] == true) {
				result[count++] = permission[i].getNodeName();
			}
		}
		return result;
	}

	/**
	 * 指定LUNに対し、指定したホストノード名のホストのみアクセス可能に設定する
	 * @param n LUN
	 * @param nodeList アクセス可能とするホストノード名配列
	 */
	public void setAccessEnableNodeList(int n, String[] nodeList) {
		int targetBlock = n/8;
		int targetBit = 7 - n%8;
		// For LUN 10 the mask is 0x20. It is ORed in for listed hosts and cleared with AND NOT for
		// every other host, so hosts left out lose that LUN.
		byte mask = (byte)(1<<targetBit);
		for (int i = 0; i < permission_count; i++) {
			boolean check = false;
			for (int ii = 0; ii < nodeList.length; ii++) {
				// Objects.equals accepts null on either side, and every record with a matching
				// node name is granted, duplicates included.
				if (Objects.equals(nodeList[ii], permission[i].getNodeName())) {
					check = true;
				}
			}

			byte[] preb = permission[i].getSecurity();
			if (check) {
				preb[targetBlock] |= mask;
			} else {
				preb[targetBlock] &= ~mask;
			}
			permission[i].setSecurity(preb);
		}
	}

	/**
	 * LUセキュリティを取得する
	 * @return FibreLunSecurity
	 */
	public FibreLunSecurity getLunSecurity() {
		return new FibreLunSecurity(this);
	}

	/**
	 * モード判断
	 */
	public boolean isHpMode() {
		boolean result = true;
		if (all_lun_security == 0x00) {
			result = false;
		}
		return result;
	}

	/**
	 * 全ホストアクセス可能<>アクセスLimit変更時にまずこれを変更
	 */
	public void setHpMode(boolean n) {
		if (n == true) {
			all_lun_security = 0x01;
		} else {
			all_lun_security = 0x00;
		}
		return;
	}

	/**  
	 * GUI上で更新したLUセキュリティをC上の実体でセット
	 */
	public void setLunSecurity(FibreLunSecurity security) {
		// 2048 LUNs matches the 256-byte bitmap at 8 bits per byte. Each LUN's bits are rewritten
		// from the view's list, so a host missing from that list loses the bit.
		for (int i = 0; i < 2048; i++) {
			int targetBlock = i/8;
			int targetBit = 7 - i%8;
			byte mask = (byte)(1<<targetBit);
			String[] enableNode = security.getAccessList(i);
			for (int ii = 0; ii < permission_count; ii++) {
				boolean check = false;
				for (int iii = 0; iii < enableNode.length; iii++) {
					// Hosts are matched by the node-and-port toString key that FibreLunSecurity
					// recorded, not by node name alone.
					if (enableNode[iii].equals(permission[ii].toString())) {
						check = true;
					}
				}
				byte[] preb = permission[ii].getSecurity();
				if (check) {
					preb[targetBlock] |= mask;
				} else {
					preb[targetBlock] &= ~mask;
				}
				permission[ii].setSecurity(preb);
			}
		}
	}

	/**
	 * セキュリティチェックレベルを取得する
	 * @return セキュリティチェックレベル
	 */
	public int getSecurityLevelCheck() {
		return security_chk_lv;
	}

	/**
	 * セキュリティチェックレベルを設定する
	 * @param セキュリティチェックレベル
	 */
	public void setSecurityLevelCheck(int n) {
		security_chk_lv = n;
	}

	/**
	 * FibreInformationSecurityをコピーする
	 * @return FibreInformationSecurity
	 */
	public FibreInformationSecurity copy() {
		FibreInformationSecurity dest = new FibreInformationSecurity();
		dest.access_guard = this.access_guard;
		dest.permission_count = this.permission_count;
		dest.all_lun_security = this.all_lun_security;
		// The new array takes the source array's full length rather than permission_count, and
		// each slot gets its own copy, so every source slot must hold a record.
		dest.permission = new FibreInformationPermission[this.permission.length];
		for (int i = 0; i < this.permission.length; i++) {
			dest.permission[i] = new FibreInformationPermission();
			dest.permission[i] = this.permission[i].copy();
		}
		dest.security_chk_lv = this.security_chk_lv;
		return dest;
	}

	/**
	 * LUNGUARDの状態を文字列で表現する
	 * @return String
	 */
	private String guardToString() {
		String str;
		switch (this.getAccessGuard()) {
			case 0x00:
				str = "OFF";
				break;
			case 0x01:
				str = "ON";
				break;
			default:
				str = "!!! UNKNOWN !!!";
				break;
		}
		return str;
	}

	/**
	 * パーミッション情報を文字列で表現する
	 * @param n パーミッションの場所
	 * @return String
	 */
	private String permissionToString(int n) {
		return new StringBuffer().append(getPortName(n)).append("  ")
				.append(getNodeName(n)).append("  ")
				.append(getN_Port_Id(n)).toString();
	}

	/**
	 * 文字列表現を返す
	 * @return String
	 */
	public String toString() {
		String str = new StringBuffer("[Fibre Securiry object]").append("\n   Access Guard : ")
				.append(this.guardToString()).toString();

		str = new StringBuffer(str)
				.append("\n   [Host Permission] count = ")
				.append(this.permission_count).toString();

		// Prints one line per in-use host, giving its port name, node name and N_Port_ID.
		for (int i = 0; i < this.permission_count; i++) {
			str = new StringBuffer(str).append("\n      ")
					.append(this.permissionToString(i)).toString();
		}
		return str;
	}

	/**
	 * [DUMMY]FibreInformationSecurityを生成して返す
	 * @return FibreInformationSecurity
	 */
	static FibreInformationSecurity makeDummy() {
		FibreInformationSecurity theFIS = new FibreInformationSecurity();
		theFIS.access_guard = 0x01;
		// The dummy fills all 128 slots, each with names built from its index.
		theFIS.permission_count = 128;
		theFIS.permission = new FibreInformationPermission[128];
		theFIS.permission[0] = FibreInformationPermission.makeDummy(0);
		theFIS.permission[1] = FibreInformationPermission.makeDummy(1);
		for (int i = 2; i < 128; i++) {
			theFIS.permission[i] = FibreInformationPermission.makeDummy(i);
		}
		theFIS.security_chk_lv = 0x00;
		return theFIS;
	}

}

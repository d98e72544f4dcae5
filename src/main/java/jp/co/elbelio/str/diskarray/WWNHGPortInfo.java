/*
 * Keeps one port's host-group security flag and a table of 128 WWN host entries, of which the
 * first wwn_count slots are in use. The query methods scan only those used slots and return
 * trimmed arrays of HGWWNObject, each built from a match's table index and names. assignWWNs,
 * detachWWNs and deleteLoginedWWNs change flags by index and pass the entries to drop to
 * deleteWWNs, which compacts the table through deleteWWN. Indices passed in are table positions at
 * the time of the call.
 */
package jp.co.elbelio.str.diskarray;

/**
 * ポート単位のホストグループ他の設定情報を持つクラス
 */
public class WWNHGPortInfo extends ApiData {
	private int security = HOSTGROUP_SECURITY_OFF;
	private int wwn_count = 0;
	private WWNHostInfo[] wwn = new WWNHostInfo[WWN_PORT_COUNT];

	/**
	 * ホストグループのセキュリティ設定が無効の場合のフラッグ値
	 */
	public static final int HOSTGROUP_SECURITY_OFF	= 0;
	/**
	 * ホストグループのセキュリティ設定が有効である事を表すフラッグ値
	 */
	public static final int HOSTGROUP_SECURITY_ON	= 1;
	/**
	 * WWNポート数
	 */
	public static final int WWN_PORT_COUNT =128;
	
	public WWNHGPortInfo() {
		for (int i = 0; i < wwn.length; i++) {
			wwn[i] = new WWNHostInfo();
		}
	}
	
	/**
	 * <p>WWNHGPortInfoのコピーを返す。</p>
	 * @see ApiData#copy()
	 */
	public WWNHGPortInfo copy() {

		// The new object already holds fresh entries; each is then replaced by a copy of the
		// matching source entry.
		WWNHGPortInfo whgp = new WWNHGPortInfo();
		whgp.security = security;
		whgp.wwn_count = wwn_count;
		
		for (int i = 0; i < whgp.wwn.length; i++) {
			whgp.wwn[i] = wwn[i].copy();
		}
		
		return whgp;
	}

	/**
	 * セキュリティ設定が有効の場合に true を返す
	 * @return セキュリティ有効の場合に true を返す
	 * @see #HOSTGROUP_SECURITY_ON
	 */
	public boolean isEnableSecurity() {
		return(HOSTGROUP_SECURITY_ON==security);
	}

	/**
	 * セキュリティの設定を有効にするか無効にするかを、引数の値に従ってセットする。
	 * @param security_setting trueなら有効、falseなら無効にセットする。
	 */
	public void setEnableSecurity(boolean security_setting) {
		this.security = (security_setting?HOSTGROUP_SECURITY_ON:HOSTGROUP_SECURITY_OFF);
	}

	/**
	 * 有効な WWNポートの数を返す。
	 * @return 有効なWWNポート数
	 */
	public int getWwnCount() {
		return wwn_count;
	}

	/**
	 * wwn_countのセッター
	 */
	public void setWwnCount(int wwn_count) {
		this.wwn_count = wwn_count;
	}
	
	/**
	 * WWN情報オブジェクトの配列を返す
	 * @return WWN情報オブジェクトの配列
	 */
	public WWNHostInfo[] getWwns() {
		return wwn;
	}
	
	/**
	 * WWN情報オブジェクトの配列をセットする。
	 */
	public void setWwns(WWNHostInfo[] wwn) {
		this.wwn = wwn;
	}

	public WWNHostInfo getWwn(int wwnidx) {
		return wwn[wwnidx];
	}
	
	public void setWwn(WWNHostInfo wwn, int wwnidx) {
		this.wwn[wwnidx] = wwn;
	}

	/**
	 * HG に割り当て済みの指定グループ番号の全 WWNの情報を返す.
	 * @param hg_number グループ番号
	 * @return HG に割り当て済みの全 WWNオブジェクトの配列
	 */
	public HGWWNObject[] getHGWWNs(int hg_number) 
	{
		int i;
		int hgwwn_count = 0;
		// Matches are gathered in a scratch array of the table's full size, then copied into one
		// exactly as long as the match count; with no matches the result is empty.
		HGWWNObject[] hg_array = new HGWWNObject[WWN_PORT_COUNT];
		
		for (i = 0; i < wwn_count; i++) {
			/** 対象HG番号かどうかチェック */
			if (wwn[i].isHgnumberValid() && wwn[i].getHgNumber() == hg_number) {
				// The stored index i is the entry's current table position, and it goes stale once
				// deleteWWN shifts later entries down.
				hg_array[hgwwn_count] = new HGWWNObject(i, wwn[i].getWname(), wwn[i].getNodeName(), wwn[i].getPortName());
				hgwwn_count++;
			}
		}
		HGWWNObject[] hg_array_ret = new HGWWNObject[hgwwn_count];
		System.arraycopy(hg_array, 0, hg_array_ret, 0, hgwwn_count);
		return hg_array_ret;
	}
	
	/**
	 * HG に割り当てのない全 WWNの情報を返す.
	 * @return HG に割り当てのない全 WWNオブジェクトの配列
	 */
	public HGWWNObject[] getNotHGWWNs() 
	{
		int i;
		int hgwwn_count = 0;
		HGWWNObject[] hg_array = new HGWWNObject[WWN_PORT_COUNT];
		for (i = 0; i < wwn_count; i++) 
		{
			/** HG 番号が割り当てられていない WWN */
			if (!wwn[i].isHgnumberValid()) {
				// Entries whose valid bit is cleared are returned whatever their hg_number holds.
				hg_array[hgwwn_count] = new HGWWNObject(i, wwn[i].getWname(), wwn[i].getNodeName(), wwn[i].getPortName());
				hgwwn_count++;
			}
		}
		HGWWNObject[] hg_array_ret = new HGWWNObject[hgwwn_count];
		System.arraycopy(hg_array, 0, hg_array_ret, 0, hgwwn_count);
		return hg_array_ret;
	}
	
	/**
	 * ホスト登録機能で登録された(ユーザが登録した覚えのない) すなわち,ログイン することのできた WWNの情報を返す.
	 * @return ログインしたことのある WWNオブジェクトの配列
	 */
	public HGWWNObject[] getLoginedWWNs() 
	{
		int i;
		int hgwwn_count = 0;
		HGWWNObject[] hg_array = new HGWWNObject[WWN_PORT_COUNT];
		
		for (i = 0; i < wwn_count; i++) 
		{
			/** ログインしたことのある WWN
			 （＝ WWNレジストリ機能でユーザが登録した覚えのないＷＷＮ）*/
			if (wwn[i].isAutoRegist()) {
				// Selection uses only the auto-register bit, regardless of host group, so an entry
				// can also appear in getHGWWNs.
				hg_array[hgwwn_count] = new HGWWNObject(i, wwn[i].getWname(), wwn[i].getNodeName(), wwn[i].getPortName());
				hgwwn_count++;
			}
		}
		HGWWNObject[] hg_array_ret = new HGWWNObject[hgwwn_count];
		System.arraycopy(hg_array, 0, hg_array_ret, 0, hgwwn_count);
		return hg_array_ret;
	}
	
	/**
	 * 指定した WWNを、配列引数にある順番で HG に割り当てる.<BR>
	 * @param hg_number 割り当てる HG 番号
	 * @param ptnwwn_index 割り当て対象のWWN のインデックス番号の配列
	 */
	
	public void assignWWNs(int hg_number, int[] ptnwwn_index) {
		int i;

		/** 指定された WWNに対して, HG 番号を割り当てる. */
		for (i = 0; i < ptnwwn_index.length; i++) {
			// Any earlier group number is overwritten, and the valid bit is set so the entry shows
			// in getHGWWNs for this group; a repeated index is simply set twice.
			wwn[ptnwwn_index[i]].setHgNumber(hg_number);
			wwn[ptnwwn_index[i]].setHgnumberValid(true);
		}
	}
	
	/**
	 * 指定した WWNの，HG 割り当てを解除する.<BR>
	 * @param wwn_hg_index 解除対象の WWN のインデックス番号の配列
	 */
	public void detachWWNs(int[] wwn_hg_index) {
		int i, not_wwn_delete_count = 0;
		int[] del_ptnwwn_index = new int[WWN_PORT_COUNT];

		/** WWNの HG 割り当てを解除し, "WWNを削除する必要あり"ならば,WWN 削除用の WWN番号配列に追加 */
		for (i = 0; i < wwn_hg_index.length; i++) {
			
			/** "ホスト登録機能"で作成されたＷＷＮ */
			if (wwn[wwn_hg_index[i]].isAutoRegist()) {
				/** HG 番号が有効か無効かのオプションを無効にする. */
				wwn[wwn_hg_index[i]].setHgNumber(0);
				// Auto-registered entries stay in the table with group 0 and the valid bit off, so
				// they then appear in getNotHGWWNs.
				wwn[wwn_hg_index[i]].setHgnumberValid(false);
			} else {
				/** そうでなければ、(WWNを)削除する. */
				del_ptnwwn_index[not_wwn_delete_count] = wwn_hg_index[i];
				// User-registered entries are queued for removal instead, in the order they appear
				// in wwn_hg_index.
				not_wwn_delete_count++;
			}
		}

		/** "ホスト登録機能"で作成されていない WWNを削除する */
		int[] ptnwwn_index = new int[not_wwn_delete_count];
		System.arraycopy(del_ptnwwn_index, 0, ptnwwn_index, 0, not_wwn_delete_count);
		// Removal runs after the loop, so no entry shifts while the loop is still reading by
		// index.
		deleteWWNs(ptnwwn_index);
	}

	/**
	 * 指定した WWNを全て削除する.(ログイン済みのＷＷＮ)<BR>
	 * ＊（HG に割り当て済みの WWNは autoregist を無効にするのみ）<BR>
	 * @param wwn_hg_index 処理対象となる WWN のインデックス番号の配列
	 */
	public void deleteLoginedWWNs(int[] wwn_hg_index) {
		int i, not_wwn_delete_count = 0;
		int[] del_ptnwwn_index = new int[WWN_PORT_COUNT];

		for (i = 0; i < wwn_hg_index.length; i++) {
			if (wwn[wwn_hg_index[i]].isHgnumberValid()) {
				// Entries assigned to a group stay and only lose the auto-register bit, which
				// drops them from getLoginedWWNs; the rest are queued for removal.
				wwn[wwn_hg_index[i]].setAutoRegist(false);
			} else {
				del_ptnwwn_index[not_wwn_delete_count] = wwn_hg_index[i];
				not_wwn_delete_count++;
			}
		}

		int[] ptnwwn_index = new int[not_wwn_delete_count];
		System.arraycopy(del_ptnwwn_index, 0, ptnwwn_index, 0, not_wwn_delete_count);

		deleteWWNs(ptnwwn_index);
	}

	
	/**
	 * 指定した WWNの削除を行う.<BR>
	 * @param ptnwwn_index 処理対象となるWWNのインデックス番号の配列
	 */
	public void deleteWWNs(int[] ptnwwn_index) {
		int i, del_index = 0;

		// 配列番号が変わっていくので、下の変換処理を行う
		for (i = 0; i < ptnwwn_index.length; i++) {
			// Each earlier removal shifts later entries down by one, so subtracting the removals
			// done so far turns a passed index into a current one. This holds only for ascending
			// indices: for [2, 5], entry 2 is removed, then the entry passed as 5 now sits at 4
			// and is removed as 5 - 1.
			deleteWWN(ptnwwn_index[i] - del_index);
			del_index++;
		}
	}

	/**
	 * 指定された番号の WWN の削除を行う.<BR>
	 * @param index 対象となる WWNのインデックス番号
	 */
	public void deleteWWN(int index) {
		// Shifts each entry after index down one slot, resets the last used slot to a fresh
		// default entry and lowers wwn_count. For wwn_count 4 and index 1, entries 2 and 3 move to
		// 1 and 2, and slot 3 is reset.
		for (int i = index; i < wwn_count - 1; i++) {
			wwn[i] = wwn[i + 1];
		}
		wwn[wwn_count - 1] = new WWNHostInfo();
		wwn_count--;
	}

	private static WWNHGPortInfo  dummyWWNHGPortInfo;

	/**
	 * テスト用ダミーの WWNHGPortInfoを生成して返す。
	 */
	public static WWNHGPortInfo makeDummy() {

		if( null == dummyWWNHGPortInfo ) {

			dummyWWNHGPortInfo = new WWNHGPortInfo();
			
			dummyWWNHGPortInfo.security  = WWNHGPortInfo.HOSTGROUP_SECURITY_ON;
			dummyWWNHGPortInfo.wwn_count = 8;

			// The array from WWNHostInfo.makeDummy(8) replaces the entries made by the
			// constructor; that array is cached too, so its size argument only matters on the
			// first call.
			dummyWWNHGPortInfo.wwn = WWNHostInfo.makeDummy(dummyWWNHGPortInfo.wwn_count);
		}
		return dummyWWNHGPortInfo;
	}

}

package jp.co.elbelio.str.diskarray;

/**
 * 削除ホストグループ一覧を一括で登録するクラスです。<BR>
 * 
 */
public class DeleteHGList extends ApiData {

	/**
	 * コンストラクタです。
	 */
	public DeleteHGList() {
		// Fills both controllers so getCtl(0) and getCtl(1) never return null unless setCtl or
		// setCtls stores one.
		for (int i = 0; i < ctl.length; i++) {
			ctl[i] = new DeleteHGCtlList();
		}
	}
	
	/**
	 * コントローラごとのパラメータ
	 */
	private DeleteHGCtlList ctl[] = new DeleteHGCtlList[2];

	/**
	 * 削除ホストグループ一覧をコピーします。
	 */
	public DeleteHGList copy() {
		DeleteHGList obj = new DeleteHGList();
		// Deep copy down to the flag bytes, so changing the copy leaves this list unchanged.
		for (int i = 0; i < obj.ctl.length; i++) {
			obj.ctl[i] = this.ctl[i].copy();
		}
		return obj;
	}

	/**
	 * ctl を取得します。
	 * @return ctl ctl
	 */
	public DeleteHGCtlList[] getCtls() {
		return ctl;
	}

	/**
	 * ctl を設定します。
	 * @param ctl ctl
	 */
	public void setCtls(DeleteHGCtlList[] ctl) {
		this.ctl = ctl;
	}

	/**
	 * ctl[cno] を取得します。
	 * @param cno コントローラ番号
	 * @return ctl[cno] ctl[cno]
	 */
	public DeleteHGCtlList getCtl(int cno) {
		return ctl[cno];
	}

	/**
	 * ctl[cno] を設定します。
	 * @param ctl ctl[cno]
	 * @param cno コントローラ番号
	 */
	public void setCtl(DeleteHGCtlList ctl, int cno) {
		this.ctl[cno] = ctl;
	}

	
	/**
	 * 削除ホストグループ一覧を生成します。<BR>
	 * @param ctlno  コントローラ番号
	 * @param pno ポート番号
	 * @param hno ホストグループ番号一覧
	 * @return 削除ホストグループ一覧
	 */
	public static DeleteHGList createDeleteHGList(int ctlno, int pno, int[] hno) {
		// Every port on every controller starts with no host group marked for deletion.
		DeleteHGList list = new DeleteHGList();

		// Only the one controller and port are marked. Duplicate numbers just set the same flag
		// again, and an empty array returns a list with nothing marked. A number outside 0 to 127
		// throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < hno.length; i++) {
			list.getCtl(ctlno).getPort(pno).setDelete(true, hno[i]);
		}

		return list;
	}
}

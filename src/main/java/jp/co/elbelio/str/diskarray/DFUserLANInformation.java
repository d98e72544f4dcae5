/*
 * Holds the user-LAN details of two controllers, indexed 0 and 1, and keeps one shared sample
 * instance that is built on first request.
 */
package jp.co.elbelio.str.diskarray;

/**
 * ユーザLAN情報一覧を格納するクラスです。
 */

public class DFUserLANInformation extends ApiData {

    /**
     * Always two slots; a ctlno outside 0 to 1 in the getter or setter throws
     * ArrayIndexOutOfBoundsException.
     */
    private DFUserLANDetail ctl[] = new DFUserLANDetail[2];
	private static DFUserLANInformation dummy = null;
	    
    /**
     * デフォルトコンストラクタです。
     */
    public DFUserLANInformation() {
        for(int ii = 0; ii < ctl.length; ii++){
            ctl[ii] = new DFUserLANDetail();
        }
    }
    
    /**
     * ユーザLAN情報一覧をコピーします。<BR>
     *
     * @return 複製されたユーザLAN情報一覧
     */
    public DFUserLANInformation copy() {
		DFUserLANInformation obj = new DFUserLANInformation();
		// Each entry is copied with DFUserLANDetail.copy, so every slot must be non-null at this
		// point.
		obj.ctl = new DFUserLANDetail[this.ctl.length];
        for(int ii = 0; ii < this.ctl.length; ii++){
            obj.ctl[ii] = this.ctl[ii].copy();
        }
        return obj;
    }

    /**
     * ユーザLAN情報を取得します。<BR>
     *
     * @param ctlno コントローラ番号
     * @return ユーザLAN情報
     */
    public DFUserLANDetail getDFUserLANDetail(int ctlno) {
        return ctl[ctlno];
    }

    /**
     * ユーザLAN情報を設定します。<BR>
     *
     * @param lan ユーザLAN情報
     * @param ctlno コントローラ番号
     */
    public void setDFUserLANDetail(DFUserLANDetail lan, int ctlno) {
        // Stores the reference, not a copy, so later changes to lan show through this object.
        ctl[ctlno] = lan;
    }

	public static DFUserLANInformation makeDummy() {
		// Built only once; later calls return the same instance, which has identical in-use and
		// to-be-set addresses for each controller.
		if (null == dummy) {
			dummy = new DFUserLANInformation();
			dummy.ctl[0] = new DFUserLANDetail(
				DFUserLANDetail.DFUSERLAN_SETTING_RESULT_NORMAL,
				"192.168.0.100", "255.255.255.0", "192.168.0.1",
				"192.168.0.100", "255.255.255.0", "192.168.0.1"
			);
			dummy.ctl[1] = new DFUserLANDetail(
				DFUserLANDetail.DFUSERLAN_SETTING_RESULT_NORMAL,
				"192.168.0.101", "255.255.255.0", "192.168.0.1",
				"192.168.0.101", "255.255.255.0", "192.168.0.1"
			);
		}
		return dummy;
	}

	public static void setDummy(DFUserLANInformation userlan_info) {
		if (null == dummy) {
			makeDummy();
		}
		// Replaces the shared instance; passing null makes the next makeDummy call build a fresh
		// sample.
		dummy = userlan_info;
	}
}

/*
 * Holds a failover id with its HG option settings, plus a lazily built shared sample that
 * updateDummy can replace.
 */
package jp.co.elbelio.str.diskarray;

/**
 *****************************************************************************
 * <p>Failover情報</p>
 * <p>Failover構成に関する情報を保持するクラスです。</p>
 *****************************************************************************
 */
public class FailoverInfo extends ApiData {

	private int failover_id;
	private HGOptionInfo hgoptinfo = new HGOptionInfo();
	private static FailoverInfo dummyFailoverInfo;

    public FailoverInfo copy() {
        FailoverInfo f = new FailoverInfo();
        f.failover_id 	= failover_id;
        // The HGOptionInfo object is shared with the copy, so changes made through either object's
        // getHGOptionInfo reach both.
        f.hgoptinfo		= hgoptinfo;

        return f;
     }

	/**
	 * FailoverIDを取得します。
	 * @return FailoverID
	 */
	public int getFailoverID() {
		return failover_id;
	}

	/**
	 * ＨＧオプション情報 を取得します。
	 * @return ＨＧオプション情報
	 */
	public HGOptionInfo getHGOptionInfo() {
	    return hgoptinfo;
	}

	public static FailoverInfo makeDummy(int failover_id) {
		// The first call fixes the id; later calls return that object whatever id they pass, until
		// updateDummy replaces it.
		if (null == dummyFailoverInfo) {
			dummyFailoverInfo = new FailoverInfo();
			dummyFailoverInfo.failover_id   = failover_id;
		}
		return dummyFailoverInfo;
	}
	
	
	public static void updateDummy(int grpNo, FailoverInfo failoverinfo) {
		makeDummy(grpNo);
		dummyFailoverInfo = failoverinfo;
	}
	
}

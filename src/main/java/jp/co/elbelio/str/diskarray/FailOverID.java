/*
 * Holds a failover id with its name as raw bytes and as a Unicode string, plus a lazily built
 * shared sample that updateDummy can replace.
 */
package jp.co.elbelio.str.diskarray;

/**
 *****************************************************************************
 * <p>FailOverIDを表すクラスです。</p>
 * <p>このクラスにはFailOver IDに関する情報を格納します。</p>
 *****************************************************************************
 */
public class FailOverID extends ApiData {
	
	private int failover_id;
	/**
	 * A 31-byte zero-filled buffer until replaced. getFailOverName converts it with
	 * StringTools.byte2String, while getFailOverNameUnicode returns the separate string field.
	 */
	private byte[] failover_name = new byte[31];
	private String failover_name_str;
	private static FailOverID dummyFailOverID;

    /**
     * The name bytes are shared, not copied. failover_name_str is carried over.
     */
    public FailOverID copy() {
        FailOverID f = new FailOverID();
        f.failover_id 	= failover_id;
        f.failover_name	= failover_name;
        f.failover_name_str = failover_name_str;

        return f;
     }

	/**
	 * FailOverIDを取得します。
	 * @return FailOverID
	 */
	public int getFailOverID() {
		return failover_id;
	}

	/**
	 * FailOverNameを取得します。
	 * @return FailOverName
	 */
	public String getFailOverName() {
		return StringTools.byte2String(failover_name);
	}

	/**
	 * FailOverNameUnicodeを取得します。
	 * @return FailOverNameUnicode name Unicode
	 */
	public String getFailOverNameUnicode() {
		return failover_name_str;
	}

    public static FailOverID makeDummy(int failover_id) {
        if (null == dummyFailOverID) {
        	dummyFailOverID= new FailOverID();
        	dummyFailOverID.failover_id   = 1;
        	// The name bytes use the platform default charset, and the Unicode string field stays
        	// null. Later calls return the same object whatever id is passed.
        	dummyFailOverID.failover_name = (new String("FailOver")).getBytes();
        }
        return dummyFailOverID;
    }

	/**
	 * makeDummy runs first and its object is then replaced, so later makeDummy calls return fid.
	 * If fid is null, the next makeDummy builds a new sample.
	 */
	public static void updateDummy(int failover_id, FailOverID fid) {
	    //準備
		makeDummy(failover_id);
		//更新
		dummyFailOverID = fid;
	}
}

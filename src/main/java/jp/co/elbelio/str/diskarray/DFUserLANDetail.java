/*
 * Holds one controller's user-LAN state: a result code for the last setting attempt, the IP
 * address, subnet and gateway in use now, and the ones to be set. Only the to-be-set values have
 * setters, so the result code and the in-use values stay as passed to the seven-argument
 * constructor or copied by copy. getResultString turns the result code into a label through
 * DiskArrayUtility.getLabelStr.
 */
package jp.co.elbelio.str.diskarray;

/**
 * ユーザLAN情報を格納するクラスです。
 */

public class DFUserLANDetail extends ApiData {
    /** ユーザLAN設定時の結果： 正常終了 */
    public static final int DFUSERLAN_SETTING_RESULT_NORMAL   = 0;
    /** ユーザLAN設定時の結果： 現在ユーザLANの設定時 */
    public static final int DFUSERLAN_SETTING_RESULT_SETTING  = 1;
    /** ユーザLAN設定時の結果： タイムアウト */
    public static final int DFUSERLAN_SETTING_RESULT_TIMEOUT  = 2;
    /** ユーザLAN設定時の結果： エラー発生時 */
    public static final int DFUSERLAN_SETTING_RESULT_ABNORMAL = 3;

    /**
     * Expected to be one of the four DFUSERLAN_SETTING_RESULT_* values, but nothing checks it. The
     * default constructor leaves it at 0, which reads as the NORMAL result.
     */
    private int    setting_result;
    /**
     * The three current_* fields have no setters, so after construction they change only through a
     * new object.
     */
    private String current_ipaddress;
    private String current_subnet;
    private String current_gateway;
    /**
     * The set_* fields are the only mutable state, written through setSetIPAddress, setSetSubnet
     * and setSetGateway.
     */
    private String set_ipaddress;
    private String set_subnet;
    private String set_gateway;

    /**
     * デフォルトコンストラクタです。
     */
    public DFUserLANDetail() {
    }

    /**
     * 各情報からユーザLAN情報オブジェクトを生成します。<BR>
     *
     * @param setting_result   [I]設定結果
     * @param current_ipaddress[I]現在使用中IPアドレス
     * @param current_subnet   [I]現在使用中サブネット
     * @param current_gateway  [I]現在使用中ゲートウェイ
     * @param set_ipaddress    [I]設定予定IPアドレス
     * @param set_subnet       [I]設定予定サブネット
     * @param set_gateway      [I]設定予定ゲートウェイ
     */
    public DFUserLANDetail(int setting_result,
                            String current_ipaddress, String current_subnet, String current_gateway,
                            String set_ipaddress, String set_subnet, String set_gateway) {
        // Values are stored as given, with no format or null check on the address strings.
        this.setting_result = setting_result;
        this.current_ipaddress = current_ipaddress;
        this.current_subnet = current_subnet;
        this.current_gateway = current_gateway;
        this.set_ipaddress = set_ipaddress;
        this.set_subnet = set_subnet;
        this.set_gateway = set_gateway;
    }
    

    /**
     * ユーザLAN情報をコピーします。<BR>
     *
     * @return 複製されたユーザLAN情報
     */
    public DFUserLANDetail copy() {
        // Copies field by field. Sharing the String references is enough because strings are
        // immutable and the setters replace references rather than edit them, so the copy and the
        // source never affect each other.
        DFUserLANDetail obj = new DFUserLANDetail();
        obj.setting_result = this.setting_result;
        obj.current_ipaddress = this.current_ipaddress;
        obj.current_subnet = this.current_subnet;
        obj.current_gateway = this.current_gateway;
        obj.set_ipaddress = this.set_ipaddress;
        obj.set_subnet = this.set_subnet;
        obj.set_gateway = this.set_gateway;
        
        return obj;
    }

    /**
     * 現在使用中IPアドレスを取得します。<BR>
     *
     * @return current_ipaddress
     */
    public String getCurrentIPAddress() {
        return current_ipaddress;
    }

    /**
     * 現在使用中サブネットを取得します。<BR>
     *
     * @return current_subnet
     */
    public String getCurrentSubnet() {
        return current_subnet;
    }

    /**
     * 現在使用中ゲートウェイを取得します。<BR>
     *
     * @return current_gateway
     */
    public String getCurrentGateway() {
        return current_gateway;
    }

    /**
     * 設定予定IPアドレスを取得します。<BR>
     *
     * @return set_ipaddress
     */
    public String getSetIPAddress() {
        return set_ipaddress;
    }

    /**
     * 設定予定IPアドレスを設定します。<BR>
     *
     * @param ipaddress 設定するIPアドレス
     */
    public void setSetIPAddress(String ipaddress) {
        this.set_ipaddress = ipaddress;
    }

    /**
     * 設定予定サブネットを取得します。<BR>
     *
     * @return set_subnet
     */
    public String getSetSubnet() {
        return set_subnet;
    }

    /**
     * 設定予定サブネットを設定します。<BR>
     *
     * @param subnet 設定するサブネット
     */
    public void setSetSubnet(String subnet) {
        this.set_subnet = subnet;
    }

    /**
     * 設定予定ゲートウェイを取得します。<BR>
     *
     * @return set_gateway
     */
    public String getSetGateway() {
        return set_gateway;
    }

    /**
     * 設定予定ゲートウェイを設定します。<BR>
     *
     * @param gateway 設定するゲートウェイ
     */
    public void setSetGateway(String gateway) {
        this.set_gateway = gateway;
    }

    /**
     * 設定結果文字列を取得します。<BR>
     *
     * @return 設定結果文字列
     */
    public String getResultString() {
		// Fallback for any code outside 0 to 3; for example, a setting_result of 7 returns "---".
		String str = "---";

		// Each result constant maps to its own ONLINELANSET_RESULT_* label key; for example,
		// DFUSERLAN_SETTING_RESULT_TIMEOUT (2) looks up "ONLINELANSET_RESULT_TIMEOUT".
		switch (setting_result) {
			case DFUSERLAN_SETTING_RESULT_NORMAL:
				str = DiskArrayUtility.getLabelStr("ONLINELANSET_RESULT_NORMAL");
				break;
			case DFUSERLAN_SETTING_RESULT_SETTING:
				str = DiskArrayUtility.getLabelStr("ONLINELANSET_RESULT_SETTING");
				break;
			case DFUSERLAN_SETTING_RESULT_TIMEOUT:
				str = DiskArrayUtility.getLabelStr("ONLINELANSET_RESULT_TIMEOUT");
				break;
			case DFUSERLAN_SETTING_RESULT_ABNORMAL:
				str = DiskArrayUtility.getLabelStr("ONLINELANSET_RESULT_ABNORMAL");
				break;
		}
		return str;
	}
}

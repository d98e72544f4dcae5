package jp.co.elbelio.str.diskarray;

/**
 * RCIファームウェア、IPLバージョン情報
 */
public class FibreInformationSfc extends ApiData {

	/**
	 * BIUバージョン
	 */
	private String biu;

	/**
	 * Sequenceマネージャバージョン
	 */
	private String sequence;

	/**
	 * Operating Firmwareバージョン
	 */
	private String oper_firmware;

	/**
	 * Post Operating Firmwareバージョン
	 */
	private String post_firmware;

	/**
	 * End Decoderバージョン
	 */
	private String endec;

	/**
	 * Lev_FC_Phバージョン
	 */
	private String fc_ph;

	/**
	 * コンストラクタ
	 */
	FibreInformationSfc() {
		super();
		return;
	}

	/**
	 * BIUバージョンを取得する
	 * @return BIUバージョン
	 */
	public String getBiuRev() {
		return biu;
	}

	/**
	 * Sequenceマネージャバージョンを取得する
	 * @return Sequenceマネージャバージョン
	 */
	public String getSequenceManagerRev() {
		return sequence;
	}

	/**
	 * Operating Firmwareバージョンを取得する
	 * @return Operating Firmwareバージョン
	 */
	public String getOperFirmwareRev() {
		return oper_firmware;
	}

	/**
	 * Post Operating Firmwareバージョンを取得する
	 * @return Post Operating Firmwareバージョン
	 */
	public String getPostFirmwareRev() {
		return post_firmware;
	}

	/**
	 * End Decoderバージョンを取得する
	 * @return End Decoderバージョン
	 */
	public String getEndecRev() {
		return endec;
	}

	/**
	 * Lev_FC_Phバージョンを取得する
	 * @return Lev_FC_Phバージョン
	 */
	public String getFc_PhLev() {
		return fc_ph;
	}

	/**
	 * FibreInformationSfcをコピーする
	 * @return FibreInformationSfc
	 */
	public FibreInformationSfc copy() {
		// Every field is an immutable String, so copying the references gives an independent
		// object.
		FibreInformationSfc dest = new FibreInformationSfc();
		dest.biu = this.biu;
		dest.sequence = this.sequence;
		dest.oper_firmware = this.oper_firmware;
		dest.post_firmware = this.post_firmware;
		dest.endec = this.endec;
		dest.fc_ph = this.fc_ph;
		return dest;
	}

	/**
	 * [DUMMY]FibreInformationSfcを生成して返す
	 * @return FibreInformationSfc
	 */
	static FibreInformationSfc makeDummy() {
		FibreInformationSfc theFIS = new FibreInformationSfc();
		// The dummy values are fixed and no two fields share one, so a getter that returns the
		// wrong field shows up in the output.
		theFIS.biu = "00000000";
		theFIS.sequence = "11111111";
		theFIS.oper_firmware = "22222222";
		theFIS.post_firmware = "33333333";
		theFIS.endec = "44444444";
		theFIS.fc_ph = "55/66";
		return theFIS;
	}

}

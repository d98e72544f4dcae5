package jp.co.elbelio.str.diskarray;

/**
 * 指定したポートの正系、副系のFPCの統計情報<br>
 */
public class  StatisticalDriveFpc_Info extends ApiData {

	/** 正系のFPCエラーの累計回数 */
	private int normal_fpc_err;

	/** 副系のFPCエラーの累計回数 */
	private int alternate_fpc_err;

	/** 正系のリンクエラーの累計回数 */
	private int normal_link_err;

	/** 副系のリンクエラーの累計回数 */
	private int alternate_link_err;

	/** 正系のリンク閉塞回数 */
	private int normal_link_fail;

	/** 副系のリンク閉塞回数 */
	private int alternate_link_fail;

	/**
	 * 正系のFPCエラーの累計回数を返す<br>
	 * @return 正系のFPCエラーの累計回数
	 */
	public int getNormalFpcErr() {
		// Every count comes as a normal and alternate pair for the same port. There are no
		// setters, so a new instance reads zero in all six.
		return this.normal_fpc_err;
	}

	/**
	 * 副系のFPCエラーの累計回数を返す<br>
	 * @return 副系のFPCエラーの累計回数
	 */
	public int getAlternateFpcErr() {
		return this.alternate_fpc_err;
	}

	/**
	 * 正系のリンクエラーの累計回数を返す<br>
	 * @return 正系のリンクエラーの累計回数
	 */
	public int getNormalLinkErr() {
		return this.normal_link_err;
	}

	/**
	 * 副系のリンクエラーの累計回数を返す<br>
	 * @return 副系のリンクエラーの累計回数
	 */
	public int getAlternateLinkErr() {
		return this.alternate_link_err;
	}

	/**
	 * 正系のリンク閉塞回数を返す<br>
	 * @return 正系のリンク閉塞回数
	 */
	public int getNormalLinkFail() {
		// Link failures are counted apart from link errors, so each side has three separate
		// totals.
		return this.normal_link_fail;
	}

	/**
	 * 副系のリンク閉塞回数を返す<br>
	 * @return 副系のリンク閉塞回数
	 */
	public int getAlternateLinkFail() {
		return this.alternate_link_fail;
	}

}

/*
 * Holds the time of the last backup split into separate fields, plus a state flag in which 0 means
 * processing and 1 means stopped, per getStateFlag. The constructor is package-private, so only
 * package code fills the fields, as makeDummy does.
 */
package jp.co.elbelio.str.diskarray;

/**
 * コントローラ内の実行情報を自動的にテープ媒体へバックアップするオートダンプ機能に関する情報を示すクラスです。　
 */
public class AutoDump extends ApiData
{

	private int		year;
	private int		month;
	private int		date;
	private int		hours;
	private int		minutes;
	private int		seconds;
	private int		flag;

	AutoDump()
	{
	}

	/**
	 * 最終バックアップ日時を西暦で取得します。
	 * @return 西暦
	 */
	public int getYear()
	{
		return year;
	}

	/**
	 * 最終バックアップ日時を月で取得します。
	 * @return 月
	 */
	public int getMonth()
	{
		return month;
	}

	/**
	 * 最終バックアップ日時を日で取得します。
	 * @return 日
	 */
	public int getDate()
	{
		return date;
	}

	/**
	 * 最終バックアップ日時を時間で取得します。
	 * @return 時間
	 */
	public int getHours()
	{
		return hours;
	}

	/**
	 * 最終バックアップ日時を分で取得します。
	 * @return 分
	 */
	public int getMinutes()
	{
		return minutes;
	}

	/**
	 * 最終バックアップ日時を秒で取得します。
	 * @return 秒
	 */
	public int getSeconds()
	{
		return seconds;
	}

	/**
	 * オートダンプ機能/ステートフラグを取得します。
	 * このステートフラグは通常オートダンプ機能処理中を表しますが、
	 * 同時にバックアップ媒体障害発生後のオートダンプ機能処理停止中、
	 * 実行可能情報変更後のオートダンプ機能処理停止中も表します。
	 * オートダンプ機能処理停止中を表す場合にはバックアップ媒体障害を
	 * システムエラーログに登録する必要があります。<br>
	 * @return 0:オートダンプ処理中<br>
	 * 		   1:オートダンプ処理停止中 
	 */
	public int getStateFlag()
	{
		return flag;
	}

	static AutoDump dump;

	static AutoDump makeDummy(int n)
	{

		// Each call replaces the static dump rather than reusing it. n == 0 yields flag 0, and any
		// other n yields a different timestamp with flag 1.
		dump = new AutoDump();

		if (n == 0)
		{
			dump.year = 2000;
			dump.month = 8;
			dump.date = 1;
			dump.hours = 12;
			dump.minutes = 0;
			dump.seconds = 0;
			dump.flag = 0;
		}
		else
		{
			dump.year = 1999;
			dump.month = 9;
			dump.date = 9;
			dump.hours = 9;
			dump.minutes = 9;
			dump.seconds = 9;
			dump.flag = 1;
		}
		return dump;
	}

}

package jp.co.elbelio.str.diskarray;

/**
 * <PRE>
 * ペア作成完了時間情報構造体
 * PairCreateTime
 * </PRE>
 */
public class PairCreateTime extends ApiData{
	/**
	 * <PRE>
	 * 年
	 * </PRE>
	 */
	private		int		year;
	/**
	 * <PRE>
	 * 月
	 * </PRE>
	 */
	private		int		month;
	/**
	 * <PRE>
	 * 日
	 * </PRE>
	 */
	private		int		day;
	/**
	 * <PRE>
	 * 時
	 * </PRE>
	 */
	private		int		hour;
	/**
	 * <PRE>
	 * 分
	 * </PRE>
	 */
	private		int		minute;
	/**
	 * <PRE>
	 * 秒
	 * </PRE>
	 */
	private		int		second;
	/**
	 * <PRE>
	 * 年を文字列にして返す
	 * </PRE>
	 */
	public String getYearString() {
		// The year is not padded, so a value of 3 formats as "3" and not "0003".
		return Integer.toString(year);
	}
	/**
	 * <PRE>
	 * 月を文字列にして返す 10未満は 先頭ゼロが埋まる 01，02・・
	 * </PRE>
	 */
	public String getMonthString() {
		return StringTools.toNumberString(month, 2);
	}
	/**
	 * <PRE>
	 * 日を文字列にして返す 10未満は 先頭ゼロが埋まる 01，02・・
	 * </PRE>
	 */
	public String getDayString() {
		return StringTools.toNumberString(day, 2);
	}
	/**
	 * <PRE>
	 * 時を文字列にして返す 10未満は 先頭ゼロが埋まる 01，02・・
	 * </PRE>
	 */
	public String getHourString() {
		return StringTools.toNumberString(hour, 2);
	}
	/**
	 * <PRE>
	 * 分を文字列にして返す 10未満は 先頭ゼロが埋まる 01，02・・
	 * </PRE>
	 */
	public String getMinuteString() {
		return StringTools.toNumberString(minute, 2);
	}
	/**
	 * <PRE>
	 * 秒を文字列にして返す 10未満は 先頭ゼロが埋まる 01，02・・
	 * </PRE>
	 */
	public String getSecondString() {
		return StringTools.toNumberString(second, 2);
	}
	
	/**
	 * <PRE>
	 * YYYY/MM/DD HH:MM:SS の文字列を返す
	 * YYYY/MM/DDは yyyy年mm月dd日
	 * HH:MM:SSは hh時mm分ss秒の意味
	 * </PRE>
	 */
	public String getDateOfEnforcementString(int stat) {
		String ans = "";
		
		// Only exactly -1 prints "---". Every other value, including other negative values,
		// formats the stored fields. For example, a month of 4 and a minute of 5 appear as "04"
		// and "05".
		if(-1==stat){
			ans = "---";
		}else{
			ans = getYearString() +"/" + getMonthString() +"/" + getDayString() + " " 
				+ getHourString() +":" + getMinuteString() +":" + getSecondString();
		}
		
		return ans;
	}
	
	static private PairCreateTime		dummyPairCreateTime;
	static public PairCreateTime makeDummy(int index1, int index2){

	// Each call makes a new object and overwrites the static field, so an object returned earlier
	// is not changed by a later call.
	dummyPairCreateTime	= new PairCreateTime();
		// Only (0,0) and (0,1) set any fields. Every other pair returns an object with all fields
		// 0, which formats as "0/00/00 00:00:00".
		switch(index1){
			case 0:
				switch(index2){
					case 0:
						dummyPairCreateTime.year = 2003;
						dummyPairCreateTime.month = 3;
						dummyPairCreateTime.day = 31;
						dummyPairCreateTime.hour = 1;
						dummyPairCreateTime.minute = 25;
						dummyPairCreateTime.second = 55;
						break;
					case 1:
						dummyPairCreateTime.year = 2003;
						dummyPairCreateTime.month = 4;
						dummyPairCreateTime.day = 5;
						dummyPairCreateTime.hour = 13;
						dummyPairCreateTime.minute = 32;
						dummyPairCreateTime.second = 5;
						break;
				}
				break;
		}
		return dummyPairCreateTime;
	}	
}

package jp.co.elbelio.str.diskarray;

/**
 * ドライブの位置を管理するためのクラス.
 */
public class DriveLocation
{
	/**
	 * No setters exist, so both numbers stay as passed to the constructor. Neither is
	 * range-checked.
	 */
	private int unit_no;
	private int hdu_no;
	
	/**
	 * 
	 * @param unit_no ユニットNo
	 * @param hdu_no HDUNo
	 */
	public DriveLocation(int unit_no, int hdu_no)
	{
		this.unit_no = unit_no;
		this.hdu_no = hdu_no;
	}
	
	
	/**
	 * ユニットNoを取得します
	 * @return ユニットNo
	 */
	public int getUnitNo()
	{
		return this.unit_no;
	}
	
	/**
	 * HDUNoを取得します
	 * @return HDUNo
	 */
	public int getHDUNo()
	{
		return this.hdu_no;
	}
}

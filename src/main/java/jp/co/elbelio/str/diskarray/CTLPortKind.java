/*
 * Holds the port kind of controllers 0 and 1 as CTL_PORT_KIND_* values. getPortKind selects a
 * value by controller number. makeDummy creates one shared instance with both controllers set to
 * 1, which is CTL_PORT_KIND_USER_PORT.
 */
package jp.co.elbelio.str.diskarray;

/**
 * 指定コントローラのUSER_PORT/OTHOR_PORTを取得したときの、データ構造です。
 */
public class CTLPortKind extends ApiData
{
	// Private field
	private int			portkind_ctl0;

	private int			portkind_ctl1;

	/**
	 * CTL_PORT_KIND_OTHER_PORT
	 */
	public static final int	CTL_PORT_KIND_OTHER_PORT = 0;
	
	/**
	 * CTL_PORT_KIND_USER_PORT
	 */
	public static final int	CTL_PORT_KIND_USER_PORT = 1;
	
	/**
	 * CTL_PORT_KIND_EMPTY
	 */
	public static final int	CTL_PORT_KIND_EMPTY = 3;
	
	/**
	 * CTL_PORT_KIND_INVALID
	 */
	public static final int	CTL_PORT_KIND_INVALID = 4;

	/**
	 * ポート種別を取得します。
	 * 
	 * @param ctl
	 *            コントローラナンバ 0 または 1
	 * @return ポート種別 (CTL_PORT_KIND_USER_PORT など)。コントローラナンバが不正な場合は -1
	 */
	public int getPortKind(int ctl)
	{
		// Only 0 and 1 are accepted; any other number, such as 2, returns -1, which matches no
		// CTL_PORT_KIND_* constant.
		if (ctl == 0)
		{
			return portkind_ctl0;
		}
		else if (ctl == 1)
		{
			return portkind_ctl1;
		}
		else
		{
			return -1;
		}
	}

	static CTLPortKind	dummy	= null;

	/**
	 * フレームワーク開発用ダミーデータを作成します。
	 * 
	 * @return ダミーデータ
	 */
	public static CTLPortKind makeDummy()
	{
		if (dummy == null)
		{
			dummy = new CTLPortKind();
			dummy.portkind_ctl0 = 1;
			dummy.portkind_ctl1 = 1;
		}
		return dummy;
	}
}

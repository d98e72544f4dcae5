/*
 * Wraps the automatic ENC microcode update setting as a boolean over two codes; 0 means enabled,
 * so a new instance reports enabled. makeDummy lazily creates a shared instance, while setDummy
 * replaces the reference outright; passing null makes the next makeDummy build a fresh one.
 */
package jp.co.elbelio.str.diskarray;

public class ENCDownloadOption
	extends ApiData
{
	private static final int ENC_AUTO_DOWNLOAD_ENABLE		= 0;	//!< 自動ENCマイコン更新有効
	private static final int ENC_AUTO_DOWNLOAD_DISABLE		= 1;	//!< 自動ENCマイコン更新無効

	private int auto_download_mode;		//!< 自動ENCマイコン更新設定
	public ENCDownloadOption copy()
	{
		ENCDownloadOption copy = new ENCDownloadOption();

		copy.auto_download_mode = this.auto_download_mode;

		return copy;
	}

	public boolean isEnableAutoDownloadMode()
	{
		if (ENCDownloadOption.ENC_AUTO_DOWNLOAD_ENABLE == this.auto_download_mode)
			return true;
		else
			return false;
	}

	public void setEnableAutoDownloadMode(boolean on_off)
	{
		if (on_off)
			this.auto_download_mode = ENCDownloadOption.ENC_AUTO_DOWNLOAD_ENABLE;
		else
			this.auto_download_mode = ENCDownloadOption.ENC_AUTO_DOWNLOAD_DISABLE;
	}

	//----- Dummy generation

	private static ENCDownloadOption dummy = null;

	public static ENCDownloadOption makeDummy()
	{
		if (null != ENCDownloadOption.dummy)
		{
			return ENCDownloadOption.dummy;
		}

		ENCDownloadOption.dummy = new ENCDownloadOption();

		return ENCDownloadOption.dummy;
	}

	public static void setDummy(ENCDownloadOption dummy)
	{
		// Stores the caller's object itself, so later edits to it show through makeDummy.
		ENCDownloadOption.dummy = dummy;
	}
}

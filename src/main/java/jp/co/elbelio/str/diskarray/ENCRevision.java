/*
 * Holds five ENC microcode revision strings (main, boot, E-CTL, router, SES) and a valid bitmap
 * with one bit per string. Each plain getter returns its string trimmed. Each Fixed getter first
 * checks the matching bit and returns "-----" when the bit is clear, instead of the stored string.
 */
package jp.co.elbelio.str.diskarray;

/**
 * リビジョン情報を格納します。
 */
public class ENCRevision
	extends ApiData
{
	/**
	 * Bits of valid_index: 0x01 main, 0x02 boot, 0x04 E-CTL, 0x08 router, 0x10 SES; e.g. 0x1F
	 * marks all five valid.
	 */
	private static final int ENC_REVISION_IDX_MAIN	= 0x00000001;
	private static final int ENC_REVISION_IDX_BOOT	= 0x00000002;
	private static final int ENC_REVISION_IDX_E_CTL	= 0x00000004;
	private static final int ENC_REVISION_IDX_RTR	= 0x00000008;
	private static final int ENC_REVISION_IDX_SES	= 0x00000010;

	private int valid_index;	//!< 有効データ
	private String rev_main;	//!< Mainリビジョン
	private String rev_boot;	//!< Bootリビジョン
	private String rev_ectl;	//!< E-CTLリビジョン
	private String rev_rtr;		//!< Routerリビジョン
	private String rev_ses;		//!< SESリビジョン

	public String getRevMain()
	{
		// trim is called directly, so a revision still null (its default before any data is set)
		// throws NullPointerException here.
		return this.rev_main.trim();
	}

	private static final String REVISION_NA = "-----";

	/**
	 * Example: valid_index 0x18 leaves bit 0x01 clear, so this returns "-----" whatever rev_main
	 * holds.
	 */
	public String getRevMainFixed()
	{
		String r = ENCRevision.REVISION_NA;

		if (this.isValidRevMain())
			r = this.getRevMain();

		return r;
	}

	public boolean isValidRevMain()
	{
		// Mask-and-compare tests only the main bit; the other bits don't matter.
		return ((this.valid_index & ENCRevision.ENC_REVISION_IDX_MAIN) == ENCRevision.ENC_REVISION_IDX_MAIN);
	}

	public String getRevBoot()
	{
		return this.rev_boot.trim();
	}

	public String getRevBootFixed()
	{
		String r = ENCRevision.REVISION_NA;

		if (this.isValidRevBoot())
			r = this.getRevBoot();

		return r;
	}

	public boolean isValidRevBoot()
	{
		return ((this.valid_index & ENCRevision.ENC_REVISION_IDX_BOOT) == ENCRevision.ENC_REVISION_IDX_BOOT);
	}

	public String getRevEctl()
	{
		return this.rev_ectl.trim();
	}

	public String getRevEctlFixed()
	{
		String r = ENCRevision.REVISION_NA;

		if (this.isValidRevEctl())
			r = this.getRevEctl();

		return r;
	}

	public boolean isValidRevEctl()
	{
		return ((this.valid_index & ENCRevision.ENC_REVISION_IDX_E_CTL) == ENCRevision.ENC_REVISION_IDX_E_CTL);
	}

	public String getRevRtr()
	{
		return this.rev_rtr.trim();
	}

	public String getRevRtrFixed()
	{
		String r = ENCRevision.REVISION_NA;

		if (this.isValidRevRtr())
			r = this.getRevRtr();

		return r;
	}

	public boolean isValidRevRtr()
	{
		return ((this.valid_index & ENCRevision.ENC_REVISION_IDX_RTR) == ENCRevision.ENC_REVISION_IDX_RTR);
	}

	public String getRevSes()
	{
		return this.rev_ses.trim();
	}

	public String getRevSesFixed()
	{
		String r = ENCRevision.REVISION_NA;

		if (this.isValidRevSes())
			r = this.getRevSes();

		return r;
	}

	public boolean isValidRevSes()
	{
		return ((this.valid_index & ENCRevision.ENC_REVISION_IDX_SES) == ENCRevision.ENC_REVISION_IDX_SES);
	}

	//----- Dummy Data

	public static ENCRevision makeDummy(int valid_index,String revMain,String revBoot,String revEctl, String revRtr,String revSes)
	{
		ENCRevision dummy = new ENCRevision();

		dummy.valid_index = valid_index;
		dummy.rev_main = revMain;
		dummy.rev_boot = revBoot;
		dummy.rev_ectl = revEctl;
		dummy.rev_rtr = revRtr;
		dummy.rev_ses = revSes;

		return dummy;
	}
}

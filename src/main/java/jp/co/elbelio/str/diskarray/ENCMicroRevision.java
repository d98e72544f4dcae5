/*
 * Groups the BAS, EXT and extended-EXT revisions of ENC microcode; each is an ENCRevision whose
 * valid bitmap says which of its strings hold data.
 */
package jp.co.elbelio.str.diskarray;

/**
 * 交換対象リビジョン情報を格納する。
 */
public class ENCMicroRevision extends ApiData
{
	private ENCRevision bas_rev = new ENCRevision();			//!< 定義されたBASリビジョン
  	private ENCRevision ext_rev = new ENCRevision();			//!< 定義されたEXTリビジョン
	private ENCRevision [] ext_rev_plus = new ENCRevision[1];	//!< 定義されたEXTリビジョン拡張
	
	/**
	 * Fills the one-slot extension array, so a fresh object's getExtRevPluses has no null entry.
	 */
	public ENCMicroRevision()
	{
		for (int i = 0; i < this.ext_rev_plus.length; ++i)
			this.ext_rev_plus[i] = new ENCRevision();
	}

	public ENCRevision getBasRev()
	{
		return this.bas_rev;
	}

	public ENCRevision getExtRev()
	{
		return this.ext_rev;
	}

	public ENCRevision [] getExtRevPluses()
	{
		return this.ext_rev_plus;
	}
	
	//----- Dummy Data
	
	public static ENCMicroRevision makeDummy()
	{
		ENCMicroRevision dummy = new ENCMicroRevision();
		
		dummy.bas_rev = ENCRevision.makeDummy(0x0000001F,"01012B","21","03","4.24","010106");
		dummy.ext_rev = ENCRevision.makeDummy(0x0000001F,"010118","0C","04","4.24","010106");
		// Valid bitmap 0x18 marks only the router and SES revisions, so the Fixed getters report
		// the empty main, boot and E-CTL strings as "-----".
		dummy.ext_rev_plus[0] = ENCRevision.makeDummy(0x00000018,"","","","010203","040506");
		
		return dummy;
	}
}

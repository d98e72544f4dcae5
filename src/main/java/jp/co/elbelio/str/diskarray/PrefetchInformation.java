/*
 * Carries cache prefetch sizes in kilobytes for RAID0, RAID1 and RAID5 LUs, the size used when RFE
 * is off, and the Srch Size flag, each through plain getters and setters. copy gives a
 * field-by-field duplicate, and toString lists the five values on indented lines. A shared dummy
 * is built lazily by makeDummy and can be replaced by setDummy.
 */
package jp.co.elbelio.str.diskarray;

/**
 * プリフェッチ情報オブジェクト
 */
public class PrefetchInformation extends ApiData
{
	/** RAID0の先読みサイズ(Kbyte単位) */
	private int stg_rd0;
	/** RAID1の先読みサイズ(Kbyte単位) */
	private int stg_rd1;
	/** RAID5の先読みサイズ(Kbyte単位) */
	private int stg_rd5;

	/** 	RFE無効時の先読みサイズ(Kbyte単位) */
	private int stg_next;
	/**	Srch Sizeオプションの有効/無効のフラグ	*/
	private int stg_hed_size;

	/**
	 * コンストラクタ
	 */
	public PrefetchInformation()
	{
		super();
	}

	/**
	 * オブジェクトを複製する。
	 * @return 複製したオブジェクトを返す。
	 */
	 public PrefetchInformation copy() {
		// Every field is an int, so the duplicate shares no state with this object and setters on
		// one leave the other unchanged.
		PrefetchInformation newObject = new PrefetchInformation();
		
		newObject.stg_rd0 = this.stg_rd0;
		newObject.stg_rd1 = this.stg_rd1;
		newObject.stg_rd5 = this.stg_rd5;
		newObject.stg_next = this.stg_next;
		newObject.stg_hed_size = this.stg_hed_size;

		return newObject;
	 }

	/**
	 * RAID0に構成されたLUに対するキャッシュLU先読みサイズを取得する。
	 * @return RAID0に構成されたLUに対するキャッシュLU先読みサイズ(Kbyte単位)
	 */
	public int getRaid0Size()
	{
		return stg_rd0;
	}
	/**
	 * RAID0に構成されたLUに対するキャッシュLU先読みサイズを設定する。
	 * @param size キャッシュLU先読みサイズ(Kbyte単位)
	 */
	public void setRaid0Size( int size)
	{
		stg_rd0 = size;
	}

	/**
	 * RAID1に構成されたLUに対するキャッシュLU先読みサイズを取得する。
	 * @return RAID1に構成されたLUに対するキャッシュLU先読みサイズ(Kbyte単位)
	 */
	public int getRaid1Size()
	{
		return stg_rd1;
	}
	/**
	 * RAID1に構成されたLUに対するキャッシュLU先読みサイズを設定する。
	 * @param size キャッシュLU先読みサイズ(Kbyte単位)
	 */
	public void setRaid1Size( int size)
	{
		stg_rd1 = size;
	}

	/**
	 * RAID5に構成されたLUに対するキャッシュLU先読みサイズを取得する。
	 * @return RAID5に構成されたLUに対するキャッシュLU先読みサイズ(Kbyte単位)
	 */
	public int getRaid5Size()
	{
		return stg_rd5;
	}

	/**
	 * RAID5に構成されたLUに対するキャッシュLU先読みサイズを設定する。
	 * @param size キャッシュLU先読みサイズ(Kbyte単位)
	 */
	public void setRaid5Size( int size)
	{
		stg_rd5 = size;
	}

	/**
	 * RFE無効時の次回LPSのキャッシュLU先読みサイズを取得する。
	 * @return RFE無効時の次回LPSのキャッシュLU先読みサイズ(Kbyte単位)
	 */
	public int getNext()
	{
		return stg_next;
	}

	/**
	 * RFE無効時の次回LPSのキャッシュLU先読みサイズを設定する。
	 * @param next キャッシュLU先読みサイズ(Kbyte単位)
	 */
	public void setNexe( int next)
	{
		// This is the setter paired with getNext, and callers must use this exact name.
		stg_next = next;
	}

	/**
	 * オプション「Srch Size」の有効/無効フラグを取得する。
	 * @return オプション「Srch Size」の有効/無効フラグ
	 */
	public int getHeadSize()
	{
		return stg_hed_size ;
	}

	/**
	 * オプション「Srch Size」の有効/無効フラグを設定する。
	 * @param headSize オプション「Srch Size」の有効/無効フラグ
	 */
	public void setHeadSize( int headSize)
	{
		stg_hed_size = headSize;
	}

	/**
	 * オブジェクトの文字列表現を読みやすい形に整形して取得する。
	 * @return オブジェクトの文字列
	 */
	public String toString()
	{
		// With the dummy values the output runs "RAID 0 Size : 64", "RAID 1 Size : 64", "RAID 5
		// Size : 128", "Next : 50", "Head Siz : 0", each on its own line.
		String ret = "[Prefetch Information Object]";

		ret += "\n    RAID 0 Size : " + stg_rd0;
		ret += "\n    RAID 1 Size : " + stg_rd1;
		ret += "\n    RAID 5 Size : " + stg_rd5;
		ret += "\n    Next        : " + stg_next;
		ret += "\n    Head Siz    : " + stg_hed_size;

		return ret;
	}

	static PrefetchInformation dummy;
	public static PrefetchInformation makeDummy()
	{
		// The defaults are built only once; later calls return the same object, so values changed
		// through its setters persist between calls.
		if (dummy == null){
			dummy = new PrefetchInformation();
			dummy.stg_rd0 = 64;
			dummy.stg_rd1 = 64;
			dummy.stg_rd5 = 128;
			dummy.stg_next = 50;
			dummy.stg_hed_size = 0;
		}
		return dummy;
	}

	public static void setDummy(PrefetchInformation dummyInstance)
	{
		// Passing null makes the next makeDummy rebuild the 64, 64, 128, 50, 0 defaults.
		dummy = dummyInstance;
	}

}

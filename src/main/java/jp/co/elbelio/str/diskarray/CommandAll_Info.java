/*
 * Holds one controller's read/write command statistics. The valid and support masks use the
 * *_VALID and *_SUPPORT bits, and each bit stands for one counter. Both sets of constants use the
 * same positions from 0x0001 to 0x0040, so one bit names the same counter in either mask.
 */
package jp.co.elbelio.str.diskarray;

/**
 * リード・ライトコマンド発行に関する情報を示すクラスです。<br>
 * 情報はコントローラごとの統計値です。<br>
 * ファイバChannel接続のみ意味を持ちます。、SCSI接続の場合、有効な情報はありません。<br>
 */
public class CommandAll_Info extends ApiData
{
	// Private field
	private int			valid;

	/**
	 * Same bit layout as valid: the read size counter, for example, is bit 0x0010 in both masks.
	 */
	private int			support;

	/**
	 * Paired with bit 0x0001 (READ_COUNT_VALID, READ_COUNT_SUPPORT).
	 */
	private int			read_count;

	private int			write_count;

	private int			read_cache;

	private int			write_cache;

	private int			read_size;

	private int			write_size;

	/**
	 * Paired with bit 0x0040, the highest bit used in either mask.
	 */
	private int			online_verify_count;

	/**
	 * READ_COUNT_VALID
	 */
	public static final int	READ_COUNT_VALID = 0x0001;
	
	/**
	 * WRITE_COUNT_VALID
	 */
	public static final int	WRITE_COUNT_VALID = 0x0002;
	
	/**
	 * READ_CACHE_VALID
	 */
	public static final int	READ_CACHE_VALID = 0x0004;
	
	/**
	 * WRITE_CACHE_VALID
	 */
	public static final int WRITE_CACHE_VALID = 0x0008;
	
	/**
	 * READ_SIZE_VALID
	 */
	public static final int	READ_SIZE_VALID = 0x0010;
	
	/**
	 * WRITE_SIZE_VALID
	 */
	public static final int	WRITE_SIZE_VALID = 0x0020;
	
	/**
	 * ONLINE_VERIFY_COUNT_VALID
	 */
	public static final int	ONLINE_VERIFY_COUNT_VALID = 0x0040;

	/**
	 * READ_COUNT_SUPPORT
	 */
	public static final int	READ_COUNT_SUPPORT = 0x0001;
	
	/**
	 * WRITE_COUNT_SUPPORT
	 */
	public static final int	WRITE_COUNT_SUPPORT = 0x0002;
	
	/**
	 * READ_CACHE_SUPPORT
	 */
	public static final int	READ_CACHE_SUPPORT = 0x0004;
	
	/**
	 * WRITE_CACHE_SUPPORT
	 */
	public static final int	WRITE_CACHE_SUPPORT = 0x0008;
	
	/**
	 * READ_SIZE_SUPPORT
	 */
	public static final int	READ_SIZE_SUPPORT = 0x0010;
	
	/**
	 * WRITE_SIZE_SUPPORT
	 */
	public static final int	WRITE_SIZE_SUPPORT = 0x0020;
	
	/**
	 * ONLINE_VERIFY_COUNT_SUPPORT
	 */
	public static final int	ONLINE_VERIFY_COUNT_SUPPORT = 0x0040;
}

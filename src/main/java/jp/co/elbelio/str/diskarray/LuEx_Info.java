/*
 * Groups six LuEx_CommandInfo records covering read and write for hits, misses and jobs, with
 * valid and support bitmasks that say which records apply.
 */
package jp.co.elbelio.str.diskarray;

public class LuEx_Info extends ApiData {

	private int valid;
	private int support;
	private LuEx_CommandInfo read_hit;
	private LuEx_CommandInfo write_hit;
	private LuEx_CommandInfo read_miss;
	private LuEx_CommandInfo write_miss;
	private LuEx_CommandInfo read_job;
	private LuEx_CommandInfo write_job;

	/**
	 * Each record has its own bit, from 0x1 to 0x20, in the same order for both the valid and the
	 * support constants.
	 */
	public static final int READ_HIT_COMMAND_VALID = 0x1;
	public static final int WRITE_HIT_COMMAND_VALID = 0x2;
	public static final int READ_MISS_COMMAND_VALID = 0x4;
	public static final int WRITE_MISS_COMMAND_VALID = 0x8;
	public static final int READ_JOB_COMMAND_VALID = 0x10;
	public static final int WRITE_JOB_COMMAND_VALID = 0x20;

	public static final int READ_HIT_COMMAND_SUPPORT = 0x1;
	public static final int WRITE_HIT_COMMAND_SUPPORT = 0x2;
	public static final int READ_MISS_COMMAND_SUPPORT = 0x4;
	public static final int WRITE_MISS_COMMAND_SUPPORT = 0x8;
	public static final int READ_JOB_COMMAND_SUPPORT = 0x10;
	public static final int WRITE_JOB_COMMAND_SUPPORT = 0x20;
}

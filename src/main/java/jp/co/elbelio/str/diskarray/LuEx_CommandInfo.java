/*
 * Holds command count and total and maximum times, each time split into _h and _l int halves, plus
 * valid and support bitmasks whose bits the constants name.
 */
package jp.co.elbelio.str.diskarray;

public class LuEx_CommandInfo extends ApiData {

	private int valid;
	private int support;
	private int command_count;
	private int command_total_time_h;
	private int command_total_time_l;
	private int command_max_time_h;
	private int command_max_time_l;

	public static final int COMMAND_COUNT_VALID = 0x1;
	public static final int COMMAND_TIME_VALID = 0x2;
	public static final int COMMAND_MAX_TIME_VALID = 0x4;

	public static final int COMMAND_COUNT_SUPPORT = 0x1;
	public static final int COMMAND_TIME_SUPPORT = 0x2;
	public static final int COMMAND_MAX_TIME_SUPPORT = 0x4;

}

/*
 * Holds one controller's performance sample and its flag constants. The NEED bits go in the
 * request word, the SUPPORT and GET bits describe what was supported and obtained, and
 * PERFORM_INFO_GET_FAILED in valid marks a failed fetch. getErrorCode combines the request word
 * with a two-controller array to find the error to report.
 */
package jp.co.elbelio.str.diskarray;

public class PerformanceAll extends ApiData {

	// parameters in PerformanceAll
	private int valid;
	private int support;
	private int get_status;
	/**
	 * The port, RG, LU, backend and drive arrays are created with null slots. Nothing here fills
	 * them.
	 */
	private CommandAll_Info port[] = new CommandAll_Info[4];
	private CommandAll_Info rg[]   = new CommandAll_Info[90];
	private CommandAll_Info lu[]   = new CommandAll_Info[2048];
	private LuEx_Info lu_ex[]      = new LuEx_Info[2048];
	private int all_cache_size;
	private int used_cache_size;
	private int used_cache_clean;
	private int used_cache_middle;
	private int used_cache_physical;
	private CommandAll_Info backend[] = new CommandAll_Info[8];
	private DriveAll_Info drive[][] = new DriveAll_Info[30][15];
	private ProcessorAll_Info processor = new ProcessorAll_Info();
	private DFTime mtime = new DFTime(); /* Measured time; the native side overwrites it */
	private int err_code;
	
	// get method
	public int getValid() { return valid; }
	public int getErrCode() { return err_code; }
	/**
	 * pf must hold at least two entries, controller 0 then controller 1. Controller 0 is checked
	 * first, and the first one that is not masked and has the failed bit set supplies the code. If
	 * none does, the result is 0. Example: time 0x80000000 skips controller 0, so a failed pf[1]
	 * returns pf[1].getErrCode().
	 */
	public static int getErrorCode( PerformanceAll pf[], int time ) {
		int err = 0;
		int[] mtime_mask = new int[2];
		// CTL0_INFO_NOT_NEED is the sign bit, so the int is negative, but the bitwise AND still
		// isolates that bit.
		mtime_mask[0] = time & CTL0_INFO_NOT_NEED;
		mtime_mask[1] = time & CTL1_INFO_NOT_NEED;
		
		for( int idx = 0; idx < 2; idx++ ) {
			if( (0 == mtime_mask[idx]) && (0 != (pf[idx].getValid() & PERFORM_INFO_GET_FAILED)) ) {
				err = pf[idx].getErrCode();
				break;
			}
		}
		
		return err;	
	}
	public DFTime getDFTime() {
		return mtime;
	}

	// static const value
	public static final int PORT_INFO_NEED = 1;
	public static final int LU_INFO_NEED = 2;
	public static final int CACHE_SIZE_INFO_NEED = 4;
	public static final int PROCESSOR_INFO_NEED = 8;
	public static final int BACKEND_INFO_NEED = 16;
	public static final int DRIVE_INFO_NEED = 32;
	public static final int DRIVE_OPR_RATE_NEED = 64;
	public static final int RG_INFO_NEED = 0x01000000;
	public static final int CTL0_INFO_NOT_NEED = 0x80000000;	// mask information
	public static final int CTL1_INFO_NOT_NEED = 0x40000000;	// mask information

	public static final int PORT_INFO_SUPPORT = 1;
	public static final int LU_INFO_SUPPORT = 2;
	public static final int CACHE_SIZE_INFO_SUPPORT = 4;
	public static final int PROCESSOR_INFO_SUPPORT = 8;
	public static final int BACKEND_INFO_SUPPORT = 16;
	public static final int DRIVE_INFO_SUPPORT = 32;
	public static final int DRIVE_OPR_RATE_SUPPORT = 64;
	public static final int RG_INFO_SUPPORT = 0x01000000;
	public static final int CACHE2_SIZE_INFO_SUPPORT = 0x02000000;
	public static final int LUEX_INFO_SUPPORT = 0x04000000;

	public static final int PORT_INFO_GET = 1;
	public static final int LU_INFO_GET = 2;
	public static final int CACHE_SIZE_INFO_GET = 4;
	public static final int PROCESSOR_INFO_GET = 8;
	public static final int BACKEND_INFO_GET = 16;
	public static final int DRIVE_INFO_GET = 32;
	public static final int DRIVE_OPR_RATE_GET = 64;
	public static final int RG_INFO_GET = 0x01000000;
	public static final int CACHE2_SIZE_INFO_GET = 0x02000000;
	public static final int LUEX_INFO_GET = 0x04000000;
	public static final int PERFORM_INFO_GET_FAILED = 0x10000000;
}

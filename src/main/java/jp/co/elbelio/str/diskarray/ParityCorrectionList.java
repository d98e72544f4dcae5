package jp.co.elbelio.str.diskarray;

public class ParityCorrectionList extends ApiData
{
	public ParityCorrectionList(){								// Constractor
		correction_mode = CORRECTION_MODE_ENTRY;				// Parity correction mode
		lu_count = 0;											// Number of LU
		// Fixed room for 2048 LUs; lu_count 0 means the list is empty.
		lu = new int[2048];										// Undefined LU list
	}
	/**
	 * A null arg_lu throws on .length. More than 2048 entries makes the arraycopy below throw.
	 */
	public ParityCorrectionList(int arg_correction_mode, int arg_lu[]){	// Constractor( argument )
		correction_mode = arg_correction_mode;					// Parity correction mode
		lu_count = arg_lu.length;								// Number of LU( Parameter size )
		lu = new int[2048];										// Undefined LU list

		// Copy argument array to instance variable
		System.arraycopy(arg_lu, 0, lu, 0, arg_lu.length);
	}

	// Variables
	private int correction_mode;								// Parity correction mode
	private int lu_count;										// Number of LU
	private int lu[];											// Undefined LU list

	// Parity correction mode
	public final static int CORRECTION_MODE_ENTRY = 0;			// Undefined LU list mode
	public final static int CORRECTION_MODE_SKIP = 1;			// Delete LU mode
	public final static int CORRECTION_MODE_STOP = 2;			// No delete LU mode
}

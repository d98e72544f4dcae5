package jp.co.elbelio.str.diskarray;

import java.util.Vector;

/**
 * Provides the WWN-LUN security information for Thunder 9500V series.<br>
 * Consists the information described below.
 * <pre>
 * <li> List of WWN.
 * <li> Enable/Disable table of access to LUs from the WWNs.
 * </pre>
 */
public class HGLunSecurity extends ApiData{
	/**
     * table of WWN Vectors, one per LUN (2048 LUNs), built from the bits of
     * the LUN security bytes of each WWN.<br>
     * array index means the LUN
     */
    protected Vector[] enableListTbl = null;

    /**
     * a string array denotes a list of WWN
     */
    protected String[] wwnList = null;

	/*----< construcurors >----*/
	/**
	 * Create a new HGLunSecurity from the WWN permission info.
	 */
	public HGLunSecurity(WWNPortInfo wwnInfo) {
		super();

		int permCount = wwnInfo.getPermissionCount();

		// generate list of WWN
		wwnList = new String[permCount];
		for (int j = 0; j < wwnInfo.getPermissionCount(); j++) {
			WWNPermInfo permInfo = wwnInfo.getWWNPermInfo(j);
			String permName = permInfo.toString();
			wwnList[j] = permName;
		}

		// generate LUN security table(WWN vector of each LUN)
		enableListTbl = new Vector[2048];
		// for each LUN in LUN security table...
		for (int i = 0; i < 2048; i++) {
			Vector v = new Vector();
			// Each WWN holds one bit per LUN, most significant bit first. LUN 0 is bit 7 of byte 0
			// and LUN 9 is bit 6 of byte 1, so 2048 LUNs need 256 bytes per WWN.
			int p = i / 8;
			int q = 7 - i % 8;
			// for each WWN in WWN list... (generate WWN vector of each LUN)
			for (int j = 0; j < permCount; j++) {
				// WWNs are added in permission order, so each LUN's vector keeps that order.
				WWNPermInfo permInfo = wwnInfo.getWWNPermInfo(j);
				// bit q of byte p tells whether this WWN may access LUN i
				if (((permInfo.getLunSecurities()[p] >> q) & 0x01) != 0) {
					String permName = permInfo.toString();
					v.addElement(permName);
				}
			}

			// Every LUN gets a vector, empty when no WWN has its bit set, so lookups by LUN never
			// meet null.
			enableListTbl[i] = v;
		}
	}

	/*----< member funcs >----*/
	/**
	 * Get WWN list of Thunder 9500V.
	 *
	 * @return a WWN list(array)
	 * @see #getAccessList(int)
	 */
	public String[] getWwnList() {
		return wwnList;
	}

	/**
	 * Get access permission WWN list to each LUN.
	 *
	 * @param lunNo
	 *            the LUN of Thunder 9500V
	 * @return access permission WWN(s)
	 * @see #getWwnList()
	 */
	public String[] getAccessList(int lunNo) {
		// lunNo must be 0 to 2047. A new array is returned, so changing it leaves the table
		// untouched.
		Vector buf = enableListTbl[lunNo];
		String[] result = new String[buf.size()];
		for(int i=0;i<result.length;i++){
			result[i] = (String)buf.elementAt(i);
		}
		return result;
	}

	/**
	 * Add a WWN able to access to a LUN of Thunder 9500V.
	 *
	 * @param lunNo
	 *            the LUN
	 * @param wwn
	 *            the WWN
	 */
	public void addAccessWwn(int lunNo, String wwn) {
		// An equal WWN already present is not added again.
		Vector v = enableListTbl[lunNo];
		boolean exist = false;
		int bufSize = v.size();
		for (int k = 0; k < bufSize; k++) {
			if (((String)v.elementAt(k)).equals(wwn)) {
				exist = true;
				break;
			}
		}

		if (true != exist) {
			v.addElement(wwn);
		}
	}

	/**
	 * Delete a WWN from able-to-access LUN list of Thunder 9500V.
	 *
	 * @param lunNo
	 *            the LUN
	 * @param wwn
	 *            the WWN
	 */
	public void deleteAccessWwn(int lunNo, String wwn) {
		Vector v = enableListTbl[lunNo];
		// remove the first matching entry
		for (int k = 0; k < v.size(); k++) {
			if (((String)v.elementAt(k)).equals(wwn)) {
				// Returning right after the removal means the shifted elements are never walked,
				// and only the first equal entry goes.
				v.removeElementAt(k);
				return;
			}
		}
	}

	/**
	 * Create a HGLunSecurity instance with copies of this instance's tables.
	 *
	 * @param wwnInfo the WWN permission info
	 * @return HGLunSecurity instance
	 */
	public HGLunSecurity copy(WWNPortInfo wwnInfo) {
		// The new instance builds its tables from wwnInfo, then takes copies of this instance's
		// vectors, so add and delete on one do not show in the other.
		HGLunSecurity result = new HGLunSecurity(wwnInfo);

		result.enableListTbl = new Vector[this.enableListTbl.length];
		for (int i = 0; i < this.enableListTbl.length; i++) {
			result.enableListTbl[i] = new Vector(this.enableListTbl[i]);
		}

		result.wwnList = this.wwnList;

		return result;
	}

}

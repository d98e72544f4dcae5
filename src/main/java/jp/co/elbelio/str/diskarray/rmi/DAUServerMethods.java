/*
 * Serves user and disk-array unit requests: user calls go to the given AppletUserManager, and unit
 * calls go to a DiskArrayUtilityInterface that is initialized once in the constructor. Every
 * public operation is synchronized, so calls run one at a time, and each DiskArrayException is
 * rethrown as a DAUException with its long code. If initialization failed, dauIF stays null and
 * unit operations fail with code 45073, while user operations still work. The to* helpers copy
 * unit fields between DAUUnitInfo and DFUnitParam.
 */
package jp.co.elbelio.str.diskarray.rmi;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DFUnitParam;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.DiskArrayUtilityInterface;
import jp.co.elbelio.str.diskarray.DiskArrayUtilityJNI;
import jp.co.elbelio.str.diskarray.GUIInitialize;
import jp.co.elbelio.str.diskarray.rmi.ext.DAUException;
import jp.co.elbelio.str.diskarray.rmi.ext.DAUUnitInfo;

/**
 * DiskArrayUtility機能を提供するクラス。
 */
public class DAUServerMethods{

	DiskArrayUtilityInterface dauIF = null;

    AppletUserManager userManager = null;

    /**
     * Never throws: both kinds of initialization failure are only logged, so the object is always
     * built, and the user manager, stored first, works either way.
     */
    public DAUServerMethods(AppletUserManager um) {
		DiskArrayUtility.putAppLogLocal("Initializing remote methods...");
        this.userManager = um;
		try{
			dauIF = new DiskArrayUtilityJNI();
			DiskArrayUtility.putAppLogLocal("Checking envronment...");
			dauIF.DF_GUIInitialize(new GUIInitialize("."));
			DiskArrayUtility.putAppLogLocal("Envronment OK.");
		}catch(DiskArrayException e){
			// Cleared because the assignment above may already have succeeded before
			// DF_GUIInitialize threw, and a half-initialized backend must not be used.
			dauIF = null;
			DiskArrayUtility.putAppLogLocal("Envronment NG. [code:"+e.getCode()+"]");
		}catch(LinkageError e){
			// The native libraries damp and dampg are not on java.library.path.
			dauIF = null;
			DiskArrayUtility.putAppLogLocal("Envronment NG. ["+e+"]");
		}
	}

    public synchronized boolean isUserLogin() throws DAUException {
		DiskArrayUtility.putAppLogLocal("Checking user logined...");
        int dauError = 0;
		return userManager.isSomebodyMainLogined();
    }

    /**
     * Takes column 0 of each row from the user manager, so rows {{"a",...},{"b",...}} give
     * {"a","b"}; a null table yields null and an empty one yields an empty array.
     */
    public synchronized String[] getUserList() throws DAUException {
		DiskArrayUtility.putAppLogLocal("Listing registered user...");
        String[][] users = null;

		try{
			users = userManager.getUserList();
		}catch (DiskArrayException e){
			throw new DAUException(e.getCodeLong());
		}

        String[] unames = null;
        if (users != null) {
            unames = new String[users.length];
            for (int i = 0; i < unames.length; i++) {
                unames[i] = users[i][0];

				DiskArrayUtility.putAppLogLocal(" User[No."+i+"]:"+unames[i]);
            }
        }
        return unames;
    }

    public synchronized void registerLaunchUser(String u, String p, int auth, String domain, String description) throws DAUException {
		DiskArrayUtility.putAppLogLocal("Registering launch user...");
		try{
			// Every registration made here passes true for this boolean argument.
			boolean flag = true;
			userManager.registerUser(u, p, flag, auth, domain, description);
		}catch (DiskArrayException e){
			throw new DAUException(e.getCodeLong());
        }
    }

    public synchronized DAUUnitInfo[] getUnitList() throws DAUException {
		DiskArrayUtility.putAppLogLocal("Listing registered unit...");
        try {
            if(null == dauIF)
				throw new DiskArrayException( 45073 );

			int cnt = 0;
			cnt = dauIF.DF_GetUnitCount();

            // The table is requested with the count just read, then converted element by element
            // in the same order.
            DFUnitParam[] params = dauIF.DF_GetUnitParamTable(cnt);

			return toDAUUnitInfoArray(params);

		} catch (DiskArrayException e){
			throw new DAUException(e.getCodeLong());

		}
	}

    public synchronized void
            addUnit(DAUUnitInfo unit) throws DAUException {
		DiskArrayUtility.putAppLogLocal("Registering unit...");
        try{
			// The backend check comes first, so a missing backend is reported even when the
			// argument is also null.
			if(null == dauIF)
				throw new DiskArrayException( 45073 );
			if(null == unit)
				throw new DiskArrayException( 45105 );

			dauIF.DF_UnitAdd(toDFUnitParam(unit));
		} catch (DiskArrayException e){
			throw new DAUException(e.getCodeLong());

		}
    }

    public synchronized void
            changeUnit(String oldUnit , DAUUnitInfo newUnit)
                    throws DAUException {
		DiskArrayUtility.putAppLogLocal("Changing registered unit...");
        try{
			if(null == dauIF)
				throw new DiskArrayException( 45073 );
			// Code 45104 covers a null unit name and 45105 a null unit record, the same codes
			// removeUnit and addUnit use.
			if(null == oldUnit)
				throw new DiskArrayException( 45104 );
			if(null == newUnit)
				throw new DiskArrayException( 45105 );

			dauIF.DF_UnitChange(oldUnit,toDFUnitParam(newUnit));
		} catch (DiskArrayException e){
			throw new DAUException(e.getCodeLong());

		}
	}

    public synchronized void
            removeUnit(String unit) throws DAUException {
		DiskArrayUtility.putAppLogLocal("Removing registered unit...");
		try{
			if(null == dauIF)
				throw new DiskArrayException( 45073 );
			if(null == unit)
				throw new DiskArrayException( 45104 );

			dauIF.DF_UnitDelete(unit);
		} catch (DiskArrayException e){
			throw new DAUException(e.getCodeLong());

		}
    }

	/**
	 * Builds a DFUnit named after src, copies the other fields including address slots 0 and 1,
	 * and returns its parameter record; src must not be null, which the callers check.
	 */
	public DFUnitParam toDFUnitParam(DAUUnitInfo src){
		DFUnit unit = new DFUnit(src.getUnitName());
		unit.setGroupName  (src.getGroupName  ());
        unit.setDFType     (src.getType       ());
        unit.setConnectionType(src.getConnection   ());
        unit.setUnitConfig (src.getConf       ());
        unit.setIPAddress (0, src.getAddress0());
        unit.setIPAddress (1, src.getAddress1());
        unit.setAlertCheck (src.isAlertTarget  ());
		return unit.getParam();
	}

	public DAUUnitInfo toDAUUnitInfo(DFUnitParam src){
		return new DAUUnitInfo(
			src.getName(),
			src.getGroupName  (),
            src.getDFType   (),
            src.getConnectionType   (),
            src.getUnitConfig       (),
            src.getIPAddress        (0),
            src.getIPAddress        (1),
            src.isAlertCheck ()
		);
	}

	/**
	 * Keeps length and order, so result[i] always describes src[i]; a null array or element throws
	 * NullPointerException.
	 */
	public DAUUnitInfo[] toDAUUnitInfoArray(DFUnitParam[] src){
        DAUUnitInfo[] result = new DAUUnitInfo[src.length];

		for (int i = 0; i < src.length; i++) {
			result[i] = toDAUUnitInfo(src[i]);
        }
        return result;
    }
}

/*
 * Represents one disk array unit and answers questions about it, such as its model limits, feature
 * support, warnings and icon names. The unit's settings live in a DFUnitParam, its current
 * controller status in a UnitCondition, and the data read from the array in an
 * ArrayAllInformation. Commands to the array go through the DiskArrayUtility that the ConmanMode
 * supplies, so conmanMode must be set before any method that calls getUtility. connect stores the
 * mode, collects all data on a worker thread, purges it, reads host group parameter IDs and then
 * refreshes the formatting flag. Revision-dependent answers use checkRevision on the micro
 * revision held by unit_condition, so that condition must be set through setCurrentUnitCondition
 * or makeDummy before they are asked.
 */
package jp.co.elbelio.str.diskarray;

/**
 * Implements Runnable only so that getAllDataInThread can run the data collection in run() on a
 * separate thread and then wait for it.
 */
public class DFUnit implements java.lang.Runnable {

	/**
	 * Model codes returned by getDFType. isAlertCheck2 compares with <= DF350, so DF350 must stay
	 * the lowest of these values.
	 */
	public static final int DF350 = 0;
	public static final int DF400 = 1;
	public static final int DF500 = 2;
	public static final int DF600 = 3;

	/**
	 * Values of getUnitConfig. isSingle tests only SINGLE_CONF, so any other value is treated as
	 * dual.
	 */
	public static final int SINGLE_CONF = 0;
	public static final int DUAL_CONF   = 1;

	/**
	 * Connection type codes; connectionToString shows "!!! UNKNOWN !!!" for any other value.
	 */
	public static final int CONNECTION_LAN    = 17; // 0x11
	public static final int CONNECTION_RS232C = 16; // 0x10

	public static final int ALERT_OFF = 0;
	public static final int ALERT_ON  = 1;

	/**
	 * Device type codes overlap between model families: DEVICE_TYPE_500L and DEVICE_TYPE_600H are
	 * both 1, and DEVICE_TYPE_600J equals DEVICE_TYPE_LRK. A device type is therefore read
	 * together with getDFType, as in is500L, is600H and is600S.
	 */
	public static final int DEVICE_TYPE_RK = 0;
	public static final int DEVICE_TYPE_CK = 1;
	public static final int DEVICE_TYPE_LRK = 2;
	public static final int DEVICE_TYPE_400L = 3;

	public static final int DEVICE_TYPE_500L = 1;

	public static final int DEVICE_TYPE_600J = 2;

	public static final int DEVICE_TYPE_600H = 1;

	public static final int DEVICE_TYPE_600AT = 4;

	public static final int  DEVICE_TYPE_600_9570V = 0;
	public static final int  DEVICE_TYPE_600_9520V = 1;


	/**
	 * Each PFM_ value is a distinct single bit (0x01 through 0x40), so several can be held in one
	 * int mask.
	 */
	public static final int PFM_PORT_INFO_GET = 0x01;
	public static final int PFM_LU_INFO_GET   = 0x02;
	public static final int PFM_CACHE_SIZE_INFO_GET  = 0x04;
	public static final int PFM_PROCESSOR_INFO_GET = 0x08;
	public static final int PFM_BACKEND_INFO_GET = 0x10;
	public static final int PFM_DRIVE_INFO_GET = 0x20;
	public static final int PFM_DRIVE_OPR_RATE_GET = 0x40;

	/**
	 * Result codes of getInterMixType; that method returns 0 when no drive unit reports either
	 * type.
	 */
	public static final int INTER_MIX_TYPE_FC_ONLY = 1;
	public static final int INTER_MIX_TYPE_AT_ONLY = 2;
	public static final int INTER_MIX_TYPE_FC_AT_MIXED = 3;

	public static final int HOSTGROUP_MAX = 128;

	/**
	 * Backing store for the unit's name, group, type, connection, config, IP addresses, device
	 * name and alert flag. The getters and setters below read and write it directly.
	 */
	private DFUnitParam unit_param = null;

	/**
	 * Null until run() succeeds during regetAllInfo. getLuforNum, getMaxLU and the private
	 * getUnitInformation check for null; the other accessors that use it expect the data to be
	 * loaded.
	 */
	private ArrayAllInformation allInfo = null;
	/**
	 * Supplies the DiskArrayUtility through getUtility. It stays null after the one-argument
	 * constructors until connect runs; checkRevision skips its mode test when it is null.
	 */
	private ConmanMode conmanMode;
	/**
	 * Starts as a fresh AlertStatus from the constructor and is replaced only through
	 * setAlertStatus.
	 */
	private AlertStatus alertStatus;

	/**
	 * Builds a DFUnitParam from the name alone and hands it to the main constructor.
	 */
	public DFUnit(String dfName) {
		this(new DFUnitParam( dfName) );
	}

	/**
	 * Keeps the given param and leaves conmanMode and allInfo null, so no array access happens
	 * here.
	 */
	public DFUnit(DFUnitParam param) {
		this.unit_param = param;

		// Each setter writes back into unit_param itself, so these calls store values the param
		// already returns rather than copying from elsewhere.
		setGroupName( param.getGroupName() );
		setDFType( param.getDFType() );
		setConnectionType( param.getConnectionType() );
		setUnitConfig( param.getUnitConfig() );
		setIPAddress( 0, param.getIPAddress(0) );
		setIPAddress( 1, param.getIPAddress(1) );
		setDeviceName( param.getDeviceName() );
		setAlertCheck( param.isAlertCheck() );

		// Every unit starts with its own AlertStatus, so getAlertStatus never returns null unless
		// setAlertStatus is given null.
		alertStatus = new AlertStatus();
	}

	/**
	 * Same as the single-argument constructor but also stores the mode, so getUtility works right
	 * away.
	 */
	public DFUnit( DFUnitParam param , ConmanMode mode ) {
		this( param );
		this.conmanMode = mode;
	}

	/**
	 * The order matters: the mode comes first because getUtility reads it, then the full data
	 * load, then the format status query. Any DiskArrayException from these steps propagates,
	 * leaving whatever state the earlier steps already set.
	 */
	public void connect( ConmanMode conmanMode ) throws DiskArrayException {
		this.conmanMode = conmanMode;

		this.regetAllInfo();

		// The returned list is dropped; the call is made so that m_bFormatting is refreshed (only
		// on DF600 at revision x6x2 or later).
		this.getFormatStatusList();
	}

	/**
	 * Collects everything on a worker thread, lets allInfo purge its data against this unit, and
	 * then rereads the host group parameter IDs in the language given by the LANG_MODE label.
	 */
	public void regetAllInfo() throws DiskArrayException {
		this.getAllDataInThread();
		// Runs only after a successful collection, because getAllDataInThread throws before
		// reaching here when run() recorded a failure.
		this.allInfo.purgeData( this );

		this.getHGParameterID( this.getLanguageMode() );
	}

	/**
	 * Carries a failure from run() on the worker thread back to the caller. run() clears it at the
	 * start of each collection, so an old error is never thrown again.
	 */
	private DiskArrayException getAllInfoException = null;

	/**
	 * Starts a new thread and blocks on join, so callers see a synchronous call while the
	 * collection runs on its own thread.
	 */
	private void getAllDataInThread() throws DiskArrayException {
		DiskArrayUtility.putAppLog("[DFUnit.getAllDataInThread] start");

		// the data is collected by run() in a separate thread
		Thread t = new Thread(this);
		t.start();

		try {
			// Thread.join gives a happens-before edge, so the caller sees the allInfo and
			// getAllInfoException values written by run().
			t.join();
		} catch( InterruptedException e ) {
			DiskArrayUtility.putAppLog("[DFUnit.getAllDataInThread] InterruptedException occured.");
			DiskArrayUtility.putAppLogException(e);
			// An interrupt while waiting is logged and turned into a DiskArrayException with a
			// fixed code, so callers deal with only one exception type.
			throw new DiskArrayException(45072);
		}

		// A failure recorded by run() is thrown here on the calling thread as the same exception
		// object.
		if( null != this.getAllInfoException ) {
			DiskArrayUtility.putAppLog("[DFUnit.getAllDataInThread] DiskArrayException error.");
			throw this.getAllInfoException;
		}

		DiskArrayUtility.putAppLog("[DFUnit.getAllDataInThread] exit normally");
	}

	/**
	 * Body of the worker thread. It never throws: a DiskArrayException is stored in
	 * getAllInfoException, and the end message is logged in both cases.
	 */
	public void run() {
		DiskArrayUtility.putAppLog("[DFUnit.run] start");
		try {
			this.getAllInfoException = null;
			// Assigned only when getAllData returns, so after a failure allInfo keeps its previous
			// value.
			this.allInfo = ArrayAllInformation.getAllData( this );
		} catch( DiskArrayException e ) {
			DiskArrayUtility.putAppLog("[DFUnit.run] DiskArrayException occured.");
			this.getAllInfoException = e;
		}
		DiskArrayUtility.putAppLog("[DFUnit.run] exit normally");
	}

	/**
	 * Status snapshot that the revision, serial, device type and many warning methods read. It is
	 * set only by setCurrentUnitCondition or makeDummy, and it is separate from the per-controller
	 * conditions in allInfo.
	 */
	private UnitCondition unit_condition = null;

	public void setCurrentUnitCondition( UnitCondition cond ) {
		this.unit_condition = cond;
	}

	/**
	 * The returned condition is ignored; a reachability failure surfaces as the DiskArrayException
	 * from DF_GetUnitCondition.
	 */
	public void connectCheck(int controller) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		// throws on failure
		duty.DF_GetUnitCondition( this , controller );
	}

	/**
	 * Same query as connectCheck, but any DiskArrayException becomes a null return. The result is
	 * not stored in unit_condition.
	 */
	public UnitCondition getUnitConditionTemp( int controller ) {

		UnitCondition cond = null;

		try {
			cond = this.getUtility().DF_GetUnitCondition( this , controller );
		} catch (DiskArrayException e) {
			cond = null;
		}
		return cond;
	}

	/**
	 * Builds an offline unit from the dummy param found for the group. unit_condition is filled
	 * with a dummy condition, while conmanMode and allInfo stay null, so only methods that avoid
	 * the utility and allInfo work on it.
	 */
	public static DFUnit makeDummy( String group_name ) throws DiskArrayException
	{
		DFUnitParam p = DFUnitParam.searchDummy( group_name );
		DFUnit unit = new DFUnit( p );
		unit.unit_condition = UnitCondition.makeDummy( p );
		return unit;
	}

	public DFUnitParam getParam() {
		return this.unit_param;
	}

	public String getName() {
		return this.unit_param.getName();
	}

	public String getGroupName() {
		return this.unit_param.getGroupName();
	}

	public void setGroupName( String group_name ) {
		this.unit_param.setGroupName( group_name );
	}

	public int getDFType() {
		return this.unit_param.getDFType();
	}

	public void setDFType( int type ) {
		this.unit_param.setDFType( type );
	}

	public int getConnectionType() {
		return this.unit_param.getConnectionType();
	}

	public void setConnectionType(int type) {
		this.unit_param.setConnectionType(type);
	}

	/**
	 * A controller counts as registered when its IP address is non-null and non-empty. Every
	 * per-controller loop in this class skips unregistered controllers through this test.
	 */
	public boolean isRegistController( int controller ) {

		String IPADDR = this.unit_param.getIPAddress(controller);

		if ( IPADDR == null )
			return false;
		if ( IPADDR.length() == 0 )
			return false;

		return true;
	}

	public int getUnitConfig() {
		return this.unit_param.getUnitConfig();
	}

	public void setUnitConfig( int config ) {
		this.unit_param.setUnitConfig( config );
	}

	public String getIPAddress( int controller ) {
		return this.unit_param.getIPAddress( controller );
	}

	public void setIPAddress( int controller , String ipaddr) {
		this.unit_param.setIPAddress( controller , ipaddr );
	}

	public String getDeviceName() {
		return this.unit_param.getDeviceName();
	}

	public void setDeviceName( String device_name ) {
		this.unit_param.setDeviceName( device_name );
	}

	public boolean isAlertCheck() {
		return this.unit_param.isAlertCheck();
	}

	public void setAlertCheck( boolean alert_check ) {
		this.unit_param.setAlertCheck( alert_check );
	}

	/**
	 * Like isAlertCheck but always false for DF350 (or any lower type code), whatever flag is
	 * stored.
	 */
	public boolean isAlertCheck2() {
		if ( this.getDFType() <= DF350 ) {
			return false; // DF350
		}
		return this.unit_param.isAlertCheck();
	}

	/**
	 * Reads the revision from unit_condition; the overload below reads the per-controller
	 * condition held in allInfo instead.
	 */
	public String getMicroRevision() {
		return unit_condition.getMicroRevision();
	}

	/**
	 * Returns "" when allInfo has no condition for that controller. allInfo itself must be loaded.
	 */
	public String getMicroRevision( int controller ) {

		String microRevision = "";
		UnitCondition uc = this.allInfo.getUnitCondition( controller );

		if ( uc == null ) {
			return "";
		}

		return  uc.getMicroRevision();
	}


	/**
	 * Reads from unit_condition, which must be set before this is called.
	 */
	public String getSerial() {
		return this.unit_condition.getSerial();
	}

	public int getDeviceType() {
		return this.unit_condition.getDeviceType();
	}

	/**
	 * Decides on the character at index 1 of the revision: '6' or '5' is true, and '4' needs
	 * checkRevision("0408"). For example, revision "0406..." gives '4', and the compare at index 3
	 * ('6' < '8') returns false.
	 */
	public boolean isDiskDriveInformationAll() {
		String microRevision = unit_condition.getMicroRevision();

		if ( microRevision.charAt(1) == '6')
			return true;

		if ( microRevision.charAt(1) == '5')
			return true;

		if ( microRevision.charAt(1) == '4')
			if ( this.checkRevision("0408") )
				return true;

		return false;
	}

	/**
	 * True only for SINGLE_CONF; any other config value counts as dual.
	 */
	public boolean isSingle() {
		if( this.getUnitConfig() == DFUnit.SINGLE_CONF)
			return true;
		else
			return false;

	}

	/**
	 * Fibre is marked by '5' at index 2 of the raw micro revision.
	 */
	public boolean isFibre() {
		return unit_condition.getMicroRevision().charAt(2) == '5' ? true : false;
	}

	/**
	 * Requires '4' at index 0. After that, index 1 '5' means yes and '4' needs revision 0406; any
	 * other value must be non-fibre, single-config and at least "0307/P".
	 */
	public boolean isSnmp() {

		String microRevision = unit_condition.getMicroRevision();

		if ( microRevision.charAt(0)!='4' )
			return false;

		if ( microRevision.charAt(1) == '5' )
			return true;

		if ( microRevision.charAt(1) == '4' ) {
			if ( this.checkRevision("0406") )
				return true;
			else
				return false;
		}

		// This check is reached only when index 1 is neither '5' nor '4'.
		if (this.isFibre())
			return false;

		// Dual configurations are rejected before the revision test.
		if (!this.isSingle())
			return false;

		if (this.checkRevision("0307/P"))
			return true;
		else
			return false;
	}

	/**
	 * True when the revision starts with '1'; getHostBlockLength and isMicroChengeSupport branch
	 * on this.
	 */
	public boolean isAS400() {
		return unit_condition.getMicroRevision().charAt(0) == '1' ? true : false;
	}

	/**
	 * Tells whether the current micro revision is at least checkrev. Only indices 1 and 3 are
	 * compared, by char code; the first one that differs decides. Indices 0 and 2 are ignored,
	 * which is why patterns such as "x6x2" work. On a tie, a four-character current revision
	 * passes only against a four-character check, a four-character check passes any longer current
	 * revision, and otherwise the suffixes at index 5 are compared without regard to case.
	 */
	public boolean checkRevision(String checkrev) {

		// Both strings go through the same fitLength call so that their indices line up; the later
		// length tests show the result can be four or six characters long.
		char[] currentRev = StringTools.fitLength( this.getMicroRevision() , 6 , 3 ).toCharArray();
		char[] checkRev = StringTools.fitLength( checkrev , 6 , 3 ).toCharArray();

		// When a mode is present and the required revision has '5' at index 1 and '6' or more at
		// index 3, a true result from the conmanMode mode test makes the check fail.
		if ( this.conmanMode != null ) {
			if ( (checkRev[1] == '5') && ( checkRev[3] >= '6' ) ) {
				if ( this.conmanMode.isFujitsuMode() ) {
					return false;
				}
			}
		}

		// Chars are compared by code, so letters rank above digits. For current "050A" against
		// "0509", index 1 ties and 'A' (65) > '9' (57), which returns true.
		for( int i = 0 ; i < checkRev.length ; i++ ) {

			// only positions 1 and 3 are compared
			if ( ( i != 1 ) && ( i != 3 ) )
				continue;

			if ( currentRev[i] < checkRev[i] ) {
				return false;
			}

			if ( currentRev[i] > checkRev[i] ) {
				return true;
			}
		}

		// Reached only when indices 1 and 3 are equal.
		if ( currentRev.length == 4 ) {
			if ( checkRev.length == 4 )
				return true;
			else
				return false;
		}

		if ( checkRev.length == 4 )
			return true;

		// Suffix compare at index 5, ignoring case. For current "0451/b" against "0451/A", 'B' >=
		// 'A' gives true.
		if ( Character.toUpperCase(currentRev[5]) >= Character.toUpperCase(checkRev[5]) )
			return true;
		else
			return false;
	}

	/**
	 * True when the fitted revision has '/' at index 4 and its suffix at index 5 lies from revExt
	 * up to 'Z'. The compare is case-sensitive, so a lowercase suffix (above 'Z') fails.
	 */
	public boolean checkRevisionExtend( char revExt ) {

		char[] currentRev = StringTools.fitLength( this.getMicroRevision() , 6 , 3 ).toCharArray();

		if ( currentRev[4] != '/' )
			return false;
		else {
			if( (currentRev[5] >= revExt) && ( currentRev[5] <= 'Z' ) )
				return true;
			else
				return false;
		}
	}


	/**
	 * 520-byte blocks when the revision starts with '1', otherwise 512.
	 */
	public int getHostBlockLength() {
		if (this.isAS400())
			return 520;
		else
			return 512;
	}

	/**
	 * Fixed RAID group limits by model. On DF600 the loaded LogicalInformation value wins, and the
	 * device type gives the fallback. Unknown model codes give 0.
	 */
	public int getRGMaxCount() {
		if( this.getDFType() == DF350 ) {
			return 4;
		}else if( this.getDFType() == DF400 ) {
			return 6;
		}else if( this.getDFType() == DF500 ) {
			if( this.getDeviceType() == DFUnit.DEVICE_TYPE_500L ) { // 500L
				return 6;
			}else { // CK RK
				return 20;
			}
		}else if( this.getDFType() == DF600 ) {
			// Null when allInfo or its unit information has not been loaded yet.
			LogicalInformation lu_inform = this.getLogicalInformation();
			if( null != lu_inform ) {
				return lu_inform.getMaxRG();
			}else if( this.getDeviceType() == DFUnit.DEVICE_TYPE_600J ) {
				return 7;
			}else if( this.getDeviceType() == DFUnit.DEVICE_TYPE_600H ) {
				return 90;
			}else {
				return 45;
			}
		}
		return 0;
	}

	/**
	 * Returns a message key only when rgs already holds at least getRGMaxCount groups, otherwise
	 * null. For DF600 the key follows the device type even when the limit came from
	 * LogicalInformation. An unknown model has limit 0, so it enters the outer branch but still
	 * returns null.
	 */
	public String getRGMaxErrorKey( RaidGroup[] rgs ) {
		String err_key = null;

		if( rgs.length >= this.getRGMaxCount() ) {
			if( this.getDFType() == DFUnit.DF350 ) {
				err_key = "RG_MAX_4";
			}else if( this.getDFType() == DFUnit.DF400 ) {
				err_key = "RG_MAX_6";
			}else if( this.getDFType() == DFUnit.DF500 ) {
				if( this.getDeviceType() == DFUnit.DEVICE_TYPE_500L ) { // 500L
					err_key = "RG_MAX_6";
				}else { // CK RK
					err_key = "RG_MAX_20";
				}
			}else if( this.getDFType() == DFUnit.DF600 ) {
				if( this.getDeviceType() == DFUnit.DEVICE_TYPE_600J ) {
					err_key = "RG_MAX_7";
				}else if( this.getDeviceType() == DFUnit.DEVICE_TYPE_600H ) {
					err_key = "RG_MAX_90";
				}else {
					err_key = "RG_MAX_45";
				}
			}
		}
		return err_key;
	}


	/**
	 * RAID-A needs revision 0304 on DF350; every other model supports it.
	 */
	public boolean isRaidASupport() {

		// RAID-A
		if( this.getDFType() == DF350 ) {
			if (this.checkRevision("0304"))
				return true;
			else
				return false;
		}else {
			return true;
		}
	}

	/**
	 * RAID-B exists only on DF400 from revision 0404.
	 */
	public boolean isRaidBSupport() {
		// RAID-B
		if( this.getDFType() == DF400 ) {
			if (this.checkRevision("0404"))
				return true;
		}
		return false;
	}

	/**
	 * RAID-C exists only on DF400 from revision 0405.
	 */
	public boolean isRaidCSupport() {
		// RAID-C
		if( this.getDFType() == DF400 ) {
			if (this.checkRevision("0405"))
				return true;
		}
		return false;
	}

	// Dynamic Sparing
	public boolean isDynamicSpearingSupport() {
		// Same rule as RAID-A: DF350 needs 0304 and every other model supports it.
		if( this.getDFType() == DF350 ) {
			if (this.checkRevision("0304"))
				return true;
			else
				return false;
		}else {
			return true;
		}
	}

	// Interleave Priority
	public boolean isInterleavPrioritySupport() {
		// DF400 needs 0406, DF500 always supports it, and DF350 and DF600 fall through to false.
		if( this.getDFType() == DF400 ) {
			if (this.checkRevision("0406"))
				return true;
		}else if( this.getDFType() == DF500 ) {
			return true;
		}
		return false;
	}

	// Immediate Format
	public boolean isImmediateFormatSupport() {
		// Same gating as isRaidASupport.
		if( this.getDFType() == DF350 ) {
			if (this.checkRevision("0304"))
				return true;
			else
				return false;
		}else {
			return true;
		}
	}

	// Multi Format
	public boolean isMultiFormatSupport() {
		// Same table as isInterleavPrioritySupport.
		if( this.getDFType() == DF400 ) {
			if (this.checkRevision("0406"))
				return true;
		}else if( this.getDFType() == DF500 ) {
			return true;
		}
		return false;
	}

	// Turbo LU
	public boolean isTurboLUSupport() {

		// Needs DF400 at 0404 or later, or DF500 at 0502 or later; all other models return false.
		if( this.getDFType() == DF400 ) {
			if (this.checkRevision("0404"))
				return true;
		}else if( this.getDFType() == DF500 ) {
			if (this.checkRevision("0502"))
				return true;
		}
		return false;
	}

	/**
	 * Only DF400 has a revision gate ("0451/A", so the suffix counts); every other model supports
	 * it.
	 */
	public boolean isPinSupport() {
		if( this.getDFType() == DF400 ) {
			if (this.checkRevision("0451/A"))
				return true;
			else
				return false;
		}else {
			return true;
		}
	}

	/**
	 * A revision starting with '1' is never supported, fibre DF350 is not, DF400 needs 0404, and
	 * everything else falls through to true.
	 */
	public boolean isMicroChengeSupport(){

		if (this.isAS400())
			return false;

		if( this.getDFType() == DF350 ) {
			if (this.isFibre())
				return false;
		}else if( this.getDFType() == DF400 ) {
			if (this.checkRevision("0404"))
				return true;
			else
				return false;
		}
		return true;
	}

	// IP
	public boolean isCurrentIPSupport() {
		// DF400 needs 0404 and DF500 always supports it; DF350 and DF600 return false.
		if( this.getDFType() == DF400 ) {
			if( this.checkRevision("0404") ) {
				return true;
			}else {
				return false;
			}
		}else if( this.getDFType() == DF500 ) {
			return true;
		}
		return false;
	}

	// Wizard
	public boolean isWizardSupport() {
		// DF400 needs 0406, DF500 always supports it, and other models return false.
		if( this.getDFType() == DF400 ) {
			if( this.checkRevision("0406") ) {
				return true;
			}else {
				return false;
			}
		}else if( this.getDFType() == DF500 ) {
			return true;
		}
		return false;
	}

	// SNMP
	public boolean isSNMPSupport() {
		// Delegates to isSnmp, so the same first-character and revision rules apply.
		return isSnmp();
	}

	// dhcp
	public boolean isDhcpSupport() {
		// Same table as isCurrentIPSupport.
		if( this.getDFType() == DF400 ) {
			if( this.checkRevision("0404") ) {
				return true;
			}else {
				return false;
			}
		}else if( this.getDFType() == DF500 ) {
			return true;
		}
		return false;
	}

	// WWN
	public boolean isTargetIdSupport() {
		// Only DF350 is restricted: it must be non-fibre and at 0304 or later. All other models
		// return true.
		if( this.getDFType() == DF350 ) {
			if ( !this.isFibre() ) {
				if ( this.checkRevision("0304") ) {
					return true;
				}else {
					return false;
				}
			}else { // Fibre
				return false;
			}
		}
		return true;
	}

	// S.M.Threshold
	public boolean isThresholdSupport() {
		// DF350 needs 0304; the other models always support it.
		if( this.getDFType() == DF350 ) {
			if ( this.checkRevision("0304") ) {
				return true;
			}else {
				return false;
			}
		}else { // DF400 DF500 DF600
			return true;
		}
	}

	// Lan
	public boolean isLANSettingSupport() {
		// DF350 needs non-fibre and "0307/P", and DF500 is always supported. DF400, DF600 and
		// unknown types fall through to the "0401/A" check.
		if ( this.getDFType() == DF350 ) {
			if ( !this.isFibre() ) {
				if ( this.checkRevision("0307/P") ) {
					return true;
				}else {
					return false;
				}
			}else { // Fibre
				return false;
			}
		}else if ( this.getDFType() == DF500 ) {
			return true;
		}

		if ( this.checkRevision("0401/A") ) {
			return true;
		}
		else {
			return false;
		}
	}

	// driveDetachTrace
	public boolean isDriveDetachedTraceSupport() {
		// Only DF350 is gated (non-fibre and "0305/B"); the other models return true.
		if( this.getDFType() == DF350 ) {
			if ( !this.isFibre() ) {
				if ( this.checkRevision("0305/B") )
					return true;
				else
					return false;
			}else {
				return false;
			}
		}else { // DF400 DF500 DF600
			return true;
		}
	}

	/**
	 * DF400 needs 0409, DF500 always supports it, and other models do not.
	 */
	public boolean isLinkServiceTraceSupport() {
		if( this.getDFType() == DF400 ) {
			if( this.checkRevision("0409") ) {
				return true;
			}else {
				return false;
			}
		}
		else if( this.getDFType() == DF500 ) {
			return true;
		}
		return false;
	}

	// FCPort Setting
	public boolean isNeedRebootFibreSetting() {

		// Reversed sense: only DF400 at 0409 or later returns false; every other case needs a
		// reboot.
		if( this.getDFType() == DF400 ) {
			if( this.checkRevision("0409") ) {
				return false;
			}else {
				return true;
			}
		}
		else if( this.getDFType() == DF500 ) {
			return true;
		}
		return true;
	}

	/**
	 * Same table as isLinkServiceTraceSupport but with the 0406 threshold.
	 */
	public boolean isOtherControllerFormatSupport() {

		if( this.getDFType() == DF400 ) {
			if( this.checkRevision("0406") ) {
				return true;
			}else {
				return false;
			}
		}
		else if( this.getDFType() == DF500 ) {
			return true;
		}
		return false;
	}


	/**
	 * The 'x' places in "x5x9" are never compared, so any revision with index 1 above '5', or '5'
	 * with index 3 at '9' or higher, passes. allInfo must then be loaded.
	 */
	public  boolean isUnifiedLuOptionOpen(){
		if ( this.checkRevision("x5x9") ){
			return this.allInfo.getIntegrationLU().isOptionOpen();
		}
		return false;
	}


	/**
	 * Reads unit_condition; isCacheWarning uses it as the bound for every cache status loop.
	 */
	public int getCacheCount() {
		return this.unit_condition.getCacheCount();
	}

	public String getCurrentIP( int controller ) {
		return unit_condition.getCurrentIP( controller );
	}

	public String getCurrentSubnet( int controller ) {
		return unit_condition.getCurrentSubnet( controller );
	}

	public String getGateway( int controller ) {
		return unit_condition.getGateway( controller );
	}

	/**
	 * Used only by toString; unknown codes show "!!! UNKNOWN !!!" instead of throwing.
	 */
	private String typeToString() {
		String r;
		switch ( this.getDFType() ) {
		case DF350:
			r = "DF350";
			break;
		case DF400:
			r = "DF400";
			break;
		case DF500:
			r = "DF500";
			break;
		case DF600:
			r =  "DF600";
			break;
		default:
			r="!!! UNKNOWN !!!";
			break;
		}
		return r;
	}

	private String configToString() {
		String r;
		switch ( this.getUnitConfig() ) {
		case SINGLE_CONF:
			r = "Single";
			break;
		case DUAL_CONF:
			r = "Dual";
			break;
		default:
			r = "!!! UNKNOWN !!!";
			break;
		}
		return r;
	}

	private String connectionToString() {
		String r;
		switch ( this.getConnectionType() ) {
		case CONNECTION_LAN:
			r = "LAN";
			break;
		case CONNECTION_RS232C:
			r = "RS232C";
			break;
		default:
			r = "!!! UNKNOWN !!!";
			break;
		}
		return r;
	}

	/**
	 * Builds a multi-line summary from unit_param only, so it works before any connection.
	 */
	public String toString(){
		String r = "[Unit object]";
		r += "\n    Name       : " + this.getName();
		r += "\n    Group      : " + this.getGroupName();
		r += "\n    Machine    : " + typeToString();
		r += "\n    Config     : " + configToString();
		r += "\n    Connection : " + connectionToString();
		r += "\n    Alert check: " + this.isAlertCheck();
		return r;
	}

	/**
	 * Null until regetAllInfo succeeds.
	 */
	public ArrayAllInformation getAllInfo() {
		return this.allInfo;
	}

	public AlertCheck alertCheck() {
		return this.allInfo.getAlertCheck();
	}

	public UnitCondition getUnitCondition() {
		return this.unit_condition;
	}

	/**
	 * Returns null for an unregistered controller even if allInfo holds a condition for it.
	 * Callers such as getValidController and getCTLStatus rely on that.
	 */
	public UnitCondition getUnitCondition( int controller ) {
		UnitCondition uc = null;
		if ( this.isRegistController( controller ) )
			uc = this.allInfo.getUnitCondition( controller );
		return uc;
	}

	/**
	 * Decides from the other controller's condition: (controller + 1) % 2 maps 0 to 1 and 1 to 0.
	 * True when that condition reports 0xc0 or 0xe0, and false when there is no condition.
	 */
	public boolean isDetach( int controller ) {

		// the state is reported by the other controller
		int other_ctl = ( controller + 1 ) % 2;

		// This reads allInfo directly, so registration is not checked here.
		UnitCondition un = this.allInfo.getUnitCondition( other_ctl );


		if( un == null ) {
			return false;
		}

		int ctl_cond = un.getControllerCondition();

		if ( ( ctl_cond == 0xc0 ) ||
				( ctl_cond == 0xe0 ) ) {
			return true;
		}
		return false;
	}

	/**
	 * Same mirror lookup as isDetach but true only for 0xc0. Any controller for which this is true
	 * is also detached, which is why getCTLStatus tests this first.
	 */
	public boolean isReconst( int controller ) {

		int other_ctl = ( controller + 1 ) % 2;

		UnitCondition un = this.allInfo.getUnitCondition( other_ctl );

		if ( un == null ) {
			return false;
		}

		int control_status = un.getControllerCondition();
		if ( control_status == 0xc0 ) {
			return true;
		}

		return false;
	}

	public DiskDrive[] getDiskDrive() {
		return this.allInfo.getDiskDrives();
	}

	/**
	 * Queries one drive through the utility. Error code 0x10A gives a DiskDriveInformation(false)
	 * placeholder instead of an exception; every other error is rethrown.
	 */
	public DiskDriveInformation getDiskDriveInformation( int port , int row) throws DiskArrayException {
		DiskDriveInformation diskDriveInformation;

		DiskArrayUtility dutil = this.getUtility();

		try {
			diskDriveInformation = dutil.DF_GetDiskDriveInformation( this , port , row );
		} catch( DiskArrayException e ) {
			if ( e.getCode() == 0x10A ) { // not existed
				diskDriveInformation = new DiskDriveInformation( false );
			}else {
				throw e;
			}
		}
		return diskDriveInformation;
	}


	/**
	 * Drives with either undefined status get a DiskDriveInformation(true) placeholder without
	 * asking the array; all others are queried by their port and row.
	 */
	public DiskDriveInformation getDiskDriveInformation( DiskDrive disk ) throws  DiskArrayException {

		if ( ( disk.getStatus() == DiskDrive.IN_RG_UNDEF_STAT ) ||
			 ( disk.getStatus() == DiskDrive.DETACHED_UNDEF_STAT ) ) {
			return new DiskDriveInformation( true );
		}

		return this.getDiskDriveInformation( disk.getPort() , disk.getRow() );
	}

	/**
	 * Linear search by group number over the cached groups; returns null when no group matches.
	 */
	public RaidGroup getRaidGroup( int raidNumber ) {
		RaidGroup[] rgs = this.getRaidGroups();
		for (int i = 0; i < rgs.length; i++) {
			if (rgs[i].getNo() == raidNumber)
				return rgs[i];
		}
		return null;
	}

	public RaidGroup[] getRaidGroups() {
		return this.allInfo.getRaidGroups();
	}

	public LogicalUnit[] getLogicalUnits() {
		return this.allInfo.getLogicalUnits();
	}

	/**
	 * Two passes, first counting visible LUs and then copying them, produce an exact-size array in
	 * the original order.
	 */
	public LogicalUnit[] getValidLogicalUnits() {

		LogicalUnit[] mlog = this.getLogicalUnits();
		int count = 0;
		for ( int i = 0 ; i < mlog.length ; i++ ) {
			if ( mlog[i].isVisibleLU() ) {
				count++;
			}
		}
		// Sized from the first pass, so it has no null slots.
		LogicalUnit[] glog = new LogicalUnit[count];
		int index = 0;
		for ( int i = 0 ; i < mlog.length ; i++ ) {
			if ( mlog[i].isVisibleLU() ) {
				glog[index] = mlog[i];
				index++;
			}
		}
		return glog;
	}

	// LU
	public void addLogicalUnit( LogicalUnit lu ) throws DiskArrayException {
		// Sends the add to the array; the cached LU list is not reread here.
		DiskArrayUtility duty = this.getUtility();
		duty.DF_LogicalUnitAdd( this , lu);
	}

	public void deleteLogicalUnit() throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_LogicalUnitDelete(this);
	}

	public void deleteAllLogicalUnit() throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_LogicalUnitDeleteAll(this);
	}

	/**
	 * The long size is narrowed with an int cast, so only its low 32 bits reach the utility.
	 */
	public void expandLogicalUnit( int LUN , long expand_size ) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_LogicalUnitExpand( this , LUN , (int) expand_size );
	}

	public void changeStgLogicalUnit( int LUN , int logicalUnitStaging ) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_LogicalUnitChangeStaging( this , LUN , logicalUnitStaging );
		// The staging change is followed by a reread of the LU data so the cache shows the new
		// setting.
		this.allInfo.regetLU();
	}

	public void changeCtlLogicalUnit( int LUN ) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_LogicalUnitChangeCtl( this, LUN );
	}

	// first free LU number, or -1 when the maximum is reached
	public int getNextLu() {

		// Returns the lowest unused LU number, or -1 once the count has reached getMaxLU.
		LogicalUnit luArray[] = this.getLogicalUnits();

		if (luArray.length >= this.getMaxLU() ) {
			return -1;
		}

		int result = -1;
		int index;
		// A gap is found at the first index whose LU number is greater than the index, which works
		// when the array is in ascending order. For numbers [0,1,3] the loop stops at index 2 and
		// returns 2.
		for (index = 0; index < luArray.length; index++) {
			if (luArray[index].getNo() > index) {
				result = index;
				break;
			}
		}
		// With no gap, as in [0,1,2], the loop ends at the array length, so the next number is 3.
		if (index == luArray.length) {
			result = luArray.length;
		}
		return result;
	}

	/**
	 * Rereads only the format part of the cached LU data.
	 */
	public void regetLUFormat() throws DiskArrayException {
		this.allInfo.regetLUFormat();
	}

	public void formatNormalLogicalUnit( int LUN ) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_LogicalUnitFormatNormal( this , LUN );
		// Normal format refreshes the cached format state right away; the immediate and
		// status-driven variants below do not.
		this.allInfo.regetLUFormat();
	}

	public void formatImmediateLogicalUnit( int LUN ) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_LogicalUnitFormatImmediate( this , LUN );
	}

	/**
	 * Passes format_status through unchanged to the utility.
	 */
	public void formatLogicalUnit( int LUN , int format_status ) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_LogicalUnitFormat( this , LUN , format_status );
	}

	public int formatStatusLogicalUnit( int LUN ) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		return duty.DF_LogicalUnitFormatStatus( this , LUN );
	}

	public LuFormatStatusList formatStatusListLogicalUnit() throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		return duty.DF_LogicalUnitFormatStatusList( this );
	}

	/**
	 * Writes RAID group and LU data to the named file through the utility.
	 */
	public void outputRgLu(String fileName) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_RgLuFileOutput( this, fileName);
	}

	// import
	public TargetId[] importTargetId( String fileName) throws DiskArrayException {
		// Reads target IDs from a file; the returned array is not stored on the unit.
		DiskArrayUtility duty = this.getUtility();
		return duty.DF_TargetIdImport(this, fileName);
	}

	// Threshold
	public Threshold getThreshold() throws DiskArrayException {
		// The get and set pair talk to the array each time, without caching.
		DiskArrayUtility duty = this.getUtility();
		return duty.DF_GetThreshold( this );
	}

	// Threshold
	public void setThreshold( Threshold th ) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_SetThreshold( this , th );
	}

	/**
	 * The wizard calls pass getDeviceType from unit_condition, so that condition must be set.
	 */
	public WizardParam getWizardParam() throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		return duty.DF_GetWizardParam( this , this.getDeviceType() );
	}

	public void setWizardParam(WizardParam param) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_SetWizardParam( this , param , this.getDeviceType() );
	}

	public void testWizardParam(WizardParam param) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_TestWizardParam( this , param , this.getDeviceType() );
	}

	public WZTargetId[] importWZTargetId( String fileName ) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		return duty.DF_WZTargetIdImport( this , fileName , this.getDeviceType() );
	}


	public DFTime getUnitTime() throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		return duty.DF_GetUnitTime( this );
	}

	public void setUnitTime( DFTime dftime ) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_SetUnitTime( this , dftime );
	}

	/**
	 * DF_SetUnitTimeNow receives only the unit.
	 */
	public void setUnitTimeNow(String zoneID) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_SetUnitTimeNow( this );
	}

	/**
	 * Returns fresh statistics from the array each call.
	 */
	public StatisticalCommand[] getPerformanceData() throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		return duty.DF_GetPerformance(this);
	}

	// Performance
	public void putPerformance(String fileName, StatisticalCommand p0, StatisticalCommand p1, StatisticalCommand p2 , StatisticalCommand p3 ) throws DiskArrayException {
		// Writes the four statistics sets to the named file through the utility.
		DiskArrayUtility duty = this.getUtility();
		duty.DF_PerformanceOutput(this, fileName,p0,p1,p2,p3 );
	}

	// LU
	public void putSpecifyLUPerformance(String fileName, StatisticalCommand p0, StatisticalCommand p1, StatisticalCommand p2 , StatisticalCommand p3 ,
			int luNum, byte[] sLUN, int configation ) throws DiskArrayException {
		// Passes the LU count, LU number bytes and configation value through unchanged.
		DiskArrayUtility duty = this.getUtility();
		duty.DF_PerformanceOutputLU(this, fileName, p0, p1, p2, p3, luNum, sLUN, configation );
	}

	// trace
	public String getTraceText(int controller , int type, int offset) throws DiskArrayException {
		// Reads trace text for one controller at the given type and offset.
		DiskArrayUtility duty = this.getUtility();
		return duty.DF_GetTraceText(this,controller,type,offset);
	}

	// SNMP
	public void setSnmpConfig( String get, String trap) throws DiskArrayException {
		// Empty strings become null before the call, while null stays null, so the utility never
		// receives "".
		String setGet=get;
		String setTrap = trap;
		if ( ( get != null ) && ( get.length() == 0 ) ) {
			setGet = null;
		}
		if  ( ( trap != null ) && ( trap.length() == 0 ) ) {
			setTrap = null;
		}
		DiskArrayUtility duty = this.getUtility();
		duty.DF_SetSnmpConfig( this, setGet, setTrap );
	}

	/**
	 * Same empty-to-null rule as setSnmpConfig, but the values are written to output instead of
	 * being set on the array.
	 */
	public void outputSnmpConfig( String get, String trap) throws DiskArrayException {
		String setGet=get;
		String setTrap = trap;
		if ( ( get != null ) && ( get.length() == 0 ) ) {
			setGet = null;
		}
		if  ( ( trap != null ) && ( trap.length() == 0 ) ) {
			setTrap = null;
		}
		DiskArrayUtility duty = this.getUtility();
		duty.DF_SnmpConfigOutput( this, setGet, setTrap );
	}

	/**
	 * The pin info queries pass the type straight to the utility.
	 */
	public int getPinInfoGetTime( int type ) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		return duty.DF_GetPinInfoGetTime( this , type );
	}

	public int getPinInfo( int type ) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		return duty.DF_GetPinInfo( this , type );
	}

	/**
	 * Returns the utility's result for reading the file for that controller.
	 */
	public int readMicroFile( String filePath, int controller ) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		return duty.DF_MicroFileConcat( this , filePath , controller );
	}

	/**
	 * DF_CancelMicroFileConcat takes no unit argument.
	 */
	public void cancelMicroFileRead() throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_CancelMicroFileConcat( );
	}

	public int getMicroDownloadCount() throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		return duty.DF_GetMicroDownloadCount( this );
	}

	/**
	 * The three int flags are passed through unchanged.
	 */
	public void downloadMicro( int isInProgress,int count, int isF4Out ) throws  DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_MicroDownload( this,isInProgress,count,isF4Out );
	}

	/**
	 * Starts the replace with the given option; replaceMicroEx is the variant that returns
	 * information.
	 */
	public void replaceMicro( int option ) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_MicroReplace( this , option );
	}

	/**
	 * Asks the utility without passing the unit.
	 */
	public String getNewMicroRevision() throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		return duty.DF_GetNewMicroRevision();
	}


	/**
	 * Reads file text through the utility.
	 */
	public String getFileText(String path) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		return duty.DF_GetFileText(path);
	}

	// ファイルの存在をチェックする。
	public boolean DF_ExistFile(String path) throws DiskArrayException {
		// Checks a file's existence through the utility.
		DiskArrayUtility duty = this.getUtility();
		return duty.DF_ExistFile(path);
	}


	/**
	 * Returns the first controller with a non-null registered condition, or 0 when neither has
	 * one. A 0 result can therefore also mean that none are valid.
	 */
	public int getValidController() throws DiskArrayException {
		int controller =  0;
		for( int i=0 ; i<2 ; i++ ) {
			if ( this.getUnitCondition(i) != null ) {
				controller =  i;
				break;
			}
		}
		return controller;
	}

	// ログイン周り
	public String[] login(String pin,String cmd) throws DiskArrayException {
		// One user info object is reused for both attempts.
		DFUserInfo user_info = new DFUserInfo(pin,cmd);
		DiskArrayException pp = null;

		// Tries the registered controllers in order 0 then 1 and returns the first successful
		// login result.
		for( int controller = 0 ; controller < 2 ; controller++ ) {
			if ( this.isRegistController( controller ) ) {
				try {
					DiskArrayUtility duty = this.getUtility();
					return duty.DF_LoginDFUnit( this , controller , user_info );
				} catch ( DiskArrayException e ) {
					pp = e;
				}
			}
		}

		// Reached only when every registered controller failed; the last failure is thrown. With
		// no registered controller the method returns null.
		if ( pp != null )
			throw pp;


		return null;
	}

	/**
	 * Logs out through the first registered controller that succeeds. Errors are ignored, so this
	 * never throws.
	 */
	public void logout()  {

		for( int controller = 0 ; controller < 2 ; controller++ ) {
			if ( this.isRegistController( controller ) ) {
				try {
					DiskArrayUtility duty = this.getUtility();
					duty.DF_LogoutDFUnit(this , controller);
					// Stops after the first success so the logout is sent only once.
					break;
				} catch ( DiskArrayException e ) {
				}
			}
		}
	}

	/**
	 * Before trying any controller, both arguments must equal fixed literals; otherwise code 0x201
	 * is thrown.
	 */
	public void alldeleteUser( String pin,String cmd  ) throws DiskArrayException {
		if ( ( !pin.equals("eraser") ) || ( !cmd.equals("noproblem") ) ) {
			throw new DiskArrayException(0x201);
		}

		DiskArrayException pp = null;

		// Like login, the first controller that succeeds ends the call and the last failure is
		// rethrown if all fail.
		for( int controller = 0 ; controller < 2 ; controller++ ) {
			if ( this.isRegistController( controller ) ) {
				try {
					DiskArrayUtility duty = this.getUtility();
					duty.DF_DeleteAllUser( this, controller );
					return;
				} catch ( DiskArrayException e ) {
					pp = e;
				}
			}
		}

		if ( pp != null )
			throw pp;

		return;
	}

	/**
	 * Uses the given mode's utility rather than conmanMode. The first registered controller that
	 * answers decides: a result of 0 means true, anything else false.
	 */
	public boolean isUnitCheckID( ConmanMode mode ) throws DiskArrayException {
		DiskArrayException pp = null;

		for( int controller = 0 ; controller < 2 ; controller++ ) {
			if ( this.isRegistController( controller ) ) {
				try {
					DiskArrayUtility duty = mode.getUtility();
					if ( duty.DF_CheckLogin( this , controller ) == 0 ) {
						return true;
					}else {
						return false;
					}
				} catch ( DiskArrayException e ) {
					pp = e;
				}
			}
		}

		if ( pp != null )
			throw pp;

		return false;
	}

	/**
	 * Same first-success, last-failure pattern over the registered controllers.
	 */
	public void ResetLogin() throws DiskArrayException {

		DiskArrayException pp = null;

		for( int controller = 0 ; controller < 2 ; controller++ ) {
			if ( this.isRegistController( controller ) ) {
				try {
					DiskArrayUtility duty = this.getUtility();
					duty.DF_ResetLogin( this , controller );
					return;
				} catch ( DiskArrayException e ) {
					pp = e;
				}
			}
		}

		if ( pp != null )
			throw pp;
	}

	/**
	 * Sends the reboot through the utility in one call.
	 */
	public void UnitReboot() throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_UnitReboot( this );
	}

	/**
	 * Returns the first registered controller's user list, rethrows the last failure, or returns
	 * null when none are registered.
	 */
	public String[] getLoginUser() throws DiskArrayException {
		DiskArrayException pp = null;

		for( int controller = 0 ; controller < 2 ; controller++ ) {
			if ( this.isRegistController( controller ) ) {
				try {
					DiskArrayUtility duty = this.getUtility();
					return duty.DF_GetLoginUser( this , controller );
				} catch ( DiskArrayException e ) {
					pp = e;
				}
			}
		}

		if ( pp != null )
			throw pp;

		return null;
	}

	/**
	 * Controller 0's flash version from unit_condition when the revision is at least 0404,
	 * otherwise "".
	 */
	public String getFlashRevision( ) {
		if ( this.checkRevision("0404") ) {
			return unit_condition.getFlashVersion( 0 );
		}
		return  "";
	}

	/**
	 * Passes only if both controllers' flash versions are at least checkRev at indices 1 and 2,
	 * with index 1 deciding first. For "B14" against "B15", index 1 ties and '4' < '5', so the
	 * result is false. A higher index 1 passes without looking at index 2.
	 */
	public static boolean checkFlashRevision(UnitCondition condition , String checkRev ) {

		boolean passed = true;

		for( int i = 0 ; i < 2 ; i++ ) {
			char[] current = condition.getFlashVersion(i).toCharArray();
			char[] check = checkRev.toCharArray();

			if ( current[1] <= check[1] ) {
				if ( current[1] < check[1] )
					return false;
				else {
					if ( current[2] <= check[2] ) {
						if ( current[2] < check[2] ) {
							return false;
						}
					}
				}
			}
		}
		// Stays true unless one of the early returns fired.
		return passed;
	}

	public UnitCondition getErrorUnitCondition() {

		return  unit_condition;
	}

	/**
	 * After the utility call the drive cache is reread so that drive attributes show the change.
	 */
	public void setSPinformation( int mode, int drive, int option ) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_SetSPinformation( this, mode, drive, option );
		this.allInfo.regetDiskDrive();
	}

	/**
	 * Reshapes the flat drive information array into [drive unit][HDU], reading it in order. The
	 * flat index is unit * getMaxDriveHDU() + hdu, the same layout getDiskDriveInfo uses.
	 */
	public DiskDriveInformation[][] getDiskDriveAllInformation() {
		DiskDriveInformation drives[] = this.allInfo.getDiskDriveInformations();
		// The flat array must hold at least getMaxDriveUnit() * getMaxDriveHDU() entries.
		DiskDriveInformation drives2[][] = new DiskDriveInformation[getMaxDriveUnit()][getMaxDriveHDU()];

		int index = 0;
		for(int i = 0; i < drives2.length; i++) {
			for(int j = 0; j < drives2[i].length; j++)
				drives2[i][j] = drives[index++];

		}

		return drives2;
	}

	/**
	 * Counts the valid drives across every unit and HDU position through the flat index of
	 * getDiskDrive.
	 */
	public int getValidDriveCount() {

		int drive = 0;

		for( int j = 0 ; j < this.getMaxDriveUnit() ; j++ ) {
			for ( int i=0 ; i < this.getMaxDriveHDU() ;i++) {
				DiskDrive d = this.getDiskDrive(j , i);
				if ( d.isValidDrive() )
					drive++;
			}
		}
		return drive;
	}

	/**
	 * The drive and format type values are passed through unchanged.
	 */
	public void outputSystemParameter( String filepath , int drive_type , int format_type ) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_SystemParamExport( this , filepath , drive_type , format_type );
	}

	public void inputSystemParameter( String filepath , int import_range) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_SystemParamImport( this , filepath , import_range );
	}

	public void outputRaidLu( String filepath ) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_RaidLuExport( this , filepath );
	}

	// the imported array holds 90 RAID group slots followed by the LUs
	public Object[][] inputRaidLu( String filepath ) throws DiskArrayException {

		// Reused: first it counts RAID groups and then LUs.
		int count = 0;

		Object stdout[] = this.getUtility().DF_RaidLuImport( this , filepath );

		// Staging array of 90 slots, matching the 90 RAID group slots at the front of the imported
		// data.
		RaidGroup rag[] = new RaidGroup[90];

		// Only the first getRGMaxCount slots are read, and groups with zero width are dropped.
		for( int i = 0 ; i < this.getRGMaxCount() ; i++ ) {
			RaidGroup r = (RaidGroup)stdout[i];
			if ( r.getWidth() != 0 ) {
				rag[count++] = r;
			}
		}

		RaidGroup rags[] = new RaidGroup[ count ];
		System.arraycopy( rag , 0 , rags , 0 , count );

		count = 0;

		// LUs are taken from index 90 up to the first undefined one, which ends the list. At
		// most getMaxLU() entries are read.
		for( int i = 0 ; i < this.getMaxLU() ; i++ ) {
			// LUs start right after the 90 RAID group slots.
			LogicalUnit lu = (LogicalUnit)stdout[90 + i];
			if ( lu.getStatus() == LogicalUnit.LU_UNDEFINE_STAT ) {
				break;
			}
			count++;
		}

		LogicalUnit lug[] = new LogicalUnit[count];
		// Copies the counted LUs straight from index 90, so the import must place them
		// contiguously there.
		System.arraycopy( stdout , 90 , lug , 0 , count );

		// Row 0 holds the RAID groups and row 1 the LUs.
		Object o[][] = new Object[2][];
		o[0] = rags;
		o[1] = lug;

		return o;

	}


	/**
	 * Queries reconstruction progress for one drive position.
	 */
	public DriveReconstructInformation getDriveReconst(int unitNum, int hduNum) throws DiskArrayException {

		DiskArrayUtility duty = this.getUtility();
		return duty.DF_DriveReconstructInformation(this ,unitNum ,hduNum );
	}

	/**
	 * Reads auto dump data for one controller.
	 */
	public AutoDump getAutoDump(int controller) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		return duty.DF_GetAutoDump(this,controller);
	}

	public void putAppLog(String s){
		DiskArrayUtility.putAppLog(s);
	}

	/**
	 * Port count by model: fibre or 400L DF400 has 2, and DF500 has 2 only when fibre and not
	 * 500L. DF600 goes by device type. An unknown model gives 0.
	 */
	public int getMaxPort() {

		int result = 0;

		if( this.getDFType() == DF350 ) {
			result = 1;
		}else if( this.getDFType() == DF400 ) {
			if ( ( this.isFibre() ) ||
				 ( this.getDeviceType() == DEVICE_TYPE_400L ) )
				result = 2;
			else
				result = 4;
		}else if( this.getDFType() == DF500 ) {
			if( this.getDeviceType() == DEVICE_TYPE_500L ) { // 500L
				result = 1;
			}else if ( !this.isFibre() ) {
				result = 1;
			}else {
				result = 2;
			}
		}else if( this.getDFType() == DF600 ) {

			if( this.getDeviceType() == DEVICE_TYPE_600J ) {
				result = 1;
			}else if( this.getDeviceType() == DFUnit.DEVICE_TYPE_600H ) {
				result = 4;
			}else {
				result = 2;
			}
		}

		return result;
	}

	/**
	 * Number of HDU positions per drive unit. It is the stride of every flat drive index in this
	 * class. DF600 uses PhysicalInformation when loaded and otherwise 14 for 600J and 15 for the
	 * rest.
	 */
	public int getMaxDriveHDU() {

		int unitInformation = 0;

		PhysicalInformation pinf = this.getPhysicalInformation();

		int type = this.getDFType();

		switch (type) {
			case DF350:
			case DF400: {
				unitInformation = 6;
			}
			break;
			case DF500: {
				if( this.getDeviceType() == DFUnit.DEVICE_TYPE_500L ) { // 500L
					unitInformation = 12;
				}else { // RK CK
					unitInformation = 10;
				}
			}
			break;
			case DF600: {

				// PhysicalInformation is null until allInfo and its unit information are loaded.
				if ( pinf != null ) {
					unitInformation = pinf.getMaxHDD();
				} else {

					if( this.getDeviceType() == DFUnit.DEVICE_TYPE_600J ) {
						unitInformation = 14;
					}else {
						unitInformation = 15;
					}
				}
			}
			break;
		}

		return unitInformation;
	}

	/**
	 * Number of drive units. Together with getMaxDriveHDU it bounds the flat drive arrays.
	 */
	public int getMaxDriveUnit() {

		int unitInformation = 0;

		PhysicalInformation pinf = this.getPhysicalInformation();

		int type = this.getDFType();

		switch (type) {
			case DF350:
			case DF400: {
				unitInformation = 6;
			}
			break;
			case DF500: {
				if( this.getDeviceType() == DFUnit.DEVICE_TYPE_500L ) { // 500L
					unitInformation = 1;
				}else { // RK CK
					unitInformation = 10;
				}
			}
			break;
			case DF600: {
				if ( pinf != null ) {
					unitInformation = pinf.getMaxUnit();
				} else {
					if( this.getDeviceType() == DFUnit.DEVICE_TYPE_600J ) {
						unitInformation = 1;
					}else {
						unitInformation = 15;
					}
				}
			}
			break;
		}

		return unitInformation;
	}

	/**
	 * Unit count that also covers DF600 device types without loaded PhysicalInformation. 600H
	 * falls back to 31, and 600AT and all others to 15.
	 */
	public int getMaxUnit() {
		int unitInformation = 0;

		PhysicalInformation pinf = this.getPhysicalInformation();

		int type = this.getDFType();

		switch (type) {
			case DF350:
			case DF400: {
				unitInformation = 6;
			}
			break;
			case DF500: {
				if( this.getDeviceType() == DFUnit.DEVICE_TYPE_500L ) { // 500L
					unitInformation = 1;
				}else { // CK RK
					unitInformation = 10;
				}
			}
			break;
			case DF600: {
				if ( pinf != null ) {
					unitInformation = pinf.getMaxUnitCount();
				} else {
					if( this.getDeviceType() == DFUnit.DEVICE_TYPE_600J ) {
						unitInformation = 1;
					}else if( this.getDeviceType() == DFUnit.DEVICE_TYPE_600H ) {
						unitInformation = 31;
					}else if( this.getDeviceType() == DFUnit.DEVICE_TYPE_600AT ) {
						unitInformation = 15;
					}else {
						unitInformation = 15;
					}
				}
			}
			break;
		}

		return unitInformation;
	}

	/**
	 * Only DF500 and DF600 have loops; other models return 0, so the loop checks do no work there.
	 */
	public int getMaxLoopCount() {

		int unitInformation = 0;

		PhysicalInformation pinf = this.getPhysicalInformation();

		int type = this.getDFType();

		switch (type) {
			case DF500: {
				unitInformation = 4;
			}
			break;
			case DF600: {
				if ( pinf != null ) {
					unitInformation = pinf.getLoopCount();
				} else {

					if( this.getDeviceType() == DFUnit.DEVICE_TYPE_600H ) {
						unitInformation = 8;
					}else {
						unitInformation = 4;
					}
				}
			}
			break;
		}

		return unitInformation;
	}

	public WarningInfo getWarningInformation() throws DiskArrayException {
		DiskArrayUtility dutil = this.getUtility();
		return dutil.DF_GetWarningInfo( this );
	}

	public void setWarningInformation( WarningInfo warn_config ) throws DiskArrayException {
		DiskArrayUtility dutil = this.getUtility();
		dutil.DF_SetWarningInfo( this, warn_config );
	}

	public boolean is500L() {
		if( this.getDFType() == DF500 ) {
			if( this.getDeviceType() == DFUnit.DEVICE_TYPE_500L ) { // 500L
				return true;
			}
		}
		return false;
	}

	public boolean is400L() {
		if( this.getDFType() == DF400 ) {
			if( this.getDeviceType() == DFUnit.DEVICE_TYPE_400L ) { // 400L
				return true;
			}
		}
		return false;
	}

	// true when a RAID group cannot be created at the given position
	public boolean checkCreateRG( int hdu, int unit,
								  int hduCount, int unitCount, int rgNo ) {

		// A group narrower than two HDUs is rejected before any drive lookup.
		if ( hduCount < 2 ) {
			return true;
		}

		// The starting drive position must hold a valid drive.
		if( false == this.isValidDrive( hdu, unit ) ) {
			return true;
		}

		// The remaining tests run in order: the span must fit, no spare disk may lie inside it,
		// and no other RAID group may overlap it.
		if ( !this.checkValue( hdu, unit, hduCount, unitCount )  ||
			 this.checkSpareDisk( hdu, unit, hduCount, unitCount ) ||
			 this.isIncludeRG( hdu, unit, hduCount, unitCount, rgNo ) ) {
			return true;
		}

		return false;
	}

	/**
	 * Returns false when the start is out of range, no span can be found, or the span needs more
	 * cells than remain.
	 */
	private boolean checkValue( int hdu, int unit,
								int hduCount, int unitCount ) {
		// Both coordinates are checked against the limits before they reach any index.
		if ( ( hdu >= this.getMaxDriveHDU() )
			|| ( unit >= this.getMaxDriveUnit() ) ) {
			return false;
		}

		// freeCells is the index distance from the start position to the position
		// DiskDrive.getIndex gives for the last unit at getMaxDriveHDU().
		int ffCount = DiskDrive.getIndex( getMaxDriveUnit()-1, getMaxDriveHDU(),this);
		int startCount = DiskDrive.getIndex( unit, hdu ,this);
		int freeCells = ffCount - startCount;

		// A result of 0 means the drives ran out before enough valid ones were found.
		int rgDriveCellCount = this.getRGDriveCellCount(hdu, unit, hduCount, unitCount);

		if( 0 == rgDriveCellCount ) {
			return false;
		}
		if ( rgDriveCellCount > freeCells ) {
			return false;
		}

		return true;
	}

	/**
	 * Walks the flat drive array from the start cell until hduCount * unitCount valid drives are
	 * seen. It returns how many cells it passed, with invalid cells counted but not used. Needing
	 * 2 drives over cells valid, invalid, valid gives 3. It returns 0 when the array ends first.
	 */
	public int getRGDriveCellCount(int hdu, int unit, int hduCount, int unitCount) {
		int s = DiskDrive.getIndex( unit, hdu ,this);

		DiskDrive[] da = getDiskDrive();

		int rgDriveCellCount = 0;
		// A count of 0 or less never reaches zero by decrementing, so the walk scans to the array
		// end.
		int needCellCount = hduCount * unitCount;
		for (int i = s; i < da.length; i++) {
			// Only valid drives reduce the need, while every cell walked adds to the span.
			if( da[i].isValidDrive() ){
				needCellCount--;
			}
			rgDriveCellCount++;
			if (0 == needCellCount) {
				break;
			}
		}

		// Not enough valid drives were found, so 0 signals failure.
		if( needCellCount > 0 ){
			rgDriveCellCount = 0;
		}
		return rgDriveCellCount;
	}

	/**
	 * Checks whether any spare-attribute disk lies in the half-open cell range [start, start +
	 * span).
	 */
	private boolean checkSpareDisk(int hdu, int unit,
								   int r_hdu, int r_num) {
		// Start index uses hdu + unit * getMaxDriveHDU(), the same layout as isValidDrive.
		int rgHDU_start = hdu  + unit * this.getMaxDriveHDU();
		int rgHDU_end = rgHDU_start + getRGDriveCellCount(hdu, unit, r_hdu, r_num);

		DiskDrive[] disk = getDiskDrive();
		if (disk == null) return false;

		for( int i = 0; i < disk.length; i++) {

			// Each disk's position is mapped as row * getMaxDriveHDU() + port before it is
			// compared with the range.
			int spareHDU_start = disk[i].getRow() * this.getMaxDriveHDU() +	disk[i].getPort();
			// spare drive inside the range?
			if ((disk[i].getAttr() == DiskDrive.SPARE_DISK_ATTR) &&
				(rgHDU_start <= spareHDU_start) && (spareHDU_start < rgHDU_end)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks the span against every existing group except targetNo, so re-checking a group's own
	 * layout does not collide with itself.
	 */
	private boolean isIncludeRG(int Hdu, int Unit, int r_hdu, int r_num, int targetNo) {
		RaidGroup[] rg = getRaidGroups();
		if( rg == null || rg.length == 0 )
			return false;

		boolean find = false;
		for( int i = 0; i < rg.length; i++) {
			// The skip matches on group number only.
			if( rg[i].getNo() == targetNo )
				continue;
			find = this.isIncludeRG(rg[i], Hdu, Unit, r_hdu, r_num);
			if ( find == true )
				break;
		}
		return find;
	}

	/**
	 * Steps through the same number of cells as getRGDriveCellCount, starting at (Hdu, Unit). A
	 * valid drive that belongs to rg makes the method return true.
	 */
	private boolean  isIncludeRG(RaidGroup rg, int Hdu, int Unit,
									int r_hdu, int r_num) {
		int needDriveCellCount  = this.getRGDriveCellCount(Hdu, Unit, r_hdu, r_num);

		int nowHdu = Hdu;
		int nowUnit = Unit;
		for (int i = 0; i < needDriveCellCount; i++) {

			if( this.isValidDrive(nowHdu, nowUnit) &&
					rg.inRG(nowHdu, nowUnit ,this) == true){
				return true;
			}

			// HDU wraps to 0 at getMaxDriveHDU() and the unit moves up by one, walking in the same
			// order as the flat array.
			nowHdu++;
			if (nowHdu >= this.getMaxDriveHDU()) {
				nowHdu = 0;
				nowUnit++;
			}
		}
		return false;
	}

	public ConmanMode getConmanMode() {
		return  conmanMode;
	}

	/**
	 * Uses the passed mode's utility instead of conmanMode and sends null as the second argument.
	 */
	public String getMailAddInformation( ConmanMode mode ) throws DiskArrayException {
		DiskArrayUtility duty = mode.getUtility();
		return duty.DF_GetMailAppendInfo( this , null );
	}

	/**
	 * Also uses the passed mode's utility rather than this unit's conmanMode.
	 */
	public void setMailAddInformation( String mailAdd , ConmanMode mode ) throws DiskArrayException {
		DiskArrayUtility duty = mode.getUtility();
		duty.DF_SetMailAppendInfo( this , mailAdd );
	}

	/**
	 * Deletion goes through this unit's own utility.
	 */
	public void deleteMailAddInformation() throws DiskArrayException  {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_DelMailAppendInfo( this );
	}

	public AlertStatus getAlertStatus() {
		return this.alertStatus;
	}


	public void setAlertStatus( AlertStatus alert ) {
		this.alertStatus = alert;
	}

	/**
	 * Safe before loading: returns null when allInfo is not filled yet.
	 */
	public LogicalUnit getLuforNum( int targetLu ) {

		if ( this.allInfo == null ) {
			return null;
		}else {
			return this.allInfo.getLU( targetLu );
		}
	}

	/**
	 * Decides from unit_condition's controller status. DF400 needs "040A/A", a status of 0x80 or
	 * 0xA0, and a flash version of at least "B15". DF500 needs 0502 and a status other than 0xC0
	 * or 0xE0. DF600 needs only that status test.
	 */
	public boolean isRebootSupport() {
		UnitCondition currentCondition = this.getUnitCondition();
		int current_ctrl_status = currentCondition.getControllerCondition();

		if( this.getDFType() == DF400 ) {
			if ( this.checkRevision("040A/A") ) {

				// On DF400 only these two status values allow a reboot.
				if ( ( current_ctrl_status == 0x80 ) ||
					 ( current_ctrl_status == 0xA0 ) ) {
					// Both controllers' flash versions are checked through checkFlashRevision.
					if ( checkFlashRevision( currentCondition , "B15" ) ) {
						return true;
					}
				}
			}
		}
		else if( this.getDFType() == DF500 ) {
			if ( this.checkRevision("0502") ) {
				if ( ( current_ctrl_status != 0xC0 ) && // detach
					 ( current_ctrl_status != 0xE0 ) ) {
					return true;
				}
			}
		}
		else if( this.getDFType() == DF600 ) {
			// DF600 has no revision gate; only the two listed statuses block a reboot.
			if ( ( current_ctrl_status != 0xC0 ) && // detach
				 ( current_ctrl_status != 0xE0 ) ) {
				return true;
			}
		}

		return false;
	}

	// LU
	public int getMaxLUDummy() {

		// 64 is the default for unknown models. DF500 gets 128 only with fibre and revision x5xE
		// or later.
		int max_lu = 64;

		if( this.getDFType() == DF350 ) {
			max_lu = 16;
		}else if( this.getDFType() == DF400 ) {
			max_lu = 64;
		}else if( this.getDFType() == DF500 ) {
			// Index 1 '5' with index 3 'E' or above passes, so letter revisions after 'E' count as
			// newer.
			if ( ( this.checkRevision("x5xE") ) && ( this.isFibre() ) )
				max_lu = 128;
			else
				max_lu = 64;
		}else if( this.getDFType() == DF600 ) {
			max_lu = 64;
		}
		return max_lu;

	}

	/**
	 * True only when the fitted revision starts with '3' and the raw revision marks fibre.
	 */
	public boolean is128Support() {

		String microRevision = StringTools.fitLength( this.getMicroRevision() , 6 , 3 );
		if ( microRevision.toCharArray()[0] != '3' ) {
			return false;
		}

		if ( this.isFibre() ) {
			return true;
		}else {
			return false;
		}
	}

	/**
	 * Uses the loaded LogicalInformation, capped at 2048, and falls back to getLocalMaxLU whenever
	 * any level of allInfo is missing.
	 */
	public int getMaxLU() {

		if( this.allInfo == null ) {
			return this.getLocalMaxLU();
		}

		UnitInformation unit_information = this.allInfo.getUnitInformation();

		if( unit_information == null ) {
			return this.getLocalMaxLU();
		}

		LogicalInformation logical_inormation = unit_information.getLogicalInformation();

		if( logical_inormation == null ) {
			return this.getLocalMaxLU();
		}

		// A reported value of 3000, for example, is returned as 2048.
		if( logical_inormation.getMaxLU() > 2048 ) {
			return 2048;
		}else {
			return logical_inormation.getMaxLU();
		}
	}

	/**
	 * Starts from the model's base count (16 for DF350, 64 otherwise) and then raises it: DF500 to
	 * 128 when is128Support holds, and DF600 to 2048 for 600H or 512 for others.
	 */
	public int getLocalMaxLU() {

		int max_lu = this.getLUMaxCount();

		if( this.getDFType() == DF500 ) {
			if ( this.is128Support() ) {
				max_lu = 128;
			}
		}else if( this.getDFType() == DF600 ) {
			if( this.getDeviceType() == DEVICE_TYPE_600H ) {
				max_lu = 2048;
			}else {
				max_lu = 512;
			}
		}
		return max_lu;
	}

	/**
	 * Base LU count before the model-specific increases in getLocalMaxLU.
	 */
	private int getLUMaxCount() {

		if( this.getDFType() == DF350 ) {
			return 16;
		}else if( this.getDFType() == DF400 ) {
			return 64;
		}else  {
			return 64;
		}
	}

	/**
	 * The battery and enclosure counts below all use PhysicalInformation when loaded and a fixed
	 * fallback otherwise.
	 */
	public int getMaxBattery() {

		int batteryCount = 0;

		PhysicalInformation pinf = this.getPhysicalInformation();

		if ( pinf != null ) {
			batteryCount = pinf.getBatteryCount();
		} else {
			batteryCount = 1;
		}

		return batteryCount;
	}

	public int getMaxBatteryBackup() {

		int batteryBackupCount = 0;

		PhysicalInformation pinf = this.getPhysicalInformation();

		if ( pinf != null ) {
			batteryBackupCount = pinf.getBatteryBackupCount();
		} else {
			batteryBackupCount = 2;
		}

		return batteryBackupCount;
	}

	/**
	 * Without PhysicalInformation, a 600J device type gives 2 power supplies and any other gives
	 * 30; the DF type is not checked here.
	 */
	public int getMaxPS() {
		int psCount = 0;

		PhysicalInformation pinf = this.getPhysicalInformation();

		if ( pinf != null ) {
			psCount = pinf.getPsCount();
		} else if ( this.getDeviceType() == DEVICE_TYPE_600J ) {
			psCount = 2;
		}else {
			psCount = 30;
		}
		return psCount;
	}

	/**
	 * Per-unit power supply count, used by isACWarning as the slice width.
	 */
	public int getMaxPSPerUnit() {
		int psCount = 0;

		PhysicalInformation pinf = this.getPhysicalInformation();

		if ( pinf != null ) {
			psCount = pinf.getPsCountUnit();
		} else {
			psCount = 2;
		}

		return psCount;
	}

	/**
	 * Total enclosure count; isENCWarning scans this many entries when given -1.
	 */
	public int getMaxENC() {

		int psCount = 0;

		PhysicalInformation pinf = this.getPhysicalInformation();

		if ( pinf != null ) {
			psCount = pinf.getEncCount();
		} else if ( this.getDeviceType() == DEVICE_TYPE_600J ) {
			psCount = 2;
		}else {
			psCount = 30;
		}
		return psCount;
	}

	public int getMaxENCPerUnit() {

		int psCount = 0;

		PhysicalInformation pinf = this.getPhysicalInformation();

		if ( pinf != null ) {
			psCount = pinf.getEncCountUnit();
		} else {
			psCount = 2;
		}

		return psCount;
	}

	/**
	 * Total fan count; isFanWarning scans this many entries when given -1.
	 */
	public int getMaxFan() {

		int psCount = 0;

		PhysicalInformation pinf = this.getPhysicalInformation();

		if ( pinf != null ) {
			psCount = pinf.getFanCount();
		} else if ( this.getDeviceType() == DEVICE_TYPE_600J ) {
			psCount = 2;
		}else {
			psCount = 30;
		}
		return psCount;
	}

	public int getMaxFanPerUnit() {
		int psCount = 0;

		PhysicalInformation pinf = this.getPhysicalInformation();

		if ( pinf != null ) {
			psCount = pinf.getFanCountUnit();
		} else {
			psCount = 2;
		}

		return psCount;
	}

	/**
	 * Null-safe bridge to the cached unit information; getLogicalInformation and
	 * getPhysicalInformation build on it.
	 */
	private UnitInformation getUnitInformation() {

		UnitInformation result = null;

		if ( this.allInfo != null ) {
			result = this.allInfo.getUnitInformation();
		}

		return result;
	}

	private LogicalInformation getLogicalInformation() {

		LogicalInformation result = null;

		UnitInformation uinf = this.getUnitInformation();
		if ( uinf != null ) {
			result = uinf.getLogicalInformation();
		}

		return result;
	}

	private PhysicalInformation getPhysicalInformation() {

		PhysicalInformation result = null;

		UnitInformation uinf = this.getUnitInformation();
		if ( uinf != null ) {
			result = uinf.getPhysicalInformation();
		}

		return result;
	}

	/**
	 * Returns 1 when the HG option says not all host groups are valid, otherwise 0.
	 */
	public int getValidHostGroupCount() {
		int group = 0;
		HGOption opt = this.allInfo.getHGOption();
		if( !opt.isAllHostGroupValid() ) {
			group = 1;
		}
		return group;
	}

	/**
	 * Chained lookup into the cached HG option data; allInfo must be loaded and the indices in
	 * range.
	 */
	public HGOptionInfo getHGOptionInfo( int controller, int port , int group ) {
		return this.allInfo.getHGOption().getHGOptionCtlInfo( controller ).getHGOptionPortInfo( port ).getHGOptionInfo( group );
	}

	public void setHGOptionInfo( int controller, int port ,
								 int group , HGOptionInfo info  ) throws DiskArrayException {
		// Works on a copy, so the cached HGOption is replaced only through setHGOption.
		HGOption hg = this.allInfo.getHGOption().copy();
		hg.getHGOptionCtlInfo( controller ).getHGOptionPortInfo( port ).setHGOptionInfo( info , group );
		this.allInfo.setHGOption( hg );
	}

	/**
	 * Reads the WWN port entry from the cached WWN data.
	 */
	public WWNPortInfo getWWNPortInfo( int controller, int port ) {
		return allInfo.getWWNInformation().getWWNCtlInfo( controller ).getWWNPortInfo( port );
	}

	/**
	 * Copy, modify and set again, as in setHGOptionInfo, so allInfo receives a whole new
	 * WWNInformation.
	 */
	public void setWWNPortInfo( int controller, int port , WWNPortInfo wwninf ) throws DiskArrayException {
		WWNInformation wwn = allInfo.getWWNInformation().copy();
		wwn.getWWNCtlInfo( controller ).setWWNPortInfo( wwninf , port );
		allInfo.setWWNInformation( wwn );
	}

	/**
	 * Here row is the HDU position and port the drive unit; the flat index is row + port *
	 * getMaxDriveHDU().
	 */
	public boolean isValidDrive(int row, int port) {
		boolean valid = false;
		if( row >= this.getMaxDriveHDU() || port >= this.getMaxDriveUnit() ) {
			return false;
		}
		// For example, with 15 HDUs, row 3 of unit 2 maps to index 33.
		int driveCount = row + port * this.getMaxDriveHDU() ;
		if( this.getDiskDrive()[driveCount].isValidDrive() ) {
			valid = true;
		}
		return valid;
	}

	/**
	 * Falls back to a direct utility query when the cache has no LogicalInformation. The fetched
	 * value is returned but not stored, so each call repeats the query.
	 */
	public LogicalInformation getLogicalInformation2() throws DiskArrayException {

		LogicalInformation logicalInformation = this.getLogicalInformation();

		if ( logicalInformation == null ) {
			// Requires conmanMode to be set, because the fallback goes through getUtility.
			UnitInformation unitInformation = this.getUtility().DF_GetUnitInformation(this);
			if ( unitInformation != null ) {
				logicalInformation = unitInformation.getLogicalInformation();
			}
		}

		return logicalInformation;
	}

	/**
	 * After a successful import, the affected cached parts are reread.
	 */
	public void configImport( String fileName ) throws DiskArrayException {
		this.getUtility().DF_ConfigImport(this, fileName);
		regetAfterConfigImport();
	}

	public void configExport( String fileName ) throws DiskArrayException {
		this.getUtility().DF_ConfigExport( this, fileName);
	}

	/**
	 * Same as configImport, with the import mode passed through.
	 */
	public void configImportEx( String fileName , int impot_mode ) throws DiskArrayException {
		this.getUtility().DF_ConfigImportEx(this, fileName,impot_mode);
		regetAfterConfigImport();
	}

	/**
	 * Rereads port options, HG options and LU mappings every time. WWN data and fibre data are
	 * reread when WWN security is open, and the HG list, WWN host groups and fibre data when LUN
	 * management is enabled.
	 */
	private void regetAfterConfigImport() throws DiskArrayException {

		this.allInfo.regetPortOption();
		this.allInfo.regetHGOption();
		this.allInfo.regetLuMapping();
		// The WWN option flag is read from the cache as it was before the reread below.
		if ( getAllInfo().getWWNInformation().isOptionOpen() ) {
			this.allInfo.regetWWNInformation();
			this.allInfo.regetFibre();
		}

		// Fibre data can be reread twice when both conditions hold.
		if (isEnableLUNManagement()) {
			this.allInfo.regetHGList();
			this.allInfo.regetWWNHGInformation();
			this.allInfo.regetFibre();
		}
	}


	/**
	 * True only for DF600 with the 600J device type.
	 */
	public boolean is600S() {
		if( this.getDFType() == DF600 ) {
			if( this.getDeviceType() == DFUnit.DEVICE_TYPE_600J ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * DF600 at x6x2 or later decides from the cached WWN host group data; every other case is
	 * false.
	 */
	public boolean isEnableLUNManagement() {
		if (getDFType() == DFUnit.DF600 ) {
			if ( this.checkRevision("x6x2") ) {
				WWNHGInformation getWWNHG = this.allInfo.getWWNHGInformation();
				return getWWNHG.isEnableLunManage();
			}
		}
		return false;
	}

	/**
	 * DF600 only; the result mirrors the cached WWN option flag.
	 */
	public boolean isEnableLUNSecurity() {
		if (getDFType() == DFUnit.DF600 ) {
			WWNInformation getWWNInfo = this.getAllInfo().getWWNInformation();
			if (getWWNInfo.isOptionOpen())
				return true;
			else
				return false;
		}
		return false;
	}

	/**
	 * Looked up only when LUN management is enabled, because the WWN host group data is read only
	 * then.
	 */
	public boolean isEnableHGSecurity(int ctlNum, int portNum) {
		if (isEnableLUNManagement()) {
			WWNHGInformation getWWNHG = this.allInfo.getWWNHGInformation();
			return getWWNHG.getCtl(ctlNum).getPort(portNum).isEnableSecurity();
		}
		return false;
	}

	/**
	 * Set the enable HG Security.
	 *
	 * @param ctlNum the controller number
	 * @param portNum the port number
	 * @param enableSecurity the enable/disable flag of HG security function
	 */
	public void setHGSecurity( int ctlNum, int portNum, boolean enableSecurity )
		throws DiskArrayException {

		// Copy, change and store, then reread the HG list, options and mappings so the cache
		// matches the array after the change.
		WWNHGInformation getWWNHG = this.allInfo.getWWNHGInformation().copy();
		getWWNHG.getCtl(ctlNum).getPort(portNum).setEnableSecurity(enableSecurity);

		this.allInfo.setWWNHGInformation(getWWNHG);

		this.allInfo.regetHGList();

		this.allInfo.regetHGOption();
		this.allInfo.regetLuMapping();
	}

	/**
	 * Get the HGName array.
	 *
	 * @param ctlNum the controller number
	 * @param portNum the port number
	 * @return the HostGroup name array
	 */
	public HGName[] getHGNames(int ctlNum, int portNum) {
		// Without LUN management there is one host group named by the HG_HGNAME_DEF label. With
		// management but security off, only host group 0's stored name is returned.
		HGName[] hgNames = null;
		if (isEnableLUNManagement()) {
			HGPortInfo getPort = this.allInfo.getHGList().getCtl(ctlNum).getPort(portNum);
			if (isEnableHGSecurity(ctlNum, portNum)) {
				hgNames = getPort.createHGNames();
			} else {
				hgNames = new HGName[1];
				hgNames[0] = new HGName(0, getPort.getHg(0).getHgname());
			}
		} else {
			hgNames = new HGName[1];
			hgNames[0] = new HGName(0, DiskArrayUtility.getLabelStr("HG_HGNAME_DEF"));
		}

		return hgNames;
	}


	/**
	 * Get the HostGroup name.
	 *
	 * @param ctlNum the controller number
	 * @param portNum the port number
	 * @param intHgNum Host Group number used internally
	 * @param bFormat whether to return the formatted name
	 * @return the HostGroup name
	 */
	public String getHGName(int ctlNum, int portNum, int intHgNum, boolean bFormat) {
		// The name comes from the cached HG list under LUN management and from the default label
		// otherwise; bFormat passes it through getFormattedHGName with the group number.
		String hgName = "";
		if (isEnableLUNManagement()) {
			HGPortInfo getPort = this.allInfo.getHGList().getCtl(ctlNum).getPort(portNum);
			hgName = getPort.getHg(intHgNum).getHgname();
		} else {
			hgName = DiskArrayUtility.getLabelStr("HG_HGNAME_DEF");
		}

		if (bFormat) {
			return DiskArrayUtility.getFormattedHGName(intHgNum,hgName);
		} else {
			return hgName;
		}
	}

	/**
	 * Get the HostGroup count.
	 *
	 * @param ctlNum the controller number
	 * @param portNum the port number
	 * @return the HG count
	 */
	public int getHGCount(int ctlNum, int portNum) {
		// The real count is used only when both LUN management and HG security are on; otherwise
		// there is exactly one group.
		int nHgCount = 0;
		if (isEnableLUNManagement()) {
			if (isEnableHGSecurity(ctlNum, portNum)) {
				HGPortInfo getPort = this.allInfo.getHGList().getCtl(ctlNum).getPort(portNum);
				nHgCount = getPort.getHgCount();
			} else {
				nHgCount = 1;
			}
		} else {
			nHgCount = 1;
		}

		return nHgCount;
	}

	/**
	 * Create an empty Host Group.
	 *
	 * @param ctlNo
	 * @param portNo
	 * @param hostGroupNo
	 * @param hgConf
	 * @throws DiskArrayException
	 */
	public void createHG(int ctlNo, int portNo, int hostGroupNo,
			HGConfig hgConf) throws DiskArrayException {
		// The cached data creates the group; no utility call is made here.
		allInfo.createHG( ctlNo, portNo, hostGroupNo, hgConf );
	}

	/**
	 * Change the Host Group.
	 *
	 * @param ctlNo
	 * @param portNo
	 * @param hostGroupNo
	 * @param hgConf
	 * @throws DiskArrayException
	 */
	public void changeHG(int ctlNo, int portNo, int hostGroupNo,
			HGConfig hgConf) throws DiskArrayException {
		// The array is changed first, so a failing utility call throws before the cache is
		// updated.
		this.getUtility().DF_ChangeHG(this, ctlNo, portNo, hostGroupNo, hgConf);
		allInfo.changeHG( ctlNo, portNo, hostGroupNo, hgConf);
	}

	/**
	 * Wraps the group numbers in a DeleteHGList and lets allInfo carry out the delete.
	 */
	public void deleteHG(int ctlNo, int portNo, int[] hostGroupNo)
		throws DiskArrayException {
		DeleteHGList deleteHGList = DeleteHGList.createDeleteHGList(ctlNo, portNo, hostGroupNo);
		allInfo.deleteHGList(deleteHGList);
	}

	/**
	 * Same pattern as deleteHG, using an InitHGList.
	 */
	public void initHG(int ctlNo, int portNo, int[] hostGroupNo)
		throws DiskArrayException {
		InitHGList initHGList = InitHGList.createInitHGList(ctlNo, portNo, hostGroupNo);
		allInfo.initHGList(initHGList);
	}

	public void setWWNHGInformation(WWNHGInformation wwnHGinfo) throws DiskArrayException {
		allInfo.setWWNHGInformation(wwnHGinfo);
	}

	public void setOnlineSystemParam( OnlineSystemParam sysParam ) throws DiskArrayException {
		allInfo.setOnlineSystemParam(sysParam);
	}

	/**
	 * The invalidate and restore pair takes only the LU number.
	 */
	public void invalidateLogicalUnit( int nLu ) throws DiskArrayException {
		DiskArrayUtility util = this.getUtility();
		util.DF_LogicalUnitInvalid(this, nLu);
	}

	public void validateLogicalUnit( int nLu ) throws DiskArrayException {
		DiskArrayUtility util = this.getUtility();
		util.DF_LogicalUnitRestore(this, nLu);
	}

	/**
	 * Passes the reallocation info to the utility unchanged.
	 */
	public void reallocateLogicalUnit( LUReallocInfo rAInfo ) throws DiskArrayException  {
		DiskArrayUtility util = this.getUtility();
		util.DF_LogicalUnitRealloc(this, rAInfo);
	}

	/**
	 * Applies to DF500 at x5x2 or later and to any DF600. The option at index 3 must be both open
	 * and enabled.
	 */
	public boolean isEnablePasswdProtection() {

		boolean bOption = false;

		if( (this.getDFType() == DF500 && this.checkRevision("x5x2")) || (this.getDFType() == DF600) ) {
			Option[] option = this.getAllInfo().getOptions();
			// The options array must have at least four entries.
			if( (option[3].getOpenOption() == 1) && (option[3].getEnableOption() == 1) ) {
				bOption = true;
			}
		}

		return bOption;
	}

	/**
	 * Queues the format list on the array; no cached data is reread.
	 */
	public void entryFormatQueue(FormatList formatList)
		throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_EntryFormatList(this, formatList);
	}

	/**
	 * Formatting flag cached from the last getFormatStatusList call that applied; it stays false
	 * until then.
	 */
	private boolean m_bFormatting = false;

	/**
	 * Only DF600 at x6x2 or later queries the array. Other units get null, and their formatting
	 * flag is left unchanged.
	 */
	public FormatStatusList getFormatStatusList() throws DiskArrayException {
		FormatStatusList formatStatus = null;
		if( (this.getDFType() == DF600) && (this.checkRevision("x6x2")) ) {
			DiskArrayUtility duty = this.getUtility();
			formatStatus = duty.DF_GetFormatStatusList(this);

			m_bFormatting = formatStatus.isFormattingQueue();
		}
		return formatStatus;
	}

	/**
	 * Returns the cached flag without asking the array.
	 */
	public boolean isFormattingQueue() {
		return m_bFormatting;
	}

	/**
	 * The tuning get and set pairs go straight to the utility each time.
	 */
	public OnlineTuningParam getOnlineTuningParam() throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		return duty.DF_GetOnlineTuningParam(this);
	}
	public void setOnlineTuningParam( OnlineTuningParam param ) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_SetOnlineTuningParam(this,param);
	}
	public TuningParam getTuningParam() throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		return duty.DF_GetTuningParam(this);
	}
	public void setTuningParam(TuningParam param) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_SetTuningParam(this, param);
	}
	/**
	 * Linear scan of the cached LUs by number; allInfo must be loaded.
	 */
	public boolean isLUExisted(int nLu) {
		boolean bIsExisted = false;

		LogicalUnit[] luns = this.allInfo.getLogicalUnits();
		for( int i = 0; i < luns.length; i++ ) {
			if( luns[i].getNo() == nLu ){
				bIsExisted = true;
				break;
			}
		}

		return bIsExisted;
	}

	/**
	 * DF600 at x6x4 or later decides from the pool's option flag; all others are false.
	 */
	public boolean isEnableSnapshot() {
		if( (this.getDFType() == DF600) && (this.checkRevision("x6x4")) ) {
			PoolInfo poolInfo = this.getAllInfo().getPoolInformation();

			return poolInfo.isOptionEnabled();
		}

		return false;
	}

	/**
	 * The pool and VVOL operations below go through allInfo, except addPoolLUList, which calls the
	 * utility.
	 */
	public void changePoolInformation(ChgPoolInfo chgPoolInfo) throws DiskArrayException {
		allInfo.changePoolInformation(chgPoolInfo);
	}
	public void addPoolLU(int nPoolId, int nLu, int nPoolNum) throws DiskArrayException {
		allInfo.addPoolLU(nPoolId, nLu, nPoolNum);
	}

	/**
	 * The only pool method here that calls the utility directly.
	 */
	public void addPoolLUList(int nPoolId, int nPoolNum, PoolLuAddList poolLuList) throws DiskArrayException {
		DiskArrayUtility util = this.getUtility();
		util.DF_PoolLUAddList(this, nPoolId, nPoolNum, poolLuList);
	}

	public void deleteAllPoolLU(int nPoolNo, int nPoolNum) throws DiskArrayException {
		allInfo.deleteAllPoolLU(nPoolNo, nPoolNum);
	}
	public void createVVOL(int nPoolNo, int nVvol, int nVvolNum) throws DiskArrayException {
		allInfo.createVVOL(nPoolNo, nVvol, nVvolNum);
	}
	public void deleteVVOL(int nPoolNo, int nVvolNum) throws DiskArrayException {
		allInfo.deleteVVOL(nPoolNo, nVvolNum);
	}

	/**
	 * True only for DF600 with the 600H device type (value 1, shared with 500L).
	 */
	public boolean is600H() {
		if( getDFType() == DF600 ) {
			if( getDeviceType() == DFUnit.DEVICE_TYPE_600H ) { // 600H
				return true;
			}
		}

		return false;
	}

	/**
	 * Get the port information
	 *
	 * @param nCtlNo
	 * @param nPortNo
	 * @return
	 */
	public boolean isPortMouted(int nCtlNo, int nPortNo) {
		// 600H asks unit_condition per controller and port. Other units assume every port below
		// getMaxPort is mounted, on both controllers.
		boolean portMouted = false;
		if (is600H()) {
			UnitCondition currentUnit = this.getUnitCondition();
			portMouted = currentUnit.isPortMouted(nCtlNo, nPortNo);
		} else {
			portMouted = (nPortNo < getMaxPort());
		}

		return portMouted;
	}


	/**
	 * 600H decides from the second integration LU data; other units need revision x5x9 and an open
	 * integration LU option.
	 */
	public boolean isEnableLUNConcat() {
		if (is600H()) {
			return this.getAllInfo().getIntegrationLUInfo2().isValidIntegrationLU();
		}


		if (this.checkRevision("x5x9")) {
			return this.getAllInfo().getIntegrationLU().isOptionOpen();
		} else {
			return false;
		}
	}


	/**
	 * Unit 0 is the base unit, where drives (except on 600H and 600AT), power, fans, controllers,
	 * cache, battery backup and batteries are checked. Other units check drives, power, enclosures
	 * and fans. Any single warning returns true right away.
	 */
	public boolean isUnitWarning(int nUnit) {
		if( 0 == nUnit ){
			// On 600H and 600AT the base unit is left out of the drive check here.
			if( !this.is600H() && !this.is600AT() && isDriveWarning(nUnit) ) {			// DiskWarning
				return true;
			}
			if( isACWarning(nUnit) ) {			// AC
				return true;
			}
			if( isFanWarning(nUnit) ) {			// Fan
				return true;
			}
			if( isCTLWarning() ) {				// CTL
				return true;
			}
			if( isCacheWarning() ) {			// Cache
				return true;
			}
			if( isBBKWarning() ) {			// BBK
				return true;
			}
			if( isBatteryWarning() ) {			// Battery
				return true;
			}
		}else{
			// On 600H and 600AT the drive index is nUnit - 1, so unit 1 maps to drive unit 0.
			if( !this.is600H() && !this.is600AT() ) {
				if( isDriveWarning(nUnit) ) {// DiskWarning
					return true;
				}
			} else {
				// 600H/600AT drive units start one number lower
				if( isDriveWarning(nUnit-1) ) {// DiskWarning
					return true;
				}
			}
			if( isACWarning(nUnit) ) {			// AC
				return true;
			}
			if( isENCWarning(nUnit) ) {			// ENC
				return true;
			}
			if( isFanWarning(nUnit) ) {			// Fan
				return true;
			}
		}

		return false;
	}

	/**
	 * -1 scans every drive; any other value scans one unit's slice. With 15 HDUs, unit 2 covers
	 * flat indices 30 to 44.
	 */
	public boolean isDriveWarning(int nUnit) {
		int nStartNo = 0;
		int nMaxHDU = getMaxDriveHDU();
		int nEndNo = getMaxDriveUnit() * nMaxHDU;
		if( -1 != nUnit ){
			nStartNo = nUnit * nMaxHDU;
			nEndNo = nStartNo + nMaxHDU;
		}

		boolean bDriveWarning = false;

		// The flat drive array must be at least as long as the end index.
		DiskDrive[] disks = this.allInfo.getDiskDrives();

		for( int i = nStartNo; i < nEndNo; ++i ){
			if( disks[i].isWarning() ) {
				bDriveWarning = true;
				break;
			}
		}

		return bDriveWarning;
	}

	/**
	 * Shortcut for scanning every drive.
	 */
	public boolean isDriveWarning() {
		return isDriveWarning(-1);
	}

	/**
	 * Flat index unit * getMaxDriveHDU() + port, the same layout as getDiskDriveAllInformation.
	 */
	public DiskDrive getDiskDrive(int nUnit, int nPort) {
		int nMaxHDU = getMaxDriveHDU();
		return this.allInfo.getDiskDrives()[nUnit*nMaxHDU+nPort];
	}

	/**
	 * Same indexing as getDiskDrive, but into the drive information array.
	 */
	public DiskDriveInformation getDiskDriveInfo(int nUnit, int nPort) {
		int nMaxHDU = getMaxDriveHDU();
		return this.allInfo.getDiskDriveInformations()[nUnit*nMaxHDU+nPort];
	}

	/**
	 * A power supply entry equal to 3 counts as a warning. -1 scans the first getMaxPS entries;
	 * otherwise the slice starts at nUnit * getMaxPSPerUnit(). With 2 per unit, unit 3 covers
	 * indices 6 and 7.
	 */
	public boolean isACWarning(int nUnit) {
		int nStartNo = 0;
		int nMaxPS = getMaxPS();
		if( -1 != nUnit ){
			nStartNo = nUnit * getMaxPSPerUnit();
			nMaxPS = nStartNo + getMaxPSPerUnit();
		}

		boolean bACWarning = false;

		// Reads unit_condition, not a per-controller condition.
		int[] nPsStatus = getUnitCondition().getPsStatus();

		for( int i = nStartNo; i < nMaxPS; ++i ){
			// Only the value 3 is treated as a warning here.
			if( 3 == nPsStatus[i] ) {
				bACWarning = true;
				break;
			}
		}

		return bACWarning;
	}

	public boolean isACWarning() {
		return isACWarning(-1);
	}

	/**
	 * Same slicing as isACWarning, using the enclosure counts.
	 */
	public boolean isENCWarning(int nUnit) {
		int nStartNo = 0;
		int nMaxENC = getMaxENC();
		if( -1 != nUnit ){
			nStartNo = nUnit * getMaxENCPerUnit();
			nMaxENC = nStartNo + getMaxENCPerUnit();
		}

		boolean bENCWarning = false;

		int[] nStatus = getUnitCondition().getEnclosureStatus();

		for( int i = nStartNo; i < nMaxENC; ++i ){
			if( 3 == nStatus[i] ) {
				bENCWarning = true;
				break;
			}
		}

		return bENCWarning;
	}

	public boolean isENCWarning() {
		return isENCWarning(-1);
	}

	/**
	 * Same slicing as isACWarning, using the fan counts.
	 */
	public boolean isFanWarning(int nUnit) {
		int nStartNo = 0;
		int nMaxFan = getMaxFan();
		if( -1 != nUnit ){
			nStartNo = nUnit * getMaxFanPerUnit();
			nMaxFan = nStartNo + getMaxFanPerUnit();
		}

		boolean bFanWarning = false;

		int[] nFanStatus = getUnitCondition().getFanStatus();

		for( int i = nStartNo; i < nMaxFan; ++i ){
			if( 3 == nFanStatus[i] ) {
				bFanWarning = true;
				break;
			}
		}

		return bFanWarning;
	}

	public boolean isFanWarning() {
		return isFanWarning(-1);
	}

	/**
	 * Dual setups report a warning when any registered controller is detached. Single setups ask
	 * only isDetach(0), which reads controller 1's condition.
	 */
	public boolean isCTLWarning() {

		boolean bCTLWarning = false;

		// The dual branch returns as soon as one detached controller is found.
		if( !this.isSingle() ){
			for( int i = 0; i < 2; ++i){
				if( !isRegistController(i) ) {
					continue;
				}
				if( isDetach(i) ) {
					return true;
				}
			}
		}else{
			// isDetach returns false when controller 1 has no condition.
			bCTLWarning = this.isDetach( 0 );
		}

		return bCTLWarning;
	}

	/**
	 * Status codes: 0 when unregistered or without a condition, 6 reconstructing, 5 detached, 2
	 * normal.
	 */
	public int getCTLStatus(int nCtlNo) {

		int nStatus = 0;// NONE

		if( !isRegistController(nCtlNo) ) {
			return nStatus;// none
		}

		// Reconstruct is tested before detach because its status is a subset of the detach
		// statuses.
		if(this.isReconst(nCtlNo)) {
			return 6;// Recon
		}
		if( this.isDetach(nCtlNo) ) {
			return 5;// detach
		}
		// A registered controller can still lack a condition in allInfo.
		if( null == this.getUnitCondition(nCtlNo) ){
			return nStatus;// NONE
		}
		nStatus = 2;// OK

		return nStatus;
	}

	/**
	 * Single setups scan controller 0's caches through getUnitCondition(0). Dual setups scan every
	 * registered controller that has a condition. getCacheCount from unit_condition bounds every
	 * scan.
	 */
	public boolean isCacheWarning() {

		boolean bCTLWarning = false;

		CacheStatus[] status = null;
		// getUnitCondition(0) is null when controller 0 is unregistered, so a single unit needs
		// controller 0 registered.
		if( isSingle() ){
			status = getUnitCondition(0).getCacheStatus();

			for( int i = 0; i < getCacheCount(); ++i ){

				if( status[i].isDetach() ){
					bCTLWarning = true;
					break;
				}
			}
		}else{

			// In the dual branch the break leaves only the inner cache loop, and the flag stays
			// set.
			for( int i = 0; i < 2; ++i){
				if( !isRegistController(i) ) {
					continue;
				}
				UnitCondition unitConditon = getUnitCondition(i);
				if( null == unitConditon ){
					continue;
				}

				status = unitConditon.getCacheStatus();

				for( int j = 0; j < getCacheCount(); ++j ){

					if( status[j].isDetach() ){
						bCTLWarning = true;
						break;
					}
				}
			}
		}

		return bCTLWarning;
	}

	/**
	 * Checks one controller's caches and returns false when it is unregistered or has no
	 * condition.
	 */
	public boolean isCacheWarning(int nCtlNo) {

		boolean bCTLWarning = false;

		UnitCondition unitCondition = getUnitCondition(nCtlNo);
		if( null == unitCondition ){
			return bCTLWarning;
		}

		CacheStatus[] status = unitCondition.getCacheStatus();

		for( int i = 0; i < getCacheCount(); ++i ){

			if( status[i].isDetach() ){
				bCTLWarning = true;
			}
		}

		return bCTLWarning;
	}

	/**
	 * Null for an unregistered controller or a missing condition; nCacheNo must be within the
	 * cache status array.
	 */
	public CacheStatus getCacheStatus(int nCtlNo, int nCacheNo) {

		if( !isRegistController(nCtlNo) ) {
			return null;// none
		}

		if( null == getUnitCondition(nCtlNo) ){
			return null;// NONE
		}

		return getUnitCondition(nCtlNo).getCacheStatus()[nCacheNo];
	}

	/**
	 * Entry 0 of the battery backup status decides; 3 means warning. Single setups read
	 * unit_condition, and dual setups read each registered controller's condition.
	 */
	public boolean isBBKWarning() {

		boolean bCTLWarning = false;
		// Unlike the dual branch, the single branch reads unit_condition rather than a
		// per-controller condition.
		if( isSingle() ){
			if( 3 == getUnitCondition().getBatteryBackupStatus()[0] ){
				bCTLWarning = true;
			}
		}else{
			for( int i = 0; i < 2; ++i){
				if( !isRegistController(i) ) {
					continue;
				}

				UnitCondition unitConditon = getUnitCondition(i);
				if( null == unitConditon ){
					continue;
				}

				if( 3 == unitConditon.getBatteryBackupStatus()[0] ){
					return true;
				}
			}
		}

		return bCTLWarning;
	}

	/**
	 * 0 when unregistered or without a condition, otherwise entry 0 of that controller's battery
	 * backup status.
	 */
	public int getBBKStatus(int nCtlNo) {

		if( !isRegistController(nCtlNo) ) {
			return 0;// none
		}
		if( null == getUnitCondition(nCtlNo) ){
			return 0;// NONE
		}

		return getUnitCondition(nCtlNo).getBatteryBackupStatus()[0];
	}

	/**
	 * Scans the first getMaxBattery entries of unit_condition's battery status for the value 3.
	 */
	public boolean isBatteryWarning() {

		boolean bBTWarning = false;

		int[] nBatteryStatus = getUnitCondition().getBatteryStatus();

		for( int i = 0; i < getMaxBattery(); ++i ){
			if( 3 == nBatteryStatus[i] ){
				return true;
			}
		}

		return bBTWarning;
	}

	/**
	 * Reads unit_condition's battery status directly; nBtNo must be in range.
	 */
	public int getBatteryStatus(int nBtNo) {
		return getUnitCondition().getBatteryStatus()[nBtNo];
	}

	/**
	 * Scans getMaxLoopCount entries, which is 0 on DF350 and DF400, so those units always return
	 * false.
	 */
	public boolean isLoopWarning() {

		boolean bLooWarning = false;

		int[] nLoopStatus = getUnitCondition().getLoopStatus();

		for( int i = 0; i < getMaxLoopCount(); ++i ){
			if( 3 == nLoopStatus[i] ){
				return true;
			}
		}

		return bLooWarning;
	}

	/**
	 * Each path has getMaxLoopLoopCount (2) loops, so path 1, loop 0 reads index 2.
	 */
	public int getLoopStatus(int nPathNo, int nLoopNo) {
		int nCtlIndex = nPathNo*getMaxLoopLoopCount() + nLoopNo;
		return getUnitCondition().getLoopStatus()[nCtlIndex];
	}

	/**
	 * Only remote array unit 0 is examined; a status of 2 on either of its two paths counts as a
	 * warning.
	 */
	public boolean isRMPathWarning() {

		boolean bPathWarning = false;

		RvrfSrcInfo rvrfInfo = this.getAllInfo().getRvrfInfo();
		// The loop runs once, for index 0 only.
		for (int i=0;i<1;i++) {
			RvrfSrcArrayUnit rvrfUnit = rvrfInfo.getRvrfArrayunit(i);
			if ( rvrfUnit.getPathStatus( 0 ) == 2 ||
					rvrfUnit.getPathStatus( 1 ) == 2 ) {
				bPathWarning = true;
				break;
			}
		}

		return bPathWarning;
	}


	/**
	 * Uses a fixed stride of 2 per part rather than getMaxPSPerUnit. Part 3, supply 1 reads index
	 * 7.
	 */
	public int getACStatus(int nPartNo, int nPsNo) {
		return (getUnitCondition().getPsStatus()[nPartNo*2+nPsNo]);
	}

	public int getENCStatus(int nPartNo, int nEncNo) {
		return (getUnitCondition().getEnclosureStatus()[nPartNo*2+nEncNo]);
	}

	public int getFanStatus(int nPartNo, int nPsNo) {
		return (getUnitCondition().getFanStatus()[nPartNo*2+nPsNo]);
	}

	/**
	 * Fixed at 2 loops per path; getLoopStatus and getMaxLoopPathCount divide by it.
	 */
	public int getMaxLoopLoopCount() {
		return 2;
	}

	/**
	 * With the 600H fallback of 8 loops, this gives 4 paths.
	 */
	public int getMaxLoopPathCount() {
		return (getMaxLoopCount()/getMaxLoopLoopCount());
	}


	/**
	 * Unit 0 always counts as mounted. Other units count when any drive position has a status
	 * other than OUT_RG_UNDEF_STAT or reports a non-zero mounted value.
	 */
	public boolean isMountedUnit(int nUnit) {

		boolean bMountWarning = false;

		// Unit 0 is answered before any drive access.
		if( 0 == nUnit  ){
			return true;
		}

		// 600H 600AT
		if( (this.is600H() || this.is600AT()) ){
			// 600H and 600AT number drive units one below the unit number, matching isUnitWarning.
			nUnit -= 1;

		}

		for( int i = 0; i < getMaxDriveHDU(); ++i ){

			DiskDrive dDrv = getDiskDrive(nUnit, i);

			// Either condition is enough to treat the unit as present.
			if((dDrv.getStatus() != DiskDrive.OUT_RG_UNDEF_STAT || dDrv.mounted()!= 0)){

				return true;

			}

		}

		return bMountWarning;
	}

	/**
	 * Counts the mounted units among the getMaxDriveUnit drive units.
	 */
	public int getMaxMountedDriveUnit() {

		int nMaxMountUnit = 0;

		for( int i = 0; i < getMaxDriveUnit(); ++i){

			// The +1 here cancels the -1 in isMountedUnit on 600H and 600AT, so each drive unit is
			// checked once. On those types drive unit 0 becomes unit 1 and is scanned, rather than
			// being counted by the unit-0 shortcut.
			int nUnitNo = i;
			// 600H 600AT
			if( this.is600H() || this.is600AT() ){
				nUnitNo += 1;

			}

			if( isMountedUnit(nUnitNo) ){

				nMaxMountUnit++;
			}
		}

		return nMaxMountUnit;
	}

	/**
	 * Reads the cached performance status flag from allInfo.
	 */
	public int getPerformanceStatus() {
		return this.allInfo.getPerformanceStatus();
	}
	public void setPerformanceStatus(int nFlag) throws DiskArrayException {
		allInfo.setPerformanceStatus(nFlag);
	}



	/**
	 * Filled by getHGParameterID(int) on units that support parameter IDs; the no-argument getter
	 * returns it without a query.
	 */
	private HGParameterID hgParamID = null;
	public HGParameterID getHGParameterID() {
		return hgParamID;
	}

	/**
	 * Parameter IDs need DF600 at x6x5 or later.
	 */
	public boolean isEnableParameterID() {
		if( getDFType() == DF600 ) {
			if( this.checkRevision("x6x5") ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Queries and caches the IDs when supported. Otherwise it returns whatever is already cached,
	 * possibly null.
	 */
	public HGParameterID getHGParameterID( int nLanguageMode ) throws DiskArrayException {

		if( this.isEnableParameterID() ) {

			hgParamID = this.getUtility().DF_GetHGParameterID(this, nLanguageMode);
		}

		return hgParamID;
	}

	/**
	 * Language codes passed to DF_GetHGParameterID.
	 */
	private final int	PARAMID_LANG_ENGLISH = 0;
	private final int	PARAMID_LANG_JAPANESE = 1;

	/**
	 * Japanese only when the LANG_MODE label is exactly "Japanese"; any other label value means
	 * English.
	 */
	private int getLanguageMode() {

		String	strLang = DiskArrayUtility.getLabelStr("LANG_MODE");
		int languageMode = 0;
		if( strLang.equals("Japanese") ) {
			languageMode = PARAMID_LANG_JAPANESE;
		}else {
			languageMode = PARAMID_LANG_ENGLISH;
		}

		return languageMode;
	}

	/**
	 * DF600 allows 2 pool LUs before revision x6x5 and 64 from it; other models allow 0.
	 */
	public int getMaxPoolLu() {
		int nCount = 0;
		switch (getDFType()) {
		case DF600:
			if (!this.checkRevision("x6x5")) {
				nCount = 2;
			} else {
				nCount = 64;
			}
			break;
		default:
			break;
		}
		return nCount;
	}

	/**
	 * DF600 at x6x5 or later with the LU guard option open.
	 */
	public boolean isEnableLDEVGuard() {
		if( (this.getDFType() == DF600) && (this.checkRevision("x6x5")) ) {
			if (this.getAllInfo().getLuGuardInformation().isOptionOpen()){
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds the icon path from the LU's role and integrated status. The checks run in this order:
	 * command device, coupling P-VOL, coupling S-VOL, snapshot P-VOL, pool LU, V-VOL, then
	 * ordinary LUs. An integrated status not listed leaves the status part empty. A visible,
	 * selected, normal ordinary LU gives "lu/16/LU16-NORMAL-SEL.jpg".
	 */
	public String getLUListIconName(int luNo, boolean selected) {

		String iconName = "";
		String luType = "";

		// An unknown LU number gives "" and not a path.
		LogicalUnit logUnit = this.getLuforNum(luNo);
		if (null == logUnit) {
			return "";
		}

		// The LU is a command device when the option is on and either valid controller slot holds
		// this LU number.
		CommandDevice cmdDev = this.getAllInfo().getCommandDevice();
		boolean isCommand = false;
		if( (cmdDev != null) && (cmdDev.isOption()) ){
			for (int ctlNo = 0; ctlNo < 2; ctlNo ++) {
				if( (cmdDev.isValid(ctlNo)) && (cmdDev.getLu(ctlNo) == luNo )) {
					isCommand = true;
					break;
				}
			}
		}

		// integrated status: 0 normal, 2/4/5 unformatted, 3 regressed, 7 detached
		if (isCommand) {
			switch(logUnit.getIntegratedStatus()){
				case 0:
					iconName = "COMMAND-NORMAL";
					break;
				case 2:
				case 4:
				case 5:
					iconName = "COMMAND-UNFORMAT";
					break;
				case 3:
					iconName = "COMMAND-REGRESS";
					break;
				case 7:
					iconName = "COMMAND-DETACH";
					break;
			}

		} else if (logUnit.isCouplingPvol()) {
			// Coupling P-VOLs get "-ALERT" appended when their coupling status is 4.
			switch(logUnit.getIntegratedStatus()){
				case 0:
					iconName = "PVOL-NORMAL";
					break;
				case 2:
				case 4:
				case 5:
					iconName = "PVOL-UNFORMAT";
					break;
				case 3:
					iconName = "PVOL-REGRESS";
					break;
				case 7:
					iconName = "PVOL-DETACH";
					break;
			}
			// The alert suffix comes after the status, as in "PVOL-REGRESS-ALERT".
			if( 4 == logUnit.getCouplingStatus() ) {
				iconName += "-ALERT";
			}
		} else if (logUnit.isCouplingSvol()) {
			luType = "SVOL-";
			iconName = luType;
			switch(logUnit.getIntegratedStatus()){
				case 0:
					iconName += "NORMAL";
					break;
				case 2:
				case 4:
				case 5:
					iconName += "UNFORMAT";
					break;
				case 3:
					iconName += "REGRESS";
					break;
				case 7:
					iconName += "DETACH";
					break;
			}
			if( 4 == logUnit.getCouplingStatus() ) {
				iconName += "-ALERT";
			}
		} else if (logUnit.isSnapshotPvol()) {
			switch(logUnit.getIntegratedStatus()){
				case 0:
					iconName = "PVOL-NORMAL";
					break;
				case 2:
				case 4:
				case 5:
					iconName = "PVOL-UNFORMAT";
					break;
				case 3:
					iconName = "PVOL-REGRESS";
					break;
				case 7:
					iconName = "PVOL-DETACH";
					break;
			}
			// Snapshot P-VOLs take their alert from the error status flag rather than the coupling
			// status.
			if( logUnit.isPvolErrorStatus() ) {
				iconName += "-ALERT";
			}

		} else if (logUnit.isSnapshotPoolLU()) {
			// Pool LUs show "ERROR" instead of "DETACH" for status 7.
			iconName = "DVOL-";
			switch(logUnit.getIntegratedStatus()){
				case 0:
					iconName += "NORMAL";
					break;
				case 2:
				case 4:
				case 5:
					iconName += "UNFORMAT";
					break;
				case 3:
					iconName += "REGRESS";
					break;
				case 7:
					iconName += "ERROR";
					break;
			}

		} else if (logUnit.isSnapshotVvol()) {
			iconName = "IVOL-";
			switch(logUnit.getIntegratedStatus()){
				case 0:
					iconName += "NORMAL";
					break;
				case 2:
				case 4:
				case 5:
					iconName += "UNFORMAT";
					break;
				case 3:
					iconName += "REGRESS";
					break;
				case 7:
					iconName += "DETACH";
					break;
			}
			if( logUnit.isSnapShotVvolError() ) {
				iconName += "-ALERT";
			}
		} else {

			// A parent LU gets the "UNIFY-" prefix. A non-parent that is not visible gets
			// "INVALID-", and a visible one gets no prefix.
			if (logUnit.isParent()) {

				iconName = "UNIFY-";
			} else {
				if (!logUnit.isVisible()) {

					iconName = "INVALID-";
				}
			}

			// A child LU is always "UNIFY-CHILD", whatever its status or prefix.
			if (!logUnit.isChild()) {

				switch(logUnit.getIntegratedStatus()){
					case 0:
						iconName += "NORMAL";
						break;
					case 2:
					case 4:
					case 5:
						iconName += "UNFORMAT";
						break;
					case 3:
						iconName += "REGRESS";
						break;
					case 7:
						iconName += "DETACH";
						break;
				}
			} else {
				iconName = "UNIFY-CHILD";
			}
		}

		// The selection suffix is added in every branch.
		if (selected) {
			iconName += "-SEL.jpg";
		} else {
			iconName += "-NOTSEL.jpg";
		}

		// For example, a hidden LU in regress, not selected, gives
		// "lu/16/LU16-INVALID-REGRESS-NOTSEL.jpg".
		return "lu/16/LU16-" + iconName;
	}

	/**
	 * Returns a guard icon for access levels 2 and 3 when LDEV guard is enabled, otherwise "".
	 */
	public String getLDEVGuardListIconName(int luNo) {

		String path = "";

		if (this.isEnableLDEVGuard()){
			// luNo is used directly as an index into the guard array.
			switch(this.getAllInfo().getLuGuardInformation().getLuGuards()[luNo].getAccessLevelID()){
				case 2:
					path = "luguard/readonly.jpg";
					break;
				case 3:
					path = "luguard/protect.jpg";
					break;
			}
		}
		return path;
	}

	/**
	 * True as soon as any cached LU reports formatted.
	 */
	public boolean isFormattedLUExist() {

		boolean bFoundLU = false;

		LogicalUnit[] luAll = getLogicalUnits();

		for( int i = 0; i < luAll.length; ++i ){
			if( luAll[i].isFormatted() ){
				bFoundLU = true;
				break;
			}
		}

		return bFoundLU;
	}

	/**
	 * The waited download methods pass 1 as the extra mode argument.
	 */
	public int getWaitedMicroDownloadCount() throws  DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		return duty.DF_GetMicroDownloadCountEx(this, 1);
	}
	/**
	 * The option, target and controller values are passed after the fixed 1.
	 */
	public void downloadWaitedMicro(int nOption, int nTargetFD, int nCTLNo) throws  DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_MicroDownloadEx(this, 1, nOption, nTargetFD,nCTLNo);
	}
	/**
	 * Unlike replaceMicro, this variant returns the replace information.
	 */
	public MicroReplaceInformation replaceMicroEx(int nOption) throws  DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		return  duty.DF_MicroReplaceEx(this, nOption);
	}
	/**
	 * Sends the option to finish a micro replace.
	 */
	public void completeMicroReplace(int nOption) throws  DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_CompleteMicroReplace(this, nOption);
	}

	/**
	 * Fetches all performance data for a port kind and turns a non-zero error code found in the
	 * results into a DiskArrayException.
	 */
	public PerformanceAll[] getPerformanceAll(int portKind)
			throws  DiskArrayException {

		try {
			DiskArrayUtility duty = this.getUtility();
			PerformanceAll[] command = duty.DF_GetPerformanceAll(this, portKind);

			// The error code is taken from the returned data, not from an exception.
			int error_code = PerformanceAll.getErrorCode(command, portKind);
			if (0 != error_code) {
				throw new DiskArrayException(error_code);
			} else {
				return command;
			}
		} catch (DiskArrayException ex) {
			// Rethrows the same exception unchanged.
			throw ex;
		}
	}

	/**
	 * Passes the output info to the utility.
	 */
	public void PerformanceOutputAll( PerformanceOutputInfo info ) throws DiskArrayException {

		DiskArrayUtility duty = this.getUtility();
		duty.DF_PerformanceOutputAll( this , info );

	}


	/**
	 * Returns graph data for the given output info.
	 */
	public PerformanceCollectGraphInfo getPerformanceOutputGraph( PerformanceOutputGraphInfo info )
		throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		return duty.DF_PerformanceOutputGraphInfo( this , info );
	}

	/**
	 * These file helpers pass only paths and info objects, not the unit.
	 */
	public void performanceDataInitialize(String filePath,PerformanceMngInfo info) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_PerformanceDataInitialize(filePath,info);
	}

	public void performanceDataOutput( String filePath , PerformanceCollectGraphInfo info ) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_PerformanceDataOutput(filePath,info);
	}

	public PerformanceMngInfo performanceInputMngFile( String filePath ) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		return duty.DF_PerformanceInputMngFile(filePath);
	}

	public void performanceOutputCSV( String filePath , PerformanceCSVInfo info ) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_PerformanceOutputCSV(filePath,info);
	}

	public int getPerformanceCSVNum( String filePath , PerformanceCSVInfo info ) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		return duty.DF_GetPerformanceCSVNum(filePath,info);
	}


	/**
	 * DF600 only: the revision must be at least "x6x3/E", and the raw revision must not have '4'
	 * at index 3.
	 */
	public boolean isPfmStatisSupport() {
		boolean bSupport;

		bSupport = false;
		switch (getDFType()) {
		case DF600:
			String strRev = getMicroRevision();

			// The index 3 test uses the unfitted revision string.
			if(checkRevision("x6x3/E") && (strRev.charAt(3)!='4') ){
				bSupport = true;
			}

			break;
		default:
		}

		return bSupport;
	}

	/**
	 * Returns the utility's result for the immediate format on the controllers in ctlMask.
	 */
	public int formatLogicalUnitImmediateCTL(int LUN, int ctlMask)
			throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		return duty.DF_LogicalUnitFormatImmediateCTL(this, LUN, ctlMask);
	}

	/**
	 * Re-reads the remote path information when a remote copy option is enabled.
	 *
	 * @throws DiskArrayException Error
	 */
	public void regetRemotePathInformation() throws DiskArrayException {
		// The options at indices 7 and 8 decide; the array must hold at least nine entries.
		Option options[] = this.getAllInfo().getOptions();
		boolean bExist160    = options[7].isEnabled();
		boolean bExist161    = options[8].isEnabled();

		// Either option being enabled is enough to reread the remote path data.
		if (bExist160 || bExist161) {
			allInfo.regetRvrfInfo();
		}
	}

	/**
	 * True only for DF600 with the 600AT device type.
	 */
	public boolean is600AT() {
		if( getDFType() == DF600 ) {
			if( getDeviceType() == DFUnit.DEVICE_TYPE_600AT ) {
				return true;
			}
		}

		return false;
	}

	/**
	 * The SATA drive get and set pairs go straight to the utility.
	 */
	public SATADriveInformation getSATADriveInformation() throws  DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		return duty.DF_GetSATADriveInformation(this);
	}

	public void setSATADriveInformation(SATADriveInformation SataDriveInfo) throws  DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_SetSATADriveInformation(this, SataDriveInfo);
	}

	public SATADriveRestoration getSATADriveRestoration() throws  DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		return duty.DF_GetSATADriveRestoration(this);
	}

	public void setSATADriveRestoration(SATADriveRestoration SataDriveRes) throws  DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_SetSATADriveRestoration(this, SataDriveRes);
	}

	/**
	 * @param row
	 * @param port
	 * @param nDriveType
	 * @throws  DiskArrayException
	 */
	public void setDriveMode(int row, int port , int nDriveType) throws  DiskArrayException {
		// Sets the mode for one drive position through the utility.
		DiskArrayUtility duty = this.getUtility();
		duty.DF_SetDriveMode(this, row, port , nDriveType);

		// The drive cache is reread so that the new mode shows.
		this.allInfo.regetDiskDrive();
	}


	/**
	 * Needs DF500 at x5xJ or DF600 at x6x7; other models are not supported.
	 */
	public boolean isSupportParityCorrection() {
		boolean isSupport = false;


		switch (getDFType()) {
		case DF500:
			if (this.checkRevision("x5xJ")) {
				isSupport = true;
			}
			break;
		case DF600:
			if (this.checkRevision("x6x7")) {
				isSupport = true;
			}
			break;
		}

		return isSupport;
	}

	/**
	 * The DF600-only gates below differ just in their revision thresholds.
	 */
	public boolean isSupportHSSeqWriteMode() {
		boolean isSupport = false;


		switch (getDFType()) {
		case DF600:
			if (this.checkRevision("x6x7/A")) {
				isSupport = true;
			}
			break;
		}

		return isSupport;
	}

	public boolean isSupportSIImgIOSwitchMode() {
		boolean isSupport = false;


		switch (getDFType()) {
		case DF600:
			if (this.checkRevision("x6x8")) {
				isSupport = true;
			}
			break;
		}

		return isSupport;
	}

	public boolean isSupportSyncCacheMode() {
		boolean isSupport = false;

		switch (getDFType()) {
		case DF600:
			if (this.checkRevision("x6x8")) {
				isSupport = true;
			}
			break;
		}

		return isSupport;
	}

	public boolean isSupportRndBufSizeZeroMode() {
		boolean isSupport = false;

		switch (getDFType()) {
		case DF600:
			if (this.checkRevision("x6x7/A")) {
				isSupport = true;
			}
			break;
		}

		return isSupport;
	}

	/**
	 * DF500 only, at "x5xH/D" or later, so the suffix letter counts on a tie.
	 */
	public boolean isSupportModeSelect0A() {
		boolean isSupport = false;

		switch (getDFType()) {
		case DF500:
			// A tie at indices 1 and 3 then compares suffixes, so "x5xH/C" fails and "x5xH/E"
			// passes.
			if (this.checkRevision("x5xH/D")) {
				isSupport = true;
			}
			break;
		}

		return isSupport;
	}

	public boolean isSupportRMProtect() {
		boolean isSupport = false;


		switch (getDFType()) {
		case DF600:
			if (this.checkRevision("x6x7/A")) {
				isSupport = true;
			}
			break;
		}

		return isSupport;
	}

	/**
	 * True for every DF600, with no revision gate.
	 */
	public boolean isSupportUnitType() {
		boolean isSupport = false;

		switch (getDFType()) {
		case DF600:
			isSupport = true;
			break;
		}

		return isSupport;
	}

	public boolean isSupportSATAOption() {
		boolean isSupport = false;


		switch (getDFType()) {
		case DF600:
			if (this.checkRevision("x6x8")) {
				isSupport = true;
			}
			break;
		}
		return isSupport;
	}

	/**
	 * DF600 at "x6x7/A" or later with an enabled option whose code is 13.
	 */
	public boolean isEnablePerformanceMonitor() {
		boolean isEnablePerf=false;

		if(this.getDFType()==DF600){
			if(this.checkRevision("x6x7/A")){
				Option oplist[] = this.getAllInfo().getOptions();
				for(int i=0;i<oplist.length;i++){
					// 13: Performance Monitor
					if(oplist[i].getOptionCode()== 13 && oplist[i].isEnabled()==true){
						isEnablePerf = true;
						break;
					}
				}
			}
		}

		return isEnablePerf;
	}


	/**
	 * @return the first registered controller number, 0 for a single configuration
	 */
	public int getDefaultRegisteredCTLNo() {
		// A single configuration always gives 0.
		int nDefault = 0;

		// Dual setups take the first registered controller and fall back to 0 when neither is
		// registered.
		if (!isSingle()) {
			for (int i = 0; i < 2; ++i) {
				if (isRegistController(i)) {
					nDefault = i;
					break;
				}
			}
		}

		return nDefault;
	}

	/**
	 * DF600 from x6x8.
	 */
	public boolean isSupportENCMicroDownloadView() {
		boolean isSupport = false;


		switch (getDFType()) {
		case DF600:
			if (this.checkRevision("x6x8")) {
				isSupport = true;
			}
			break;
		}

		return isSupport;
	}


	/**
	 * DF500 needs x5xM. DF600's "x65C" is compared only at indices 1 and 3, so it means index 1
	 * '6' and index 3 'C' or later.
	 */
	public boolean isSupportBackendAutoDiagThreshold() {
		boolean isSupport = false;

		switch (getDFType()) {
		case DF500:
			if (this.checkRevision("x5xM")) {
				isSupport = true;
			}
			break;
		case DF600:
			// The '5' at index 2 of this pattern is never compared.
			if (this.checkRevision("x65C")) {
				isSupport = true;
			}
			break;
		}

		return isSupport;
	}

	// unit type 1: FC, 2: AT
	public int getInterMixType() {
		// Scans unit types over getMaxDriveUnit units from unit_condition; types other than 1 and
		// 2 are ignored.
		boolean isFoundFc = false;
		boolean isFoundAT = false;
		int nTypeValue = 0;

		UnitCondition unitCondition = getUnitCondition();
		for (int i = 0; i < getMaxDriveUnit(); i++) {
			int nUnitType = unitCondition.getUnitType(i);
			switch (nUnitType) {
			case 1:
				isFoundFc = true;
				break;
			case 2:
				isFoundAT = true;
				break;
			}
		}
		// Both types found means mixed. A single type maps to FC_ONLY or AT_ONLY, and none leaves
		// 0.
		if (isFoundFc && isFoundAT) {
			nTypeValue = DFUnit.INTER_MIX_TYPE_FC_AT_MIXED;
		} else if (isFoundFc) {
			nTypeValue = DFUnit.INTER_MIX_TYPE_FC_ONLY;
		} else if (isFoundAT) {
			nTypeValue = DFUnit.INTER_MIX_TYPE_AT_ONLY;
		}

		return nTypeValue;
	}

	/**
	 * Needs conmanMode to be set, through connect or the two-argument constructor; every
	 * utility-backed method here goes through this.
	 */
	public DiskArrayUtility getUtility() {
		return conmanMode.getUtility();
	}

	/**
	 * DF600 allows 16 characters from "x6x9/M" and 8 before it; other models return 0.
	 */
	public int getWwnNameLength(){
		int retLen = 0;

		switch(getDFType()){
		case DF600:
			if(checkRevision("x6x9/M")){
				retLen = 16;
			}else{
				retLen = 8;
			}
			break;
		}
		return retLen;
	}

	/**
	 * Same rule as getWwnNameLength.
	 */
	public int getHgNameLength(){
		int retLen = 0;

		switch(getDFType()){
		case DF600:
			if(checkRevision("x6x9/M")){
				retLen = 16;
			}else{
				retLen = 8;
			}
			break;
		}
		return retLen;
	}


	/**
	 * DF600 from "x6x9/M".
	 */
	public boolean isSupportMappingGuard(){
		boolean retSupport = false;

		switch(getDFType()){
		case DF600:
			if(checkRevision("x6x9/M")){
				retSupport = true;
			}
			break;
		}

		return retSupport;
	}

	// micro revisions starting with '8' or '9' are not the normal system
	public boolean isDF600NormalSystem(){

		// Other models return false before the revision is read.
		if(getDFType() != DF600){
			return false;
		}

		String microVersion = getMicroRevision();

		// Only the first character of the raw revision is looked at.
		if( microVersion.charAt(0) == '8' || microVersion.charAt(0) == '9' ) {
			return false;
		}

		return true;
	}

	/**
	 * DF600 from x6xA, with the copy option open in the cached data.
	 */
	public boolean isEnableHiCopy() {
		boolean isEnable = false;
		if ((getDFType() == DF600) && (checkRevision("x6xA"))) {
			if (getAllInfo().getHiCopyInformation().isOptionOpen()) {
				isEnable = true;
			}
		}
		return isEnable;
	}

	public DriveResponseDiag getDriveResponseDiag() throws  DiskArrayException {
		// ドライブ応答診断有効情報
		DiskArrayUtility duty = this.getUtility();
		// Reads the drive response diagnosis settings.
		return duty.DF_GetDriveResponseDiag(this);
	}

	public void setDriveResponseDiag(DriveResponseDiag drvRespDiag) throws  DiskArrayException {
		// ドライブ応答診断有効情報
		DiskArrayUtility duty = this.getUtility();
		duty.DF_SetDriveResponseDiag(this, drvRespDiag);
	}

	/**
	 * DF600 from "x6xA/N".
	 */
	public boolean isSupportSkipVerify() {
		boolean supported = false;
		if (getDFType() == DF600 && checkRevision("x6xA/N"))
			supported = true;
		return supported;
	}

	/**
	 * DF600 from "x6xA/R"; other models are false.
	 */
	public boolean isSupportQuickFormatData() {
		boolean supported = false;
		if (getDFType() == DF600)
			supported = checkRevision("x6xA/R");
		return supported;
	}

	public boolean isSupportDriveDetachMode() {
		boolean supported = false;
		if (getDFType() == DF600)
			supported = checkRevision("x6xA/W");
		return supported;
	}

	/**
	 * After writing, the LAN information in allInfo is reread.
	 */
	public void setDFUserLANInformation(DFUserLANInformation sngl) throws DiskArrayException {
		DiskArrayUtility duty = this.getUtility();
		duty.DF_SetDFUserLANInformation(this, sngl);
		// Keeps the cached user LAN data in step with the array.
		getAllInfo().regetDFUserLANInformation();
	}

	/**
	 * DF600 from "x6xB/C".
	 */
	public boolean isSupportOnlineLANSetting() {
		boolean supported = false;
		if (getDFType() == DF600) {
			supported = checkRevision("x6xB/C");
		}
		return supported;
	}

	// port kinds 0, 3 and 4 of the two controllers
	public boolean isConnectedMaintePort() {
		// Reads the port kinds of controllers 0 and 1 from the cached data.
		CTLPortKind ctlPortKind_0   = getAllInfo().getCTLPortKind();

		int p0 = ctlPortKind_0.getPortKind(0);
		int p1 = ctlPortKind_0.getPortKind(1);


		// The accepted pairs (controller 0, controller 1) are (0,0), (0,3), (0,4) and (3,0); every
		// other pair returns false.
		if     (p0 == 0){
			if     (p1 == 0){return true;}
			else if(p1 == 3){return true;}
			else if(p1 == 4){return true;}

		}else if(p0 == 3){
			if     (p1 == 0){return true;}
		}

		return false;
	}

	/**
	 * Needs both the revision support and conmanMode in maintenance mode.
	 */
	public boolean isExecutableOnlineLANSetting() {
		if (!this.isSupportOnlineLANSetting()) {
			return false;
		}

		// conmanMode must be set for this test.
		if (!conmanMode.isMaintenanceMode())
			return false;
		else
			return true;

	}

	/**
	 * DF600 from "x6xB/H".
	 */
	public boolean isSupportVariablePortNoSetting() {
		boolean supported = false;
		if( getDFType() == DF600 )
			supported = checkRevision("x6xB/H");
		return supported;
	}

	/**
	 * True for a registered controller that isDetach does not report as detached.
	 */
	public boolean isCTLStatus( int ctlNo ) {

		if ( ! isRegistController(ctlNo)  )
			return false;

		if( isDetach( ctlNo ) )
			return false;

		return true;
	}

	/**
	 * The port number change goes through allInfo.
	 */
	public void setLANPortNumber(int ctl , LANPortNumber lanpn) throws DiskArrayException{
		allInfo.setLANPortNumber( ctl , lanpn );
	}

	/**
	 * Hands the port number to allInfo without throwing a checked exception.
	 */
	public void setSaveLANPortNumber(int ctl , LANPortNumber lanpn){
		allInfo.setSaveLANPortNumber( ctl , lanpn );
	}


}

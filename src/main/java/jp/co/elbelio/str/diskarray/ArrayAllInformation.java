/*
 * Gathers the state of one disk array unit into a single object and keeps it consistent with the
 * array. getAllData fills every field through the unit's DiskArrayUtility. purgeData must then run
 * once to bind the unit and trim the raw arrays: controllers, RAID groups, logical units, drives
 * and port flags. Each setter after that sends a change through the utility and re-reads only the
 * part it touched, and the LU refresh methods end in purgeLU. Per-controller arrays are indexed by
 * controller 0 and 1. makeDummy and makeDummy2 build and reuse one shared static instance.
 */
package jp.co.elbelio.str.diskarray;

import java.util.Vector;

/**
 * Holds all information read from a disk array unit.
 */
public class ArrayAllInformation extends ApiData
{
	/**
	 * Set only by purgeData. Every getUtility call and capability check reads it, so instance
	 * methods that reach the array fail until purgeData has run.
	 */
	private DFUnit dfu;

	/**
	 * Filled by getAllData after the utility has built the object. purgeData does not touch it.
	 */
	private CTLPortKind ctlPortKind;
	/**
	 * One entry per controller. A null entry marks a controller that is not registered or not
	 * attached, and isMapping, purgeNowWZParam, regetNowWZParam and regetUnitCondition all branch
	 * on that null.
	 */
	private UnitCondition unit_conditions[];
	private DiskDrive drive_status[];
	private DiskDriveInformation drive_info[];
	private RaidGroup raid[];
	private LogicalUnit lu[];
	/**
	 * Holds the value DF_GetLastLogicalUnit reports. Only getLastLU reads it; initLastLU sets
	 * flags on the LUs instead.
	 */
	private int last_lu;
	private CouplingInfo lu_coup;
	private IntegrationLUInfo integration_lu;
	private TurboLu turbo_lu;
	/**
	 * Indexed [controller][entry]. getTargetId and SetTargetId stamp entries 0 and 1 of each
	 * controller, so each inner array needs at least two entries.
	 */
	private TargetId target_id[][];
	private LANInformation lan_info[];
	private SyncControl sync_ctrl[];
	private DiskDriveRestoration rest_info;
	private PrefetchInformation prefetch_info;
	private OnlineVerify verify;
	private FibreInformation fibre_info[];
	private DFUserRegist user_reg_info;
	private Option option[];
	private CommandDevice comdev;
	/**
	 * One entry per controller. purgeNowWZParam sets the per-port valid flags of each entry.
	 */
	private NowWZParameter on_opt[];
	/**
	 * Alert bits per controller. For a controller that is registered but not attached, only the
	 * AlertCheck.ALERT_CONNECTION bit is kept.
	 */
	private int alert[];
	/**
	 * The value 0 means the controller is usable and 1 means detached, as isDetached and
	 * getCurrentController read it. purgeUnitCondition and regetAlert treat any non-zero value as
	 * not usable.
	 */
	private int ctrl_condition[];
	private RvrfSrcInfo rvrfsrc;
	private UnitInformation unit_info;


	private HGOption hgopt;
	private LuMapping lumap;
	private WWNInformation wwn;
	private PortOption portopt;
	private UnitIdentifier unit_identifier;
	private WWNHGInformation wwnhg;
	private HGList hg;
	private OnlineSystemParam on_sysparam;
	private OnlineTuningParam on_tuning;
	private TuningParam tuning;
	private PoolInfo pool_info;
	private PairInfo pair_info;
	private IntegrationLUInfo2 integration_lu2;
	private LuGuardInformation luguard;
	private QuickFormatOption quickfmtopt;
	private HGParameterList hgparamlist;
	/**
	 * Rebuilt from alert[0] and alert[1] at the end of purgeUnitCondition and regetAlert, so it
	 * reflects the masked values.
	 */
	private AlertCheck alertCheck;
	private int cfg;
	private QuickFormatStatusList quickfmtstatus;
	private ParityCorrectionStatusList correctstatus;
	private MappingGuardList mapguard;
	private HiCopyInformation hicopy;
	private DFUserLANInformation dfuser_lan_info;
	private LANPortNumber port_num;

	private DriveResponseDiag drive_response_diag;

	/**
	 * A single instance shared by makeDummy and makeDummy2. It is created once and handed back
	 * again on later calls.
	 */
	private static ArrayAllInformation dummy;

	/**
	 * No public construction: instances come from the utility's getArrayAllInformation or from the
	 * two dummy factories.
	 */
	private ArrayAllInformation()
	{
	}

	/**
	 * Dereferences dfu, which is null until purgeData binds it.
	 */
	private DiskArrayUtility getUtility()
	{
		return dfu.getUtility();
	}

	/**
	 * Get from Array.
	 */
	public static ArrayAllInformation getAllData(DFUnit dfu)
		throws DiskArrayException
	{
		// Reads the whole data set in one utility call, then adds the controller port kind. The
		// returned object is not bound to the unit until purgeData(dfu) is called on it.
		DiskArrayUtility util = dfu.getUtility();
		ArrayAllInformation ret = util.getArrayAllInformation(dfu);
		ret.ctlPortKind = dfu.getUtility().DF_GetUnitCTLPortKind(dfu);
		return ret;
	}
	/**
	 * Binds the unit and trims the read data to what is valid for it.
	 */
	public void purgeData(DFUnit dfu) throws DiskArrayException {
		// The unit must be bound first because every purge step below asks it for limits, type and
		// revision.
		this.dfu = dfu;
		//Purge unit condition
		purgeUnitCondition();
		// Checked right after the controller pass: if the unit reports no current condition,
		// purgeData stops with DiskArrayException before any RAID group, LU or drive data is
		// trimmed.
		if(dfu.getUnitCondition()==null)
			throw new DiskArrayException(393216);

		//purge RG
		purgeRG();

		//purge LU
		purgeLU();

		//purge Drive
		purgeDrive();
		// Runs before the loop below clears target_id, and relies on the null unit conditions left
		// by purgeUnitCondition. isMapping therefore returns false for a detached controller
		// before it ever reads target_id.
		purgeNowWZParam();

		// drop per-controller data of detached controllers
		for(int ctl=0;ctl<2;ctl++)
		{
			// Only the value 1 clears per-controller data here, while purgeUnitCondition drops the
			// unit condition for any non-zero value.
			if(ctrl_condition[ctl]==1)
			{
				target_id[ctl]=null;
				lan_info[ctl]=null;
				sync_ctrl[ctl]=null;
			}
		}
	}
	/**
	 * Walks both controllers. For a registered controller with condition 0, its condition is
	 * trimmed, and the first such controller becomes the unit's current condition. A registered
	 * controller with any other condition loses its condition and has its alert masked. An
	 * unregistered controller loses its condition and keeps its alert. Example: ctrl_condition
	 * {1,0} with both registered gives unit_conditions[0]=null with alert[0] masked, and
	 * controller 1 as current.
	 */
	private void purgeUnitCondition() {
		UnitCondition unitCondition=null;
		for(int ctl=0;ctl<2;ctl++)
		{
			if(dfu.isRegistController(ctl))
			{
				if(ctrl_condition[ctl]==0)
				{
					// Only the first usable controller is made current, so controller 0 wins when
					// both are attached.
					if(unitCondition==null)
					{
						unitCondition=unit_conditions[ctl];
						dfu.setCurrentUnitCondition(unitCondition);
					}
					unit_conditions[ctl].purgeData(dfu,ctl);
				}
				else
				{
					unit_conditions[ctl]=null;
					// keep only the controller-condition bit of a detached controller
					alert[ctl]&=AlertCheck.ALERT_CONNECTION;
				}
			}
			else
			{
				unit_conditions[ctl]=null;
			}
		}
		// Built after both controllers so it sees the masked alert values.
		alertCheck=new AlertCheck(alert[0],alert[1]);
	}

	/**
	 * Two layouts. On a 500L unit, the first getMaxDriveHDU entries are kept and drives in row 1
	 * move to row 0 with port+10, for example row 1 port 3 becomes row 0 port 13. Otherwise the
	 * first getMaxDriveHDU*getMaxDriveUnit entries are copied in order, for example 15*4 keeps 60.
	 * drive_status must hold at least that many entries.
	 */
	private void purgeDrive()
	{
		if(dfu.is500L())
		{
			//Row, Port
			int max=dfu.getMaxDriveHDU();
			DiskDrive[] buf = new DiskDrive[max];
			for (int i = 0; i < max; i++)
			{
				DiskDrive dr = drive_status[i];
				if (dr.getRow() == 1)
				{
					// Changes the DiskDrive object in place. A second pass finds row 0 and leaves
					// the port as it is.
					dr.setRowPort(0, dr.getPort() + 10);
				}
				buf[i] = dr;
			}
			drive_status = buf;
		}
		else
		{
			int max1 = dfu.getMaxDriveHDU();
			int max2 = dfu.getMaxDriveUnit();
			DiskDrive[] buf = new DiskDrive[max1*max2];
			int cnt =0;
			// The nested loops only count through the flat array, so buf ends up as a plain prefix
			// copy of drive_status.
			for (int i = 0;i < max2;i++)
			{
				for (int j = 0;j < max1; j++)
				{
					buf[cnt] = drive_status[cnt];
					cnt++;
				}
			}
			drive_status = buf;
		}
	}
	/**
	 * Builds a filtered copy of the drives. It keeps a drive whose attribute is defined and whose
	 * status is not OUT_RG_UNDEF_STAT, or one whose attribute is undefined and whose status is
	 * OUT_RG_DEF_STAT. On a 500L unit it also applies the same row-to-port shift as purgeDrive.
	 */
	private DiskDrive[] purgeDrive2()
	{
		Vector<DiskDrive> vec = new Vector<DiskDrive>();
		DiskDrive dr = null;
		int size = 0;
		for (int i = 0; i<drive_status.length; i++)
		{
			dr = drive_status[i];
			if ((dr.getAttr() != DiskDrive.UNDEF_DISK_ATTR && dr.getStatus() != DiskDrive.OUT_RG_UNDEF_STAT)
					|| (dr.getAttr() == DiskDrive.UNDEF_DISK_ATTR && dr.getStatus() == DiskDrive.OUT_RG_DEF_STAT))
			{
				if(dfu.is500L())
				{
					// The index limit is only checked for drives that pass the filter. Reaching it
					// ends the whole scan, not just the current drive.
					if (i >= dfu.getMaxDriveHDU())
					{
						break;
					}
					if (dr.getRow() == 1)
					{
						dr.setRowPort(0, dr.getPort() + 10);
					}
				}
				vec.addElement(dr);
			}
		}
		size = vec.size();
		DiskDrive[] buf = new DiskDrive[size];
		for (int i=0; i<size; i++)
		{
			buf[i] = vec.elementAt(i);
		}
		return buf;
	}
	/**
	 * Two passes: the first counts groups with width above 0, and the second copies them in their
	 * original order. Each kept group is told the unit type and has its LBA data initialised with
	 * the AS400 flag. Example: widths {4,0,5} give a two-element array holding the first and third
	 * groups.
	 */
	private void purgeRG() {
		int size=0;

		for(int i=0;i<raid.length;i++)
		{
			if(raid[i].getWidth()>0)
				size++;
		}
		RaidGroup buf2[]=new RaidGroup[size];

		for(int kept=0,i=0;i<raid.length;i++)
		{
			if(raid[i].getWidth()>0)
			{
				buf2[kept]=raid[i];

				buf2[kept].setDFType(dfu.getDFType());
				buf2[kept].initLBA(dfu.isAS400());
				kept++;
			}
		}
		raid=buf2;
	}

	/**
	 * Backward search that returns null for a negative number, or one above getMaxLU; getMaxLU
	 * itself is accepted. It relies on numbers rising with index and each number being at least
	 * its index. Example with numbers {0,2,5,7,9}: lunum 7 starts at index 4 after clamping, reads
	 * 9, then 7 and returns it. lunum 6 reads 9, 7, then 5, which is below 6, and returns null. An
	 * empty array returns null without looping.
	 */
	public LogicalUnit getLU(int lunum)
	{
		if(lunum<0 || lunum >dfu.getMaxLU())
			return null;

		int checknum=lunum;
		if(lunum>=lu.length)
			checknum=lu.length-1;

		// LUs are sorted by number; search backwards from the expected index
		for(int i=checknum;i>=0;i--)
		{
			int currentLun=lu[i].getNo();
			if(currentLun==lunum)
				return lu[i];
			if(currentLun<lunum)
			{
				return null;
			}
		}
		return null;
	}

	/*
	 * get LastLUN
	 */
	public int getLastLU()
	{
		return last_lu;
	}


	/*
	 * set LastLUN per RaidGroup
	 */
	private void initLastLU()
	{
		// When checkRevision("x5x9") is true the flags are left exactly as read from the array.
		if (dfu.checkRevision("x5x9"))
		{
			return;
		}
		// Slot per RAID group number holding the array index of the last LU seen in that group, or
		// -1. Group numbers must fall within 0..89.
		int c[]=new int[90];
		for(int i=0;i<c.length;i++)
		{
			c[i]=-1;
		}
		/*
		 * count
		 */
		for(int i=0;i<lu.length;i++)
		{
			LogicalUnit l=lu[i];
			l.setLastLU(false);
			int rgno=l.getRGNo();
			// Later LUs overwrite earlier ones. Example: groups {0,0,1} at indexes 0..2 give
			// c[0]=1 and c[1]=2, so lu[1] and lu[2] are flagged as last.
			c[rgno]=i;
		}
		for(int i=0;i<c.length;i++)
			if(c[i]!=-1)
				lu[c[i]].setLastLU(true);

	}


	/**
	 * remove UNPARTICIPATED LUs, and init UniteInfo.
	 */
	private void purgeLU()
	{
		// Order matters here. Integration, quick-format and parity-correction data are attached by
		// position while the LU array still has its undefined entries, because those lists are
		// indexed the same way. The undefined LUs are removed after that. Only then do the last-LU
		// flags, coupling, pool and pair steps run, because they find LUs through getLU on the
		// trimmed array.
		UniteLU[] uniteLUs;
		// Every parent number is reset to -1 first, so after the second loop only LUs named in
		// some parent's sub list carry a parent. Sub LUN values are used directly as array
		// indexes, which assumes index equals LU number before trimming.
		if (dfu.is600H() && getIntegrationLUInfo2().isValidIntegrationLU())
		{
			int max = lu.length;
			for (int i = 0; i < max; i++)
			{
				lu[i].setParentNo(-1);
			}
			for (int i = 0; i < max; i++)
			{
				UniteLU u = integration_lu2.makeUniteLU(i);
				lu[i].setUniteLu(u);
				if (u.isParent())
				{
					int[] subluns = u.getSubLuns();
					for (int j = 0; j < subluns.length; j++)
					{
						lu[subluns[j]].setParentNo(lu[i].getNo());
					}
					lu[i].setValidId(2);
				}
				else if (u.isChild())
				{
					lu[i].setValidId(3); //3:Integration LUN
				}
			}
		}
		else if (!dfu.is600H() && integration_lu.isOptionOpen() && dfu.checkRevision("x5x9"))
		{
			uniteLUs = integration_lu.getUniteLUs();
			int max = 512;
			if (max > lu.length)
			{
				max = lu.length;
			}
			for (int i = 0; i < max; i++)
			{
				lu[i].setParentNo(-1);
			}
			for (int i = 0; i < max; i++)
			{
				UniteLU u = uniteLUs[i];
				if (u.isParent())
				{
					int[] subluns = u.getSubLuns();
					for (int j = 0; j < subluns.length; j++)
					{
						if (lu[subluns[j]] != null)
						{
							lu[subluns[j]].setParentNo(lu[i].getNo());
						}
					}
					lu[i].setValidId(2);
				}
				else if (u.isChild())
				{
					lu[i].setValidId(3); //3:Integration LUN
				}

				lu[i].setUniteLu(u);
				lu[i].setLuIndex(i);
			}
		}

		//Quick Format

		if (dfu.checkRevision("x6x5"))
		{
			for(int i=0;i<lu.length;i++)
				lu[i].setQuickFormatStatus(quickfmtstatus.getLu()[i]);
		}
		else
		{
			for(int i=0;i<lu.length;i++)
				lu[i].setQuickFormatStatus(null);
		}


		//Parity correction
		if (dfu.isSupportParityCorrection())
		{
			for(int i=0;i<lu.length;i++)
				lu[i].setCorrectionStatus(correctstatus.getLu()[i]);
		}
		else
		{
			for(int i=0;i<lu.length;i++)
				lu[i].setCorrectionStatus(null);
		}

		//PURGE
		int cnt  = 0;
		for (int i=0; i<lu.length; i++)
		{
			if (lu[i].getStatus() != LogicalUnit.LU_UNDEFINE_STAT)
			{
				cnt++;
			}
		}
		LogicalUnit buf2[] = new LogicalUnit[cnt];
		int counter = 0;

		for (int i = 0; i < lu.length; i++)
		{
			if (lu[i].getStatus()!=LogicalUnit.LU_UNDEFINE_STAT)
			{
				buf2[counter++] = lu[i];
			}
		}
		lu = buf2;

		initLastLU();
		purgeCoupling();
		purgePoolInformation();
		purgePairInformation();
	}
	/**
	 * Acts only for a DF600 unit with revision x6x4 and the pool option enabled. For each of the
	 * two controllers, it cuts the detail list to the enabled count and each detail's LU list to
	 * its own count. It then marks each listed LU that getLU finds as a pool LU with kind 1. The
	 * source arrays must be at least as long as the counts.
	 */
	public void purgePoolInformation()
	{
		if (dfu.getDFType() != DFUnit.DF600 || !dfu.checkRevision("x6x4"))
		{
			return;
		}
		if (!pool_info.isOptionEnabled())
		{
			return;
		}
		for (int ctlno = 0; ctlno<2; ctlno++)
		{
			PoolCtlInfo pi = pool_info.getPoolCtlInfoByCtlNo(ctlno);
			int cnt = pi.getPoolEnableCount();
			PoolDetailInfo[] buf = new PoolDetailInfo[cnt];
			System.arraycopy(pi.getPoolDetailInfo(),0, buf, 0, cnt);
			pi.setPoolDetailInfo(buf);
			for (int j=0; j<cnt; j++)
			{
				PoolDetailInfo pdi = pi.getPoolDetailInfoByIndex(j);
				int luidx = pdi.getLuCount();
				int[] buf2 = new int[luidx];
				System.arraycopy(pdi.getLu(),0,buf2,0,luidx);
				pdi.setLu(buf2);
				// mark each pool LU on its LogicalUnit
				for (int k = 0; k<luidx; k++)
				{
					int tmpLun = pdi.getLuByIndex(k);
					LogicalUnit l = getLU(tmpLun);
					if (null != l)
					{
						l.setSnapshotLU(null, 1);
					}
				}
			}
		}
	}

	/**
	 * Same gating as the pool step. It cuts the pair list to getPairCount and each mirror list to
	 * its mirror count. The pair's own LU is tagged with kind 2 and every mirror LU with kind 3,
	 * and numbers that getLU cannot find are skipped.
	 */
	public void purgePairInformation()
	{
		if (dfu.getDFType() != DFUnit.DF600 || !dfu.checkRevision("x6x4"))
		{
			return;
		}
		if (!pair_info.isOptionEnabled())
		{
			return;
		}
		int cnt = pair_info.getPairCount();
		PairLUInfo[] buf = new PairLUInfo[cnt];
		System.arraycopy(pair_info.getPairLUInfo(),0,buf,0, cnt);
		pair_info.setPairLUInfo(buf);
		for (int i=0; i<cnt; i++)
		{
			PairLUInfo pli = pair_info.getPairLUInfoByIndx(i);
			int cmt = pli.getMirrorCount();
			MirrorLUInfo[] buf2 = new MirrorLUInfo[cmt];
			System.arraycopy(pli.getMirrorLUInfo(), 0, buf2, 0, cmt);
			pli.setMirrorLUInfo(buf2);

			LogicalUnit l = getLU(pli.getLUN());
			if (null != l)
			{
				l.setSnapshotLU(pli, 2);
			}
			for (int j=0; j<cmt; j++)
			{
				LogicalUnit L = getLU(pli.getMirrorLUInfoByIndex(j).getLUN());
				if (null != L)
				{
					L.setSnapshotLU(pli, 3);
				}
			}
		}
	}

	/**
	 *get Current Controller
	 */

	public int getCurrentController()
	{
		// Returns 1 only when controller 0 is detached, and does not look at controller 1. The
		// user registration methods send their requests and re-reads to this controller.
		int ctrl=0;
		if(ctrl_condition[0]==1)
			ctrl=1;
		return ctrl;

	}


	/**
	 * init COUPLING Status
	 */
	public void purgeCoupling()
	{
		// Returning here when coupling is off also skips attaching the command device below.
		if (!lu_coup.isOption())
		{
			return;
		}
		int i;
		CouplingLU cl;
		LogicalUnit l;

		// The entry count is capped at getMaxLU. Both the primary and the secondary LU receive the
		// same CouplingLU, and numbers absent from the trimmed array are ignored.
		int max = lu_coup.getCouplingNum();
		int cnt = lu.length;
		if (max > dfu.getMaxLU())
		{
			max = dfu.getMaxLU();
		}

		for (i = 0; i < max; i++)
		{
			cl = lu_coup.getCouplingLU(i);
			int p = cl.getPrimaryLU();
			int s = cl.getSecondLU();

			l = getLU(p);
			if (l != null)
			{
				l.setCouplingLU(cl);
			}

			l = getLU(s);
			if (l != null)
			{
				l.setCouplingLU(cl);
			}

		}
		//CommandDevice Set
		if (comdev.isOption())
		{
			// Every remaining LU gets the same CommandDevice reference.
			for (i = 0; i < lu.length; i++ )
			{
				lu[i].setCommandDevice(comdev);
			}
		}
	}
	/**
	 * Requires revision x5x8. For each controller that still has a unit condition, ports 0 and 1
	 * are marked valid when that controller is in mapping mode. Once a port number reaches
	 * getMaxPort, mappingMode stays false for the rest of the ports. Example: getMaxPort 1 in
	 * mapping mode gives port 0 true and port 1 false. Entries of controllers without a condition
	 * are left alone.
	 */
	public void purgeNowWZParam()
	{
		if(!dfu.checkRevision("x5x8"))
			return;

		for(int ctl=0;ctl<2;ctl++)
		{
			if (unit_conditions[ctl] != null)
			{
				boolean mappingMode= isMapping(ctl);
				for(int port=0;port<2;port++)
				{
					if((port>=dfu.getMaxPort()))
						mappingMode=false;
					on_opt[ctl].setValid(port,mappingMode);
				}
			}
		}
	}

	///////////////////////////////////////////////////
	//Getter
	///////////////////////////////////////////////////
	public UnitCondition[] getUnitConditions()
	{
		return unit_conditions;
	}
	public UnitCondition getUnitCondition(int ctlno)
	{
		return unit_conditions[ctlno];
	}
	public DiskDrive[] getDiskDrives()
	{
		return drive_status;
	}
	public DiskDriveInformation[] getDiskDriveInformations()
	{
		return drive_info;
	}
	public RaidGroup[] getRaidGroups()
	{
		return raid;
	}
	public LogicalUnit[] getLogicalUnits()
	{
		return lu;
	}
	/**
	 * Refreshes only the RAID groups. Drives and LUs keep their cached state.
	 */
	public void regetRGOnly() throws DiskArrayException
	{
		raid =  getUtility().DF_GetRaidGroups(dfu);
		purgeRG();
	}
	/**
	 * The requests from here to expandRaidGroup change the array only. The cached raid array stays
	 * as it was until one of the reget methods runs.
	 */
	public void addRaidGroup(RaidGroup rg) throws DiskArrayException
	{
		getUtility().DF_RaidGroupAdd(dfu, rg);
	}
	public void deleteRaidGroup(int rgNo) throws DiskArrayException
	{
		getUtility().DF_RaidGroupDelete(dfu, rgNo);
	}
	public void deleteAllRaidGroup() throws DiskArrayException
	{
		getUtility().DF_RaidGroupAllDelete(dfu);
	}
	public void expandRaidGroup(RaidGroup rg) throws DiskArrayException
	{
		getUtility().DF_RaidGroupExpand(dfu, rg);
	}
	public FibreInformation[] getFibreInformation()
	{
		return getFibreInformations();
	}
	/**
	 * Sends setOnly together with compareBase. fibre_info is not refreshed here; regetFibre does
	 * that.
	 */
	public void setFibreInformation(FibreInformation setOnly, FibreInformation compareBase) throws DiskArrayException
	{
		getUtility().DF_SetFibreInformation(dfu, setOnly, compareBase);
	}



	/**
	 * The result comes straight from the utility and is not cached.
	 */
	public FibreInformationPermission[] importFibrePermission(String oldPassword, int ctrlNo, int portNo)
		throws DiskArrayException
	{
		return getUtility().DF_FibreInfoPermissionImport(dfu, oldPassword, ctrlNo, portNo);
	}

	public TurboLu getTurboLu() {
		return turbo_lu;
	}
	/**
	 * Writes first, then replaces the cache with what the array reports, so the cache follows the
	 * array rather than the argument. Most setters below follow this write-then-re-read pattern.
	 */
	public void setTurboLu(TurboLu turbo_lu) throws DiskArrayException
	{
		getUtility().DF_SetTurboLU(dfu, turbo_lu);
		this.turbo_lu = getUtility().DF_GetTurboLU(dfu);
	}
	/**
	 * Stamps the controller number into entries 0 and 1 before returning. After purgeData the
	 * result is null for a detached controller.
	 */
	public TargetId[] getTargetId(int ctrl)
	{
		if(target_id[ctrl]!=null)
		{
			target_id[ctrl][0].setValidCtl(ctrl);
			target_id[ctrl][1].setValidCtl(ctrl);
		}

		return target_id[ctrl];
	}
	public void SetTargetId(int ctrl, TargetId targetid, boolean mappingMode)
		throws DiskArrayException
	{
			getUtility().DF_SetTargetId(dfu, ctrl, targetid, mappingMode);

			// Re-read so that port validity is derived again: on DF500 units isMapping reads
			// mapping mode from target_id[ctrl][0].
			target_id[ctrl] = getUtility().DF_GetTargetId(dfu, ctrl);
			target_id[ctrl][0].setValidCtl(ctrl);
			target_id[ctrl][1].setValidCtl(ctrl);
			purgeNowWZParam();
	}
	public LANInformation[] getLANInformations()
	{
		return lan_info;
	}
	public LANInformation getLANInformation(int ctrl)
	{
		return lan_info[ctrl];
	}
	public void setLANInformation(int ctrl, LANInformation lan, boolean mappingMode)
		throws DiskArrayException
	{
		// Only this controller's entry is refreshed.
		getUtility().DF_SetLANInformation(dfu, ctrl, lan, mappingMode);
		lan_info[ctrl] = getUtility().DF_GetLANInformation(dfu, ctrl);

	}
	public SyncControl[] getSyncControls()
	{
		return sync_ctrl;
	}
	public SyncControl getSyncControl(int ctrl)
	{
		return sync_ctrl[ctrl];
	}
	public void setSyncControl(int ctrl, SyncControl sync, boolean mappingMode)
		throws DiskArrayException
	{
		getUtility().DF_SetSyncControl(dfu, ctrl, sync, mappingMode);
		sync_ctrl[ctrl] = getUtility().DF_GetSyncControl(dfu, ctrl);
	}
	public DiskDriveRestoration getDiskDriveRestoration()
	{
		return rest_info;
	}
	public void setDiskDriveRestoration(DiskDriveRestoration drvrest) throws DiskArrayException
	{
		getUtility().DF_SetDiskDriveRestoration(dfu, drvrest);
		rest_info = getUtility().DF_GetDiskDriveRestoration(dfu);
	}
	public PrefetchInformation getPrefetchInformation()
	{
		return prefetch_info;
	}
	public void setPrefetchInformation(PrefetchInformation prefetch) throws DiskArrayException
	{
		getUtility().DF_SetPrefetchInformation(dfu, prefetch);
		prefetch_info = getUtility().DF_GetPrefetchInformation(dfu);
	}
	public OnlineVerify getOnlineVerify()
	{
		return verify;
	}
	public void setOnlineVerify(OnlineVerify verify) throws DiskArrayException
	{
		getUtility().DF_SetOnlineVerify(dfu, verify);
		this.verify = getUtility().DF_GetOnlineVerify(dfu);
	}
	public FibreInformation[] getFibreInformations()
	{
		return fibre_info;
	}
	public DFUserRegist getDFUserRegist()
	{
		return user_reg_info;
	}
	/**
	 * The same controller picked by getCurrentController receives both the request and the re-read
	 * of the user list.
	 */
	public void registUser(DFUserInfo userInfo) throws DiskArrayException
	{
		int pc = getCurrentController();
		getUtility().DF_RegistUser(dfu, pc, userInfo);
		user_reg_info = getUtility().DF_GetUserInformation(dfu, pc);
	}
	public void changeUser(DFUserInfo oldinfo, DFUserInfo newinfo) throws DiskArrayException
	{
		int pc = getCurrentController();
		getUtility().DF_ChangeUser(dfu, pc, oldinfo, newinfo);
		user_reg_info = getUtility().DF_GetUserInformation(dfu, pc);
	}
	public void deleteUser(DFUserInfo info) throws DiskArrayException
	{
		int pc = getCurrentController();

		getUtility().DF_DeleteUser(dfu, pc, info);
		user_reg_info = getUtility().DF_GetUserInformation(dfu, pc);
	}

	public Option[] getOptions()
	{
		return option;
	}
	/**
	 * Returns true only when the utility reports 1. The cached option array is not refreshed.
	 */
	public boolean setOptionEnabled(int controller, int optNo)
		throws DiskArrayException
		{
		int ret = getUtility().DF_SetOptionEnabled(dfu, controller, optNo);
		return (ret==1);
	}
	public boolean setOptionOpen(int controller, int optNo, String optKey)
		throws DiskArrayException
		{
		int ret = getUtility().DF_SetOptionOpen(dfu, controller, optNo, optKey);
		return (ret==1);
	}
	public CommandDevice getCommandDevice()
	{
		return comdev;
	}
	public void setCommandDevice(CommandDevice comdev) throws DiskArrayException
	{
		//setCommandDevice
		getUtility().DF_SetCommandDevice(dfu, comdev);
		// After the write, the command device, LU guard data and, when that option is open, the
		// rvrf path are re-read. purgeCoupling then attaches the new device to every LU, but only
		// if coupling is enabled.
		this.comdev = getUtility().DF_GetCommandDevice(dfu);
		regetLuGuardInformation();
		if(rvrfsrc.isOptionOpen())
			this.rvrfsrc=getUtility().getRvrfPath(dfu);
		purgeCoupling();
	}
	/*
	 * wheather is mapping or not
	 */
	public boolean isMapping(int ctrl)
	{
		if(unit_conditions[ctrl]==null)
			return false;
		if(dfu.getDFType()==DFUnit.DF500)
			return target_id[ctrl][0].isMappingMode();
		else
			return lumap.isMappingMode();
	}

	public NowWZParameter[] getNowWZParameter()
	{
		return on_opt;
	}
	/**
	 * A failure stops the loop, so a later controller keeps its old parameters. Port flags are
	 * still recomputed before the first error is rethrown. Example: if controller 0 fails,
	 * controller 1 is not re-read.
	 */
	public void regetNowWZParam() throws DiskArrayException
	{
		DiskArrayException buf=null;
		try
		{
			for(int ctrl=0;ctrl<2;ctrl++)
			{
				if(unit_conditions[ctrl]!=null)
					on_opt[ctrl]=getUtility().getNowWZParam(dfu, ctrl);
				else
				{
					on_opt[ctrl]=null;
				}
			}
		}
		catch(DiskArrayException e)
		{
			buf=e;
		}
		purgeNowWZParam();
		if(buf!=null)
			throw buf;
	}
	/**
	 * Only controllers in mapping mode are written, and op must have an entry at each such
	 * controller index. Parameters are re-read even after a write error, which is rethrown
	 * afterwards. An error from the re-read itself propagates instead of the write error.
	 */
	public void setNowWZParameter(NowWZParameter[] op)
		throws DiskArrayException
	{
		DiskArrayException buf=null;
		try
		{
			for(int ctrl=0;ctrl<2;ctrl++)
			{
				if(isMapping(ctrl))
					getUtility().setNowWZParam(dfu, ctrl, op[ctrl]);
			}
		}
		catch(DiskArrayException e)
		{
			// rethrown after the parameters are read back
			buf=e;
		}
		this.regetNowWZParam();
		if(buf!=null)
			throw buf;

	}
	public IntegrationLUInfo getIntegrationLU()
	{
		return integration_lu;
	}

	/**
	 * Every LU-related list is re-read before purgeLU, because purgeLU pairs them with the fresh
	 * LU array by position.
	 */
	public void regetIntegrationLu() throws DiskArrayException
	{
		lu = getUtility().DF_GetLogicalUnit(dfu);
		last_lu = getUtility().DF_GetLastLogicalUnit(dfu);
		regetIntegrationLUInfo();
		regetCoupling();
		regetPoolInformation();
		regetPairInformation();
		regetLuGuardInformation();
		regetQuickFormatStatusList();
		regetCorrectStatus();
		regetHiCopyInformation();
		purgeLU();

	}
	/**
	 * The three integration requests only change the array. The LU cache needs regetIntegrationLu
	 * afterwards.
	 */
	public void setIntegrationLu(int lunumpar,int lunumchild)
		throws DiskArrayException
	{
		//setIntegrationLU
		IntegrationLUSet integlu=IntegrationLUSet.createUniteLu(lunumpar,lunumchild);
		getUtility().DF_SetIntegrationLU(dfu, integlu);

	}
	public void separateLuAll(int lunumpar)
		throws DiskArrayException
	{
		//setIntegrationLU
		IntegrationLUSet integlu=IntegrationLUSet.createSeparateLuAll(lunumpar);
		getUtility().DF_SetIntegrationLU(dfu, integlu);

	}
	public void separateLuLast(int lunumpar)
		throws DiskArrayException
	{

		//setIntegrationLU
		IntegrationLUSet integlu=IntegrationLUSet.createSeparateLuLast(lunumpar);
		getUtility().DF_SetIntegrationLU(dfu, integlu);

	}

	public int getAlert(int ctrlno)
	{
		return alert[ctrlno];
	}
	/**
	 * Returns the cached array itself, so changes a caller makes to it alter the cached alerts.
	 */
	public int[] getAlert()
	{
		return alert;
	}
	public AlertCheck getAlertCheck()
	{
		return alertCheck;
	}
	public boolean isDetached(int ctrlno)
	{
		return (ctrl_condition[ctrlno]==1);
	}
	public RvrfSrcInfo getRvrfInfo()
	{
		return rvrfsrc;
	}
	public void setRvrfArrayUnit(RvrfSrcArrayUnit rvrfsrcarrayunit)
		throws DiskArrayException
	{
		getUtility().setRvrfPath(dfu, rvrfsrcarrayunit);
		regetRvrfInfo();
	}
	public void deleteRvrfPath()
		throws DiskArrayException
	{
		getUtility().deleteRvrfPath(dfu);
		regetRvrfInfo();
	}
	/**
	 * Also refreshes the alerts and the AlertCheck built from them.
	 */
	public RvrfSrcInfo regetRvrfInfo()
		throws DiskArrayException
	{
		rvrfsrc=getUtility().getRvrfPath(dfu);
		regetAlert();
		return rvrfsrc;
	}

	public HGOption getHGOption()
	{
		return hgopt;
	}

	public HGOption regetHGOption() throws DiskArrayException
	{
		hgopt = getUtility().DF_GetHGOptionAll(dfu);
		return hgopt;
	}

	public void setHGOption(HGOption hgoptions) throws DiskArrayException
	{
		getUtility().DF_SetHGOptionAll(dfu, hgoptions);
		regetHGOption();
	}

	public LuMapping getLuMapping()
	{
		return lumap;
	}

	public LuMapping regetLuMapping() throws DiskArrayException
	{
		lumap = getUtility().DF_GetLuMappingListAll(dfu);
		return lumap;
	}

	public void setLuMapping(LuMapping lumapping) throws DiskArrayException
	{
		getUtility().DF_SetLuMappingListAll(dfu, lumapping);
		regetLuMapping();
	}

	public void setHGLuMapping(int ctrlno, int portno, int hgno, int hglun, LuMappingHGInfo lum)
		throws DiskArrayException
	{

		getUtility().DF_SetLuMappingList(dfu, ctrlno, portno, hgno, hglun, lum);
		regetLuMapping();
	}

	//mapping mode
	public void changeLuMappingMode() throws DiskArrayException
	{
		// The toggle is decided from the cached LuMapping, not read from the array: 0 is sent when
		// the cache says mapping is on, 1 otherwise.
		int map = (lumap.isMappingMode() ? 0 : 1);
		getUtility().DF_ChangeMappingMode(dfu, map);
		regetLuMapping();
	}
	//mapping mode
	public void changeLuMappingMode(boolean onoff) throws DiskArrayException
	{
		getUtility().DF_ChangeMappingMode(dfu, (onoff ? 1 : 0));
		regetLuMapping();
	}


	public WWNInformation getWWNInformation()
	{
		return wwn;
	}

	public WWNInformation regetWWNInformation() throws DiskArrayException
	{
		wwn = getUtility().DF_GetWWNInformation(dfu);
		return wwn;
	}

	/**
	 * Fibre information is re-read as well, since WWN settings are reflected there.
	 */
	public void setWWNInformation(WWNInformation wwninf) throws DiskArrayException
	{
		getUtility().DF_SetWWNInformation(dfu, wwninf);
		regetWWNInformation();
		regetFibre();
	}


	//PORT
	public PortOption getPortOption()
	{
		return portopt;
	}

	//PORT
	public PortOption regetPortOption() throws DiskArrayException
	{
		portopt = getUtility().DF_GetPortOption(dfu);
		return portopt;
	}

	//PORT
	public void setPortOption(PortOption port) throws DiskArrayException
	{
		getUtility().DF_SetPortOption(dfu, port);
		regetPortOption();
	}

	public HGList getHGList()
	{
		return hg;
	}

	public HGList regetHGList() throws DiskArrayException
	{
		hg = getUtility().DF_GetHGList(dfu);
		return hg;
	}

	/**
	 * Host group changes re-read the host group list, WWN host group data, LU mapping and host
	 * group options, so all four stay in step.
	 */
	public void createHG(int ctrlno, int portno, int hgno, HGConfig confparam)
		throws DiskArrayException
	{
		getUtility().DF_CreateHG(dfu, ctrlno, portno, hgno, confparam);
		regetHGList();
		regetWWNHGInformation();
		regetLuMapping();
		regetHGOption();
	}
	public void deleteHGList(DeleteHGList hglist) throws DiskArrayException
	{
		getUtility().DF_DeleteHGList(dfu, hglist);
		regetHGList();
		regetWWNHGInformation();
		regetLuMapping();
		regetHGOption();
	}

	public void initHGList(InitHGList inithglist) throws DiskArrayException
	{
		getUtility().DF_InitHGList(dfu, inithglist);
		regetHGList();
		regetWWNHGInformation();
		regetLuMapping();
		regetHGOption();
	}

	public void changeHG(int ctrlno, int portno, int hgno, HGConfig confparam)
		throws DiskArrayException
	{
		getUtility().DF_ChangeHG(dfu, ctrlno, portno, hgno, confparam);
		regetHGList();
		regetWWNHGInformation();
		regetLuMapping();
		regetHGOption();
	}

	public WWNHGInformation getWWNHGInformation()
	{
		return wwnhg;
	}

	public WWNHGInformation regetWWNHGInformation() throws DiskArrayException
	{
		wwnhg = getUtility().DF_GetWWNHGInformation(dfu);
		return wwnhg;
	}

	public void setWWNHGInformation(WWNHGInformation wwnhginf) throws DiskArrayException
	{
		getUtility().DF_SetWWNHGInformation(dfu, wwnhginf);
		regetWWNHGInformation();
		regetFibre();
	}

	public OnlineSystemParam getOnlineSystemParam()
	{
		return on_sysparam;
	}

	public OnlineSystemParam regetOnlineSystemParam() throws DiskArrayException
	{
		on_sysparam = getUtility().DF_GetOnlineSystemParam(dfu);
		return on_sysparam;
	}

	public void setOnlineSystemParam(OnlineSystemParam onlineparam) throws DiskArrayException
	{
		getUtility().DF_SetOnlineSystemParam(dfu, onlineparam);
		regetOnlineSystemParam();
	}


	public PoolInfo getPoolInformation()
	{
		return pool_info;
	}
	/**
	 * Re-reads only when the cached data already says the option is enabled, and does no trimming;
	 * purgePoolInformation does that during purgeLU.
	 */
	public void regetPoolInformation() throws DiskArrayException
	{
		DiskArrayUtility.putAppLog("ArrayAllInformation: regetPoolInformation");
		if (pool_info.isOptionEnabled())
		{
			pool_info = getUtility().DF_GetPoolInformation(dfu);
		}
	}

	/**
	 * The pool and VVOL requests here do not refresh the cached pool data.
	 */
	public void changePoolInformation(ChgPoolInfo chgpool) throws DiskArrayException
	{
		getUtility().DF_ChangePoolInformation(dfu, chgpool);
	}

	public void addPoolLU(int ctrlno, int poolno, int lun) throws DiskArrayException
	{
		getUtility().DF_PoolLUAdd(dfu, ctrlno, poolno, lun);
	}

	public void deleteAllPoolLU(int ctrlno, int poolno) throws DiskArrayException
	{
		getUtility().DF_PoolLUAllDelete(dfu, ctrlno, poolno);
	}

	public void createVVOL(int lun, int poolno, int tierformat) throws DiskArrayException
	{
		getUtility().DF_CreateVVOL(dfu, lun, poolno, tierformat);
	}
	public void deleteVVOL(int poolno, int lun) throws DiskArrayException
	{
		getUtility().DF_DeleteVVOL(dfu, poolno, lun);
	}

	public PairInfo getPairInformation()
	{
		return pair_info;
	}
	public void regetPairInformation() throws DiskArrayException
	{
		DiskArrayUtility.putAppLog("ArrayAllInformation: regetPairInformation");
		if (pair_info.isOptionEnabled())
		{
			pair_info = getUtility().DF_GetPairInformation(dfu);
		}
	}

	public void regetDiskDrive() throws DiskArrayException
	{
		DiskArrayUtility.putAppLog("ArrayAllInformation: regetDiskDrive");
		drive_status = getUtility().DF_GetDiskDrive(dfu);
		purgeDrive();
	}

 	/**
 	 * The fullest refresh: drives, drive details, RAID groups, LUs and every LU-related list,
 	 * ending in purgeLU. Integration data is not re-read here.
 	 */
 	public void regetRG() throws DiskArrayException {
		DiskArrayUtility.putAppLog("ArrayAllInformation: regetRG");
		drive_status = getUtility().DF_GetDiskDrive(dfu);
		purgeDrive();
		drive_info = getUtility().DF_GetDiskDriveAllInformation(dfu);
		raid = getUtility().DF_GetRaidGroups(dfu);
		purgeRG();
		lu = getUtility().DF_GetLogicalUnit(dfu);
		last_lu = getUtility().DF_GetLastLogicalUnit(dfu);
		regetCoupling();
		regetPoolInformation();
		regetPairInformation();
		regetLuGuardInformation();
		regetQuickFormatStatusList();
		regetCorrectStatus();
		regetHiCopyInformation();
		purgeLU();
	}

	/**
	 * Same as regetRG except that drive details are not re-read.
	 */
	public void regetLU() throws DiskArrayException {
		DiskArrayUtility.putAppLog("ArrayAllInformation: regetLU");
		drive_status = getUtility().DF_GetDiskDrive(dfu);
		purgeDrive();
		raid = getUtility().DF_GetRaidGroups(dfu);
		purgeRG();
		lu = getUtility().DF_GetLogicalUnit(dfu);
		last_lu = getUtility().DF_GetLastLogicalUnit(dfu);
		regetCoupling();
		regetPoolInformation();
		regetPairInformation();
		regetLuGuardInformation();
		regetQuickFormatStatusList();
		regetCorrectStatus();
		regetHiCopyInformation();
		purgeLU();
	}

	public void regetFibre() throws DiskArrayException {
		DiskArrayUtility.putAppLog("ArrayAllInformation: regetFibre");
		fibre_info = getUtility().DF_GetFibreInformation(dfu);
	}

	/**
	 * Skips RAID groups. Integration data is re-read only when the cached pre-600H option is open,
	 * and the 600H variant is not re-read.
	 */
	public void regetLUFormat() throws DiskArrayException {
		DiskArrayUtility.putAppLog("ArrayAllInformation: regetLUFormat");
		drive_status = getUtility().DF_GetDiskDrive(dfu);
		purgeDrive();
		lu = getUtility().DF_GetLogicalUnit(dfu);
		last_lu = getUtility().DF_GetLastLogicalUnit(dfu);
		if (integration_lu.isOptionOpen())
		{
			integration_lu = getUtility().DF_IntegrationLUInfo(dfu);
		}
		regetCoupling();
		regetPoolInformation();
		regetPairInformation();
		regetLuGuardInformation();
		regetQuickFormatStatusList();
		regetCorrectStatus();
		regetHiCopyInformation();
		purgeLU();

	}

	/**
	 * Re-reads only when the cached data already has the option on.
	 */
	public void regetCoupling() throws DiskArrayException
	{
		DiskArrayUtility.putAppLog("ArrayAllInformation: regetCoupling");
		if (lu_coup.isOption())
		{
			lu_coup = getUtility().DF_GetCouplingInfo(dfu);
		}
	}

	public UnitInformation getUnitInformation()
	{
		return unit_info;
	}

	public UnitIdentifier getUnitIdentifier()
	{
		return unit_identifier;
	}

	public void setUnitIdentifier(UnitIdentifier uidentifier) throws DiskArrayException

	{
		getUtility().DF_SetUnitIdentifier(dfu, uidentifier);
		regetUnitIdentifier();
	}

	public void regetUnitIdentifier() throws DiskArrayException
	{
		unit_identifier = getUtility().DF_GetUnitIdentifier(dfu);
	}

	public IntegrationLUInfo2 getIntegrationLUInfo2()
	{
		return integration_lu2;
	}

	/**
	 * Only one of the two integration fields is refreshed, chosen by unit type, matching the
	 * branch purgeLU takes.
	 */
	public void regetIntegrationLUInfo() throws DiskArrayException
	{
		if (dfu.is600H())
		{
			integration_lu2 = getUtility().DF_IntegrationLUInfo2(dfu);
		}
		else
		{
			integration_lu = getUtility().DF_IntegrationLUInfo(dfu);
		}
	}

	public int getPerformanceStatus()
	{
		return cfg;
	}

	public void regetPerformanceStatus() throws DiskArrayException
	{
		cfg = getUtility().DF_GetPfmStatisCfg(dfu);
	}

	public void setPerformanceStatus(int newcfg) throws DiskArrayException
	{
		getUtility().DF_SetPfmStatisCfg(dfu, newcfg);
		regetPerformanceStatus();
	}

	public LuGuardInformation getLuGuardInformation()
	{
		return luguard;
	}

	public void regetLuGuardInformation() throws DiskArrayException
	{
		if (dfu.checkRevision("x6x5"))
		{
			luguard = getUtility().DF_GetLuGuardInformation(dfu);
		}
	}

	public void setLuAccessLevel(LuAccessLevel laccess) throws DiskArrayException
	{
		getUtility().DF_SetLuAccessLevel(dfu, laccess);
		regetLuGuardInformation();
	}

	public void setLuSVOLDisabled(int lun, int svoldisabled) throws DiskArrayException
	{
		getUtility().DF_SetSvolDisableMode(dfu, lun, svoldisabled);
		regetLuGuardInformation();
	}

	public void setLuRetentionTerm(int lun, int retentioninter) throws DiskArrayException
	{
		getUtility().DF_ExtendRetentionTerm(dfu, lun, retentioninter);
		regetLuGuardInformation();
	}

	public void setLuExpirationLock(int lun) throws DiskArrayException
	{
		getUtility().DF_SetExpirationLock(dfu, lun);
		regetLuGuardInformation();
	}

	public HGParameterList getHGParameterList()
	{
		return hgparamlist;
	}

	public QuickFormatOption getQuickFormatOption()
	{
		return quickfmtopt;
	}

	public void setQuickFormatOption(QuickFormatOption qop) throws DiskArrayException
	{
		getUtility().DF_SetQuickFormatOption(dfu, qop);
		regetQuickFormatOption();
	}

	public void regetQuickFormatOption() throws DiskArrayException
	{
		quickfmtopt = getUtility().DF_GetQuickFormatOption(dfu);
	}

	public QuickFormatStatusList getQuickFormatStatusList()
	{
		return quickfmtstatus;
	}
	public void regetQuickFormatStatusList() throws DiskArrayException
	{
		if (dfu.checkRevision("x6x5"))
		{
			quickfmtstatus = getUtility().DF_GetQuickFormatStatusList(dfu);
		}
	}

	public ParityCorrectionStatusList getCorrectStatus()
	{
		return correctstatus;
	}
	/**
	 * A successful read also refreshes the alerts.
	 */
	public void regetCorrectStatus() throws DiskArrayException
	{
		/* ParityCorrectionStatusList get */
		if (dfu.isSupportParityCorrection())
		{
			correctstatus = getUtility().DF_GetParityCorrectionStatusList(dfu);
			regetAlert();
		}
	}
	/**
	 * Only registered controllers are read. A failed read leaves that controller's previous value
	 * in place, and a controller with a non-zero condition is masked to the connection bit either
	 * way. Controller states are not re-read here, so the mask uses the cached ctrl_condition.
	 */
	public void regetAlert()
	{
		for (int ctl = 0; ctl < 2; ctl++)
		{
			if (dfu.isRegistController(ctl))
			{

				try
				{
					alert[ctl] = getUtility().DF_AlertCheck(dfu, ctl);
				}
				catch (DiskArrayException e)
				{
					// keep the previous alert value
				}
				if(ctrl_condition[ctl] != 0 )
				{
					alert[ctl]= alert[ctl] & AlertCheck.ALERT_CONNECTION;
				}
			}
		}
		alertCheck=new AlertCheck(alert[0],alert[1]);
		return;
	}
	//MappingGuard
	public MappingGuardList getMappingGuardList() {
		return mapguard;
	}
	public void regetMappingGuardList() throws DiskArrayException {
		if (dfu.isSupportMappingGuard()) {
			mapguard = getUtility().DF_GetMappingGuardList(dfu);
		}
	}
	public void setMappingGuardList(MappingGuardList mmapguard)
			throws DiskArrayException {
		getUtility().DF_SetMappingGuardList(dfu, mmapguard);
		regetMappingGuardList();
	}

	public HiCopyInformation getHiCopyInformation() {
		return hicopy;
	}

	public void regetHiCopyInformation() throws DiskArrayException
	{
		if (dfu.isEnableHiCopy())
		{
			hicopy = getUtility().DF_GetHiCopyInformation(dfu);
		}
	}

	public void splitHiCopyPair(int hicopyno) throws DiskArrayException
	{
		getUtility().DF_SplitHiCopyPair(dfu, hicopyno);
		regetHiCopyInformation();
	}

	public DFUserLANInformation getDFUserLANInformation() {
		return dfuser_lan_info;
	}

	public void regetDFUserLANInformation() throws DiskArrayException
	{
		dfuser_lan_info =dfu.getUtility().DF_GetDFUserLANInformation(dfu);
	}

	/**
	 * Re-reads the LAN information of every controller that has one.
	 */
	public void regetLANInformations() throws DiskArrayException
	{
		// Entries cleared by purgeData for detached controllers stay null.
		for (int i = 0; i < lan_info.length; i++)
		{
			if (null != lan_info[i])
			{
				lan_info[i] = dfu.getUtility().DF_GetLANInformation(dfu, i);
			}
		}
	}

	public CTLPortKind getCTLPortKind() {
		return ctlPortKind;
	}

	/**
	 * Re-reads the unit condition of every controller that has one.
	 */
	public void regetUnitCondition() throws DiskArrayException
	{
		for (int i = 0; i < 2; i++)
		{
			if (null != unit_conditions[i])
			{
				unit_conditions[i] = dfu.getUtility().DF_GetUnitCondition(dfu, i);
			}
		}
		purgeUnitCondition();
	}

	public LANPortNumber getLANPortNumber(){
		return port_num;
	}

	public LANPortNumber regetLANPortNumber() throws DiskArrayException
	{
		port_num = getUtility().DF_GetLANPortNumber(dfu);
		return port_num;
	}

	/**
	 * The array is updated but the cache is not. setSaveLANPortNumber copies one controller's
	 * number into the cache without a read.
	 */
	public void setLANPortNumber(int ctrlno, LANPortNumber port) throws DiskArrayException
	{
		getUtility().DF_SetLANPortNumber(dfu, ctrlno, port);
	}

	// Drive Response Diagnosis
	public DriveResponseDiag getDriveResponseDiag()
	{
		return drive_response_diag;
	}
	public void regetDriveResponseDiag()
		throws DiskArrayException
	{
		drive_response_diag = dfu.getUtility().DF_GetDriveResponseDiag(dfu);
	}
	public void setDriveResponseDiag(DriveResponseDiag drvdiag)
		throws DiskArrayException
	{
		// The write goes through the unit object rather than the utility, and the cached value is
		// then read back from the array.
		dfu.setDriveResponseDiag(drvdiag);
		drive_response_diag = dfu.getUtility().DF_GetDriveResponseDiag(dfu);
	}

	//////////////////////////////////////////////
	/**
	 * @param ctlNo
	 * @param port
	 */
	public void setSaveLANPortNumber(int ctlNo, LANPortNumber port){
		// port_num must already be cached, and both objects need an entry at ctlNo.
		int portnum = port.getPortNumCtl()[ctlNo].getPortNum();
		port_num.getPortNumCtl()[ctlNo].setPortNum(portnum);
	}


	/**
	 * Returns the shared instance if one exists, even one built by makeDummy. A new instance gets
	 * DF500-style data; target_id, alert, ctrl_condition and on_opt are left unset and dfu is
	 * never bound. If a factory throws, the fields filled so far are kept and the partial instance
	 * is returned and cached.
	 */
	public static ArrayAllInformation makeDummy2(DFUnit unit)
	{
		if (dummy != null)
		{
			return dummy;
		}
		DFUnitParam param = unit.getParam();
		dummy = new ArrayAllInformation();
		try
		{
			dummy.unit_conditions = new UnitCondition[2];
			dummy.unit_conditions[0] =  UnitCondition.makeDummy(param);
			dummy.unit_conditions[1] =  UnitCondition.makeDummy(param);
			dummy.drive_status = DiskDrive.makeDummy(unit);
			dummy.drive_info = DiskDriveInformation.makeDummy500();
			dummy.raid = RaidGroup.makeDummyDF500();
			dummy.lu = LogicalUnit.makeDummyDF500(unit);

			// Points at the last dummy LU, whereas makeDummy stores 0.
			dummy.last_lu = dummy.lu.length - 1;
			dummy.turbo_lu = TurboLu.makeDummy(unit);
			dummy.lan_info = new LANInformation[2];
			dummy.lan_info[0] = LANInformation.makeDummy(unit, 0);
			dummy.lan_info[1] = LANInformation.makeDummy(unit, 1);
			dummy.sync_ctrl = new SyncControl[2];
			dummy.sync_ctrl[0] = SyncControl.makeDummy(0);
			dummy.sync_ctrl[1] = SyncControl.makeDummy(1);
			dummy.rest_info = DiskDriveRestoration.makeDummy();
			dummy.prefetch_info = PrefetchInformation.makeDummy();
			dummy.verify = OnlineVerify.makeDummy();
			dummy.fibre_info = FibreInformation.makeDummy(unit);
			dummy.user_reg_info = DFUserRegist.makeDummy();
			dummy.option = Option.makeDummy();
			dummy.comdev = CommandDevice.makeDummy();
			dummy.lu_coup = CouplingInfo.makeDummy(unit);
			dummy.integration_lu = IntegrationLUInfo.makeDummy(unit);
		}
		catch (DiskArrayException e)
		{
			// return whatever was built so far
		}
		return dummy;
	}

 	/**
 	 * Parameters come from DFUnitParam.searchDummy by unit name. The per-controller arrays are
 	 * allocated only when no shared instance exists yet. Every call refills the fields of the
 	 * shared instance, so objects handed out earlier change too. Fields belonging to other unit
 	 * types keep whatever a previous call stored.
 	 */
 	public static ArrayAllInformation makeDummy(DFUnit unit) throws DiskArrayException {
		DFUnitParam param = DFUnitParam.searchDummy(unit.getName());

		//UNITCONDITION
		if (dummy == null) {
			dummy = new ArrayAllInformation();
			dummy.unit_conditions = new UnitCondition[2];
			dummy.lan_info = new LANInformation[2];
			dummy.sync_ctrl = new SyncControl[2];
			dummy.target_id = new TargetId[2][2];
			dummy.alert = new int[2];
			dummy.ctrl_condition = new int[2];
			dummy.on_opt = new NowWZParameter[2];
		}
		for (int ctl = 0; ctl < 2; ctl++) {
			dummy.unit_conditions[ctl] = UnitCondition.makeDummy(param);
			// Trimmed per controller in the same way purgeUnitCondition does for real data.
			// ctrl_condition stays at its default of 0, so both controllers count as usable.
			dummy.unit_conditions[ctl].purgeData(unit, ctl);
			dummy.lan_info[ctl] = LANInformation.makeDummy(unit, ctl);
			dummy.target_id[ctl] = TargetId.makeDummy(unit, ctl);
			dummy.sync_ctrl[ctl] = SyncControl.makeDummy(ctl);
			dummy.alert[ctl] = 0;

			dummy.on_opt[ctl]=DiskArrayUtilityInterfaceLocal.DF_GetNowWZParamDummy(ctl);
		}

		//ALL COMMON
		dummy.drive_status = DiskDrive.makeDummy(unit);



		dummy.drive_info=DiskArrayUtilityInterfaceLocal.DF_GetDriveInformationAllDummy(unit.getName());
		dummy.raid=DiskArrayUtilityInterfaceLocal.DF_GetRaidGroupsDummy(unit.getName());
		dummy.lu = LogicalUnit.makeDummy(unit);



		dummy.last_lu = 0;
		dummy.turbo_lu = TurboLu.makeDummy(unit);
		dummy.rest_info = DiskDriveRestoration.makeDummy();
		dummy.prefetch_info = PrefetchInformation.makeDummy();
		dummy.verify = OnlineVerify.makeDummy();
		dummy.fibre_info = FibreInformation.makeDummy(unit);
		dummy.user_reg_info = DFUserRegist.makeDummy();
		dummy.option = Option.makeDummy();
		dummy.comdev = CommandDevice.makeDummy();
		dummy.lu_coup = CouplingInfo.makeDummy(unit);
		dummy.integration_lu = IntegrationLUInfo.makeDummy(unit);

		dummy.rvrfsrc=DiskArrayUtilityInterfaceLocal.DF_GetRvrfSrcPathDummy(unit.getName());
		// Only the type-specific blocks below are skipped for other unit types.
		if (unit.getDFType() != DFUnit.DF400)
		{
			dummy.drive_response_diag = DriveResponseDiag.makeDummy();
		}
		if (unit.getDFType() == DFUnit.DF500)
		{
			dummy.correctstatus = ParityCorrectionStatusList.makeDummy();
			dummy.portopt = PortOption.makeDummy();
		}
		if (unit.getDFType() == DFUnit.DF600)
		{
			dummy.hgopt = HGOption.makeDummy();
			dummy.portopt = PortOption.makeDummy();
			dummy.wwn = WWNInformation.makeDummy();
			dummy.lumap = LuMapping.makeDummy();
			dummy.unit_identifier = UnitIdentifier.makeDummy(unit);
			dummy.wwnhg = WWNHGInformation.makeDummy();
			dummy.hg = HGList.makeDummy();
			dummy.on_sysparam = OnlineSystemParam.makeDummy();
			dummy.pool_info = PoolInfo.makeDummy();
			dummy.pair_info = PairInfo.makeDummy();
			dummy.integration_lu2 = new IntegrationLUInfo2();
			dummy.luguard = LuGuardInformation.makeDummy();
			dummy.hgparamlist = HGParameterList.makeDummy();
			dummy.quickfmtopt = new QuickFormatOption();
			dummy.quickfmtstatus = QuickFormatStatusList.makeDummy();
			dummy.correctstatus = ParityCorrectionStatusList.makeDummy();
			dummy.mapguard = MappingGuardList.makeDummy();
			dummy.hicopy = HiCopyInformation.makeDummy();
			dummy.cfg = 0x7F;
			dummy.dfuser_lan_info = DFUserLANInformation.makeDummy();
			dummy.port_num = LANPortNumber.makeDummy();
		}
		return dummy;
	}
 }

/*
 * Holds one snapshot of a disk array's alert state: two controller condition slots, an AlertCheck
 * of alert flags, a disk drive array and an integer unit status. The is...Check methods take
 * another AlertStatus and return true when that argument shows an alert that this object does not.
 * Some of them compare only AlertCheck flags. Others also need a UnitCondition in the argument
 * that reports a new alert against this object's condition for the same controller. clearCondition
 * and clearAlert reset the state between snapshots.
 */
package jp.co.elbelio.str.diskarray;

public class AlertStatus
{
	/**
	 * Controller slots indexed by controller number 0 or 1; any other index passed to setCondition
	 * or getUnitCondition throws ArrayIndexOutOfBoundsException.
	 */
	private UnitCondition[]	conditions = new UnitCondition[2];
	private AlertCheck	alert;
	private DiskDrive[]	drive;

	/**
	 * Unit-level status that isInterfaceCheck and isSingleInterfaceCheck compare with AlertCheck
	 * constants; both clear methods reset it to 0.
	 */
	private int			unitStatus;

	public AlertStatus() 
	{
		conditions[0] = null;
		conditions[1] = null;
		drive = null;
		// Starts with an AlertCheck(0,0) rather than null, so the check methods can call
		// getAlert() on a new object without a null test.
		alert = new AlertCheck(0,0);
	}

	public void clearCondition() 
	{
		// Unlike clearAlert, this keeps the drive array and the AlertCheck and resets only the
		// controller slots and the unit status.
		conditions[0] = null;
		conditions[1] = null;
		unitStatus = 0;
	}

	public void setCondition(int ctl, UnitCondition cd)
	{
		conditions[ctl] = cd;
	}

	public UnitCondition getUnitCondition(int ctl)
	{
		return conditions[ctl];
	}

	public void setDiskDrive(DiskDrive[] dd)
	{
		drive = dd;
	}

	public DiskDrive[] getDiskDrive()
	{
		return drive;
	}

	public void setAlert(AlertCheck alert)
	{
		this.alert = alert;
	}

	public void clearAlert() 
	{
		conditions[0] = null;
		conditions[1] = null;
		drive = null;
		alert = new AlertCheck(0,0);
		unitStatus = 0;
	}

	public AlertCheck getAlert()
	{
		return alert;
	}

	/**
	 * Decides only from the controller condition of cd: 192 or 224 give true and every other value
	 * gives false. The type argument is not read, and a null cd throws NullPointerException.
	 */
	public boolean isDetach(UnitCondition cd, int type)
	{
		if(cd.getControllerCondition() == 192 ||
		    cd.getControllerCondition() == 224) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Gives false for states 14, 16 and 10 and true otherwise. Since 14 and 16 are the states
	 * isDetachedState accepts, a detached state is never normal, while 10 is not normal without
	 * being detached.
	 */
	public boolean isNormalState(int state_alert)
	{
		if((state_alert == 14 ) ||
		   (state_alert == 16  ) ||
		   (state_alert == 10)) {
			return ( false );
		}

		return ( true );
	}

	public boolean isDetachedState(int state_alert)
	{
		if((state_alert == 14 ) ||
		   (state_alert == 16  )) {
			return ( true );
		}
		return ( false );
	}

	/**
	 * Scans the array given to setDiskDrive in order and returns the first drive whose port and
	 * row both match. It returns null when no array was set or no drive matches, so port 1, row 3
	 * with no such drive gives null.
	 */
	public DiskDrive searchDisk(int port ,int row)
	{
		DiskDrive drive[] = getDiskDrive();
		DiskDrive dd = null;

		if(drive == null) return null;

		for( int i = 0; i < drive.length ; i ++ ) {
			dd =drive[i];
			if(dd.getPort() == port && dd.getRow() == row) {
				return dd;
			}
		}
		return null;
		
	}

	/**
	 * True when the argument's warning flag is set and this object's flag is clear, for controller
	 * 0 or for controller 1. A flag set in both objects does not count.
	 */
	public boolean isWarningCheck(AlertStatus alertstatus) 
	{
		AlertCheck sc = alertstatus.getAlert();
		if((sc.isWarningAlert(0) && !getAlert().isWarningAlert(0)) ||
		   (sc.isWarningAlert(1) && !getAlert().isWarningAlert(1))) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isControllerCheck(AlertStatus alertstatus)
	{
		AlertCheck sc = alertstatus.getAlert();
		if((sc.isControllerAlert(0) && !getAlert().isControllerAlert(0)) ||
		   (sc.isControllerAlert(1) && !getAlert().isControllerAlert(1))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * For each controller, this needs the argument's cache flag for that controller and a non-null
	 * argument condition whose newCacheAlert, given this object's condition for that controller
	 * (possibly null), returns true. Either controller qualifying is enough.
	 */
	public boolean isCacheCheck(AlertStatus alertstatus)
	{
		AlertCheck sc = alertstatus.getAlert();
		UnitCondition c[] = new UnitCondition[2];
		c[0] = alertstatus.getUnitCondition(0);
		c[1] = alertstatus.getUnitCondition(1);

		if((sc.isCacheAlert(0) && (c[0] != null && c[0].newCacheAlert(conditions[0]))) ||
		   (sc.isCacheAlert(1) && (c[1] != null && c[1].newCacheAlert(conditions[1])))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The fan flag has no controller index, so one unit-wide flag gates both halves and only the
	 * two condition comparisons differ. isAcCheck, isPsCheck, isBatteryCheck, isEncCheck and
	 * isLoopCheck follow the same pattern.
	 */
	public boolean isFanCheck(AlertStatus alertstatus)
	{
		AlertCheck sc = alertstatus.getAlert();
		UnitCondition c[] = new UnitCondition[2];
		c[0] = alertstatus.getUnitCondition(0);
		c[1] = alertstatus.getUnitCondition(1);

		if((sc.isFanAlert() && (c[0] != null && c[0].newFanAlert(conditions[0]))) ||
		   (sc.isFanAlert() && (c[1] != null && c[1].newFanAlert(conditions[1])))) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isBatteryBackupCheck(AlertStatus alertstatus)
	{
		AlertCheck sc = alertstatus.getAlert();
		UnitCondition c[] = new UnitCondition[2];
		c[0] = alertstatus.getUnitCondition(0);
		c[1] = alertstatus.getUnitCondition(1);

		if((sc.isBatteryBackupAlert(0) && (c[0] != null && c[0].newBatteryBackupAlert(conditions[0]))) ||
		   (sc.isBatteryBackupAlert(1) && (c[1] != null && c[1].newBatteryBackupAlert(conditions[1])))) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isAcCheck(AlertStatus alertstatus)
	{
		AlertCheck sc = alertstatus.getAlert();
		UnitCondition c[] = new UnitCondition[2];
		c[0] = alertstatus.getUnitCondition(0);
		c[1] = alertstatus.getUnitCondition(1);

		if((sc.isAcAlert() && (c[0] != null && c[0].newAcAlert(conditions[0]))) ||
		   (sc.isAcAlert() && (c[1] != null && c[1].newAcAlert(conditions[1])))) {
			return true;
		} else {
			return false;
		}
	}
	public boolean isPsCheck(AlertStatus alertstatus)
	{
		AlertCheck sc = alertstatus.getAlert();
		UnitCondition c[] = new UnitCondition[2];
		c[0] = alertstatus.getUnitCondition(0);
		c[1] = alertstatus.getUnitCondition(1);

		if((sc.isPsAlert() && (c[0] != null && c[0].newPsAlert(conditions[0]))) ||
		   (sc.isPsAlert() && (c[1] != null && c[1].newPsAlert(conditions[1])))) {
			return true;
		} else {
			return false;
		}

	}
	public boolean isBatteryCheck(AlertStatus alertstatus)
	{
		AlertCheck sc = alertstatus.getAlert();
		UnitCondition c[] = new UnitCondition[2];
		c[0] = alertstatus.getUnitCondition(0);
		c[1] = alertstatus.getUnitCondition(1);

		if((sc.isBatteryAlert() && (c[0] != null && c[0].newBatteryAlert(conditions[0]))) ||
		   (sc.isBatteryAlert() && (c[1] != null && c[1].newBatteryAlert(conditions[1])))) {
			return true;
		} else {
			return false;
		}
	}
	public boolean isEncCheck(AlertStatus alertstatus)
	{
		AlertCheck sc = alertstatus.getAlert();
		UnitCondition c[] = new UnitCondition[2];
		c[0] = alertstatus.getUnitCondition(0);
		c[1] = alertstatus.getUnitCondition(1);

		if((sc.isEnclosureAlert() && (c[0] != null && c[0].newEnclosureAlert(conditions[0]))) ||
		   (sc.isEnclosureAlert() && (c[1] != null && c[1].newEnclosureAlert(conditions[1])))) {
			return true;
		} else {
			return false;
		}
	}
	public boolean isLoopCheck(AlertStatus alertstatus)
	{
		AlertCheck sc = alertstatus.getAlert();
		UnitCondition c[] = new UnitCondition[2];
		c[0] = alertstatus.getUnitCondition(0);
		c[1] = alertstatus.getUnitCondition(1);

		if((sc.isLoopAlert() && (c[0] != null && c[0].newLoopAlert(conditions[0]))) ||
		   (sc.isLoopAlert() && (c[1] != null && c[1].newLoopAlert(conditions[1])))) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Uses the flag-only pattern of isWarningCheck with the per-controller Rvrf flags, so unit
	 * conditions play no part.
	 */
	public boolean isRvrfCheck(AlertStatus alertstatus)
	{
		AlertCheck sc = alertstatus.getAlert();
			if((sc.isRvrfAlert(0) && !getAlert().isRvrfAlert(0)) ||
		   (sc.isRvrfAlert(1) && !getAlert().isRvrfAlert(1))) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Gated by the unit-wide router flag, but the conditions are compared through newSencAlert.
	 */
	public boolean isRouterCheck(AlertStatus alertstatus)
	{
		AlertCheck sc = alertstatus.getAlert();
		UnitCondition c[] = new UnitCondition[2];
		c[0] = alertstatus.getUnitCondition(0);
		c[1] = alertstatus.getUnitCondition(1);

		if((sc.isRouterAlert() && (c[0] != null && c[0].newSencAlert(conditions[0]))) ||
		   (sc.isRouterAlert() && (c[1] != null && c[1].newSencAlert(conditions[1])))) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * True only on entry into INTERFACE_ALERT: this object's unit status differs from it and the
	 * argument's equals it. When both already equal it, the result is false.
	 */
	public boolean isInterfaceCheck(AlertStatus alertstatus)
	{
		if(getUnitStatus() != AlertCheck.INTERFACE_ALERT &&
		   alertstatus.getUnitStatus() == AlertCheck.INTERFACE_ALERT) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Same entry test as isInterfaceCheck, for SINGLE_INTERFACE_ALERT.
	 */
	public boolean isSingleInterfaceCheck(AlertStatus alertstatus)
	{
		if(getUnitStatus() != AlertCheck.SINGLE_INTERFACE_ALERT &&
		   alertstatus.getUnitStatus() == AlertCheck.SINGLE_INTERFACE_ALERT) {
			return true;
		} else {
			return false;
		}
	}


	public void setUnitStatus(int status)
	{
		unitStatus = status;
	}

	public int getUnitStatus()
	{
		return unitStatus;
	}

	/**
	 * The drive array and unit status are left out of the text.
	 */
	public String toString()
	{
		return "alert: " + alert + "\nconditions0: " + conditions[0] + 
			"\nconditions1: " + conditions[1];
	}
}

package jp.co.elbelio.str.diskarray;

/**
 * Decodes the alert words that DF_AlertCheck returns, one word per controller (index 0 and 1).
 * The connection bit (0x100000) and the password bit (0x200000) are those that ObstacleExecution
 * and ArrayAllInformation set themselves; the component bits below follow them in the low word.
 * Fan, AC, power supply, battery, enclosure, loop, router and drive alerts are unit-wide, so a bit
 * on either controller counts.
 */
public class AlertCheck extends ApiData {

	public static final int ALERT_WARNING        = 0x000001;
	public static final int ALERT_DRIVE          = 0x000002;
	public static final int ALERT_CONTROLLER     = 0x000004;
	public static final int ALERT_CACHE          = 0x000008;
	public static final int ALERT_BATTERY_BACKUP = 0x000010;
	public static final int ALERT_FAN            = 0x000020;
	public static final int ALERT_AC             = 0x000040;
	public static final int ALERT_PS             = 0x000080;
	public static final int ALERT_BATTERY        = 0x000100;
	public static final int ALERT_ENCLOSURE      = 0x000200;
	public static final int ALERT_LOOP           = 0x000400;
	public static final int ALERT_ROUTER         = 0x000800;
	public static final int ALERT_RVRF           = 0x001000;
	public static final int ALERT_SATA_DRIVE     = 0x002000;
	public static final int ALERT_CONNECTION     = 0x100000;
	public static final int ALERT_PASSWORD       = 0x200000;

	/** Unit status of getConnectionAlert: no controller can be reached. */
	public static final int INTERFACE_ALERT = 2;
	/** Unit status of getConnectionAlert: one controller of a dual unit can't be reached. */
	public static final int SINGLE_INTERFACE_ALERT = 4;

	private int[] alert = new int[2];
	private int[] errorCode = {0, 0};

	public AlertCheck(int alertCtl0, int alertCtl1) {
		alert[0] = alertCtl0;
		alert[1] = alertCtl1;
	}

	/**
	 * The DiskArrayException codes met while reading each controller's word (0 = none).
	 */
	public void setErrorCode(int[] err) {
		errorCode = err;
	}

	private boolean isSet(int ctl, int bit) {
		return (alert[ctl] & bit) != 0;
	}

	private boolean isSet(int bit) {
		return isSet(0, bit) || isSet(1, bit);
	}

	public boolean isPasswordAlert() {
		return isSet(ALERT_PASSWORD);
	}

	/**
	 * True when a registered controller of the unit reports any alert bit.
	 */
	public boolean isAlertOccured(DFUnit unit) {
		for (int ctl = 0; ctl < 2; ctl++) {
			if (unit.isRegistController(ctl) && alert[ctl] != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The unit status from the connection bits: INTERFACE_ALERT when every registered controller
	 * is unreachable, SINGLE_INTERFACE_ALERT when only one of two is, else 0.
	 */
	public int getConnectionAlert(DFUnit unit) {
		int registered = 0;
		int lost = 0;
		for (int ctl = 0; ctl < 2; ctl++) {
			if (unit.isRegistController(ctl)) {
				registered++;
				if (isSet(ctl, ALERT_CONNECTION)) {
					lost++;
				}
			}
		}
		if (lost == 0) {
			return 0;
		}
		return (lost == registered) ? INTERFACE_ALERT : SINGLE_INTERFACE_ALERT;
	}

	public boolean isDriveAlert() {
		return isSet(ALERT_DRIVE);
	}

	public boolean isSATADriveAlert() {
		return isSet(ALERT_SATA_DRIVE);
	}

	public boolean isWarningAlert() {
		return isSet(ALERT_WARNING);
	}

	public boolean isWarningAlert(int ctl) {
		return isSet(ctl, ALERT_WARNING);
	}

	public boolean isControllerAlert(int ctl) {
		return isSet(ctl, ALERT_CONTROLLER);
	}

	public boolean isCacheAlert(int ctl) {
		return isSet(ctl, ALERT_CACHE);
	}

	public boolean isBatteryBackupAlert(int ctl) {
		return isSet(ctl, ALERT_BATTERY_BACKUP);
	}

	public boolean isRvrfAlert(int ctl) {
		return isSet(ctl, ALERT_RVRF);
	}

	public boolean isFanAlert() {
		return isSet(ALERT_FAN);
	}

	public boolean isAcAlert() {
		return isSet(ALERT_AC);
	}

	public boolean isPsAlert() {
		return isSet(ALERT_PS);
	}

	public boolean isBatteryAlert() {
		return isSet(ALERT_BATTERY);
	}

	public boolean isEnclosureAlert() {
		return isSet(ALERT_ENCLOSURE);
	}

	public boolean isLoopAlert() {
		return isSet(ALERT_LOOP);
	}

	public boolean isRouterAlert() {
		return isSet(ALERT_ROUTER);
	}

	public String toString() {
		return "ctl0=0x" + Integer.toHexString(alert[0]) + " ctl1=0x" + Integer.toHexString(alert[1]);
	}
}

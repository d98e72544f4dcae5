package jp.co.elbelio.str.diskarray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The alert words that the alert watcher (ObstacleExecution) decodes, and the status changes it
 * reports from them.
 */
public class AlertCheckTest {

	private static DFUnit dualUnit() {
		DFUnit unit = new DFUnit("DF0502");
		unit.setIPAddress(0, "127.0.0.1");
		unit.setIPAddress(1, "127.0.0.2");
		return unit;
	}

	private static AlertStatus status(AlertCheck check, DFUnit unit) {
		AlertStatus status = new AlertStatus();
		status.setAlert(check);
		status.setUnitStatus(check.isAlertOccured(unit) ? check.getConnectionAlert(unit) : 0);
		return status;
	}

	@Test
	public void connectionBitsGiveInterfaceStatus() {
		DFUnit unit = dualUnit();
		// ObstacleExecution puts 0x100000 in a word whose controller can't be read.
		assertEquals(2, new AlertCheck(0x100000, 0x100000).getConnectionAlert(unit));
		assertEquals(4, new AlertCheck(0x100000, 0).getConnectionAlert(unit));
		assertEquals(0, new AlertCheck(AlertCheck.ALERT_FAN, 0).getConnectionAlert(unit));

		unit.setIPAddress(1, "");
		assertEquals(2, new AlertCheck(0x100000, 0).getConnectionAlert(unit));
		// A word of an unregistered controller raises nothing.
		assertFalse(new AlertCheck(0, AlertCheck.ALERT_WARNING).isAlertOccured(unit));
	}

	@Test
	public void onlyNewAlertsAreReported() {
		DFUnit unit = dualUnit();
		AlertStatus quiet = status(new AlertCheck(0, 0), unit);
		AlertStatus warning = status(new AlertCheck(AlertCheck.ALERT_WARNING, 0), unit);
		AlertStatus lost = status(new AlertCheck(0x100000, 0x100000), unit);

		assertTrue(quiet.isWarningCheck(warning));
		assertFalse(warning.isWarningCheck(warning));
		assertTrue(quiet.isInterfaceCheck(lost));
		assertFalse(lost.isInterfaceCheck(lost));
		assertFalse(quiet.isSingleInterfaceCheck(lost));
	}
}

package jp.co.elbelio.str.diskarray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the core through DiskArrayUtility on the demo backend, as the console joins them
 * with -demo.
 */
public class DiskArrayUtilityDemoTest {

	private static ConmanMode mode;
	private static DiskArrayUtility utility;

	@BeforeClass
	public static void demoBackend() {
		mode = ConmanMode.optionAnalysis(new String[] {"-demo", "-english"});
		utility = new DiskArrayUtility();
		utility.setInterface(new DiskArrayUtilityInterfaceLocal());
		mode.setUtility(utility);
	}

	private static DFUnit connect(String name) throws DiskArrayException {
		for (DFUnitParam param : utility.DF_GetUnitParamTable()) {
			if (param.getName().equals(name)) {
				DFUnit unit = new DFUnit(param, mode);
				unit.connect(mode);
				return unit;
			}
		}
		throw new AssertionError("no demo unit " + name);
	}

	@Test
	public void logicalUnitAddedWhileTheArrayHoldsFewerThanItsMaximum() throws Exception {
		DFUnit unit = connect("DF065C"); // one of its LU slots is undefined
		int before = utility.DF_GetLogicalUnit(unit).length;
		unit.addLogicalUnit(new LogicalUnit(11, 0, 0, 1024L, 0, 512));
		assertEquals(before + 1, utility.DF_GetLogicalUnit(unit).length);
		try {
			unit.addLogicalUnit(new LogicalUnit(12, 0, 0, 1024L, 0, 512));
			fail("an LU beyond the maximum was added");
		} catch (DiskArrayException full) {
			assertEquals(before + 1, utility.DF_GetLogicalUnit(unit).length);
		}
	}

	@Test
	public void performanceDataCarriesTheMeasuredTime() throws Exception {
		DFUnit unit = connect("DF0502");
		long before = System.currentTimeMillis() / 1000 * 1000;
		PerformanceAll[] all = unit.getPerformanceAll(PerformanceAll.PORT_INFO_NEED);
		assertEquals(2, all.length);
		assertTrue(all[0].getDFTime().getTimeMillis() >= before);
		assertNotNull(utility.DF_GetPerformance(unit)[0].getDFTime().getTimeString());
		assertTrue(utility.DF_GetUnitTime(unit).getTimeMillis() >= before);
	}

	@Test
	public void arrayUserAccountsFollowRegistrationAndDeletion() throws Exception {
		DFUnit unit = connect("DF0502");
		int count = utility.DF_GetUserInformation(unit, 0).getUserCount();
		utility.DF_RegistUser(unit, 0, new DFUserInfo("user01", "pass01"));
		assertEquals(count + 1, utility.DF_GetUserInformation(unit, 0).getUserCount());
		utility.DF_DeleteAllUser(unit, 0);
		assertEquals(0, utility.DF_GetUserInformation(unit, 0).getUserCount());
	}
}

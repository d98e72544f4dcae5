/*
 * Cross-checks the connection types of the old object model against the new one. Each connection
 * type from RGObjectModelFactoryOld.getAllConnections() is looked up by id in the
 * RGObjectModelFactory singleton and compared aspect by aspect through OMTestUtils. test runs all
 * 24 comparisons for each connection in one pass and returns whether every one matched.
 * IndividualTest runs the same comparisons one aspect at a time through testInParts, so a mismatch
 * can be traced to a single aspect. Results go to the logger and, when useSysOut is true, also to
 * standard output.
 */
package com.lanvilin.dal.rg.test;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.rg.RGObjectModelFactory;
import com.lanvilin.dal.rg.old.RGConnectionType;
import com.lanvilin.dal.rg.old.RGObjectModelFactoryOld;

public class OMConnectionTest {

	private static final ContLogger logger = ContLogger
			.getLogger(OMConnectionTest.class);

	/**
	 * Returns true only when every connection passed every comparison. Each failing connection is
	 * counted and reported by name. The summary lines come after the whole loop, so nothing is
	 * printed per connection that matched.
	 */
	static boolean test(boolean useSysOut) {
		if (useSysOut)
			System.out.println("Connection test");
		logger.info("Connection test");
		long startTime = System.currentTimeMillis();
		boolean test = true;
		int failedCount = 0;
		for (RGConnectionType conTypeOld : RGObjectModelFactoryOld
				.getAllConnections()) {
			// The checks use the non-short-circuit &= operator, so all 24 OMTestUtils calls run
			// for each connection even after an earlier one has returned false.
			boolean equal = true;
			// The new-model counterpart is found only through the old type's id, so the pairing
			// depends on both models using the same ids.
			com.lanvilin.dal.rg.RGConnectionType conType = RGObjectModelFactory
					.getInstance().getConnectionById(conTypeOld.getId());
			equal &= OMTestUtils.isBasicPropertyContainerEqual(conTypeOld,
					conType);
			equal &= OMTestUtils.compPropertyContainerCollection(
					conTypeOld.getSubTypes(), conType.getSubTypes());
			equal &= OMTestUtils.isBasicPropertyContainerEqual(
					conTypeOld.getSuperType(), conType.getSuperType());
			equal &= OMTestUtils.isBasicPropertyContainerEqual(
					conTypeOld.getAncestorSuperType(),
					conType.getAncestorSuperType());
			equal &= OMTestUtils.compPropertyContainerCollection(
					conTypeOld.getAllSuperTypes(), conType.getAllSuperTypes());
			// The key sets of the two sub-type trees are compared as plain collections here. The
			// following call then compares the tree contents themselves.
			equal &= OMTestUtils.compPropertyContainerCollection(conTypeOld
					.getSubTypesTree().keySet(), conType.getSubTypesTree()
					.keySet());
			equal &= OMTestUtils.compPropertyContainerTypeTree(
					conTypeOld.getSubTypesTree(), conType.getSubTypesTree());
			equal &= OMTestUtils.compPropertyContainerCollection(
					conTypeOld.getPossibleItemTypesFrom(),
					conType.getPossibleItemTypesFrom());
			equal &= OMTestUtils.compPropertyContainerCollection(
					conTypeOld.getPossibleItemTypesTo(),
					conType.getPossibleItemTypesTo());
			equal &= OMTestUtils.possibleConnections(conTypeOld.getPossibleConnections(),
					conType.getPossibleConnections());
			equal &= OMTestUtils.compPropertyContainerCollection(
					conTypeOld.getKeyedTypes(), conType.getKeyedTypes());
			equal &= OMTestUtils.keyComp(conTypeOld.getKeyTypesOfFrom(),
					conType.getKeyTypesOfFrom());
			equal &= OMTestUtils.keyComp(conTypeOld.getKeyedTypesByFrom(),
					conType.getKeyedTypesByFrom());
			equal &= OMTestUtils.keyComp(conTypeOld.getKeyTypesOfTo(),
					conType.getKeyTypesOfTo());
			equal &= OMTestUtils.keyComp(conTypeOld.getKeyedTypesByTo(),
					conType.getKeyedTypesByTo());
			equal &= OMTestUtils.compPropertyContainerCollection(
					conTypeOld.getAnnotations(), conType.getAnnotations());
			equal &= OMTestUtils.compPropertyContainerCollection(
					conTypeOld.getSubAnnotations(), conType.getSubAnnotations());
			equal &= OMTestUtils.compPropertyContainerCollection(
					conTypeOld.getDeclaredAnnotations(),
					conType.getDeclaredAnnotations());
			equal &= OMTestUtils
					.compPropertyContainerCollection(
							conTypeOld.getDeclaredPossiblePropertyTypes(),
							conType.getDeclaredPossiblePropertyTypes());
			equal &= OMTestUtils.compPropertyContainerCollection(
					conTypeOld.getPossiblePropertyTypes(),
					conType.getPossiblePropertyTypes());
			equal &= OMTestUtils.compPropertyContainerCollection(
					conTypeOld.getKeyPropertyTypes(),
					conType.getKeyPropertyTypes());
			equal &= OMTestUtils.compPropertyContainerCollection(
					conTypeOld.getMandatoryPropertyTypes(),
					conType.getMandatoryPropertyTypes());
			equal &= OMTestUtils.compPropertyContainerCollection(
					conTypeOld.getOptionalPropertyTypes(),
					conType.getOptionalPropertyTypes());
			// The old model's possible property types serve as the list of properties to check,
			// and both connection types are passed so each property can be looked up on each side.
			equal &= OMTestUtils.compPropertyTypeMap(
					conTypeOld.getPossiblePropertyTypes(), conTypeOld, conType);
			if (!equal) {
				failedCount++;
				if (useSysOut) {
					System.out.println("Connection failed: "
							+ conTypeOld.getName());
				}
				logger.info("Connection failed: " + conTypeOld.getName());
			}
			// test becomes false at the first failing connection and stays false. The loop still
			// continues, so failedCount covers all connections.
			test = test && equal;
		}
		// The elapsed time is computed again for the console line and again for the log line, so
		// the two figures can differ slightly.
		if (useSysOut) {
			System.out
					.println("Connection test time: "
							+ (test ? "success" : "failed")
							+ "("
							+ (System.currentTimeMillis() - startTime) + "ms)");
		}
		if (useSysOut) {
			System.out.println("Connection test failed count: " + failedCount);
		}
		logger.info("Connection test time: "
				+ (test ? "success" : "failed") + "("
				+ (System.currentTimeMillis() - startTime) + "ms)");
		logger.info("Connection test failed count: " + failedCount);
		return test;
	}

	/**
	 * Runs parts 1 to 24 in order, one testInParts call per part, and returns nothing, so failures
	 * are visible only in the output. The upper bound of 24 matches the case labels in
	 * testInParts. A number without a case would compare nothing and report nothing.
	 */
	static void IndividualTest(boolean useSysOut) {
		if (useSysOut)
			System.out.println("Connection test");
		logger.info("Connection test");
		for (int i = 1; i <= 24; i++) {
			if (useSysOut) {
				System.out.println("Part - " + i);
			}
			logger.info("Part - " + i);
			// Each part walks the full connection list again and repeats the lookup of every
			// new-model counterpart. A full run therefore performs 24 passes over all connections.
			testInParts(i, useSysOut);
		}
	}

	/**
	 * Applies only the comparison selected by i to every connection, using the same OMTestUtils
	 * call as the matching step in test. Case 1 corresponds to the first check in test, and case
	 * 24 to the last.
	 */
	private static void testInParts(final int i, boolean useSysOut) {
		long startTime = System.currentTimeMillis();
		boolean test = true;
		int failedCount = 0;
		for (RGConnectionType conTypeOld : RGObjectModelFactoryOld
				.getAllConnections()) {
			boolean equal = true;
			com.lanvilin.dal.rg.RGConnectionType conType = RGObjectModelFactory
					.getInstance().getConnectionById(conTypeOld.getId());
			// For an i outside 1 to 24 no case matches, so equal stays true and the connection
			// counts as passing.
			switch (i) {
			case 1: {
				equal &= OMTestUtils.isBasicPropertyContainerEqual(conTypeOld,
						conType);
				break;
			}
			case 2: {
				equal &= OMTestUtils.compPropertyContainerCollection(
						conTypeOld.getSubTypes(), conType.getSubTypes());
				break;
			}
			case 3: {
				equal &= OMTestUtils.isBasicPropertyContainerEqual(
						conTypeOld.getSuperType(), conType.getSuperType());
				break;
			}
			case 4: {
				equal &= OMTestUtils.isBasicPropertyContainerEqual(
						conTypeOld.getAncestorSuperType(),
						conType.getAncestorSuperType());
				break;
			}
			case 5: {
				equal &= OMTestUtils.compPropertyContainerCollection(
						conTypeOld.getAllSuperTypes(),
						conType.getAllSuperTypes());
				break;
			}
			case 6: {
				equal &= OMTestUtils.compPropertyContainerCollection(conTypeOld
						.getSubTypesTree().keySet(), conType.getSubTypesTree()
						.keySet());
				break;
			}
			case 7: {
				equal &= OMTestUtils.compPropertyContainerTypeTree(
						conTypeOld.getSubTypesTree(), conType.getSubTypesTree());
				break;
			}
			case 8: {
				equal &= OMTestUtils.compPropertyContainerCollection(
						conTypeOld.getPossibleItemTypesFrom(),
						conType.getPossibleItemTypesFrom());
				break;
			}
			case 9: {
				equal &= OMTestUtils.compPropertyContainerCollection(
						conTypeOld.getPossibleItemTypesTo(),
						conType.getPossibleItemTypesTo());
				break;
			}
			case 10: {
				equal &= OMTestUtils.possibleConnections(conTypeOld.getPossibleConnections(),
						conType.getPossibleConnections());
				break;
			}
			case 11: {
				equal &= OMTestUtils.compPropertyContainerCollection(
						conTypeOld.getKeyedTypes(), conType.getKeyedTypes());
				break;
			}
			case 12: {
				equal &= OMTestUtils.keyComp(conTypeOld.getKeyTypesOfFrom(),
						conType.getKeyTypesOfFrom());
				break;
			}
			case 13: {
				equal &= OMTestUtils.keyComp(conTypeOld.getKeyedTypesByFrom(),
						conType.getKeyedTypesByFrom());
				break;
			}
			case 14: {
				equal &= OMTestUtils.keyComp(conTypeOld.getKeyTypesOfTo(),
						conType.getKeyTypesOfTo());
				break;
			}
			case 15: {
				equal &= OMTestUtils.keyComp(conTypeOld.getKeyedTypesByTo(),
						conType.getKeyedTypesByTo());
				break;
			}
			case 16: {
				equal &= OMTestUtils.compPropertyContainerCollection(
						conTypeOld.getAnnotations(), conType.getAnnotations());
				break;
			}
			case 17: {
				equal &= OMTestUtils.compPropertyContainerCollection(
						conTypeOld.getSubAnnotations(),
						conType.getSubAnnotations());
				break;
			}
			case 18: {
				equal &= OMTestUtils.compPropertyContainerCollection(
						conTypeOld.getDeclaredAnnotations(),
						conType.getDeclaredAnnotations());
				break;
			}
			case 19: {
				equal &= OMTestUtils.compPropertyContainerCollection(conTypeOld
						.getDeclaredPossiblePropertyTypes(), conType
						.getDeclaredPossiblePropertyTypes());
				break;
			}
			case 20: {
				equal &= OMTestUtils.compPropertyContainerCollection(
						conTypeOld.getPossiblePropertyTypes(),
						conType.getPossiblePropertyTypes());
				break;
			}
			case 21: {
				equal &= OMTestUtils.compPropertyContainerCollection(
						conTypeOld.getKeyPropertyTypes(),
						conType.getKeyPropertyTypes());
				break;
			}
			case 22: {
				equal &= OMTestUtils.compPropertyContainerCollection(
						conTypeOld.getMandatoryPropertyTypes(),
						conType.getMandatoryPropertyTypes());
				break;
			}
			case 23: {
				equal &= OMTestUtils.compPropertyContainerCollection(
						conTypeOld.getOptionalPropertyTypes(),
						conType.getOptionalPropertyTypes());
				break;
			}
			case 24: {
				equal &= OMTestUtils.compPropertyTypeMap(
						conTypeOld.getPossiblePropertyTypes(), conTypeOld,
						conType);
				break;
			}
			}
			// Unlike test, this method only counts failing connections and does not name them.
			if (!equal) {
				failedCount++;
			}
			test = test && equal;
		}
		// only report parts that had failures
		if (failedCount != 0) {
			// failedCount is non-zero at this point, so at least one connection failed and test is
			// false. The status text printed here therefore always reads "failed". For example, 3
			// failures print "failed" with a count of 3.
			if (useSysOut) {
				System.out
						.println("Connection test time: "
								+ (test ? "success" : "failed")
								+ "("
								+ (System.currentTimeMillis() - startTime) + "ms)");
			}
			if (useSysOut) {
				System.out.println("Connection test failed count: " + failedCount);
			}
			// The logger receives the same two summary lines whether or not useSysOut is set. Only
			// the console output depends on that flag.
			logger.info("Connection test time: "
					+ (test ? "success" : "failed") + "("
					+ (System.currentTimeMillis() - startTime) + "ms)");
			logger.info("Connection test failed count: " + failedCount);
		}
	}
}

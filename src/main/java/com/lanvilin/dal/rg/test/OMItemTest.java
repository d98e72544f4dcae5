/*
 * Checks, for every item type the old factory returns, that the item with the same id in the new
 * factory matches it, by handing each pair of accessor results to the OMTestUtils comparison
 * helpers. test runs all 24 checks on each item in one pass and names the items that fail.
 * IndividualTest runs the same checks one at a time, each as a full pass over every item, so a
 * failing check can be singled out. Both report elapsed time and failure counts to the logger and,
 * when asked, to standard output. OMMainTest initializes both factories before calling them.
 */
package com.lanvilin.dal.rg.test;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.rg.RGObjectModelFactory;
import com.lanvilin.dal.rg.old.RGItemType;
import com.lanvilin.dal.rg.old.RGObjectModelFactoryOld;

public class OMItemTest
{
	private static final ContLogger logger = ContLogger.getLogger(OMItemTest.class);

	// ------------------------------------------------
	// Static Methods.
	// ------------------------------------------------

	/**
	 * Do the test and return true if OK. false otherwise.
	 * @param useSysOut whether to also print to System.out
	 * @return true if all items matched
	 */
	static boolean test(boolean useSysOut)
	{
		if(useSysOut)
			System.out.println("test item");
		logger.info("test item");

		long start = System.currentTimeMillis();
		// test stays true only if no item fails. failedCount counts failing items, not failing
		// checks, so an item that fails five checks adds one.
		boolean test = true;
		int failedCount = 0;

		for(RGItemType rgItemType: RGObjectModelFactoryOld.getAllItems())
		{
			// Each check is folded in with &=, which, unlike &&, always evaluates its right side,
			// so every comparison runs for an item even after an earlier one has failed.
			boolean itemOK = true;
			// The new item is looked up by the old item's id, so the pairing depends on both
			// factories using the same ids for the same item.
			com.lanvilin.dal.rg.RGItemType rgItemTypeNew = RGObjectModelFactory.getInstance().getItemById(rgItemType.getId());

			itemOK &= OMTestUtils.isBasicPropertyContainerEqual(rgItemType, rgItemTypeNew);
			// Super type and ancestor super type are compared as single containers with the basic
			// equality check, not as collections like the members below.
			itemOK &= OMTestUtils.isBasicPropertyContainerEqual(rgItemType.getSuperType(), rgItemTypeNew.getSuperType());
			itemOK &= OMTestUtils.isBasicPropertyContainerEqual(rgItemType.getAncestorSuperType(), rgItemTypeNew.getAncestorSuperType());

			//
			//PropertyContainerCollection per Item
			//
			itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getSubTypes(), rgItemTypeNew.getSubTypes());
			itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getDynasty(), rgItemTypeNew.getDynasty());
			itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getDirectSubTypes(), rgItemTypeNew.getDirectSubTypes());
			itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getAllSuperTypes(), rgItemTypeNew.getAllSuperTypes());
			itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getAnnotations(), rgItemTypeNew.getAnnotations());
			itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getSubAnnotations(), rgItemTypeNew.getSubAnnotations());
			itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getDeclaredAnnotations(), rgItemTypeNew.getDeclaredAnnotations());
			itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getPossibleConnectionTypesFromMe(), rgItemTypeNew.getPossibleConnectionTypesFromMe());
			itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getPossibleConnectionTypesToMe(), rgItemTypeNew.getPossibleConnectionTypesToMe());
			itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getKeyConnectionTypesFromMe(), rgItemTypeNew.getKeyConnectionTypesFromMe());
			itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getKeyConnectionTypesToMe(), rgItemTypeNew.getKeyConnectionTypesToMe());
			itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getKeyedConnectionTypesFromMe(), rgItemTypeNew.getKeyedConnectionTypesFromMe());
			itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getKeyedConnectionTypesToMe(), rgItemTypeNew.getKeyedConnectionTypesToMe());

			itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getDeclaredPossiblePropertyTypes(), rgItemTypeNew.getDeclaredPossiblePropertyTypes());
			itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getPossiblePropertyTypes(), rgItemTypeNew.getPossiblePropertyTypes());
			itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getKeyPropertyTypes(), rgItemTypeNew.getKeyPropertyTypes());
			itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getMandatoryPropertyTypes(), rgItemTypeNew.getMandatoryPropertyTypes());
			itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getOptionalPropertyTypes(), rgItemTypeNew.getOptionalPropertyTypes());

			//
			// Trees
			//
			itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getSubTypesTree().keySet(), rgItemTypeNew.getSubTypesTree().keySet());
			// The trees' key sets are compared first as plain collections; this call then compares
			// the trees themselves.
			itemOK &= OMTestUtils.compPropertyContainerTypeTree(rgItemType.getSubTypesTree(), rgItemTypeNew.getSubTypesTree());

			//
			// Maps
			//
			itemOK &= OMTestUtils.compPropertyTypeMap(rgItemType.getPossiblePropertyTypes(), rgItemType, rgItemTypeNew);

			// The last check, just above, passes the old item's possible property types together
			// with both items. Only a failing item is named in the output; passing items produce
			// no line.
			if(!itemOK)
			{
				failedCount++;
				if(useSysOut)
					System.out.println("Item failed: " + rgItemType.getName());
				// Each failing item gets its own critical entry, so the log lists exactly the
				// items counted in failedCount.
				logger.critical("Item failed: " + rgItemType.getName());
				test = false;
			}
		}

		if(useSysOut)
			System.out.println("Item test time: " + (test ? "success" : "failed") + "(" + (System.currentTimeMillis() - start) + "ms)");
		if(useSysOut)
			System.out.println("Item test failed count: " + failedCount);

		// Elapsed time is computed again for each output, so the logged figure can differ slightly
		// from the printed one.
		logger.info("Item test time: " + (test ? "success" : "failed") + "(" + (System.currentTimeMillis() - start) + "ms)");
		logger.info("Item test failed count: " + failedCount);
		return test;
	}

	/**
	 * test all items in parts
	 * @param useSysOut whether to also print to System.out
	 */
	static void IndividualTest(boolean useSysOut)
	{
		if(useSysOut)
			System.out.println("test item");
		logger.info("test item");

		// END must match the highest case in testInParts, 24. A part number with no case falls to
		// default and counts as a pass, because itemOK starts true.
		final int END = 24;

		// Parts run from 1 to 24 in the same order as the checks in test, so part n is the nth
		// comparison there. Each part walks the whole item list again, so this makes 24 full
		// passes.
		for(int i = 1; i <= END; i++)
		{
			if(useSysOut)
				System.out.println("Part - " + i);
			logger.info("Part - " + i);
			testInParts(i, useSysOut);
		}
	}

	/**
	 * Runs the one check chosen by partToTest over every old item and its new counterpart. Unlike
	 * test, it names no failing item and reports only when at least one item failed, so a clean
	 * part leaves just its "Part - n" line.
	 */
	private static void testInParts(int partToTest, boolean useSysOut)
	{
		long start = System.currentTimeMillis();
		boolean test = true;
		int failedCount = 0;

		for(RGItemType rgItemType: RGObjectModelFactoryOld.getAllItems())
		{
			boolean itemOK = true;
			com.lanvilin.dal.rg.RGItemType rgItemTypeNew = RGObjectModelFactory.getInstance().getItemById(rgItemType.getId());

			// Cases 1 to 24 mirror the checks in test, in the same order; a change to one list
			// needs the same change to the other and to END.
			switch(partToTest)
			{
			case 1: itemOK &= OMTestUtils.isBasicPropertyContainerEqual(rgItemType, rgItemTypeNew); break;
			case 2: itemOK &= OMTestUtils.isBasicPropertyContainerEqual(rgItemType.getSuperType(), rgItemTypeNew.getSuperType()); break;
			case 3: itemOK &= OMTestUtils.isBasicPropertyContainerEqual(rgItemType.getAncestorSuperType(), rgItemTypeNew.getAncestorSuperType()); break;

			case 4: itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getSubTypes(), rgItemTypeNew.getSubTypes()); break;
			case 5: itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getDynasty(), rgItemTypeNew.getDynasty()); break;
			case 6: itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getDirectSubTypes(), rgItemTypeNew.getDirectSubTypes()); break;
			case 7: itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getAllSuperTypes(), rgItemTypeNew.getAllSuperTypes()); break;
			case 8: itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getAnnotations(), rgItemTypeNew.getAnnotations()); break;
			case 9: itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getSubAnnotations(), rgItemTypeNew.getSubAnnotations()); break;
			case 10: itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getDeclaredAnnotations(), rgItemTypeNew.getDeclaredAnnotations()); break;
			case 11: itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getPossibleConnectionTypesFromMe(), rgItemTypeNew.getPossibleConnectionTypesFromMe()); break;
			case 12: itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getPossibleConnectionTypesToMe(), rgItemTypeNew.getPossibleConnectionTypesToMe()); break;
			case 13: itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getKeyConnectionTypesFromMe(), rgItemTypeNew.getKeyConnectionTypesFromMe()); break;
			case 14: itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getKeyConnectionTypesToMe(), rgItemTypeNew.getKeyConnectionTypesToMe()); break;
			case 15: itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getKeyedConnectionTypesFromMe(), rgItemTypeNew.getKeyedConnectionTypesFromMe()); break;
			case 16: itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getKeyedConnectionTypesToMe(), rgItemTypeNew.getKeyedConnectionTypesToMe()); break;

			case 17: itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getDeclaredPossiblePropertyTypes(), rgItemTypeNew.getDeclaredPossiblePropertyTypes()); break;
			case 18: itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getPossiblePropertyTypes(), rgItemTypeNew.getPossiblePropertyTypes()); break;
			case 19: itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getKeyPropertyTypes(), rgItemTypeNew.getKeyPropertyTypes()); break;
			case 20: itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getMandatoryPropertyTypes(), rgItemTypeNew.getMandatoryPropertyTypes()); break;
			case 21: itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getOptionalPropertyTypes(), rgItemTypeNew.getOptionalPropertyTypes()); break;

			case 22: itemOK &= OMTestUtils.compPropertyContainerCollection(rgItemType.getSubTypesTree().keySet(), rgItemTypeNew.getSubTypesTree().keySet()); break;
			case 23: itemOK &= OMTestUtils.compPropertyContainerTypeTree(rgItemType.getSubTypesTree(), rgItemTypeNew.getSubTypesTree()); break;
			case 24: itemOK &= OMTestUtils.compPropertyTypeMap(rgItemType.getPossiblePropertyTypes(), rgItemType, rgItemTypeNew); break;
			default: break;
			}

			if(!itemOK)
			{
				failedCount++;
				test = false;
			}
		}

		// Timing and counts are written only for a part with failures, so in that case the message
		// always reads "failed".
		if(failedCount != 0)
		{
			if(useSysOut)
				System.out.println("Item test time: " + (test ? "success" : "failed") + "(" + (System.currentTimeMillis() - start) + "ms)");
			if(useSysOut)
				System.out.println("Item test failed count: " + failedCount);
			logger.info("Item test time: " + (test ? "success" : "failed") + "(" + (System.currentTimeMillis() - start) + "ms)");
			logger.info("Item test failed count: " + failedCount);
		}
	}
}

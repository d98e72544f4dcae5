/*
 * Checks that each property type listed by the legacy factory matches the property type the
 * current factory returns for the same id, across a fixed set of attributes. `test` runs every
 * comparison on each property, counts the properties with any mismatch, and logs each failing name
 * at critical level. It then reports success or failure, elapsed time and the failure count to the
 * logger, and also to standard output when asked. `IndividualTest` instead runs `testInParts` once
 * per comparison, so a mismatch can be traced to one attribute. Identity and collection
 * comparisons go through `OMTestUtils`, which matches models by id and name.
 */
package com.lanvilin.dal.rg.test;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.rg.RGObjectModelFactory;
import com.lanvilin.dal.rg.old.RGObjectModelFactoryOld;
import com.lanvilin.dal.rg.old.RGPropertyType;

public class OMPropertyTest {
	private static final ContLogger logger = ContLogger.getLogger(OMPropertyTest.class);
	
	/**
	 * Returns true only if every legacy property matched its counterpart on all attributes; a
	 * single mismatch anywhere makes the whole run false, while the loop still goes on so every
	 * failing property gets logged.
	 */
	static boolean test(boolean useSysOut) {
		if(useSysOut) System.out.println("Property test");
		logger.info("Property test");
		
		long start = System.currentTimeMillis();
		boolean test = true;
		int failedCount = 0;
		// The legacy list drives the loop, so a property that exists only in the new factory is
		// never visited.
		for(RGPropertyType rgPropertyType: RGObjectModelFactoryOld.getAllProerprties()) {
			// Each check below is folded in with a non-short-circuit `&=`, so all comparisons run
			// even after one has already failed; the order of these checks matches the case
			// numbers in `testInParts`.
			boolean propertyOK = true;
			com.lanvilin.dal.rg.RGPropertyType rgPropertyTypeNew = RGObjectModelFactory.getInstance().getPropertyById(rgPropertyType.getId());
			
			propertyOK &= OMTestUtils.isBasicPropertyContainerEqual(rgPropertyType, rgPropertyTypeNew);
			propertyOK &= rgPropertyType.getMultiplicity() == rgPropertyTypeNew.getMultiplicity();
			propertyOK &= rgPropertyType.isKey() == rgPropertyTypeNew.isKey();
			propertyOK &= rgPropertyType.isOptional() == rgPropertyTypeNew.isOptional();
			propertyOK &= rgPropertyType.isMandatory() == rgPropertyTypeNew.isMandatory();
			
			propertyOK &= OMTestUtils.isBasicPropertyContainerEqual(rgPropertyType.getAncestorType(), rgPropertyTypeNew.getAncestorType());
			propertyOK &= OMTestUtils.isBasicPropertyContainerEqual(rgPropertyType.getParentType(), rgPropertyTypeNew.getParentType());
			
			propertyOK &= rgPropertyType.getFullName().equals(rgPropertyTypeNew.getFullName());
			propertyOK &= rgPropertyType.getAncestorTypeName().equals(rgPropertyTypeNew.getAncestorTypeName());
			
			propertyOK &= rgPropertyType.getValueType() == rgPropertyTypeNew.getValueType();
			propertyOK &= rgPropertyType.isCaseSensitive() == rgPropertyTypeNew.isCaseSensitive();
			
			// Null-aware equality: two nulls match, and a null on the legacy side only matches a
			// null on the new side.
			if(rgPropertyType.getCase() == null) propertyOK &= rgPropertyTypeNew.getCase() == null;
			else propertyOK &= rgPropertyType.getCase().equals(rgPropertyTypeNew.getCase());
			
			propertyOK &= rgPropertyType.getContent() == rgPropertyTypeNew.getContent();
			
			if(rgPropertyType.getRange() == null) propertyOK &= rgPropertyTypeNew.getRange() == null;
			else propertyOK &= rgPropertyType.getRange().equals(rgPropertyTypeNew.getRange());
			
			// Mutual `containsAll` treats the two value collections as equal sets, ignoring order
			// and duplicates; for example [a, b, b] and [b, a] match.
			if(rgPropertyType.getPossibleValues() == null) propertyOK &= rgPropertyTypeNew.getPossibleValues() == null;
			else propertyOK &= rgPropertyType.getPossibleValues().containsAll(rgPropertyTypeNew.getPossibleValues()) 
								&& rgPropertyTypeNew.getPossibleValues().containsAll(rgPropertyType.getPossibleValues());
			
			propertyOK &= rgPropertyType.isComplex() == rgPropertyTypeNew.isComplex();
			propertyOK &= rgPropertyType.isPropertyMonitored() == rgPropertyTypeNew.isPropertyMonitored();
			propertyOK &= rgPropertyType.isPropertyPurge() == rgPropertyTypeNew.isPropertyPurge();
			
			propertyOK &= OMTestUtils.compPropertyContainerCollection(rgPropertyType.getPossiblePropertyTypes(), rgPropertyTypeNew.getPossiblePropertyTypes());
			propertyOK &= OMTestUtils.compPropertyContainerCollection(rgPropertyType.getKeyPropertyTypes(), rgPropertyTypeNew.getKeyPropertyTypes());
			propertyOK &= OMTestUtils.compPropertyContainerCollection(rgPropertyType.getMandatoryPropertyTypes(), rgPropertyTypeNew.getMandatoryPropertyTypes());
			propertyOK &= OMTestUtils.compPropertyContainerCollection(rgPropertyType.getOptionalPropertyTypes(), rgPropertyTypeNew.getOptionalPropertyTypes());
			
			// Looks up each name from the legacy side's possible property types in both models, so
			// names present only on the new side are not checked here.
			propertyOK &= OMTestUtils.compPropertyTypeMap(rgPropertyType.getPossiblePropertyTypes(), rgPropertyType, rgPropertyTypeNew);
			
			if(!propertyOK) {
				failedCount++;
				if(useSysOut) System.out.println("Property failed: "+ rgPropertyType.getName());
				logger.critical("Property failed: "+ rgPropertyType.getName());
				test = false;
			}
		}
		// Each report line reads the clock separately, so the standard-output and logged times can
		// differ by a few milliseconds.
		if(useSysOut) System.out.println("Property test time: "+ (test? "success":"failed") + "(" + (System.currentTimeMillis()-start) + "ms)");
		if(useSysOut) System.out.println("Property test failed count: "+ failedCount);

		logger.info("Property test time: "+ (test? "success":"failed") + "(" + (System.currentTimeMillis()-start) + "ms)");
		logger.info("Property test failed count: "+ failedCount);
		
		return test;
	}
	
	/**
	 * Runs the 23 comparisons one at a time over all properties; only parts that find at least one
	 * mismatch print anything beyond their "Part" header.
	 */
	static void IndividualTest(boolean useSysOut) {
		if(useSysOut) System.out.println("Property test");
		logger.info("Property test");
		
		// The bound 23 must equal the highest case in `testInParts`; any number outside 1 to 23
		// falls to `default`, never fails, and so prints nothing.
		for(int index = 1; index<=23; index++) {
			if(useSysOut) System.out.println("Part - "+ index);
			logger.info("Part - "+ index);
			testInParts(index, useSysOut);
		}
	}
	
	// runs only the single comparison selected by partToTest over all properties
	private static void testInParts(int partToTest, boolean useSysOut) {
		long start = System.currentTimeMillis();
		boolean test = true;
		int failedCount = 0;
		
		for(RGPropertyType rgPropertyType: RGObjectModelFactoryOld.getAllProerprties()) {
			boolean propertyOK = true;
			com.lanvilin.dal.rg.RGPropertyType rgPropertyTypeNew = RGObjectModelFactory.getInstance().getPropertyById(rgPropertyType.getId());
			
			// Each case holds exactly one comparison from `test`, in the same order, so part N
			// isolates the Nth check.
			switch(partToTest) {
			
			case 1:
				propertyOK &= OMTestUtils.isBasicPropertyContainerEqual(rgPropertyType, rgPropertyTypeNew);
				break;
				
			case 2:
				propertyOK &= rgPropertyType.getMultiplicity() == rgPropertyTypeNew.getMultiplicity();
				break;
				
			case 3:
				propertyOK &= rgPropertyType.isKey() == rgPropertyTypeNew.isKey();
				break;
				
			case 4:
				propertyOK &= rgPropertyType.isOptional() == rgPropertyTypeNew.isOptional();
				break;
				
			case 5:
				propertyOK &= rgPropertyType.isMandatory() == rgPropertyTypeNew.isMandatory();
				break;
				
			case 6:
				propertyOK &= OMTestUtils.isBasicPropertyContainerEqual(rgPropertyType.getAncestorType(), rgPropertyTypeNew.getAncestorType());
				break;
				
			case 7:
				propertyOK &= OMTestUtils.isBasicPropertyContainerEqual(rgPropertyType.getParentType(), rgPropertyTypeNew.getParentType());
				break;
				
			case 8:
				propertyOK &= rgPropertyType.getFullName().equals(rgPropertyTypeNew.getFullName());
				break;
				
			case 9:
				propertyOK &= rgPropertyType.getAncestorTypeName().equals(rgPropertyTypeNew.getAncestorTypeName());
				break;
				
			case 10:
				propertyOK &= rgPropertyType.getValueType() == rgPropertyTypeNew.getValueType();
				break;
				
			case 11:
				propertyOK &= rgPropertyType.isCaseSensitive() == rgPropertyTypeNew.isCaseSensitive();
				break;
				
			case 12:
				if(rgPropertyType.getCase() == null) propertyOK &= rgPropertyTypeNew.getCase() == null;
				else propertyOK &= rgPropertyType.getCase().equals(rgPropertyTypeNew.getCase());
				break;
				
			case 13:
				propertyOK &= rgPropertyType.getContent() == rgPropertyTypeNew.getContent();
				break;
				
			case 14:
				if(rgPropertyType.getRange() == null) propertyOK &= rgPropertyTypeNew.getRange() == null;
				else propertyOK &= rgPropertyType.getRange().equals(rgPropertyTypeNew.getRange());
				break;
				
			case 15:
				if(rgPropertyType.getPossibleValues() == null) propertyOK &= rgPropertyTypeNew.getPossibleValues() == null;
				else propertyOK &= rgPropertyType.getPossibleValues().containsAll(rgPropertyTypeNew.getPossibleValues()) 
									&& rgPropertyTypeNew.getPossibleValues().containsAll(rgPropertyType.getPossibleValues());
				break;
				
			case 16:
				propertyOK &= rgPropertyType.isComplex() == rgPropertyTypeNew.isComplex();
				break;
			
			case 17:
				propertyOK &= rgPropertyType.isPropertyMonitored() == rgPropertyTypeNew.isPropertyMonitored();
				break;
			
			case 18:
				propertyOK &= rgPropertyType.isPropertyPurge() == rgPropertyTypeNew.isPropertyPurge();
				break;
				
			case 19:
				propertyOK &= OMTestUtils.compPropertyContainerCollection(rgPropertyType.getPossiblePropertyTypes(), rgPropertyTypeNew.getPossiblePropertyTypes());
				break;
				
			case 20:
				propertyOK &= OMTestUtils.compPropertyContainerCollection(rgPropertyType.getKeyPropertyTypes(), rgPropertyTypeNew.getKeyPropertyTypes());
				break;
				
			case 21:
				propertyOK &= OMTestUtils.compPropertyContainerCollection(rgPropertyType.getMandatoryPropertyTypes(), rgPropertyTypeNew.getMandatoryPropertyTypes());
				break;
				
			case 22:
				propertyOK &= OMTestUtils.compPropertyContainerCollection(rgPropertyType.getOptionalPropertyTypes(), rgPropertyTypeNew.getOptionalPropertyTypes());
				break;
				
			case 23:
				propertyOK &= OMTestUtils.compPropertyTypeMap(rgPropertyType.getPossiblePropertyTypes(), rgPropertyType, rgPropertyTypeNew);
				break;
				
			default:
				break;
			}
			
			// Failing property names are not logged here, only counted; the per-property names
			// come from `test`.
			if(!propertyOK) {
				failedCount++;
				test = false;
			}
		}
		
		// Returns silently when this part found no mismatch, so the lines below only run with
		// failedCount above zero and always report "failed".
		if(failedCount == 0) return;
		
		if(useSysOut) System.out.println("Property test time: "+ (test? "success":"failed") + "(" + (System.currentTimeMillis()-start) + "ms)");
		if(useSysOut) System.out.println("Property test failed count: "+ failedCount);

		logger.info("Property test time: "+ (test? "success":"failed") + "(" + (System.currentTimeMillis()-start) + "ms)");
		logger.info("Property test failed count: "+ failedCount);
	}
}

/*
 * Maps an ExpansionPackType to a new concrete pack and can also fill that pack from an XML string.
 * The one-argument method chooses the class. The two-argument method builds on it by parsing the
 * XML root and importing it, and it returns null instead of throwing when anything fails.
 */
package com.lanvilin.commons.expansion;

import com.lanvilin.commons.expansion.ExpansionPackage.ExpansionPackType;
import com.lanvilin.commons.expansion.collection.CollectionExpansionPack;
import com.lanvilin.commons.expansion.collection.CollectionExpansionPack.CollectionExpansionPackPlatform;
import com.lanvilin.commons.expansion.gap.analysis.GapAnalysisExpansionPack;
import com.lanvilin.commons.expansion.host.diff.HostComparisonExpansionPack;
import com.lanvilin.commons.expansion.reports.ReportingExpansionPack;
import com.lanvilin.commons.util.DOMUtil;
import com.lanvilin.commons.util.logging.ContLogger;

public abstract class ExpansionPackageFactory {
	private static final ContLogger logger = ContLogger.getLogger(ExpansionPackageFactory.class);
	   
	public static ExpansionPackage createExpansionPackage(ExpansionPackType type, String xml) {
		try {
			ExpansionPackage pack = createExpansionPackage(type);
			if (pack == null) {
				return null;
			}
			// The pack must exist before its fields can be filled from the parsed root element.
			pack.importFromXML(DOMUtil.getRootElement(xml));
			return pack;
		} catch (Throwable t) {
			logger.critical("Failed to create package for input: type: " + type + " XML: \n" + xml, t);
		}
		return null;
	}
	
	public static ExpansionPackage createExpansionPackage(ExpansionPackType type) {
		if (ExpansionPackType.Collection.equals(type)) {
			// Collection packs always start with the UNIX variant here, whatever platforms the XML
			// later supplies.
			return new CollectionExpansionPack(CollectionExpansionPackPlatform.UNIX);//Assuming default will be Unix
		} else if (ExpansionPackType.HostComparison.equals(type)) {
			return new HostComparisonExpansionPack();
		} else if (ExpansionPackType.GapAnalysis.equals(type)) {
			return new GapAnalysisExpansionPack();
		} else if (ExpansionPackType.Reporting.equals(type)) {
		    return new ReportingExpansionPack();
		}
		// Reached for a null type or any type without a branch above, so callers must handle a
		// null result.
		logger.critical("Failed to create package for input: type: " + type);
		return null;
	}
}

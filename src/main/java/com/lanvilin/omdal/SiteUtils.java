/*
 * Finds site items by loading every item of the site type and scanning them one by one, comparing
 * each site's name property as read through OMDALUtils.getProperty.
 */
package com.lanvilin.omdal;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.dal.so.ir.IREntity;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemDVO;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;

import java.util.Set;

public class SiteUtils {

	/**
	 * Find the existing Unknown Site.
	 * 
	 * @throws ObjectNotFoundException
	 */
	public static IRItem getUnknownSite() throws ObjectNotFoundException {
		IRItemType siteType = IRItemTypeFactory.findByName(ObjectModelConstants.Site.getName());
		Set<IRItem> sites = IRItemDVO.findAllByType(siteType);

		for (IRItem site : sites) {
			String siteName = getNameOfSite(site);
			// Matched case-insensitively, so "unknown site" also counts; the first match in set
			// order is returned.
			if (siteName.equalsIgnoreCase("Unknown Site")) {
				return site;
			}
		}
		throw new ObjectNotFoundException("Could not find Unknown Site");
	}

	/**
	 * Finds the name of a specified site item.
	 * 
	 * @param entity
	 */
	public static String getNameOfSite(IREntity entity) {
		// Each site needs a name property here, because getProperty returns null when the property
		// or its type is absent.
		return OMDALUtils.getProperty(entity, ObjectModelConstants.Site.name.toString()).getValue();
	}

	/**
	 * Gets a set of all site items.
	 */
	public static Set<IRItem> getAllSites() {
		IRItemType siteType = IRItemTypeFactory.findByName(ObjectModelConstants.Site.getName());
		return IRItemDVO.findAllByType(siteType);
	}

	public static IRItem getSiteByName(String siteName) {

		for (IRItem site : getAllSites()) {
			// Unlike getUnknownSite, this comparison is case-sensitive.
			if (getNameOfSite(site).equals(siteName)) {
				return site;
			}
		}
		// Returns null when no site matches, where getUnknownSite throws instead.
		return null;
	}
	
}

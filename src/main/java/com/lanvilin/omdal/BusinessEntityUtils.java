/*
 * Fetches every IR item of the business-entity type and finds one by its name property through a
 * linear scan.
 */
package com.lanvilin.omdal;

import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemDVO;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;

import java.util.Set;

public class BusinessEntityUtils {
	public static Set<IRItem> getAllBusinessEntities() {
		return IRItemDVO.findAllByType(IRItemTypeFactory.findByName(ObjectModelConstants.BusinessEntity.getName()));
	}
	
	@Deprecated
	public static IRItem getBusinessEntityByName(String siteName){
		for (IRItem site : getAllBusinessEntities()){
			// The match is case-sensitive; the first matching entity is returned, and null means
			// none matched.
			if (site.getPropertyValueByType(ObjectModelConstants.BusinessEntity.name.toString()).equals(siteName)){
				return site;
			}
		}
		return null;
	}
}

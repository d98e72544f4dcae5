/*
 * Site domain that adds three things on top of the associated-item domain: finding the site whose
 * name property is "Unknown Site", sending an IRITEM_REMOVED event before a removal, and finding
 * items linked to a site. Linked items are found by running the GetItemsConnectedToSite RGQL
 * pattern, loaded from the classpath, with the site id as its parameter.
 */
package com.lanvilin.configuration.spi;

import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRProperty;
import com.lanvilin.rgql.RGQLManager;
import com.lanvilin.rgql.ResultRow;

import java.util.HashSet;
import java.util.Set;

public class SiteDomainImpl extends AssociatedIRDomainImpl {

	private static ContLogger logger = ContLogger.getLogger(SiteDomainImpl.class.getName());
	
	public SiteDomainImpl(IRItemType itemType) {
		super(itemType);
	}

	public IRItem getUnknownSite() {
		
		// The scope covers reading every item and its properties, and it is closed in finally.
		TransactionScope scope = new TransactionScope();
		
		try{
		
			//FIXME: find a more general solution than by whats-in-a-string
			
			IRItem unknownSite = null;
			// Every site is scanned without breaking out of the loop, so if several match, the
			// last one wins; only the first value of the name property is compared.
			for (IRItem s : getAllItems()) {
				if (((IRProperty) s.getPropertiesByType(ObjectModelConstants.Site.name.toString()).iterator().next()).getValue().equals("Unknown Site")) {
					unknownSite = s;
				}
			}
			
			if (unknownSite==null) logger.critical("Unknown Site not found!!!");
	
			return unknownSite;
		}finally{
			scope.close();
		}
	}
	
	@Override
	public void removeItem(IRItem item) throws FailedValidationException, ArchiveOverWriteException {
		// The event is sent before the removal, so listeners are notified even if the removal then
		// throws.
		EventManager.notifyEvent(EventManager.Event.IRITEM_REMOVED, item);
		super.removeItem(item);
	}
	
	@Override
	public Set<IRItem> getConnectedItems(IRItem item) {

		Set<IRItem> result = new HashSet<IRItem>();
		// The pattern resource is read again on every call.
		String rgql = StringToStreamCovertor.convertToString(getClass().getClassLoader().getResourceAsStream("confResources/patterns/GetItemsConnectedToSite.rgql"));
		
		for (ResultRow r : RGQLManager.getPattern(rgql, item.getId().toString())){
			// Each row's item bound to "IT" is collected into a set, so an item seen in several
			// rows is kept once.
			result.add(r.getItem("IT"));
		}

		return result;
	}
	
	
	public int getNumberOfConnectedItems(IRItem site){
		
		String rgql = StringToStreamCovertor.convertToString(getClass().getClassLoader().getResourceAsStream("confResources/patterns/GetItemsConnectedToSite.rgql"));
		// Counts rows, not distinct items, so this can be larger than
		// getConnectedItems(site).size().
		return RGQLManager.getPattern(rgql, site.getId().toString()).size();
		
		
	}

}

/*
 * Derives business-entity role information for an item from its "IsMemberOf_BusinessEntity"
 * connections, parsing each connection's "role" property as an integer id and resolving it through
 * BusinessEntityRoleFactory. getMaxImportanceOfItem returns the highest role importance, and can
 * add the connections of an OS or NetAppFiler parent. getRolesForItem returns up to two
 * non-default roles of the item and its OS parent as a Pair. Failures are logged and end in null
 * rather than an exception.
 */
package com.lanvilin.omdal.configuration;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.configuration.BusinessEntityRole;
import com.lanvilin.dal.so.configuration.BusinessEntityRoleFactory;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.omdal.OMDALUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class RGConfigurationUtils {
	private static final ContLogger logger = ContLogger.getLogger(RGConfigurationUtils.class);

	/**
	 * Parent roles count only when the item's own lookup yields null, so an item with any role of
	 * its own is never outranked by a parent's higher importance.
	 */
	public static Integer getMaxImportanceOfItem(IRItem item) {
		Integer i = getMaxImportanceOfItem(item, false);
		if (i == null) {
			return getMaxImportanceOfItem(item, true);
		} else {
			return i;
		}
	}

	/**
	 * @param item
	 * @param addParentImportance
	 *            if true, roles from the parent OS and NetAppFiler will be added
	 */
	public static Integer getMaxImportanceOfItem(IRItem item, boolean addParentImportance) {

		TransactionScope s = new TransactionScope();
		try {
			try {
				if (item == null) {
					return null;
				}
				Set<IRConnection> cons = item
						.getConnectionsFromMeByType("IsMemberOf_BusinessEntity");

				if (addParentImportance) {
					try {
						// Skipped when the item is itself an OS; otherwise the first item from the
						// "Has"/"OS" lookup is used. If that lookup is empty, next() throws and
						// the catch turns this step into a no-op.
						if (!OMDALUtils.isTypeOf("OS", item.getType())) {
							IRItem os = item.getFromOfConnectionsToMeByType("Has", "OS")
									.iterator().next();
							if (os != null) {
								cons.addAll(os
										.getConnectionsFromMeByType("IsMemberOf_BusinessEntity"));
							}
						}
					} catch (Throwable t) {

					}

					try {
						// Same step for a NetAppFiler parent, in its own try so a failed OS lookup
						// does not prevent it.
						if (!OMDALUtils.isTypeOf("NetAppFiler", item.getType())) {
							IRItem filer = item.getFromOfConnectionsToMeByType("Has", "NetAppFiler")
									.iterator().next();
							if (filer != null) {
								cons.addAll(filer
										.getConnectionsFromMeByType("IsMemberOf_BusinessEntity"));
							}
						}
					} catch (Throwable t) {

					}
				}

				BusinessEntityRole role;
				Integer importance = null;

				// Keeps a running maximum: the first resolved role sets it, and later ones replace
				// it only when larger, so importances 3, 7, 5 give 7. A connection whose role
				// fails to parse or resolve is logged and skipped.
				for (IRConnection con : cons) {
					try {
						role = BusinessEntityRoleFactory.findById(Integer.valueOf(con
								.getPropertyValueByType("role")));
						if (importance == null) {
							importance = role.getImportance();
						} else if (importance < role.getImportance()) {
							importance = role.getImportance();
						}
					} catch (Exception e) {
						logger.alert(
								"Error has occurred while trying to get roles for connection " + con,
								e);
					}
				}

				return importance;
			} catch (Throwable t) {
				logger.alert("", t);
			}
			return null;
		} finally {
			s.close();
		}
	}

	/**
	 * Unlike getMaxImportanceOfItem, this opens no TransactionScope and adds only the OS parent's
	 * connections, never a NetAppFiler's.
	 */
	public static Pair<BusinessEntityRole, BusinessEntityRole> getRolesForItem(IRItem item) {

		if (item == null) {
			logger.alert("null passed to getRolesForItem");
			return null;
		}

		try {
			Set<IRConnection> cons = item.getConnectionsFromMeByType("IsMemberOf_BusinessEntity");
			if (!OMDALUtils.isTypeOf(item.getTypeName(), IRItemTypeFactory.findByName("OS"))) {
				// A missing OS parent is skipped, and the item's own roles are still used.
				Iterator<?> osIt = item.getFromOfConnectionsToMeByType("Has", "OS").iterator();
				IRItem os = osIt.hasNext() ? (IRItem) osIt.next() : null;
				if (os != null) {
					cons.addAll(os.getConnectionsFromMeByType("IsMemberOf_BusinessEntity"));
				}
			}
			if (cons == null || cons.size() == 0) {
				return null;
			}

			List<BusinessEntityRole> roles = new ArrayList<BusinessEntityRole>();
			BusinessEntityRole role;
			for (IRConnection con : cons) {
				try {
					role = BusinessEntityRoleFactory.findById(Integer.valueOf(con
							.getPropertyValueByType("role")));
					// Roles named "default", in any letter case, are dropped, so an item whose
					// only roles are default yields null.
					if (!"default".equalsIgnoreCase(role.getName())) {
						roles.add(role);
					}
				} catch (Throwable e) {
					logger.alert("Error has occured while trying to get role for item " + item, e);
				}
			}

			// Two roles come back in the set's iteration order. Three or more are sorted by
			// importance descending, then by name ascending, and only the first is kept: roles
			// (x,5), (ops,9), (dev,9) sort to dev, ops, x and give Pair(dev, null).
			if (roles.size() == 0) {
				return null;
			} else if (roles.size() == 1) {
				return new Pair<BusinessEntityRole, BusinessEntityRole>(roles.get(0), null);
			} else if (roles.size() == 2) {
				return new Pair<BusinessEntityRole, BusinessEntityRole>(roles.get(0), roles.get(1));
			} else {
				// sort desc
				Collections.sort(roles, new Comparator<BusinessEntityRole>() {
					@Override
					public int compare(BusinessEntityRole o1, BusinessEntityRole o2) {
						if (o1.getImportance() < o2.getImportance()) {
							return 1;
						} else if (o1.getImportance() > o2.getImportance()) {
							return -1;
						} else {
							return o1.getName().compareTo(o2.getName());
						}
					}
				});

				return new Pair<BusinessEntityRole, BusinessEntityRole>(roles.get(0), null);
			}
		} catch (Throwable t) {
			logger.alert("Error while trying to get role", t);
		}

		return null;
	}

}

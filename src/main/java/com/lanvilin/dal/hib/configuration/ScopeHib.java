/*
 * Holds a named scope with a probe, an enabled flag stored as a string, and a set of items.
 * addItem admits only items whose type passes a type check and throws for the rest. The set of
 * permitted types is static and is built on the first check. getRelatedItems returns the stored
 * items without the expired ones. equals compares only id, name and the flag, and hashCode hashes
 * toString, which is built from the same three fields.
 */
package com.lanvilin.dal.hib.configuration;

import com.lanvilin.commons.entities.Property;
import com.lanvilin.commons.exception.EntitiesException;
import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.dal.hib.ir.IRItemHib;
import com.lanvilin.dal.so.configuration.ItemNotRelatedToScopeException;
import com.lanvilin.dal.so.configuration.ProbeFactory;
import com.lanvilin.dal.so.configuration.Scope;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.dal.vo.configuration.ScopeVO;

import java.util.HashSet;
import java.util.Set;

public class ScopeHib implements ScopeVO{
	private static final ContLogger logger =
			ContLogger.getLogger(ScopeHib.class);
	private static final long serialVersionUID = 1L;

	private Integer id;

	private String name;

    private ProbeHib probe;

	private String isEnabled;

	private Set<IRItemHib> items = new HashSet<IRItemHib>(1);

	/**
	 * Shared by all instances; it stays empty until the first call of isItemPermittedToScope fills
	 * it.
	 */
	private static Set<IRItemType> typesPermitted = new HashSet<IRItemType>(9);

	public ScopeHib() {
	}

	private static boolean isItemPermittedToScope(final IRItem item) {
		// An empty set means not yet built, so the lookups below run once per class load.
		if (typesPermitted.isEmpty()) {
			IRItemType sa =
				IRItemTypeFactory.findByName(
					ObjectModelConstants.StorageArray.getName());

			IRItemType db =
					IRItemTypeFactory.findByName(
						ObjectModelConstants.DatabaseService.getName());

			typesPermitted.add(
					IRItemTypeFactory.findByName(
							ObjectModelConstants.OS.getName()));

			typesPermitted.add(sa);
			typesPermitted.add(db);

			// Only the direct subtypes of storage array and database service are added here; OS
			// subtypes are matched by the loop further down.
			for (IRItemType it : sa.getSubTypes()) {
				typesPermitted.add(it);
			}

			for (IRItemType it : db.getSubTypes()) {
				typesPermitted.add(it);
			}
		}

		// Fast path: the item's type is itself permitted.
		if (typesPermitted.contains(item.getType())) {
			return true;
		}

		// Also accepts a direct subtype of any permitted type. For example, a subtype of a
		// storage-array subtype is accepted, even though it sits two levels below storage array.
		for (IRItemType it : typesPermitted) {
			for (IRItemType subIt : it.getSubTypes()) {
				if (item.getType().equals(subIt)) {
					return true;
				}
			}
		}

		return false;
	}


    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

	public ProbeHib getProbe() {
		return probe;
	}

	public void setProbe(final ProbeHib probe) {
		this.probe = probe;
	}
    /**
	 * @return the isEnabled
	 */
	public String getIsEnabled() {
		return isEnabled;
	}

	/**
	 * @param isEnabled the isEnabled to set
	 */
	public void setIsEnabled(final String isEnabled) {
		this.isEnabled = isEnabled;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}
	/**
	 * @return items involved in scope
	 */
	public Set<IRItemHib> getItems() {
		return this.items;
	}

	/**
	 * Sets items related to scope.
	 * @param items Items
	 */
	public void setItems(final Set<IRItemHib> items) {
		this.items = items;
	}

	public Set<IRItem> getRelatedItems() {
		// A new set is built on each call, so changing the result leaves the stored items alone.
		// On an exception the failure is logged and the items gathered so far are returned.
		Set<IRItem> items = new HashSet<IRItem>();

		try {
			for (IRItem item : getItems()) {
				if (!item.isExpired()) {
					items.add(item);
				}
			}
		} catch (Exception e) {
			logger.alert("failed to get items connected to scope", e);
		}

		return items;
	}

	public boolean isEnabled() {
		// Only the exact string "1" counts as enabled; null, "0" or any other value reads as
		// disabled.
		return "1".equals(getIsEnabled());
	}

	public void setEnabled(final boolean enabled) {
		if (enabled) {
			setIsEnabled("1");
		} else {
			setIsEnabled("0");
		}
	}

	public void setProbeId(final Integer probeId) {
		try {
			// For an unknown id the failure is only logged and the current probe is kept.
			probe = (ProbeHib) ProbeFactory.findById(probeId);
		} catch (ObjectNotFoundException e) {
			logger.alert(
					"probe not found for id "
					+ probeId
					+ " while trying to set probe to scope", e);
		}

	}

	public Set<? extends Property> getProperties() {
		return new HashSet<Property>();
	}

	public void addProperty(final Property property)
		throws EntitiesException {
	}

    public int compareTo(final Object o) {
        // Orders by id through subtraction. For example, ids 7 and 3 give 4, so this scope sorts
        // after. The argument must be a Scope with a non-null id.
        return getId().intValue() - ((Scope) o).getId().intValue();
    }

    public String getTypeName() {
        return "Scope";
    }

	public void addItem(final IRItem item)
		throws ItemNotRelatedToScopeException {
		// The type check comes before the cast, so a rejected item never reaches the set.
		if (!isItemPermittedToScope(item)) {
			throw new ItemNotRelatedToScopeException();
		}
		getItems().add((IRItemHib) item);
	}

	public void removeItem(final IRItem item) {
		getItems().remove(item);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null) {
			return false;
		}

		if (!(obj instanceof ScopeHib)) {
			return false;
		}

		ScopeHib castObj = (ScopeHib) obj;
		// Items and probe play no part in equality.
		if (!Utils.areObjectsEqual(getId(), castObj.getId())) {
			return false;
		}

		if (!Utils.areObjectsEqual(getName(), castObj.getName())) {
			return false;
		}

		if (!Utils.areObjectsEqual(getIsEnabled(), castObj.getIsEnabled())) {
			return false;
		}

		return true;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Built from the same three fields as equals, so equal scopes hash alike. Changing id,
		// name or the flag while the scope sits in a hash set changes its hash.
		return toString().hashCode();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "Scope: id<" + getId()
				+ "> name<" + getName()
				+ "> enabled<" + getIsEnabled() + ">";
	}

}

/*
 * Describes a kind of probe: its name, whether it is enabled, which scope and item edits it
 * allows, and which IR items it may hold. Each option is a Byte column read as a boolean by
 * comparing it with 1. The item criteria string is parsed on each matchesCriteria call to decide
 * whether an item fits. Equality uses id, name and action types, while the hash comes from the
 * text form.
 */
package com.lanvilin.dal.hib.configuration;

import com.lanvilin.commons.util.Utils;
import com.lanvilin.dal.rg.RGObjectModelUtils;
import com.lanvilin.dal.so.configuration.ActionType;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.vo.configuration.ProbeTypeVO;

import java.util.HashSet;
import java.util.Set;

public class ProbeTypeHib implements ProbeTypeVO {
	

	private static final long serialVersionUID = 1L;
	private Integer id;
	private String name;
	private Byte isEnabled;
	private Byte optScopeEdit;
	private Byte optScanAll;
	private Byte optScanAllDefault;
	/**
	 * Criteria text parsed by matchesCriteria; null or blank means every item matches.
	 */
	private String optItemCritaria;
	private Byte optAddItem;
	private Byte optRemoveItem;
	private Byte optEditItem;
	private String itemPresentationName;
	private String modalName;
    private Set<ActionTypeHib> actionTypes;
    
    /** Default constructor for ProbeType. */
    public ProbeTypeHib() {
    }

    /**
     * Sets only id and name; every option flag stays null until it is set.
     */
    public ProbeTypeHib(Integer id, String name) {
    	this.id = id;
    	this.name = name;
    }
    
    @Override
    public Integer getId() {
      return id;
    }


    @Override
    public String getName() {
      return name;
    }

    
    @Override
    public void setName(String name) {
      this.name = name;
    }

    @Override
    public void setId(Integer id) {
      this.id = id;
    }


	public Set<ActionTypeHib> getActionTypes() {
		return actionTypes;
	}


	public void setActionTypes(Set<ActionTypeHib> actionTypes) {
		this.actionTypes = actionTypes;
	}
	
	@Override
    public Set<ActionType> getRelatedActionTypes() {

        // Builds a fresh copy on each call; an unset collection gives an empty set rather than
        // null.
        Set<ActionType> set = new HashSet<ActionType>();
        if (getActionTypes() == null) {
            return set;
        }
        for (ActionType dt : getActionTypes()) {
            set.add(dt);
        }
        return set;
    }

    /**
     * Checks id, name and action types, while hashCode uses only id and name through toString, so
     * objects that agree on id and name get the same hash.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (! (obj instanceof ProbeTypeHib)) {
            return false;
        }
        ProbeTypeHib castObj = (ProbeTypeHib) obj;
        if (!Utils.areObjectsEqual(getId(), castObj.getId())) {
            return false;
        }
        if (!Utils.areObjectsEqual(getName(), castObj.getName())) {
            return false;
        }
        if (!Utils.areObjectsEqual(getActionTypes(), castObj.getActionTypes())) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "ProbeType: id<" + getId() + "> name<" + getName() + ">";
    }

	public Byte getIsEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(Byte isEnabled) {
		this.isEnabled = isEnabled;
	}
	
	@Override
	public boolean isProbeTypeEnabled() {
		// True only for the stored value 1; the other option checks below follow the same rule.
		return this.isEnabled == 1;
	}

	public Byte getOptScopeEdit() {
		return optScopeEdit;
	}

	public void setOptScopeEdit(Byte optScopeEdit) {
		this.optScopeEdit = optScopeEdit;
	}

	public Byte getOptScanAll() {
		return optScanAll;
	}

	public void setOptScanAll(Byte optScanAll) {
		this.optScanAll = optScanAll;
	}

	public String getOptItemCritaria() {
		return optItemCritaria;
	}

	public void setOptItemCritaria(String optItemCritaria) {
		this.optItemCritaria = optItemCritaria;
	}

	public Byte getOptAddItem() {
		return optAddItem;
	}

	public void setOptAddItem(Byte optAddItem) {
		this.optAddItem = optAddItem;
	}

	public Byte getOptRemoveItem() {
		return optRemoveItem;
	}

	public void setOptRemoveItem(Byte optRemoveItem) {
		this.optRemoveItem = optRemoveItem;
	}

	public Byte getOptEditItem() {
		return optEditItem;
	}

	public void setOptEditItem(Byte optEditItem) {
		this.optEditItem = optEditItem;
	}

	@Override
	public String getItemPresentationName() {
		return itemPresentationName;
	}

	public void setItemPresentationName(String itemPresentationName) {
		this.itemPresentationName = itemPresentationName;
	}

	@Override
	public String getModalName() {
		return modalName;
	}

	public void setModalName(String modalName) {
		this.modalName = modalName;
	}

	@Override
	public boolean isAllowEditScope() {
		return this.optScopeEdit == 1;
	}

	@Override
	public boolean isAllowScanAll() {
		return this.optScanAll == 1;
	}

	@Override
	public boolean matchesCriteria(IRItem item) {
	    // criteria format: type[,property=value1~value2]#type...
	    String crit = getOptItemCritaria();
	    if (crit == null || crit.trim().isEmpty()) return true;
	    // Example: "A#B,p=x~y" splits into "A" and "B,p=x~y". An item of type A matches outright,
	    // and an item of type B matches only if its p property equals x or y. The first entry that
	    // matches ends the search with true.
	    String[] types = crit.split("#");
	    for (String type: types) {
	    	String[] strs = type.split(",");
	    	String itemType = strs[0];
	    	if (RGObjectModelUtils.isTypeOf(itemType, item.getType())) {
	    		// An entry without a comma matches on type alone; text after a second comma is
	    		// ignored because only strs[1] is read.
	    		if (strs.length <= 1) return true;
	    		String[] strs2 = strs[1].split("=");
	    		String value = item.getPropertyValueByType(strs2[0]);
	    		String[] values = strs2[1].split("~");
	    		for (String v: values) {
		    		// The comparison is exact and case-sensitive; a null property value equals
		    		// none of the listed values.
		    		if (v.equals(value)) return true;
		    	}
	    	}
	    }
	    // Reached when no entry names a type that fits the item, or when the item's property value
	    // is not in any fitting entry's list.
	    return false;
	}

	@Override
	public boolean isAllowAddItem() {
		return optAddItem == 1;
	}

	@Override
	public boolean isAllowRemoveItem() {
		return optRemoveItem == 1;
	}
	
	@Override
	public boolean isAllowEditItem() {
		return optEditItem == 1;
	}

	public Byte getOptScanAllDefault() {
		return optScanAllDefault;
	}

	public void setOptScanAllDefault(Byte optScanAllDefault) {
		this.optScanAllDefault = optScanAllDefault;
	}

	@Override
	public boolean isScanAllByDefault() {
		return optScanAllDefault == 1;
	}

}

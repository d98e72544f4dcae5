/*
 * Links one IR item to one scope as a persistent entity addressed by a composite id. Equality is
 * decided on the id, scope and item together, while the hash and text form are built from the item
 * and scope only.
 */
package com.lanvilin.dal.hib.configuration;

import com.lanvilin.commons.util.Utils;
import com.lanvilin.dal.hib.ir.IRItemHib;
import com.lanvilin.dal.vo.configuration.ItemToScopeVO;

public class ItemToScopeHib implements ItemToScopeVO {

    private static final long serialVersionUID = 1L;

    
    private ItemToScopeIdHib id;
    private IRItemHib item;
    private ScopeHib scope;  
    
	@Override
	public ItemToScopeIdHib getId() {
		return id;
	}
	public void setId(ItemToScopeIdHib id) {
		this.id = id;
	}
	@Override
	public IRItemHib getItem() {
		return item;
	}
	public void setItem(IRItemHib item) {
		this.item = item;
	}
	@Override
	public ScopeHib getScope() {
		return scope;
	}
	public void setScope(ScopeHib scope) {
		this.scope = scope;
	}

    /**
     * Two links are equal only when id, scope and item all match under Utils.areObjectsEqual; the
     * instanceof check lets a subclass instance compare equal as well.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (! (obj instanceof ItemToScopeHib)) {
            return false;
        }
        ItemToScopeHib castObj = (ItemToScopeHib) obj;
        if (!Utils.areObjectsEqual(getId(), castObj.getId())) {
            return false;
        }
        if (!Utils.areObjectsEqual(getScope(), castObj.getScope())) {
            return false;
        }
        if (!Utils.areObjectsEqual(getItem(), castObj.getItem())) {
            return false;
        }
        return true;
    }
    
    /**
     * Derived from toString, so the hash depends on the item and scope text but not on the id.
     */
    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "ItemToScope: item" + getItem() + "> scope<" + getScope() + ">";
    }
	
}

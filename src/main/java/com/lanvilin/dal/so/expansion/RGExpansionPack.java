/*
 * Declares the service-object view of a stored expansion package: its id, name and type, its
 * ExpansionPackage content, and the IRItems linked to it. RGExpansionPackFactory casts
 * getExpansionPackage() to CollectionExpansionPack for Collection-type packs and indexes packs
 * under the ids returned by getRelatedHosts().
 */
package com.lanvilin.dal.so.expansion;

import com.lanvilin.commons.expansion.ExpansionPackage;
import com.lanvilin.dal.so.ServiceObject;
import com.lanvilin.dal.so.ir.IRItem;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * @see ExpansionPackage
 * @see com.lanvilin.dal.hib.expansion.RGExpansionPackHib
 *
 */
public interface RGExpansionPack extends ServiceObject {
    public Integer getId();

    public String getName();

    public ExpansionPackage.ExpansionPackType getType();

    public ExpansionPackage getExpansionPackage();

    public ExpansionPackage cloneExpansionPackageData();

    public void setExpansionPackage(ExpansionPackage expansionPackage);

    public Set<IRItem> getRelatedItems();

    public Map<String, Set<IRItem>> getRelatedItemsMap();

    public Map<String, Set<String>> getRelatedItemIdsMap();

    public void addItems(Collection<IRItem> items);

    public void removeItem(IRItem item);

    public Set<IRItem> getRelatedHosts();

    public void removeAllItems();
}

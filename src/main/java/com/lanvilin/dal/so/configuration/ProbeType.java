/*
 * Declares the contract for a probe type: its id and name, the action types it offers, flags for
 * editing scope, scan-all and items, and a matchesCriteria test against an IR item.
 */
package com.lanvilin.dal.so.configuration;

import com.lanvilin.dal.so.ServiceObject;
import com.lanvilin.dal.so.ir.IRItem;

import java.util.Set;

public interface ProbeType  extends ServiceObject{
    
    Integer getId();

    void setId(Integer id);

    String getName();
    
    void setName(String probeTypeName);

    /**
     * ProbeFactory.save copies all of these into a probe that has no action types of its own.
     */
    Set<ActionType> getRelatedActionTypes();

	boolean isProbeTypeEnabled();

	boolean isAllowEditScope();
	
	boolean isAllowScanAll();

    boolean isScanAllByDefault();

    boolean matchesCriteria(IRItem item);

    boolean isAllowAddItem();

    boolean isAllowRemoveItem();

    boolean isAllowEditItem();

    String getItemPresentationName();

    String getModalName();

}

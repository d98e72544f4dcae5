/*
 * Contract for a named SLA policy: its id, editable name and description, attached details, and a
 * default flag.
 */
package com.lanvilin.dal.so.sla;

import com.lanvilin.dal.so.ServiceObject;

public interface SLAPolicy extends ServiceObject 
{

	Integer getId();
	
	String getName();
	void setName(String name);
	
	String getDescription();
	void setDescription(String desc);
	
	SLAPolicyDetails getSLAPolicyDetails();
	void setPolicyDetails(SLAPolicyDetails details);
	
	boolean isDefault();
}

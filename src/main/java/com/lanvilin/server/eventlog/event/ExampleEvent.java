/*
 * Sample event with ERROR severity, code EXM0001I and fixed message text; its item and property
 * ids are stored but not used. MessageFormatter.main builds one to show toString output.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

public class ExampleEvent extends SystemEvent {
	
	private int  itemId;
	private int  propertyId;


	public ExampleEvent()
	{
		super(SystemEventVO.Severity.ERROR, EventManager.Event.EXM0001I, SystemEventVO.Category.GENERAL);
	}

	
	public int getItemId() {
		return itemId;
	}
	
	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public int getPropertyId() {
		return propertyId;
	}
	
	public void setPropertyId(int proopertyId) {
		this.propertyId = proopertyId;
	}
	
	@Override
	public String getMessage() 
	{
		return "Example message";
	}

}

package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

/**
 * Configuration event of an item removed by a user.
 */
public class ItemRemovedEvent extends SystemEvent {
	private String user;
	private String itemType;
	private String itemName;

	public ItemRemovedEvent(String user, String itemType, String itemName) {
		super(SystemEventVO.Severity.INFO, EventManager.Event.CFG_0002I, SystemEventVO.Category.CONFIG);
		this.user = user;
		this.itemType = itemType;
		this.itemName = itemName;
	}

	@Override
	public String getMessage() {
		return itemType + " \"" + itemName + "\" was removed by " + user;
	}
}

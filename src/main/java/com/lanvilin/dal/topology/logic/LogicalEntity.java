/*
 * Base of every logical node and connection. Each instance registers with one shared
 * InstanceLocator in its constructor and gets a generated id back. findById later uses that id to
 * return the same object from any code.
 */
package com.lanvilin.dal.topology.logic;

import com.lanvilin.commons.util.instances.InstanceLocator;
import com.lanvilin.commons.util.instances.NoSuchInstanceException;

public abstract class LogicalEntity {

	private static final InstanceLocator<LogicalEntity> locator = new InstanceLocator<LogicalEntity>();;

	private String id;
	private String uid;
	private String typeName;
	
	public String getUid()
	{
		return uid;
	}

	public LogicalEntity(String uid, String typeName)
	{
		// Runs before the subclass constructor body, so every instance has its id by the time
		// construction finishes.
		this.id = locator.getId(this);
		this.uid = uid;
		this.typeName = typeName;
	}
		
	public String getTypeName() {
		return typeName;
	}

	public static final LogicalEntity findById(String id)
	{
		try {
			return locator.getInstance(id);
		} catch (NoSuchInstanceException e) {
			return null;
		}
   }

   public final String getId()
   {
		return id;
   }
   
   public String toString()
   {
	   return "id = " + id + " uid = " + uid;
   }
}

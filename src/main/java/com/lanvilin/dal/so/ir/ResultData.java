package com.lanvilin.dal.so.ir;

import com.lanvilin.dal.so.ServiceObject;

/**
 * {@code ResultData} is a data object meant for carrying information about an
 * entity instance. It is returned to the calling method after a save or
 * update of entities.
 */
public class ResultData {

	private ServiceObject serviceObject = null;
	/**
	 * With the two-argument constructor, type, irEntityClass and transiantID stay null,
	 * serviceObject stays null, and isRevived stays false.
	 */
	private int id = 0;
	
	private String transiantID = null;
	private String irEntityClass = null;
	private IREntityType type = null;
	
	/**
	 * isNew and isRevived are set independently; nothing here stops both from being true.
	 */
	private boolean isNew;
	private boolean isRevived;
	public ResultData(ServiceObject serviceObject, IREntityType type,  int id, String irEntityClass, String transiantID, boolean isNew, boolean isRevived) {
		super();
		this.serviceObject = serviceObject;
		this.type = type;
		this.id = id;
		this.irEntityClass = irEntityClass;
		this.transiantID = transiantID;
		this.isNew = isNew;
		this.isRevived = isRevived;
	}
	/**
	 * Used when only the id and whether the entity is new are known.
	 */
	public ResultData(int id, boolean isNew) {
		super();
		this.id=id;
		this.isNew = isNew;
		
	}
	/**
	 * Get {@code ServiceObject}
	 * 
	 * @return {@code serviceObject}
	 */
	public ServiceObject getServiceObject() {
		return serviceObject;
	}

	/**
	 * Set the {@code ServiceObject}.
	 * 
	 * @param serviceObject
	 */
	public void setServiceObject(ServiceObject serviceObject) {
		this.serviceObject = serviceObject;
	}

	/**
	 * Check whether the associated entity is additional, i.e., new.
	 * 
	 * @return {@code isNew}
	 */
	public boolean isNew() {
		return isNew;
	}

	/**
	 * Set whether the entity is added, i.e., newly created.
	 * 
	 * @param isNew
	 */
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	/**
	 * Check whether the associated entity is revived from archive.
	 * 
	 * @return {@code isRevived}
	 */
	public boolean isRevived() {
		return isRevived;
	}

	/**
	 * Set whether the entity is revived.
	 * 
	 * @param isRevived
	 */
	public void setRevived(boolean isRevived) {
		this.isRevived = isRevived;
	}

	@Override
	public String toString() {
		// Only serviceObject and isNew are printed; id, type, transiantID and isRevived are left
		// out.
		StringBuilder s = new StringBuilder();
		s.append("resultData: ");
		s.append("serviceObject = " + serviceObject);
		s.append(",isNew = " + isNew);
		return s.toString();
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public IREntityType getType() {
		return type;
	}
	public void setType(IREntityType type) {
		this.type = type;
	}
	public String getTransiantID() {
		return transiantID;
	}
	public void setTransiantID(String transiantID) {
		this.transiantID = transiantID;
	}
	public String getIrEntityClass() {
		return irEntityClass;
	}
	public void setIrEntityClass(String irEntityClass) {
		this.irEntityClass = irEntityClass;
	}
	
}

package com.lanvilin.st.ui;

/**
 * UILogicalGroup interface denotes any object that is viewed as a group in the tree i.e. vCenter or Site.
 */
public interface UILogicalGroup {
	
	/**
	 * Sets the id of the group
	 * @param id
	 */
	public void setId(String id);
	/**
	 * Gets the id of the group
	 * @return id
	 */
	public String getId();
	/**
	 * Gets the name of the group
	 * @return name
	 */
	public String getName();
	/**
	 * Sets the name of the group
	 * @param name
	 */
	public void setName(String name);
	/**
	 * Sets the description of the group
	 * @param des
	 */
	public void setDescription(String des);
	/**
	 * Gets the description of the group
	 * @return description
	 */
	public String getDescription();
	/**
	 * Gets the type of the group
	 * @return type
	 */
	public String getType();
	/**
	 * Gets the number of Connected items to this group
	 * @return numOfConnectedItems
	 */
	public int getNumOfConnectedItems();
	/**
	 * Sets the number of Connected items to this group
	 * @param numOfConnectedItems
	 */
	public void setNumOfConnectedItems(int numOfConnectedItems);
	

}

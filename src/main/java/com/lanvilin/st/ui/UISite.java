package com.lanvilin.st.ui;

/**
 * UISite class wraps all the data that should be displayed for an AG Site in the tree
 */
public class UISite implements UILogicalGroup {

	
	/**
	 * Every instance reports this same constant from getType, so all sites show "Site" as their
	 * tree item type.
	 */
	public static final String type = "Site"; 
	// The following properties are needed for the UI or processing
	private String siteId;
	private String siteName;
	private String siteDescription;
	private int numOfConnectedItems;
	
	/**
	 * Outside code cannot build a site with no name and description, though the id may still be
	 * left null.
	 */
	private UISite(){
		
	}
	/**
	 * Initializing constructor. sets the Id and Name and Description
	 * @param siteId
	 * @param siteName
	 * @param siteDescription
	 */
	public UISite(final String siteId, final String siteName, final String siteDescription)	{
		this.siteId = siteId;
		this.siteName = siteName;
		this.siteDescription = siteDescription;
	}
	
	/**
	 * Initializing constructor. sets the Name and Description
	 * @param siteName
	 * @param siteDescription
	 */
	public UISite(final String siteName, final String siteDescription) {
		// This form leaves siteId null until setId is called; both constructors start
		// numOfConnectedItems at 0.
		this.siteName = siteName;
		this.siteDescription = siteDescription;
	}
	/**
	 * Gets the name of the site
	 * 
	 * @return name
	 */
	public String getName() {
		return siteName;
	}
	/**
	 * Sets the name of the site
	 * 
	 * @param name
	 */
	public void setName(final String name) {
		siteName=name;
	}
	/**
	 * Gets the Description of the site
	 * 
	 * @return description
	 */
	public String getDescription() {
		return siteDescription;
	}
	/**
	 * Sets the Description of the site
	 * 
	 * @param des
	 */
	public void setDescription(final String des) {
		siteDescription=des;
	}
	/**
	 * Gets the ID of the Site
	 * 
	 * @return ID
	 */
	public String getId() {
		return siteId;
	}
	/**
	 * Sets the ID of the site
	 * 
	 * @param id
	 */
	public void setId(final String id) {
		siteId = id;
	}
	/**
	 * Gets the type of tree item which Site is.
	 * 
	 * @return siteType
	 */
	public String getType() {
		return type;
	}
	/**
	 * Gets the number of Connected items of the site
	 * 
	 * @return numOfConnectedItems
	 */
	public int getNumOfConnectedItems() {
		return numOfConnectedItems;
	}
	/**
	 * Sets the number of Connected items of the site
	 * 
	 * @param num
	 */
	public void setNumOfConnectedItems(final int num) {
		// Any int is stored as given, including negatives.
		numOfConnectedItems = num;
	}

}

package com.lanvilin.dal.so.configuration;

import com.lanvilin.dal.so.ServiceObject;

/*
 * Business Entity Type Service Object (SO) represents a type of a business entity
 * (Business Service, Application, Division, Datacenter, etc)
 */
public interface BusinessEntityTypeSO extends ServiceObject{
		/*
		 * @return the descriptive name of the service type 
		 */
		public String getName();
		
		/*
		 * @return the description of the service type 
		 */
		public String getDescription();
		
		/*
		 * @return the path of the icon assigned to this type 
		 */
		public String getIconPath(); 
		
		/**
		 * Set the name of business entity type
		 * @param name entity type name
		 */
		public void setName(String name);
		
		/**
		 * Set the description of business entity type
		 * @param description entity type description
		 */
		public void setDescription(String description);
		
		/**
		 * Set the icon path of business entity type
		 * @param iconPath entity type icon path
		 */
		public void setIconPath(String iconPath);
	}

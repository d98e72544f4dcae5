package com.lanvilin.dal.hib.ir;

import com.lanvilin.dal.vo.ir.IRPropertyTypeVO;

import java.io.Serializable;

/**
 * Links a property type to an IREntityTypeForKeyTypeHib under its own int id.
 */
public class IRPropertyTypeKeyHib implements Serializable {
   private static final long serialVersionUID = 5587731320905783334L;
   private int id;
   private IREntityTypeForKeyTypeHib entityTypeForKeyType;
   private IRPropertyTypeHib propertyType;

   /**
    * Constructor
    */
   public IRPropertyTypeKeyHib() {
      super();
   }

   /**
    * Constructor
    * 
    * @param id
    *           ID for this PropertyTypeKey
    * @param entityTypeForKeyType
    *           EntityTypeForKeyType for this PropertyTypeKey
    * @param propertyType
    *           PropertyType for this PropertyTypeKey
    */
   public IRPropertyTypeKeyHib(final int id,
         final IREntityTypeForKeyTypeHib entityTypeForKeyType,
         final IRPropertyTypeVO propertyType) {
      super();
      this.id = id;
      this.entityTypeForKeyType = entityTypeForKeyType;
      // The property type must be an IRPropertyTypeHib. Any other IRPropertyTypeVO implementation
      // throws ClassCastException here, while null passes the cast.
      this.propertyType = (IRPropertyTypeHib) propertyType;
   }

   // Getters and setters
   /**
    * Gets the ID of the PropertyTypeKey
    * 
    * @return ID of the PropertyTypeKey
    */
   public int getId() {
      return this.id;
   }

   /**
    * Sets the ID of the PropertyTypeKey
    * 
    * @param id
    *           ID of the PropertyTypeKey
    */
   public void setId(final int id) {
      this.id = id;
   }

   /**
    * Gets the EntityTypeForKeyType of the PropertyTypeKey
    * 
    * @return EntityTypeForKeyType of the PropertyTypeKey
    */
   public IREntityTypeForKeyTypeHib getEntityTypeForKeyType() {
      return this.entityTypeForKeyType;
   }

   /**
    * Sets the EntityTypeForKeyType of the PropertyTypeKey
    * 
    * @param entityTypeForKeyType
    *           EntityTypeForKeyType of the PropertyTypeKey
    */
   public void setEntityTypeForKeyType(
         final IREntityTypeForKeyTypeHib entityTypeForKeyType) {
      this.entityTypeForKeyType = entityTypeForKeyType;
   }

   /**
    * Gets the PropertyType of the PropertyTypeKey
    * 
    * @return PropertyType of the PropertyTypeKey
    */
   public IRPropertyTypeVO getPropertyType() {
      // Returned under the interface type, though the stored object is an IRPropertyTypeHib or
      // null.
      return this.propertyType;
   }

   /**
    * Sets the PropertyType of the PropertyTypeKey
    * 
    * @param propertyType
    *           PropertyType of the PropertyTypeKey
    */
   public void setPropertyType(final IRPropertyTypeVO propertyType) {
      // Same cast rule as the constructor: another implementation throws ClassCastException.
      this.propertyType = (IRPropertyTypeHib) propertyType;
   }
}

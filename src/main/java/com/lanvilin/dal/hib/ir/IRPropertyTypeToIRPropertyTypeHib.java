package com.lanvilin.dal.hib.ir;

import com.lanvilin.dal.vo.ir.IRPropertyTypeVO;

import java.io.Serializable;

/**
 * Parent-child link between two property types, keyed by a composite id holding both property type
 * ids.
 */
public class IRPropertyTypeToIRPropertyTypeHib implements Serializable {
   private static final long serialVersionUID = -1813153860845524097L;
   private IRPropertyTypeToIRPropertyTypeIdHib id;
   private IRPropertyTypeHib propertyTypeByChildPropertyType;
   private IRPropertyTypeHib propertyTypeByParentPropertyType;

   /**
    * Constructor
    */
   public IRPropertyTypeToIRPropertyTypeHib() {
      super();
   }

   /**
    * Constructor
    * 
    * @param id
    *           The ID (composite ID) of the PropertyTypeToPropertyType
    * @param propertyTypeByChildPropertyType
    *           The child PropertyType
    * @param propertyTypeByParentPropertyType
    *           The parent PropertyType
    */
   public IRPropertyTypeToIRPropertyTypeHib(
         final IRPropertyTypeToIRPropertyTypeIdHib id,
         final IRPropertyTypeHib propertyTypeByChildPropertyType,
         final IRPropertyTypeHib propertyTypeByParentPropertyType) {
      super();
      // The id is stored as given and is not derived from the two property types, so callers must
      // keep its ids matching them.
      this.id = id;
      this.propertyTypeByChildPropertyType = propertyTypeByChildPropertyType;
      this.propertyTypeByParentPropertyType = propertyTypeByParentPropertyType;
   }

   // Getters and setters

   /**
    * Gets the ID (composite ID/key) of the PropertyTypeToPropertyType
    * 
    * @return The ID (composite ID) of the PropertyTypeToPropertyType
    */
   public IRPropertyTypeToIRPropertyTypeIdHib getId() {
      return this.id;
   }

   /**
    * Sets the ID (composite ID) of the PropertyTypeToPropertyType
    * 
    * @param id
    *           ID (composite ID) of the PropertyTypeToPropertyType
    */
   public void setId(final IRPropertyTypeToIRPropertyTypeIdHib id) {
      this.id = id;
   }

   /**
    * Gets the PropertyType CHILD of the PropertyTypeToPropertyType.
    * 
    * @return The child PropertyType
    */
   public IRPropertyTypeVO getPropertyTypeByChildPropertyType() {
      // Typed as the interface for callers, while the field stays the Hibernate class.
      return this.propertyTypeByChildPropertyType;
   }

   /**
    * Sets the PropertyType CHILD of the PropertyTypeToPropertyType
    * 
    * @param propertyTypeByChildPropertyType
    *           The PropertyType that will be the child
    */
   public void setPropertyTypeByChildPropertyType(
         final IRPropertyTypeVO propertyTypeByChildPropertyType) {
      // Only IRPropertyTypeHib is accepted; another IRPropertyTypeVO implementation throws
      // ClassCastException. The id is not updated.
      this.propertyTypeByChildPropertyType =
            (IRPropertyTypeHib) propertyTypeByChildPropertyType;
   }

   /**
    * Gets the PropertyType considered the PropertyType's parent.
    * 
    * @return The PropertyType considered the PropertyType's parent
    */
   public IRPropertyTypeVO getPropertyTypeByParentPropertyType() {
      return this.propertyTypeByParentPropertyType;
   }

   /**
    * Sets the PropertyType considered the PropertyType's parent
    * 
    * @param propertyTypeByParentPropertyType
    *           PropertyType considered the PropertyType's parent
    */
   public void setPropertyTypeByParentPropertyType(
         final IRPropertyTypeVO propertyTypeByParentPropertyType) {
      // Same cast rule as the child setter; the id's parent id is left unchanged.
      this.propertyTypeByParentPropertyType =
            (IRPropertyTypeHib) propertyTypeByParentPropertyType;
   }
}

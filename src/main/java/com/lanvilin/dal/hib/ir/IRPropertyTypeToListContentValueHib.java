package com.lanvilin.dal.hib.ir;

import com.lanvilin.dal.vo.ir.IRPropertyTypeVO;

import java.io.Serializable;

/**
 * Links a property type to a list content value, keyed by a composite id of both ids.
 */
public class IRPropertyTypeToListContentValueHib
   implements Serializable {
   private static final long serialVersionUID = -1813153860845524097L;
   private IRPropertyTypeToListContentValueIdHib id;
   private IRPropertyTypeHib propertyType;
   private ListContentValueHib listContentValue;

   /**
    * Constructor.
    */
   public IRPropertyTypeToListContentValueHib() {
      super();
   }

   /**
    * Constructor
    * 
    * @param id
    *           ID of PropertyType to ListContentValue
    * @param propertyType
    *           PropertyType for this ID
    * @param listContentValue
    *           ListContentValue for this ID
    */
   public IRPropertyTypeToListContentValueHib(
         final IRPropertyTypeToListContentValueIdHib id,
         final IRPropertyTypeHib propertyType,
         final ListContentValueHib listContentValue) {
      super();
      // The id is stored as given, not derived from propertyType and listContentValue; callers
      // must keep its two ids matching them.
      this.id = id;
      this.propertyType = propertyType;
      this.listContentValue = listContentValue;
   }

   // Getters and setters

   /**
    * Gets the ID of the PropertyType to ListContentValue
    * 
    * @return The ID of the PropertyType to ListContentValue
    */
   public IRPropertyTypeToListContentValueIdHib getId() {
      return this.id;
   }

   /**
    * Sets the ID of the PropertyType to ListContentValue
    * 
    * @param id
    *           ID of the PropertyType to ListContentValue
    */
   public void setId(final IRPropertyTypeToListContentValueIdHib id) {
      this.id = id;
   }

   /**
    * Gets the PropertyType with the specified ID for the ListContentValue
    * 
    * @return The PropertyType associated with the ListContentValue
    */
   public IRPropertyTypeVO getPropertyType() {
      // Returned as the interface type; the field is an IRPropertyTypeHib or null.
      return this.propertyType;
   }

   /**
    * Sets the PropertyType of the PropertyType to ListContentValue
    * 
    * @param propertyType
    *           PropertyType of the PropertyType to ListContentValue
    */
   public void setPropertyType(final IRPropertyTypeVO propertyType) {
      // Any IRPropertyTypeVO other than IRPropertyTypeHib throws ClassCastException; null is
      // accepted. The id is left unchanged.
      this.propertyType = (IRPropertyTypeHib) propertyType;
   }

   /**
    * Gets the ListContentValue of the PropertyType to ListContentValue
    * 
    * @return ListContentValue of the PropertyType to ListContentValue
    */
   public ListContentValueHib getListContentValue() {
      return this.listContentValue;
   }

   /**
    * Sets the ListContentValue of the PropertyType to ListContentValue
    * 
    * @param listContentValue
    *           ListContentValue of the PropertyType to ListContentValue
    */
   public void setListContentValue(final ListContentValueHib listContentValue) {
      // Takes the concrete class directly, so no cast happens here, and the id is not updated.
      this.listContentValue = listContentValue;
   }
}

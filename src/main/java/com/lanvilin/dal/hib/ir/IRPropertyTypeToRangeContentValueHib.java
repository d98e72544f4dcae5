package com.lanvilin.dal.hib.ir;

import com.lanvilin.dal.vo.ir.IRPropertyTypeVO;

import java.io.Serializable;

/**
 * Links a property type to a range content value, keyed by a composite id of both ids.
 */
public class IRPropertyTypeToRangeContentValueHib
   implements Serializable {
   private static final long serialVersionUID = -1813153860845524097L;
   private IRPropertyTypeToRangeContentValueIdHib id;
   private IRPropertyTypeHib propertyType;
   private RangeContentValueHib rangeContentValue;

   /**
    * Constructor
    */
   public IRPropertyTypeToRangeContentValueHib() {
      super();
   }

   /**
    * Constructor
    * 
    * @param id
    *           ID of the pair (composite ID)
    * @param propertyType
    *           PropertyType for the pair
    * @param rangeContentValue
    *           RangeContentValue for the pair
    */
   public IRPropertyTypeToRangeContentValueHib(
         final IRPropertyTypeToRangeContentValueIdHib id,
         final IRPropertyTypeHib propertyType,
         final RangeContentValueHib rangeContentValue) {
      super();
      // The id is stored as given, not derived from propertyType and rangeContentValue; callers
      // must keep its two ids matching them.
      this.id = id;
      this.propertyType = propertyType;
      this.rangeContentValue = rangeContentValue;
   }

   // Getters and setters

   /**
    * Gets the ID of the PropertyType to RangeContentValue
    * 
    * @return The ID of the PropertyType to RangeContentValue
    */
   public IRPropertyTypeToRangeContentValueIdHib getId() {
      return this.id;
   }

   /**
    * Sets the ID of the PropertyType to RangeContentValue
    * 
    * @param id
    *           ID of the PropertyType to RangeContentValue
    */
   public void setId(final IRPropertyTypeToRangeContentValueIdHib id) {
      this.id = id;
   }

   /**
    * Gets the PropertyType of the PropertyType to RangeContentValue
    * 
    * @return PropertyType of the PropertyType to RangeContentValue
    */
   public IRPropertyTypeVO getPropertyType() {
      // Returned as the interface type; the field is an IRPropertyTypeHib or null.
      return this.propertyType;
   }

   /**
    * Sets the PropertyType of the PropertyType to RangeContentValue
    * 
    * @param propertyType
    *           PropertyType of the PropertyType to RangeContentValue
    */
   public void setPropertyType(final IRPropertyTypeVO propertyType) {
      // Any IRPropertyTypeVO other than IRPropertyTypeHib throws ClassCastException; null is
      // accepted. The id is left unchanged.
      this.propertyType = (IRPropertyTypeHib) propertyType;
   }

   /**
    * Gets the RangeContentValue of the PropertyType to RangeContentValue
    * 
    * @return RangeContentValue of the PropertyType to RangeContentValue
    */
   public RangeContentValueHib getRangeContentValue() {
      return this.rangeContentValue;
   }

   /**
    * Sets the RangeContentValue of the PropertyType to RangeContentValue
    * 
    * @param rangeContentValue
    *           RangeContentValue of the PropertyType to RangeContentValue
    */
   public void setRangeContentValue(
         final RangeContentValueHib rangeContentValue) {
      // Takes the concrete class directly, so no cast happens here, and the id is not updated.
      this.rangeContentValue = rangeContentValue;
   }
}

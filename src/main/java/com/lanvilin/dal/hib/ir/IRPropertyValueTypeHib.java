package com.lanvilin.dal.hib.ir;

import com.lanvilin.dal.vo.ValueObject;
import com.lanvilin.dal.vo.ir.IRPropertyTypeVO;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A value type name together with the property types that use it. The id is an Integer and stays
 * null after the no-argument constructor until set.
 */
public class IRPropertyValueTypeHib implements Serializable,
      ValueObject {
   private static final long serialVersionUID = -1040420597404631942L;
   private Integer id;
   private String valueType;
   /**
    * Starts as an empty set, so getPropertyTypes is not null unless a constructor or setter passes
    * null.
    */
   private Set<IRPropertyTypeHib> propertyTypes =
         new HashSet<IRPropertyTypeHib>(0);

   /**
    * Constructor.
    */
   public IRPropertyValueTypeHib() {
      super();
   }

   /**
    * Constructor.
    * 
    * @param id
    *           ID of the property value type
    * @param valueType
    *           The value/type
    */
   public IRPropertyValueTypeHib(final int id, final String valueType) {
      super();
      this.id = id;
      this.valueType = valueType;
   }

   /**
    * Constructor.
    * 
    * @param id
    *           ID of the property value type
    * @param valueType
    *           The value/type
    * @param propertyTypes
    *           Property types associated with this propertyValueType.
    */
   public IRPropertyValueTypeHib(final int id, final String valueType,
         final Set<? extends IRPropertyTypeVO> propertyTypes) {
      super();
      this.id = id;
      this.valueType = valueType;
      // Unchecked cast: the set is stored as given, not copied, and its elements are not checked,
      // so later changes by the caller show here.
      this.propertyTypes = (Set<IRPropertyTypeHib>) propertyTypes;
   }

   // Getters and setters

   /**
    * Gets the ID of the PropertyValueType
    * 
    * @return The ID of the PropertyValueType
    */
   @Override
   public Integer getId() {
      return this.id;
   }

   /**
    * Sets the ID of the PropertyValueType
    * 
    * @param id
    *           ID of the PropertyValueType
    */
   public void setId(final Integer id) {
      this.id = id;
   }

   /**
    * Gets the PropertyValueType's value type
    * 
    * @return The PropertyValueType's value type
    */
   public String getValueType() {
      return this.valueType;
   }

   /**
    * Sets the PropertyValueType's value type
    * 
    * @param valueType
    *           PropertyValueType's value type
    */
   public void setValueType(final String valueType) {
      this.valueType = valueType;
   }

   /**
    * Gets the related PropertyTypes
    * 
    * @return The related PropertyTypes
    */
   public Set<? extends IRPropertyTypeVO> getPropertyTypes() {
      // Returns the stored set itself, not a copy.
      return this.propertyTypes;
   }

   /**
    * Sets the related PropertyTypes
    * 
    * @param propertyTypes
    *           related PropertyTypes for this PropertyValueType
    */
   public void setPropertyTypes(
         final Set<? extends IRPropertyTypeVO> propertyTypes) {
      // Same unchecked cast as the constructor; a non-IRPropertyTypeHib element fails only when
      // read as one.
      this.propertyTypes = (Set<IRPropertyTypeHib>) propertyTypes;
   }
}

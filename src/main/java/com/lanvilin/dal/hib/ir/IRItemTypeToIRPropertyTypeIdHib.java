package com.lanvilin.dal.hib.ir;

import java.io.Serializable;

/**
 * Composite key of an item type id and a property type id. It is Serializable and has equals and
 * hashCode over both ids, so two instances holding the same pair act as one key.
 */
public class IRItemTypeToIRPropertyTypeIdHib implements Serializable {
   private static final long serialVersionUID = 834792113570971136L;
   private int itemTypeId;
   private int propertyTypeId;

   /**
    * Constructor
    */
   public IRItemTypeToIRPropertyTypeIdHib() {
      super();
   }

   /**
    * Constructor
    * 
    * @param itemTypeId
    *           Id of the itemType
    * @param propertyTypeId
    *           Id of the propertyType
    */
   public IRItemTypeToIRPropertyTypeIdHib(final int itemTypeId,
         final int propertyTypeId) {
      super();
      this.itemTypeId = itemTypeId;
      this.propertyTypeId = propertyTypeId;
   }

   // Getters and setters

   /**
    * Gets the ID of the ItemType
    * 
    * @return The ID of the ItemType
    */
   public int getItemTypeId() {
      return this.itemTypeId;
   }

   /**
    * Sets the ID of the ItemType
    * 
    * @param itemTypeId
    *           ID of the ItemType
    */
   public void setItemTypeId(final int itemTypeId) {
      this.itemTypeId = itemTypeId;
   }

   /**
    * Gets the ID of the PropertyType
    * 
    * @return The ID of the PropertyType
    */
   public int getPropertyTypeId() {
      return this.propertyTypeId;
   }

   /**
    * Sets the ID of the PropertyType
    * 
    * @param propertyTypeId
    *           ID of the PropertyType
    */
   public void setPropertyTypeId(final int propertyTypeId) {
      this.propertyTypeId = propertyTypeId;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean equals(final Object other) {
      if (this == other) {
         return true;
      }
      if (other == null) {
         return false;
      }
      // A subclass instance with the same two ids also compares equal.
      if (!(other instanceof IRItemTypeToIRPropertyTypeIdHib)) {
         return false;
      }
      final IRItemTypeToIRPropertyTypeIdHib castOther =
            (IRItemTypeToIRPropertyTypeIdHib) other;

      return (this.getItemTypeId() == castOther.getItemTypeId())
            && (this.getPropertyTypeId() == castOther.getPropertyTypeId());
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public int hashCode() {
      // Order matters. Item 2, property 5 gives 37 * (37 * 17 + 2) + 5 = 23352, while item 5,
      // property 2 gives 23460. Large ids wrap around int silently, which still agrees with
      // equals.
      int result = 17;

      result = 37 * result + this.getItemTypeId();
      result = 37 * result + this.getPropertyTypeId();
      return result;
   }
}

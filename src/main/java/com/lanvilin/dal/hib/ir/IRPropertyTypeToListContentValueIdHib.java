package com.lanvilin.dal.hib.ir;

import com.lanvilin.commons.util.logging.ContLogger;

import java.io.Serializable;

/**
 * Composite key of a property type id and a list content value id. equals and hashCode use both,
 * so the pair identifies one link.
 */
public class IRPropertyTypeToListContentValueIdHib
   implements Serializable {
   private static final ContLogger logger =
         ContLogger.getLogger(IRPropertyTypeToListContentValueIdHib.class);

   private static final long serialVersionUID = 2783659429236641037L;
   private int propertyTypeId;
   private int listContentValueId;

   /**
    * Constructor
    */
   public IRPropertyTypeToListContentValueIdHib() {
      super();
   }

   /**
    * Constructor
    * 
    * @param propertyTypeId
    *           ID for a PropertyType
    * @param listContentValueId
    *           ID for a ListContentValue
    */
   public IRPropertyTypeToListContentValueIdHib(final int propertyTypeId,
         final int listContentValueId) {
      super();
      // Field order feeds the hash, so a key built with the arguments swapped is a different key.
      this.propertyTypeId = propertyTypeId;
      this.listContentValueId = listContentValueId;
   }

   // Getters and setters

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
    * Gets the ID of ListContentValue
    * 
    * @return The ID of ListContentValue
    */
   public int getListContentValueId() {
      return this.listContentValueId;
   }

   /**
    * Sets the ID of ListContentValue
    * 
    * @param listContentValueId
    *           ID of ListContentValue
    */
   public void setListContentValueId(final int listContentValueId) {
      this.listContentValueId = listContentValueId;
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
      if (!(other instanceof IRPropertyTypeToListContentValueIdHib)) {
         return false;
      }
      final IRPropertyTypeToListContentValueIdHib castOther =
            (IRPropertyTypeToListContentValueIdHib) other;

      return (this.getPropertyTypeId() == castOther.getPropertyTypeId())
            && (this.getListContentValueId() == castOther
                  .getListContentValueId());
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public int hashCode() {
      int result = 17;

      // Property type 2 with list value 7 gives 37 * (37 * 17 + 2) + 7 = 23354. Large ids wrap
      // around int silently.
      result = 37 * result + this.getPropertyTypeId();
      result = 37 * result + this.getListContentValueId();
      return result;
   }
}

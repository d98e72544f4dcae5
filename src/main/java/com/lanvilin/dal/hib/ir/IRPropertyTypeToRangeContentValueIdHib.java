package com.lanvilin.dal.hib.ir;

import com.lanvilin.commons.util.logging.ContLogger;

import java.io.Serializable;

/**
 * Composite key of a property type id and a range content value id. equals and hashCode use both,
 * so the pair identifies one link.
 */
public class IRPropertyTypeToRangeContentValueIdHib
   implements Serializable {
   private static final ContLogger logger =
         ContLogger.getLogger(IRPropertyTypeToRangeContentValueIdHib.class);

   private static final long serialVersionUID = 2783659429236641037L;
   private int propertyTypeId;
   private int rangeContentValueId;

   /**
    * Constructor
    */
   public IRPropertyTypeToRangeContentValueIdHib() {
      super();
   }

   /**
    * Constructor
    * 
    * @param propertyTypeId
    *           ID for a PropertyType
    * @param rangeContentValueId
    *           ID for a RangeContentValue
    */
   public IRPropertyTypeToRangeContentValueIdHib(final int propertyTypeId,
         final int rangeContentValueId) {
      super();

      // Field order feeds the hash, so a key built with the arguments swapped is a different key.
      this.propertyTypeId = propertyTypeId;
      this.rangeContentValueId = rangeContentValueId;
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
    * Gets the ID of RangeContentValue
    * 
    * @return The ID of RangeContentValue
    */
   public int getRangeContentValueId() {
      return this.rangeContentValueId;
   }

   /**
    * Sets the ID of RangeContentValue
    * 
    * @param rangeContentValueId
    *           ID of RangeContentValue
    */
   public void setRangeContentValueId(final int rangeContentValueId) {
      this.rangeContentValueId = rangeContentValueId;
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
      if (!(other instanceof IRPropertyTypeToRangeContentValueIdHib)) {
         return false;
      }
      final IRPropertyTypeToRangeContentValueIdHib castOther =
            (IRPropertyTypeToRangeContentValueIdHib) other;

      return (this.getPropertyTypeId() == castOther.getPropertyTypeId())
            && (this.getRangeContentValueId() == castOther
                  .getRangeContentValueId());
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public int hashCode() {
      int result = 17;

      // Property type 1 with range 9 gives 37 * (37 * 17 + 1) + 9 = 23319. Large ids wrap around
      // int silently.
      result = 37 * result + this.getPropertyTypeId();
      result = 37 * result + this.getRangeContentValueId();
      return result;
   }
}

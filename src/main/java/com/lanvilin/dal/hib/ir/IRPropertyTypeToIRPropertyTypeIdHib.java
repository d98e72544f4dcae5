package com.lanvilin.dal.hib.ir;

import java.io.Serializable;

/**
 * Composite key of a parent and a child property type id. Equality and hash cover both.
 */
public class IRPropertyTypeToIRPropertyTypeIdHib
   implements Serializable {
   private static final long serialVersionUID = 2783659429236641037L;
   private int parentPropertyTypeId;
   private int childPropertyTypeId;

   /**
    * Constructor
    */
   public IRPropertyTypeToIRPropertyTypeIdHib() {
      super();
   }

   /**
    * Constructor
    * 
    * @param parentPropertyTypeId
    *           ID of the parent PropertyType
    * @param childPropertyTypeId
    *           ID of the child PropertyType
    */
   public IRPropertyTypeToIRPropertyTypeIdHib(
         final int parentPropertyTypeId, final int childPropertyTypeId) {
      super();
      // Argument order is parent, then child; swapping them builds a different key.
      this.parentPropertyTypeId = parentPropertyTypeId;
      this.childPropertyTypeId = childPropertyTypeId;
   }

   // Getters and setters

   /**
    * Gets the ID of the parent PropertyType
    * 
    * @return ID of the parent PropertyType
    */
   public int getParentPropertyTypeId() {
      return this.parentPropertyTypeId;
   }

   /**
    * Sets the ID of the parent PropertyType
    * 
    * @param parentPropertyTypeId
    *           ID of the parent PropertyType
    */
   public void setParentPropertyTypeId(final int parentPropertyTypeId) {
      this.parentPropertyTypeId = parentPropertyTypeId;
   }

   /**
    * Gets the ID of the child PropertyType
    * 
    * @return ID of the child PropertyType
    */
   public int getChildPropertyTypeId() {
      return this.childPropertyTypeId;
   }

   /**
    * Sets the ID of the child PropertyType
    * 
    * @param childPropertyTypeId
    *           ID of the child PropertyType
    */
   public void setChildPropertyTypeId(final int childPropertyTypeId) {
      this.childPropertyTypeId = childPropertyTypeId;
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
      if (!(other instanceof IRPropertyTypeToIRPropertyTypeIdHib)) {
         return false;
      }
      final IRPropertyTypeToIRPropertyTypeIdHib castOther =
            (IRPropertyTypeToIRPropertyTypeIdHib) other;

      return (this.getParentPropertyTypeId() == castOther
            .getParentPropertyTypeId())
            && (this.getChildPropertyTypeId() == castOther
                  .getChildPropertyTypeId());
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public int hashCode() {
      // Parent and child are not interchangeable. Parent 3, child 4 gives 37 * (37 * 17 + 3) + 4 =
      // 23388, while parent 4, child 3 gives 23424. Overflow wraps silently.
      int result = 17;

      result = 37 * result + this.getParentPropertyTypeId();
      result = 37 * result + this.getChildPropertyTypeId();
      return result;
   }
}

package com.lanvilin.dal.hib.ir;

import com.lanvilin.commons.util.Range;

import java.io.Serializable;

/**
 * One numeric range stored as long bottom and top. Nothing here checks that bottom is at most top.
 */
public class RangeContentValueHib implements Serializable {
   private static final long serialVersionUID = -3152859133876946817L;
   private int id;
   private long bottom;
   private long top;

   /**
    * Constructor.
    */
   public RangeContentValueHib() {
      super();
   }

   /**
    * Constructor.
    * 
    * @param id
    *           ID of the range content value
    * @param bottom
    *           Bottom of the range
    * @param top
    *           Top of the range
    */
   public RangeContentValueHib(final int id, final long bottom, final long top) {
      super();
      this.id = id;
      this.bottom = bottom;
      this.top = top;
   }

   // Getters and setters

   /**
    * Gets the ID of the RangeContentValue
    * 
    * @return The ID of the RangeContentValue
    */
   public Integer getId() {
      // Boxed from the int field, so it is never null; a new instance reports 0.
      return this.id;
   }

   /**
    * Sets the ID of the RangeContentValue
    * 
    * @param id
    *           ID of the RangeContentValue
    */
   public void setId(final int id) {
      this.id = id;
   }

   /**
    * Gets the bottom of the range
    * 
    * @return The bottom of the range
    */
   public Long getBottom() {
      // Boxed from a primitive, so it is never null and defaults to 0, as does getTop.
      return this.bottom;
   }

   /**
    * Sets the bottom of the range
    * 
    * @param bottom
    *           The bottom of the range
    */
   public void setBottom(final long bottom) {
      this.bottom = bottom;
   }

   /**
    * Gets the top of the range
    * 
    * @return The top of the range
    */
   public Long getTop() {
      return this.top;
   }

   /**
    * Sets the top of the range
    * 
    * @param top
    *           The top of the range
    */
   public void setTop(final long top) {
      this.top = top;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public String toString() {
      // The text form comes from a Range built from the same two bounds.
      return new Range(this.getBottom(), this.getTop()).toString();
   }
}

/*
 * Mutable one-value box that lets scanOnevCenter hand back file names and errors through its
 * arguments.
 */
package com.lanvilin.tools.vcenterexportutility;

class StringHolder<T> {
   public T value;

   public StringHolder(T value) {
      this.value = value;
   }
}

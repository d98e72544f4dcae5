/*
 * Checked exception refusing a probe deletion; the message includes the given id.
 */
package com.lanvilin.configuration.exception;

public class ProbeInUseException extends Exception {
       public ProbeInUseException(Object id){
               super("cannot delete probe " + id + ", it is in use" );
       }
}

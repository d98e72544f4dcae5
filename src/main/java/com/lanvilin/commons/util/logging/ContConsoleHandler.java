package com.lanvilin.commons.util.logging;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.logging.Formatter;
import java.util.logging.StreamHandler;

/**
 * Stream handler that writes to System.out using the formatter passed in.
 */
public class ContConsoleHandler extends StreamHandler{

	public ContConsoleHandler(Formatter formatter) {
		super(System.out, formatter);
	}
	
	/**
    * Change the output stream.
    * <P>
    * Replaces the handler's private output stream and writer via reflection,
    * without writing a tail or closing the previous stream.
    *
    * @param  out         New output stream.  May not be null.
    */
   @Override
   protected synchronized void setOutputStream(OutputStream out) throws SecurityException {

	   if (out == null) {
		   throw new NullPointerException();
	   }

	   // These names must match private fields declared in StreamHandler or one of its
	   // superclasses. The lookup below walks up from the runtime class to find them.
	   setPrivateField("output", out);
	   setPrivateField("doneHeader", false);
	   String encoding = getEncoding();
	   if (encoding == null) {
		   // Reads back the stream that was just stored, so the writer wraps the new output.
		   setPrivateField("writer", new OutputStreamWriter((OutputStream) getPrivateField("output")));
	   } else {
		   try {
			   setPrivateField("writer", new OutputStreamWriter((OutputStream) getPrivateField("output"), encoding));
		   } catch (UnsupportedEncodingException ex) {
			   // This shouldn't happen.  The setEncoding method
			   // should have validated that the encoding is OK.
			   throw new Error("Unexpected exception " + ex);
		   }
	   }
   }
   
   private void setPrivateField(String fieldName, Object value) {
       try {
    	   Field field = null;
    	   Class clazz = this.getClass();
    	   
    	   // Checks each class from the runtime class upward, stopping before Object. If no class
    	   // declares the name, field stays null and the failure is caught below.
    	   while (field == null) {
    		   try {
				field = clazz.getDeclaredField(fieldName);
    		   } catch (NoSuchFieldException nsfe ) {
    			   clazz = clazz.getSuperclass();
    			   if (clazz == Object.class) {
    				   //exiting while because we reached the root of the tree
    				   break;
    			   }
    		   }
       	   }
		   
		   field.setAccessible(true);
		   field.set(this, value);	
       } catch ( Exception e ) {
           throw new IllegalStateException("Cannot set field " + fieldName, e);
       }
   }
	
	private Object getPrivateField(String fieldName) {
	       try {
	    	   Field field = null;
	    	   Class clazz = this.getClass();
	    	   
	    	   while (field == null) {
	    		   try {
					field = clazz.getDeclaredField(fieldName);
	    		   } catch (NoSuchFieldException nsfe ) {
	    			   clazz = clazz.getSuperclass();
	    			   if (clazz == Object.class) {
	    				   //exiting while because we reached the root of the tree
	    				   break;
	    			   }
	    		   }
	       	   }
			   
			   field.setAccessible(true);
			   return field.get(this);
	       } catch ( Exception e ) {
	           e.printStackTrace( System.err );
	       }
	       
	       // Null means the field could not be found or read.
	       return null;	
	   }
}

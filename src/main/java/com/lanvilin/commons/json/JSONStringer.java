package com.lanvilin.commons.json;

import java.io.StringWriter;

import org.json.JSONWriter;

/**
 * A JSONStringer is a JSONWriter backed by a string writer.
 *
 */
public class JSONStringer extends JSONWriter {

    /**
     * Make a fresh JSONStringer. It can be used to build one JSON text.
     */
	public JSONStringer() {
		// Each stringer owns its own StringWriter, so one instance produces one text.
		super(new StringWriter());
	}

    /**
     * Return the JSON text. This method is used to obtain the product of the
     * JSONStringer instance. It will return <code>null</code> if there was a
     * problem in the construction of the JSON text (such as the calls to
     * <code>array</code> were not properly balanced with calls to 
     * <code>endArray</code>).
     * @return The JSON text.
     */
    @Override
	public String toString() {
        // Only mode 'd' yields text. Any other mode returns null rather than the partial content
        // written so far.
        return this.mode == 'd' ? this.writer.toString() : null;
    }
}

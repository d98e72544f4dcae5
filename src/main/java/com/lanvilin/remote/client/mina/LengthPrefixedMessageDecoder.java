/*
 * Decodes a byte stream into Java objects, each sent as a four-byte int length followed by that
 * many bytes of serialized object data. The length field carries state between calls: zero means a
 * header is expected, and any other value means a header was already consumed and its body is
 * still awaited, so one message can be split across several reads.
 */
package com.lanvilin.remote.client.mina;

import com.lanvilin.commons.util.logging.ContLogger;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

import org.apache.mina.common.ByteBuffer;
import org.apache.mina.common.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class LengthPrefixedMessageDecoder extends CumulativeProtocolDecoder {

	private static final ContLogger log = ContLogger. getLogger(LengthPrefixedMessageDecoder.class);
    
	private int length = 0;
	
    protected boolean doDecode( IoSession session, ByteBuffer in ,
            ProtocolDecoderOutput out ) throws Exception {
    	boolean isFinished = false;
        try {
	        if (length == 0) {
	        	
	        	// Returning false makes the cumulative decoder keep these bytes and call again
	        	// when more arrive.
	        	if (in.remaining() < 4) {
	        		isFinished = true;
	        		return false;
	        	}
	        	
	        	length = in.getInt();
	        	// Recursing at once decodes a body that arrived together with its header in the
	        	// same call.
	        	boolean res = doDecode(session, in, out);
	        	isFinished = true;
	        	return res;
	        }
	        else {
	        	if (in.remaining() < length) {
	        		isFinished = true;
	        		return false;
	        	}
	        	
	        	byte[] buf = new byte[length];
	        	in.get(buf);
	        	ByteArrayInputStream bais = new ByteArrayInputStream(buf);
	        	ObjectInputStream ois = new ObjectInputStream(bais);
	        	Object obj = ois.readObject();
	        	out.write(obj);
	        	// return the length to 0
	        	length = 0;
	        	isFinished = true;
	        	return true;
	        }
        }
        catch(Throwable t) {
        	log.alert("error!!", t);
        	throw new RuntimeException(t);
        }
        finally {
        	if (!isFinished) {
        		// has exception while decoding the object
        		log.alert("had an exception where encoding an object");
        	}
        }
    }

}

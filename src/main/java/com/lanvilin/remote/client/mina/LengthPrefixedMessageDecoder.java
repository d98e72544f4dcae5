package com.lanvilin.remote.client.mina;

import com.lanvilin.commons.util.logging.ContLogger;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;

import org.apache.mina.common.ByteBuffer;
import org.apache.mina.common.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class LengthPrefixedMessageDecoder extends CumulativeProtocolDecoder {

	private static final ContLogger log = ContLogger. getLogger(LengthPrefixedMessageDecoder.class);
    
	private int length = 0;

	/**
	 * The classes the agent, the mediator and the server send each other: their own messages and the
	 * values these carry (result rows, query values, the mediator's status, certificates, which the JDK
	 * reads back as its X509CertImpl). Any other class is refused.
	 */
	private static final ObjectInputFilter MESSAGES = ObjectInputFilter.Config.createFilter(
			"com.lanvilin.**;rg.mediator.**;java.lang.*;java.util.*;java.math.*;java.sql.*;java.time.*;java.security.cert.*;sun.security.x509.X509CertImpl;!*");
	
    protected boolean doDecode( IoSession session, ByteBuffer in ,
            ProtocolDecoderOutput out ) throws Exception {
    	boolean isFinished = false;
        try {
	        if (length == 0) {
	        	
	        	if (in.remaining() < 4) {
	        		isFinished = true;
	        		return false;
	        	}
	        	
	        	length = in.getInt();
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
	        	ois.setObjectInputFilter(MESSAGES);
	        	Object obj = ois.readObject();
	        	out.write(obj);
	        	// return the length to 0
	        	length = 0;
	        	isFinished = true;
	        	return true;
	        }
        }
        catch(Throwable t) {
        	// the message is dropped; the next one starts with its length
        	length = 0;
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

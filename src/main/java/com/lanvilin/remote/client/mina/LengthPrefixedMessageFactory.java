package com.lanvilin.remote.client.mina;

import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

public class LengthPrefixedMessageFactory implements ProtocolCodecFactory
{
	
   private final ProtocolEncoder encoder = new LengthPrefixedMessageEncoder();
	 
	 public LengthPrefixedMessageFactory() {
	 }
	 
     // Asked once a session: the decoder keeps the length of the message it is reading, so each
     // session gets its own.
     public ProtocolDecoder getDecoder () throws Exception
     {
       return new LengthPrefixedMessageDecoder();
     }

     public ProtocolEncoder getEncoder () throws Exception
     {
       return encoder;
     }
}

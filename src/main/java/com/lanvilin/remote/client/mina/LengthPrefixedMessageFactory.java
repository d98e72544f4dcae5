/*
 * Supplies the length-prefixed encoder and decoder to a codec filter, handing back the same two
 * instances on every call, so every session given this factory shares one decoder and with it that
 * decoder's pending length.
 */
package com.lanvilin.remote.client.mina;

import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

public class LengthPrefixedMessageFactory implements ProtocolCodecFactory
{
	
   private final ProtocolEncoder encoder = new LengthPrefixedMessageEncoder();
   private final ProtocolDecoder decoder = new LengthPrefixedMessageDecoder();
	 
	 public LengthPrefixedMessageFactory() {
	 }
	 
     public ProtocolDecoder getDecoder () throws Exception
     {
       return decoder;
     }

     public ProtocolEncoder getEncoder () throws Exception
     {
       return encoder;
     }
}

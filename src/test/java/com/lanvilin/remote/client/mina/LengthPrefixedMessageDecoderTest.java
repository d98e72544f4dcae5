package com.lanvilin.remote.client.mina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvilin.remote.server.agent.message.PublicRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.mina.common.ByteBuffer;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.junit.Test;

/**
 * The link's decoder on frames as the encoder writes them, as the mediator and server sessions,
 * which stay open after a message they cannot read, feed it.
 */
public class LengthPrefixedMessageDecoderTest {

	@Test
	public void aMessageThatCannotBeReadIsDroppedAndTheNextIsRead() throws Exception {
		LengthPrefixedMessageDecoder decoder = new LengthPrefixedMessageDecoder();
		final List<Object> read = new ArrayList<Object>();
		ProtocolDecoderOutput out = new ProtocolDecoderOutput() {
			public void write(Object message) {
				read.add(message);
			}

			public void flush() {
			}
		};
		try {
			decoder.doDecode(null, frame(new File("plain")), out);
		} catch (RuntimeException e) {
			// refused
		}
		assertTrue(decoder.doDecode(null, frame(new PublicRequest()), out));
		assertEquals(1, read.size());
		assertTrue(read.get(0) instanceof PublicRequest);
	}

	private static ByteBuffer frame(Object message) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream oos = new ObjectOutputStream(bytes)) {
			oos.writeObject(message);
		}
		ByteBuffer buf = ByteBuffer.allocate(4 + bytes.size());
		buf.putInt(bytes.size());
		buf.put(bytes.toByteArray());
		buf.flip();
		return buf;
	}
}

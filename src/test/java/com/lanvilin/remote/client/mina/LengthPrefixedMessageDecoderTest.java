package com.lanvilin.remote.client.mina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvilin.remote.server.agent.message.PublicRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.mina.common.ByteBuffer;
import org.apache.mina.common.WriteFuture;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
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

	/** The frame the link's encoder writes for the message. */
	private static ByteBuffer frame(Object message) throws Exception {
		final ByteBuffer[] frame = new ByteBuffer[1];
		new LengthPrefixedMessageEncoder().encode(null, message, new ProtocolEncoderOutput() {
			public void write(ByteBuffer buf) {
				frame[0] = buf;
			}

			public void mergeAll() {
			}

			public WriteFuture flush() {
				return null;
			}
		});
		return frame[0];
	}
}

package com.lanvilin.remote.client.mina;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.apache.mina.common.ByteBuffer;
import org.apache.mina.common.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * Writes each object as a 4-byte length followed by its Java serialization, the frame
 * {@link LengthPrefixedMessageDecoder} reads.
 */
public class LengthPrefixedMessageEncoder extends ProtocolEncoderAdapter {

	public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(message);
		oos.close();

		byte[] bytes = baos.toByteArray();
		ByteBuffer buf = ByteBuffer.allocate(4 + bytes.length);
		buf.putInt(bytes.length);
		buf.put(bytes);
		buf.flip();
		out.write(buf);
	}
}

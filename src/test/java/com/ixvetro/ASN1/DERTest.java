package com.ixvetro.ASN1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixvetro.cert.GeneralName;
import com.ixvetro.utils.UnsyncByteArrayInputStream;
import com.ixvetro.utils.Utils;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Date;

import org.junit.Test;

/**
 * The DER rules the library's encodings rest on, and the errors for malformed input.
 */
public class DERTest {

	private static byte[] hex(String s) {
		return Utils.fromHexString(s.replace(" ", ""));
	}

	private static void assertRejected(String encoding) {
		try {
			ASN1Utils.inputASN1Object(hex(encoding));
			fail("accepted " + encoding);
		} catch (IOException expected) {
			// ASN1FormatException for a wrong tag or length, EOFException for a short body
		}
	}

	@Test
	public void lengthsIntegersAndObjectIdentifiersUseTheShortestForm() {
		byte[] b127 = Utils.toBytes(new ASN1OctetString(new byte[127]));
		assertArrayEquals(hex("04 7f"), java.util.Arrays.copyOf(b127, 2));
		byte[] b128 = Utils.toBytes(new ASN1OctetString(new byte[128]));
		assertArrayEquals(hex("04 81 80"), java.util.Arrays.copyOf(b128, 3));
		byte[] b256 = Utils.toBytes(new ASN1OctetString(new byte[256]));
		assertArrayEquals(hex("04 82 01 00"), java.util.Arrays.copyOf(b256, 4));
		assertArrayEquals(hex("02 02 00 80"), Utils.toBytes(new ASN1Integer(128)));
		assertArrayEquals(hex("02 01 80"), Utils.toBytes(new ASN1Integer(-128)));
		assertArrayEquals(hex("06 07 2a 86 48 86 f7 0d 01"),
			Utils.toBytes(new ASN1ObjectID("1.2.840.113549.1")));
		assertEquals("2.5.29.19", ((ASN1ObjectID) roundTrip(new ASN1ObjectID("2.5.29.19"))).toStringCompact());
		assertEquals(BigInteger.valueOf(-129), ((ASN1Integer) roundTrip(new ASN1Integer(-129))).getValue());
		// Base64 of encodings: a line terminator after every 48 bytes, and none more
		assertEquals("A".repeat(64) + "|", Utils.toBase64(new byte[48], "|"));
		assertEquals("A".repeat(64) + "|AA==|", Utils.toBase64(new byte[49], "|"));
	}

	private static ASN1Object roundTrip(ASN1Object o) {
		try {
			return ASN1Utils.inputASN1Object(Utils.toBytes(o));
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void decoderBuildsTheClassOfEachTag() throws IOException {
		ASN1Sequence s = new ASN1Sequence();
		s.addElement(new ASN1BitString(hex("0102")));
		s.addElement(new ASN1String("caf\u00e9", 12));
		s.addElement(new ASN1Date(new Date(1700000000123L)));
		s.addElement(new ASN1Set(new ASN1Null()));
		s.addElement(new ASN1GenericConstructed(new ASN1Integer(5), 3));
		s.addElement(new ASN1GenericPrimitive(new ASN1OctetString(hex("aa")), 1));
		ASN1Sequence back = (ASN1Sequence) roundTrip(s);
		assertArrayEquals(Utils.toBytes(s), Utils.toBytes(back));
		assertArrayEquals(hex("0102"), ((ASN1BitString) back.elementAt(0)).getValue());
		assertEquals("caf\u00e9", ((ASN1String) back.elementAt(1)).getValue());
		// times have whole seconds; the parsed date carries no leftover milliseconds
		assertEquals(1700000000000L, ((ASN1Date) back.elementAt(2)).getValue().getTime());
		assertEquals(3, ((ASN1GenericConstructed) back.elementAt(4)).getTag());
		assertArrayEquals(hex("aa"), ((ASN1OctetString) ((ASN1GenericPrimitive) back.elementAt(5)).withTag(4)).getValue());
	}

	@Test
	public void indefiniteLengthInputIsReadAndWrittenBackDefinite() throws IOException {
		// SEQUENCE (indefinite) { SEQUENCE (indefinite) { INTEGER 1 } EOC, constructed OCTET STRING { "ab" "c" } EOC } EOC
		byte[] ber = hex("30 80 30 80 02 01 01 00 00 24 80 04 02 61 62 04 01 63 00 00 00 00");
		ASN1Sequence s = (ASN1Sequence) ASN1Utils.inputASN1Object(ber);
		assertEquals(1, ((ASN1Integer) ((ASN1Sequence) s.elementAt(0)).elementAt(0)).intValue());
		assertEquals("abc", new String(((ASN1OctetString) s.elementAt(1)).getValue()));
		assertArrayEquals(hex("30 0a 30 03 02 01 01 04 03 61 62 63"), Utils.toBytes(s));
		// an indefinite body copied raw keeps its nested end-of-contents, so it parses again
		UnsyncByteArrayInputStream in = new UnsyncByteArrayInputStream(ber);
		ASN1Header h = new ASN1Header(in);
		byte[] body = h.readBody(in);
		ASN1Object first = ASN1Utils.inputASN1Object(new UnsyncByteArrayInputStream(body));
		assertTrue(first instanceof ASN1Sequence);
		// and so does the whole object, header and body, copied raw
		in = new UnsyncByteArrayInputStream(ber);
		assertArrayEquals(ber, new ASN1Header(in).headerAndBody(in));
	}

	@Test
	public void malformedEncodingsAreRejected() {
		assertRejected("02 03 01 02");          // body shorter than its length
		assertRejected("04 85 01 00 00 00 00"); // length of more than four octets
		assertRejected("04 84 80 00 00 00");    // length past an int
		assertRejected("05 01 00");             // NULL with a body
		assertRejected("03 01 01");             // bit string with unused bits and no octets
		assertRejected("30 80 02 01 01");       // indefinite length with no end-of-contents
		try {
			new ASN1Integer(new UnsyncByteArrayInputStream(hex("04 01 05")));
			fail("OCTET STRING read as INTEGER");
		} catch (ASN1FormatException expected) {
		} catch (IOException e) {
			fail(e.toString());
		}
		try {
			new ASN1SequenceInputStream(new UnsyncByteArrayInputStream(hex("31 00")));
			fail("SET read as SEQUENCE");
		} catch (IOException expected) {
		}
	}

	@Test
	public void otherNameIsAcceptedInItsExplicitZeroWrapper() throws IOException {
		// otherName [0] { type-id, [0] EXPLICIT value }
		ASN1Sequence other = new ASN1Sequence(new ASN1ObjectID("1.3.6.1.4.1.311.20.2.3"));
		other.addElement(new ASN1GenericConstructed(new ASN1String("a@b", 12), 0));
		GeneralName name = new GeneralName(GeneralName.Type.OTHER_NAME, other);
		GeneralName back = new GeneralName(Utils.toStream(name));
		assertEquals(GeneralName.Type.OTHER_NAME, back.getType());
		assertArrayEquals(Utils.toBytes(name), Utils.toBytes(back));
	}
}

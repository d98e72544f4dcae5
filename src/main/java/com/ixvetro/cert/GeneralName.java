package com.ixvetro.cert;

import com.ixvetro.ASN1.ASN1ConstructedInputStream;
import com.ixvetro.ASN1.ASN1FormatException;
import com.ixvetro.ASN1.ASN1GenericConstructed;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1ObjectID;
import com.ixvetro.ASN1.ASN1OctetString;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.ASN1.ASN1SequenceInputStream;
import com.ixvetro.ASN1.ASN1String;
import com.ixvetro.ASN1.ASN1Utils;
import com.ixvetro.utils.Utils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;

/**
 * Implements the GeneralName attribute which is a allowable object for a name.
 * This name can be an email address, DNS name, URI or even a Directory Name.
 */
public class GeneralName implements ASN1Object {

	private Type type;
	private ASN1Object value;
	/**
	 * Cached tagged encoding built by getTaggedValue. setTypeAndValue clears it whenever the type
	 * or value changes, so it never goes stale.
	 */
	private ASN1Object encodedForm	= null;

	/**
	 *
	 *  <CODE>GeneralName ::= CHOICE {
	 *                 otherName                       [0]     AnotherName,
	 *                 rfc822Name                      [1]     IA5String,
	 *                 dNSName                         [2]     IA5String,
	 *                 x400Address                     [3]     ORAddress,
	 *                 directoryName                   [4]     Name,
	 *                 ediPartyName                    [5]     EDIPartyName,
	 *                 uniformResourceIdentifier       [6]     IA5String,
	 *                 iPAddress                       [7]     OCTET STRING,
	 *                 registeredID                    [8]     OBJECT IDENTIFIER</CODE>
	 *            }
	 *
	 *  <P>&nbsp;</p>
	 */
	public void output(OutputStream s)
		throws IOException {
			// Writes the context-tagged form, not the bare value. A dNSName therefore goes out
			// with tag [2], not as an IA5String.
			getTaggedValue().output(s);
	}

	/**
	 * Reads the ASN1 format from the inputStream
	 * to create a GeneralName object.
	 * @param s A valid ASN1 inputstream
	 * @exception IOException thrown if errors occur in the input
	 */
	public void input(InputStream s)
		throws IOException {

			PushbackInputStream ps;

			// An existing PushbackInputStream is reused so bytes already buffered in it stay
			// visible. Only one byte is ever pushed back, which the default capacity covers.
			if (s instanceof PushbackInputStream)
				ps = (PushbackInputStream) s;
			else
				ps = new PushbackInputStream(s);

				Type	type;
				ASN1Object	value;
				int	tag;

				// Only single-byte tags are handled. The tag number is the low five bits, so the
				// multi-byte marker 31 falls into the default branch and is rejected.
				tag = ps.read();
				if (tag == -1)
					throw new EOFException();

				// The constructed bit is carried into the substituted tag. For example, 0x82
				// becomes 0x16, and 0xA0 becomes 0x30.
				int constructed = tag & 0x20;

				// The implicit tag is replaced by the universal tag of the underlying type
				// (0x10 SEQUENCE, 0x16 IA5String, 0x04 OCTET STRING, 0x06 OBJECT IDENTIFIER)
				switch (tag & 0x1f) {
					case 0:
						type = Type.OTHER_NAME;
						ps.unread(0x10 |
						constructed);
						value = new ASN1Sequence(ps);
						break;
					case 1:
						type = Type.RFC822_NAME;
						ps.unread(0x16 | constructed);
						value = new ASN1String(ps);
						break;
					case 2:
						type = Type.DNS_NAME;
						ps.unread(0x16 | constructed);
						value = new ASN1String(ps);
						break;
					case 3:
						type = Type.X400_ADDRESS;
						ps.unread(0x10 |
						constructed);
						value = new ASN1Sequence(ps);
						break;
					case 4:
						type = Type.DIRECTORY_NAME;
						// directoryName is explicitly tagged, so the original byte is pushed back
						// unchanged. The [4] wrapper is opened around the inner Name and finished
						// by terminate before returning.
						ps.unread(tag);
						ASN1ConstructedInputStream cis = new ASN1ConstructedInputStream(ps, 4);
						value = new X500Name(cis);
						cis.terminate();
						break;
					case 5:
						type = Type.EDI_PARTY_NAME;
						ps.unread(0x10 |
						constructed);
						value = new ASN1Sequence(ps);
						break;
					case 6:
						type = Type.URI;
						ps.unread(0x16 | constructed);
						value = new ASN1String(ps);
						break;
					case 7:
						type = Type.IP_ADDRESS;
						ps.unread(4 |
						constructed);
						value = new ASN1OctetString(ps);
						break;
					case 8:
						type = Type.REGISTERED_ID;
						ps.unread(6 |
						constructed);
						value = new ASN1ObjectID(ps);
						break;
					default:
						throw new ASN1FormatException("Unrecognized tag for GeneralName");
				}

				// All nine kinds pass through the same validation as values given to the
				// constructors.
				setTypeAndValue(type, value);
	}

	/**
	 * Validation failures surface as IllegalArgumentException, with the IOException text as the
	 * message.
	 */
	public GeneralName(Type type, ASN1Object value)
		throws IllegalArgumentException {
		try {
			setTypeAndValue(type, value);
		} catch (IOException e) {

			throw new IllegalArgumentException(e.toString());
		}
	}

	//Directory GeneralName
	public GeneralName(X500Name subjectDN)
			throws IllegalArgumentException {
				this(Type.DIRECTORY_NAME, subjectDN);
	}

	/**
	 * Returns the type  RFC822_NAME, DNS_NAME, URI etc
	 * @return Type One of the Type static classes
	 */
	public Type getType() {
		return type;
	}

	/**
	 * @return Object Object type of the value
	 */
	public ASN1Object getValue() {
		return value;
	}

	public boolean equals(Object obj) {
		if ( this == obj )  {
				return true;
		}
		if ((obj == null))
			return false;

		if ( getClass() == obj.getClass() ) {
				GeneralName other = (GeneralName)obj;

				if ( type != other.type ) {
						return false;
				}

				// Two names are equal only when the types match and the untagged value encodings
				// match byte for byte.
				return Utils.areEqual(Utils.toBytes(value), Utils.toBytes(other.value));

		} else if ( obj instanceof ASN1Object ) {
				// When compared with a plain ASN1Object, only the value encoding counts and the
				// type is not considered.
				return Utils.areEqual(Utils.toBytes(value), Utils.toBytes((ASN1Object)obj));
		}

		return false;
	  }

	/**
	 * Based on the untagged value encoding only, consistent with equals.
	 */
	public int hashCode() {
		return Arrays.hashCode(Utils.toBytes(value));
	}

	/**
	 * ** This is not a valid constructor for DIRECTORY_NAME as the value forcasted from the type is a String, while DIRECTORY_NAME uses a X500Name value  **
	 * ** Use the GeneralName(Type type, ASN1Object val) constructor instead for DIRECTORY_NAME **
	 *
	 */
	public GeneralName(Type type, String value)
		throws IllegalArgumentException {
			// 22 is the IA5String tag
			this(type, new ASN1String(value, 22));
	}


	public String toString() {
		if (value == null)
			return "";
		return "{ " + type + ": " + value + " }";
	}

	/**
	 * Each value is checked by parsing its encoding. The fields are assigned only after every
	 * check passes, so a rejected value leaves the previous type and value in place.
	 */
	private void setTypeAndValue(Type type, ASN1Object value)
		throws IOException {

			if (type == Type.OTHER_NAME) {
				// otherName is parsed only to check its shape. The objects read here are
				// discarded.
				ASN1SequenceInputStream stream = new ASN1SequenceInputStream(Utils.toStream(value));

				new ASN1ObjectID(stream);
				new ASN1ConstructedInputStream(stream, 0);
			} else if ( (type == Type.RFC822_NAME) || (type == Type.DNS_NAME) || (type == Type.URI) ) {
				if (!(value instanceof ASN1String))
					throw new ASN1FormatException("Invalid value for " + type );
				// Only tag 22 (IA5String) is accepted, so other string types are rejected even
				// when the text is the same.
				if (((ASN1String)value).getTag() != 22)
					throw new ASN1FormatException("Invalid value for " + type);
			} else if (type == Type.IP_ADDRESS) {
				if (!(value instanceof ASN1OctetString))
					throw new ASN1FormatException("Invalid value for " + type);
			} else if ( (type == Type.X400_ADDRESS) || (type == Type.DIRECTORY_NAME) || (type == Type.EDI_PARTY_NAME)) {
				// Validates that the value is encoded as a sequence
				new ASN1Sequence(Utils.toStream(value));
			} else if (type == Type.REGISTERED_ID) {
				new ASN1ObjectID(Utils.toStream(value));
			}

			// Cleared before the fields change, so the next output or length rebuilds the tagged
			// form.
			encodedForm = null;

			this.value = value;
			this.type = type;
	}

	public int length(){
		return getTaggedValue().length();
	}

	/**
	 * Built lazily. Every kind except directoryName gets an implicit tag that replaces its
	 * universal tag, mirroring input. The default branch is never reached, because the nine
	 * constants are the only Type instances.
	 */
	private ASN1Object getTaggedValue() {
		if (encodedForm == null) {

			switch (type.getTag()) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 5:
			case 6:
			case 7:
			case 8:
				encodedForm = ASN1Utils.addImplicitTag(value, type.getTag());
				break;
			case 4:
				//Actually the value for directory Name already contains the explicitTag and of sequence
				encodedForm = new ASN1GenericConstructed(value, type.getTag());
				break;
			default:
				break;
			}
		}
		return encodedForm;
	}

	/**
	 * The private constructor limits instances to the nine constants, which is why == comparison
	 * on Type is used throughout.
	 */
	public static class Type {

		private int tag;
		private String name;


		public static final Type OTHER_NAME = new Type(0, "otherName");
		public static final Type RFC822_NAME = new Type(1, "rfc822Name");
		public static final Type DNS_NAME = new Type(2, "dNSName");
		public static final Type X400_ADDRESS = new Type(3, "x400Address");
		public static final Type DIRECTORY_NAME = new Type(4, "directoryName");
		public static final Type EDI_PARTY_NAME = new Type(5, "ediPartyName");
		public static final Type URI = new Type(6, "uniformResourceIdentifier");
		public static final Type IP_ADDRESS = new Type(7, "iPAddress");
		public static final Type REGISTERED_ID = new Type(8, "registeredID");

		/**
		 * Context tag number, from 0 to 8, matching the CHOICE order above.
		 */
		private int getTag(){ return tag;}



		private Type(int tag, String name) {
						this.tag = tag;
						this.name = name;
		}

		public String toString() {
			return name;
		}

	}

	/**
	 * Used for stream insertion.
	 *
	 */
	public GeneralName(InputStream stream) throws IOException {
		input(stream);
	}

}

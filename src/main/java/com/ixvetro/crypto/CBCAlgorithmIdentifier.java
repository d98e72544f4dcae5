package com.ixvetro.crypto;

import com.ixvetro.ASN1.ASN1Null;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1ObjectID;
import com.ixvetro.ASN1.ASN1OctetString;

import java.io.IOException;
import java.io.InputStream;

/**
 * An algorithm identifier whose parameters are an initialization vector,
 * encoded as an ASN.1 octet string. Absent or <tt>ASN1Null</tt> parameters
 * mean there is no initialization vector.
 */
public class CBCAlgorithmIdentifier extends AlgorithmIdentifier
{

	/**
	 * Constructs an identifier using the data from a stream.
	 */
	public CBCAlgorithmIdentifier(InputStream is) throws IOException
	{
		// The fields stay empty until input() parses the stream.
		super();
		input(is);
	}

	/**
	 * Returns the initialization vector of this algorithm identifier.
	 * 
	 * @return the initialization vector, or null.
	 */
	public byte[] getIV()
	{
		return iv;
	}

	/**
	 * Constructs a CBCAlgorithmIdentifier from the OID of the given
	 * AlgorithmIdentifier and an initialization vector.
	 */
	public CBCAlgorithmIdentifier(AlgorithmIdentifier a, byte[] iv)
	{
		this(a.getOID(), iv);
	}

	/**
	 * Constructs a CBCAlgorithmIdentifier from an OID and parameters, which
	 * must be an octet string, an <tt>ASN1Null</tt> or null.
	 * 
	 * <p>
	 * The parameters are not copied.
	 */
	public CBCAlgorithmIdentifier(ASN1ObjectID o, ASN1Object parameters)
			throws AlgorithmIdentifierException
	{
		super(o, parameters);
		parseIV();
	}

	/**
	 * Constructs a CBCAlgorithmIdentifier from an OID and an initialization
	 * vector, which may be null.
	 */
	public CBCAlgorithmIdentifier(ASN1ObjectID o, byte[] iv)
	{
		// The caller's array is kept without copying, and getIV() returns that same array.
		super(o, toOctetString(iv));
		this.iv = iv;
	}

	private static ASN1Object toOctetString(byte[] in)
	{
		if (in == null)
			return null;
		else
			return new ASN1OctetString(in);
	}

	private void parseIV() throws AlgorithmIdentifierException
	{
		ASN1Object ap = getParameters();
		try
		{
			// Null or ASN1Null means no IV. Any type other than an octet string becomes
			// AlgorithmIdentifierException.
			if (ap == null || ap instanceof ASN1Null)
				iv = null;
			else
				iv = ((ASN1OctetString) ap).getValue();
		} catch (ClassCastException cce)
		{
			throw new AlgorithmIdentifierException(cce.toString());
		}
	}

	/**
	 * Does deep clone of algorithm identifier. Copies the contents of the object
	 * ID and the initialization vector.
	 */
	public Object clone()
	{
		byte[] iv = null;
		ASN1ObjectID o = null;
		ASN1ObjectID oid = getOID();

		if (this.iv != null)
			iv = this.iv.clone();

		if (oid != null)
		{
			int[] data = oid.getValue().clone();

			o = new ASN1ObjectID(data);

		}
		// Rebuilt from copies of the OID and IV. With no IV, the clone has absent parameters, even
		// if this object held an ASN1Null.
		return new CBCAlgorithmIdentifier(o, iv);
	}

	/**
	 * Imports the algorithm identifier from a stream. This will appropriately set
	 * the object.
	 * 
	 * @param is Stream to read from
	 * @exception IOException on any I/O error, or if the parameters are not an
	 *              octet string.
	 */
	public void input(InputStream is) throws IOException
	{

		super.input(is);
		try
		{
			parseIV();
		} catch (AlgorithmIdentifierException aie)
		{
			// Rethrown as IOException to fit the signature of input().
			throw new IOException(aie.toString());
		}
	}

	private byte[] iv;
}

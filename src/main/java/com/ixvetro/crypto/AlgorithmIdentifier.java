package com.ixvetro.crypto;

import com.ixvetro.ASN1.ASN1FormatException;
import com.ixvetro.ASN1.ASN1Null;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1ObjectID;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.ASN1.ASN1Utils;
import com.ixvetro.utils.StreamableOutputException;
import com.ixvetro.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Identifies a specific algorithm by its object identifier, and may optionally
 * encapsulate any parameters required for the algorithm, such as an
 * initialization vector for a block cipher.
 *
 * This class implements an ASN.1 type, and can be exported and imported
 * accordingly. The encoded sequence is built lazily and cached.
 *
 * This class does not parse the parameters; it is up to the user of this
 * class to understand what they are.
 *
 * @see Cipher
 */
public class AlgorithmIdentifier implements ASN1Object, Cloneable
{
	public ASN1ObjectID getOID()
	{
		return oid;
	}

	/**
	 * Constructs an AlgorithmIdentifier from an OID and parameters. If the
	 * parameters are required by the algorithm but no value is known, then pass
	 * in an <tt>ASN1Null</tt>.
	 * 
	 * @param o The ID of the algorithm.
	 * @param parameters ASN.1 parameters for the algorithm
	 */
	public AlgorithmIdentifier(ASN1ObjectID o, ASN1Object parameters)
	{
		oid = o;
		this.parameters = parameters;
	}

	/**
	 * Constructs an AlgorithmIdentifier with an algorithm OID and an
	 * <tt>ASN1Null</tt> parameter.
	 * 
	 * @param oid the OID specifying the algorithm
	 */
	public AlgorithmIdentifier(ASN1ObjectID oid)
	{
		this(oid, true);
	}

	/**
	 * Constructs an empty AlgorithmIdentifier, for use by subclasses and by
	 * clone().
	 */
	protected AlgorithmIdentifier()
	{}

	/**
	 * The parameter data for the Algorithm Identifier. The correct
	 * interpretation of the parameters is of course dependent on the algorithm.
	 * 
	 * @return parameter data, or null if there is none
	 */
	public ASN1Object getParameters()
	{
		return parameters;
	}

	/**
	 * @returns a hash code based on the OID and, unless they are absent or an
	 *          <tt>ASN1Null</tt>, the parameters.
	 */
	public int hashCode()
	{
		// Null and ASN1Null parameters add nothing to the hash, the same way equals() treats them
		// as equal. This keeps equal identifiers hashing alike.
		return oid.hashCode()
				+ ((parameters == null || parameters instanceof ASN1Null) ? 0 : Utils
						.hashBytes(parameters));
	}

	/**
	 * @returns The encoded length of this identifier. Builds the ASN.1 sequence
	 *          if it has not been built yet.
	 */
	public int length()
	{
		return buildSequence().length();
	}

	/**
	 * Constructs an AlgorithmIdentifier from an ASN.1 Sequence.
	 */
	public AlgorithmIdentifier(ASN1Sequence theASN1Sequence)
			throws ASN1FormatException
	{
		parseSequence(theASN1Sequence);
	}

	/**
	 * Constructs an AlgorithmIdentifier from an OID, and specifies whether to
	 * include a parameter of type <tt>ASN1Null</tt> to the Algorithm
	 * Identifier.
	 * 
	 * @param oid the OID for the algorithm identifier
	 * @param includeNullParam whether to include a Null parameter (recommended
	 *          unless algorithm and system are known to allow absent parameters).
	 */
	public AlgorithmIdentifier(ASN1ObjectID oid, boolean includeNullParam)
	{
		this.oid = oid;
		if (includeNullParam)
			parameters = new ASN1Null();
		else
			parameters = null;
	}

	/**
	 * Constructs an identifier using the data from a stream.
	 * 
	 * @param is Stream containing the encoded AlgorithmIdentifier
	 * @exception IOException on any I/O errors.
	 */
	public AlgorithmIdentifier(InputStream is) throws IOException
	{
		input(is);
	}

	/**
	 * Returns String containing the OID and parameters.
	 */
	public String toString()
	{
		return "{ oid = " + oid.toStringCompact() + ", parameters = "
				+ parameters + " }";
	}

	/**
	 * Does deep clone of algorithm identifier: the OID value, the parameters and
	 * any cached sequence are copied.
	 */
	public Object clone()
	{
		// Built with the protected empty constructor; each field is then filled with its own copy.
		AlgorithmIdentifier aid = new AlgorithmIdentifier();

		if (oid != null)
		{
			// The OID is rebuilt from a copy of its int array, so the clone does not share that
			// array with this object.
			int[] data = oid.getValue().clone();
			aid.oid = new ASN1ObjectID(data);
		}

		try
		{
			// Parameters are copied by encoding them and reading the bytes back. The clone then
			// holds its own parameter object.
			if (this.parameters != null)
				aid.parameters = ASN1Utils.inputASN1Object(Utils
						.toStream(this.parameters));
		} catch (IOException ioe)
		{
			// clone() cannot declare IOException, so encoding failures are rethrown unchecked.
			throw new StreamableOutputException(
					"Error writing algorithm identifier parameters to stream: "
							+ ioe.getMessage());
		}

		try
		{
			// A cached sequence is copied the same way, by a round trip through its encoding.
			if (cachedSequence != null)
			aid.cachedSequence = new ASN1Sequence(Utils.toStream(cachedSequence));
		} catch (IOException ioe)
		{
			throw new StreamableOutputException(
					"Error writing algorithm identifier contents to stream: "
							+ ioe.getMessage());
		}
		return aid;
	}

	/**
	 * Does deep equality testing on the algorithm identifier's OID and
	 * parameters. Accepts an <tt>ASN1Null</tt> or <tt>null</tt> as equivalent
	 * unset parameter data.
	 * 
	 * @param o the object being tested
	 * @returns true if the objects are equal
	 */
	public boolean equals(Object o)
	{
		AlgorithmIdentifier o2;

		if (o == null || !(o instanceof AlgorithmIdentifier))
			return false;

		o2 = (AlgorithmIdentifier) o;

		if (!oid.equals(o2.getOID()))
			return false;

		// Absent and ASN1Null parameters count as the same "no parameters". Either one against
		// real parameters is unequal.
		if (parameters == null || parameters instanceof ASN1Null)
		{
			if (o2.getParameters() == null || o2.getParameters() instanceof ASN1Null)
				return true;
			else
				return false;
		} else if (o2.parameters == null || o2.parameters instanceof ASN1Null)
			return false;

		// Real parameters are compared by their encoded bytes.
		return Utils.areEqual(Utils.toBytes(parameters), Utils.toBytes(o2
				.getParameters()));
	}

	/**
	 * Exports the algorithm identifier to a stream.
	 * 
	 * @param os Stream to write the data to
	 * @exception IOException on any I/O error.
	 */
	public void output(OutputStream os) throws IOException
	{
		buildSequence().output(os);
	}

	/**
	 * Imports the algorithm identifier from a stream. This will appropriately set
	 * the object.
	 * 
	 * @param is Stream to read from
	 * @exception IOException on any I/O error.
	 */
	public void input(InputStream is) throws IOException
	{
		parseSequence(new ASN1Sequence(is));
	}

	private void parseSequence(ASN1Sequence theASN1Sequence)
			throws ASN1FormatException
	{
		try
		{
			// An empty sequence, or a first element that is not an OID, surfaces as
			// ASN1FormatException. Elements after index 1 are ignored.
			oid = (ASN1ObjectID) theASN1Sequence.elementAt(0);
			// the parameters element is optional
			if (theASN1Sequence.size() == 1)
				parameters = null;
			else
				parameters = theASN1Sequence.elementAt(1);
			// Drop any cached encoding so output() reflects the fields just parsed.
			cachedSequence = null;
		} catch (ClassCastException cce)
		{
			throw new ASN1FormatException(cce.toString());
		} catch (ArrayIndexOutOfBoundsException aioobe)
		{
			throw new ASN1FormatException(aioobe.toString());
		}
	}

	private ASN1Sequence buildSequence()
	{
		// Built once and reused. Only parseSequence clears the cache, after replacing the fields.
		if (cachedSequence == null)
		{
			ASN1Sequence a = new ASN1Sequence();

			a.addElement(oid);
			// Null parameters are left out of the encoding, while ASN1Null is written. The two
			// encode differently even though equals() treats them alike.
			if (parameters != null)
				a.addElement(parameters);

			cachedSequence = a;
		}

		return cachedSequence;
	}

	private ASN1ObjectID oid;

	private ASN1Object parameters;

	private ASN1Sequence cachedSequence;
}

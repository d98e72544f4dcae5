package com.ixvetro.cert;

import com.ixvetro.ASN1.ASN1ConstructedInputStream;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.ASN1.ASN1SequenceInputStream;
import com.ixvetro.ASN1.ASN1String;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Provides a way of enclosing a set of Generalname(s).
 * The definition of GeneralNames from PKIX1Explicit88   {iso(1) identified-organization(3) dod(6) internet(1) security(5) mechanisms(5) pkix(7) id-mod(0) id-pkix1-explicit-88(18)}
 *
 *          --  GeneralNames ::= SEQUENCE SIZE (1..MAX) OF GeneralName (RFC2459)
 */

/**
 * A class representing a GeneralNames enclosure
 */
public class GeneralNames implements ASN1Object {

	private Vector names = new Vector();
	/**
	 * Every mutator clears this through invalidateCache, so output and length reflect the current
	 * list.
	 */
	private ASN1Sequence encodedSequence;

	//Convenience constructors

	public GeneralNames() {
		super();
	}


	public GeneralNames(X500Name subjectDN) {
		this(subjectDN, null);
	}

	/**
   *
   * Remove from the internal list the given GeneralName. Cannot be null.
   * @param val GeneralName to be removed from the list
   * @return boolean true if the value has been correctly removed and false otherwise.
   */
	public boolean removeGeneralName(GeneralName val) {


		boolean ret = false;
		
		if(val != null){
			// Matching uses GeneralName.equals, that is, the same type and the same value
			// encoding. The cache is cleared even when nothing was removed.
			ret = names.removeElement(val);
			invalidateCache();
		}

		return ret;
	}
	
	public boolean containsGeneralName(GeneralName val) {
		
		if (val == null){
			return false;
		}
		if (names == null || names.size() < 1){
			return false;
		}

		return names.contains(val);
	}	

  /**
   * Add to the internal list a GeneralName containing a Directory Name. Cannot be null
   * @param subectDN Subject DN to be added to the list
   */
	public void addGeneralName(X500Name subectDN) {

		if(subectDN != null)
			this.addGeneralName(new GeneralName(subectDN));
	}

	/**
   *
   * Remove from the internal list a GeneralName containing a RFC822Name. Cannot be null.
   * @param rfc822Name RFC822Name to be removed from the list
   * @return boolean true if the value has been correctly removed and false otherwise.
   */
	public boolean removeGeneralName(String rfc822Name) {

		if(rfc822Name != null){

			// Builds an IA5String rfc822Name, so it removes any stored entry with the same encoded
			// text.
			GeneralName gn = new GeneralName(GeneralName.Type.RFC822_NAME,rfc822Name);
			return removeGeneralName(gn);
		}else {
			return false;
		}
	}


  /**
   * Constructor which takes a Directory Name (X500Name GeneralName) and a RFC822Name as params. Each one that is not null is added into the list of GeneralNames.
   * @param subectDN The DirectoryName to be inserted into the GeneralNames. It can be null.
   * @param rbc822Name A RFC822Name fromat string containing the value of the GeneralName to be created. It can be null.
   */
	public GeneralNames(X500Name subectDN, String rbc822Name) {

		if(subectDN != null){
			this.addGeneralName(subectDN);
		}

		if(rbc822Name != null){
			this.addGeneralName(rbc822Name);
		}
	}

	public GeneralName generalNameAt(int i) {
		return (GeneralName) names.elementAt(i);
	}

	public void addGeneralName(GeneralName val) {

		if(val != null){
			names.addElement(val);
			invalidateCache();
		}
	}

	public void output(OutputStream s) throws IOException{
		// An empty list is refused because GeneralNames requires at least one element.
		if(names == null || names.size() < 1)
			throw new IOException("General Names is Empty");
		getEncodedSequence().output(s);
	}

	public Enumeration generalNames() {

		if( names == null ) {
			return new Vector().elements();
		} else {
			return names.elements();
		}
	}

	public void input(InputStream s)
		throws IOException
	{
		invalidateCache();
		// The input must carry the universal SEQUENCE tag. Each element is parsed directly from
		// this stream as a GeneralName.
		ASN1ConstructedInputStream cs = new ASN1SequenceInputStream(s); // not GENERIC_CONSTRUCTED
		if (cs.hasMoreData()) {
			names = new Vector();
			while (cs.hasMoreData())
				names.addElement(new GeneralName(cs));
		}

		// The sequence is finished before the emptiness check, so the stream is left positioned
		// after it.
		cs.terminate();
		if(names == null || names.size() < 1)
			throw new IOException("General Names can not be Empty");
	}

	public GeneralNames(GeneralName val) {
		addGeneralName(val);
	}

	//Private
	private void invalidateCache(){
		this.encodedSequence = null;
	}


	public GeneralNames(String rfc822Name) {
		this(null, rfc822Name);
	}

	public void addGeneralNames(Vector vector) {

		if(vector != null){
			int size = vector.size();
			for(int i = 0; i < size; i++){
					// Elements are added as given, with no null or type check, unlike
					// addGeneralName. generalNameAt, toString and getRFC822Names cast each entry
					// to GeneralName.
					names.addElement(vector.elementAt(i));
			}

			invalidateCache();
		}
	}

	public int size(){
		return names.size();
	}

	public boolean removeGeneralNames(Vector vector) {

		boolean ret = false;
		if(vector != null && vector.size() != 0){
			int size = vector.size();

			for(int i = 0; i < size; i++){
					boolean remove = names.removeElement(vector.elementAt(i));
					// ret becomes true once any element is removed, and the cache is reset only in
					// that case.
					if(!ret)
						ret = remove;
			}


		}

		if(ret)
			invalidateCache();

		return ret;
	}

	public int length(){
		return getEncodedSequence().length();
	}

	public Vector getGeneralNames(){
		return this.names;
	}

	public GeneralNames(InputStream stream) throws IOException {
		input(stream);
	}

	public boolean removeGeneralName(X500Name subjectDN) {

		if(subjectDN != null){
			GeneralName gn = new GeneralName(subjectDN);
			return removeGeneralName(gn);
		}else {
			return false;
		}
	}

	/**
   * Gets the vector of String RFC822Names represented in the GeneralNames
   * @return Vector A vector of String containing the RFC822Name
   */
	public Vector getRFC822Names() {

		// Returns null, not an empty Vector, when the list is empty or holds no rfc822Name.
		Vector ret = null;

		if(this.names != null && this.names.size() >= 1 ){

			int s = this.names.size();

			for( int i = 0; i < s; i++){
				GeneralName gn = (GeneralName)this.names.elementAt(i);

				if( gn.getType().equals(GeneralName.Type.RFC822_NAME) ){
					if(ret == null)
						ret = new Vector();
					// The cast holds because GeneralName only accepts an ASN1String with tag 22
					// for this type.
					ret.addElement( ((ASN1String)gn.getValue()).getValue() );
				}
			}
		}else {
			ret = null;
		}

		return ret;
	}

	public void addGeneralName(String rfc822Name) {
		if(rfc822Name != null)
			addGeneralName(new GeneralName(GeneralName.Type.RFC822_NAME,rfc822Name));
	}

	//Returns the removed generalname if any is found
	public GeneralName removeGeneralName(int index) {
		// An out-of-range index throws from Vector before the list or the cache changes.
		Object obj = names.elementAt(index);
		names.removeElementAt(index);
		invalidateCache();
		return (GeneralName)obj;
	}

	private ASN1Sequence getEncodedSequence() {
		if (encodedSequence == null) {
			// Encodes the live Vector, so the cache must be dropped after any change to names.
			encodedSequence = new ASN1Sequence(names);
		}
		return encodedSequence;
	}

  /**
   * Constructor which takes a Vector of GeneralNames. If the vector is not null it addes all the elements into the list of GeneralNames.
   * @param names Vector of GenereralNames to be inserted into the GeneralNames. It can be null.
   */
	public GeneralNames(Vector names){
		this();
		this.addGeneralNames(names);
	}

	//Object override
	public String toString() {
		if ((this.names == null) || (this.names.size() < 1)) {
			return "General Names: 0 Elements\n";
		}

		StringBuffer buffer = new StringBuffer("GeneralNames: " + names.size() + " Elements" + "\n");

		for ( int i = 0, length = names.size(); i < length; i++) {
			buffer.append( i + ". " + (GeneralName)names.elementAt(i) + "\n");
		}
		return buffer.toString();
	}
}

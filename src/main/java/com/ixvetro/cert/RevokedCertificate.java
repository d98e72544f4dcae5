/*
 * Represents one entry in a CRL's revoked list: a serial number, a revocation date and optional
 * extensions, read from and written as an ASN.1 SEQUENCE. Encoding goes through buildSequence,
 * whose result is cached until addExtension or input clears it; length and output both use that
 * cache. Constructors keep an extension set only when it has entries, and buildSequence leaves out
 * an empty one, so an entry without extensions encodes as just serial number and date.
 */
package com.ixvetro.cert;

import com.ixvetro.ASN1.ASN1ConstructedInputStream;
import com.ixvetro.ASN1.ASN1Date;
import com.ixvetro.ASN1.ASN1Integer;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1ObjectID;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.ASN1.ASN1SequenceInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <HR><B>Revoked certificate ASN.1 type implementation.</B>
 *
 * <P>
 * The Revoked Certificate type is defined by the following: <P><PRE>
 * RevokedCertificate ::= SEQUENCE {
 * serialNumber CertificateSerialNumber,
 * revocationDate Time,
 * extensions CRLentryExtensions OPTIONAL }
 * </PRE></P>
 *
 * @see CRL
 * @see X509ExtensionSet
 * @see ASN1Date
 */

public class RevokedCertificate implements ASN1Object {
  /**
   * Returns the length of the encoding.
   */

  public int length () { 
    // Uses the cached SEQUENCE, so repeated length and output calls encode only once.
    return (buildSequence ().length ());
  }

  /**
   * Extensions.
   */

  private X509ExtensionSet extensionSet = null;

  /**
   * Writes the encoding to the output stream.
   */

  public void output (OutputStream output) throws IOException {
    (buildSequence ()).output (output);
  }

  /**
   * Returns the extensions associated with this revoked certificate.
   */

  public X509ExtensionSet getExtensionSet () { return (extensionSet); }

  /**
   * Returns an enumeration of <CODE>ASN1ObjectID</CODE>s for extension types included in this revoked certificate.
   */

  public Enumeration extensionTypes () { 
    // Returns null rather than an empty enumeration when there are no extensions, so callers must
    // check for null; getExtensions and getExtension behave the same way.
    return ((extensionSet != null) ? extensionSet.types () : null);
  }

  /**
   * Instantiates a revokation entry. Revocation date is the timestamp or one just
   * prior to an event or circumstance that caused the revocation of such entry.
   */

  public RevokedCertificate (BigInteger sno, Date d) {
    cachedSequence = null;
    serialNo = sno; revocationDate = d;
  }

  /**
   * Adds extension.
   */

  public void addExtension (X509Extension extension) { 
    // The set is created on first use, and invalidate makes the next encoding include the new
    // extension.
    if (extensionSet == null) extensionSet = new X509ExtensionSet ();
    extensionSet.addExtension (extension);
    invalidate ();
  }

  /**
   * Returns a <CODE>Vector</CODE> of <CODE>X509Extension</CODE>s.
   */

  public Vector getExtensions () { 
    return ((extensionSet != null) ? extensionSet.getExtensions () : null);
  }

  /**
   * Cached sequence.
   */

  private ASN1Sequence cachedSequence;

  /**
   * Returns the specified extension.
   */

  public X509Extension getExtension (ASN1ObjectID in) {
    return ((extensionSet != null) ? extensionSet.getExtension (in) : null);
  }

  /**
   * Invalidates cached states.
   */

  private void invalidate () {
    cachedSequence = null;
  }

  /**
   * Returns the revocation date.
   * Revocation date is the timestamp or one just
   * prior to an event or circumstance that caused the revocation of such entry.
   */

  public Date getRevocationDate () { return (revocationDate); }

  /**
   * Instantiates a revokation entry. Revocation date is the timestamp or one just
   * prior to an event or circumstance that caused the revocation of such entry.
   */

  public RevokedCertificate (BigInteger sno, Date d, X509ExtensionSet ex) {
    this (sno, d); 
    // A null or empty set is not stored, which leaves extensionSet null.
    if (ex != null && ex.size () > 0) extensionSet = ex;
  }

  /**
   * Instantiates a revokation entry. Revocation date is the timestamp or one just
   * prior to an event or circumstance that caused the revocation of such entry.
   */

  public RevokedCertificate (BigInteger sno, Date d, Vector ex) {
    this (sno, d); 
    if (ex != null && ex.size () > 0)
    extensionSet = new X509ExtensionSet (ex);
  }

  /**
   * Returns a string representation.
   */

  public String toString () {
    String s = "serialNo = " + serialNo + ", revocationDate = " + 
    revocationDate;
    if (extensionSet != null && extensionSet.size () > 0) 
      s += ", extensions = " + extensionSet;
    return (s);
  }

  /**
   * Revocation date.
   */

  private Date revocationDate;

  /**
   * Parses from an ASN.1 input stream.
   */

  public void input (InputStream input) throws IOException {
    // Clears the cache first, since every field is about to be replaced.
    invalidate ();
    ASN1ConstructedInputStream seo = new ASN1SequenceInputStream (input);
    // Fields are read in SEQUENCE order: the serial number, then the revocation Time through
    // ASN1Date.
    serialNo = (new ASN1Integer (seo)).getValue ();
    revocationDate = (new ASN1Date (seo)).getValue ();
    // Anything left after the date is read as the extension set; with nothing left, extensions
    // from earlier state are dropped.
    if (seo.hasMoreData ()) {
      extensionSet = new X509ExtensionSet (seo);
    }
    else extensionSet = null;
    seo.terminate ();
  }

  /**
   * Builds an <CODE>ASN1Sequence</CODE>.
   */

  private ASN1Sequence buildSequence () { 
    if (cachedSequence == null) {
      ASN1Sequence sequence = new ASN1Sequence ();
      // Serial number and date are taken through the getters, in the same order input reads them.
      sequence.addElement (new ASN1Integer (getSerialNo ())); /* serialNo */
      sequence.addElement (new ASN1Date (getRevocationDate ()));
      // The empty set is left out so the output matches an entry parsed without extensions.
      if (extensionSet != null && extensionSet.size () > 0) 
        sequence.addElement (extensionSet);
      cachedSequence = sequence;
    }
    return (cachedSequence); 
  }

  /**
   * Returns the serial number.
   */

  public BigInteger getSerialNo () { return (serialNo); }

  /**
   * Serial number.
   */

  private BigInteger serialNo;

  /**
   * Parses from an ASN.1 input stream.
   */

  public RevokedCertificate (InputStream input) throws IOException {
    cachedSequence = null;
    input (input);
  }
}

/*
 * Holds one PKCS #12 safe: a list of PKCS12Bag objects encoded either as plain data content or,
 * when the mode is not PKCS5.NONE, as password-encrypted content. Parsing goes through input,
 * which reads the content type, decrypts if needed and rebuilds each bag with addBag. Encoding
 * goes through buildSequence, which both length and output use. The result is cached in
 * cachedSequence, and every setter calls invalidate, which also clears the enclosing PKCS12's
 * cache so the container re-encodes too. The password used is this safe's own when set, otherwise
 * the container's.
 */
package com.ixvetro.cert;

import com.ixvetro.ASN1.ASN1ConstructedInputStream;
import com.ixvetro.ASN1.ASN1FormatException;
import com.ixvetro.ASN1.ASN1GenericConstructed;
import com.ixvetro.ASN1.ASN1GenericPrimitive;
import com.ixvetro.ASN1.ASN1Integer;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1ObjectID;
import com.ixvetro.ASN1.ASN1OctetString;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.ASN1.ASN1SequenceInputStream;
import com.ixvetro.ASN1.ASN1Utils;
import com.ixvetro.crypto.CipherException;
import com.ixvetro.crypto.PKCS5;
import com.ixvetro.crypto.RandomBitsSource;
import com.ixvetro.utils.InvalidInputException;
import com.ixvetro.utils.StreamableOutputException;
import com.ixvetro.utils.UnsyncByteArrayInputStream;
import com.ixvetro.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <HR><B>PKCS #12 SafeContents implementation.</B>
 *
 * <P>This is a wrapper, other than for the contents of PKCS12Bag objects; the contents are handled by the wrapper objects returned.
 *
 * @see PKCS12
 * @see PKCS12Bag
 */

public class PKCS12Safe implements ASN1Object {
  /**
   * Returns the length of the encoding.
   */

  public int length () {
    // Builds or reuses the full encoding, so a length call and a following output see the same
    // bytes.
    return (buildSequence ().length ());
  }

  /**
   * Contents.
   */ 

  private Vector bags;

  /**
   * Writes the encoding to the output stream.
   */

  public void output (OutputStream output) throws IOException {
    (buildSequence ()).output (output);
  }
  
  /**
   * Converts this object to an <CODE>ASN1Sequence</CODE>.
   */

  private ASN1Sequence buildSequence () {
    // Reusing the cache matters beyond speed: the encrypted branch builds a new PKCS5 from a
    // random source, so two builds can produce different ciphertext and length would no longer
    // match output.
    if (cachedSequence !=null) return (cachedSequence);
    ASN1Sequence data = new ASN1Sequence ();
    // All bags are encoded together as one SEQUENCE, and these bytes are what gets stored either
    // plainly or encrypted.
    byte[] contents = Utils.toBytes (new ASN1Sequence (bags));
    // NONE means unencrypted content
    if (mode == PKCS5.NONE) {
      // Plain branch: content type pkcsID 7 1, followed by the bag bytes as an OCTET STRING inside
      // an explicit [0] tag.
      data.addElement (new ASN1ObjectID 
                       (ASN1Utils.pkcsID, 7, 1));
      data.addElement 
        (new ASN1GenericConstructed (new ASN1OctetString (contents), 0));
    } else {
      // The cipher is replaced on every rebuild, so getPKCS5 returns the one from the most recent
      // build or parse.
      pkcs5 = new PKCS5 (getPassword (), mode, RandomBitsSource.getDefault ());
      byte[] encrypted;
      try { 
        encrypted = pkcs5.encrypt (contents); 
      }
      catch (CipherException ex) { 
        // A cipher failure reaches length or output callers as StreamableOutputException instead
        // of CipherException.
        throw new StreamableOutputException (ex.toString ());
      }
      // Encrypted branch: content type pkcsID 7 6, then [0] around a SEQUENCE of version 0 and an
      // inner SEQUENCE holding content type pkcsID 7 1, the PKCS5 algorithm identifier and the
      // ciphertext under an implicit primitive [0]; input reads back exactly this layout.
      data.addElement (new ASN1ObjectID (ASN1Utils.pkcsID, 7, 6));
      ASN1Sequence eci = new ASN1Sequence ();
      eci.addElement (new ASN1Integer (0L));
      ASN1Sequence ecci = new ASN1Sequence ();
      ecci.addElement (new ASN1ObjectID (ASN1Utils.pkcsID, 7, 1));
      ecci.addElement (pkcs5.outputAlgIDASN1 ());
      ecci.addElement (new ASN1GenericPrimitive (new ASN1OctetString (encrypted), 
                                                 0));
      eci.addElement (ecci);
      data.addElement (new ASN1GenericConstructed (eci, 0));
    }
    cachedSequence = data;
    return (data);
  }

  /**
   * Cached sequence.
   */

  private ASN1Sequence cachedSequence; 

  /**
   * Returns the mode.
   */
  
  public int getMode () { return (mode); }

  /**
   * Returns the bags.
   */

  public Vector getBags () { return (bags); }
  
  /**
   * Installs the bags.
   */
  
  public void setBags (Vector b) { 
    // The given Vector is stored as is, not copied. Changes made directly to it, or to the Vector
    // from getBags, skip invalidate and leave a stale cached encoding.
    bags = b;
    invalidate ();
  }
  
  /**
   * Returns the password.
   */

  public String getPassword () {
    // A password set on this safe wins; with none set, the enclosing PKCS12's password is used, so
    // such a safe depends on its container.
    return (password != null ? password : pkcs12.getPassword ()); 
  }
  
  /**
   * Invalidates cached states
   */

  void invalidate () {
    cachedSequence = null;
    // Propagating stops the container from writing a stale encoding of this safe; this step is
    // skipped when no container was given.
    if (pkcs12 != null) pkcs12.invalidate ();
  }
  
  /**
   * Installs the password.
   */

  public void setPassword (String p) {
    password = p; 
    invalidate ();
  }

  /**
   * Returns the PKCS #5 cipher.
   */

  public PKCS5 getPKCS5 () { return (pkcs5); }

  /**
   * Adds a bag.
   */

  public void addBag (PKCS12Bag bag) { 
    bags.addElement (bag); 
    invalidate ();
  }

  /**
   * Constructs from an ASN.1 input stream.
   */
   
  public PKCS12Safe (PKCS12 pkcs12, InputStream input) throws IOException {
    this (pkcs12); 
    // this(pkcs12) runs first so that bags is an empty Vector before parsing appends to it.
    input (input); 
  }
  
  /**
   * Constructs from an ASN.1 sequence.
   */

  public PKCS12Safe (PKCS12 pkcs12, ASN1Sequence sed) throws IOException {
    this (pkcs12); 
    input (sed); 
  }
  
  /**
   * Instantiates object.
   */

  public PKCS12Safe (PKCS12 pkcs12, int mode) { 
    this (pkcs12);
    // Only the mode is recorded here; encryption with it happens later, in buildSequence.
    setMode (mode); 
  }

  private PKCS5 pkcs5;

  /**
   * Parses from an ASN.1 input stream.
   */

  public void input (InputStream input) throws IOException {
    input (new ASN1Sequence (input));
  }

  /**
   * Sets the mode. 
   */

  public void setMode (int m) { 
    mode = m;
    invalidate ();
  }

  /**
   * Instantiates an empty <CODE>PKCS12Safe</CODE>.
   */

  public PKCS12Safe (PKCS12 pkcs12) {
    this.pkcs12 = pkcs12;
    bags = new Vector ();
  }

  /**
   * Password.
   */

  private String password;

  /**
   * The enclosing PKCS12 container.
   */

  private PKCS12 pkcs12; 

  /**
   * Mode.
   */

  private int mode = PKCS5.NONE;

  /**
   * Returns string conversion.
   */

  public String toString () {
    String s;
    if (pkcs5 != null) {
      s = "pkcs5 = {" + pkcs5 + "}";
    }
    else {
      s = "mode = " + PKCS5.modeString (mode);
    }
    for (Enumeration e = bags.elements (); e.hasMoreElements 
         (); ) s += ", {" + ((PKCS12Bag) e.nextElement ()) + "}";
    return (s);
  }

  /**
   * Parses from an ASN.1 Sequence.
   */
  
  public void input (ASN1Sequence data) throws IOException {
    try {
      // Element 0 is the content type and element 1 the explicit [0] wrapper; a wrong type or a
      // missing element becomes ASN1FormatException through the catches below.
      ASN1ObjectID contentType = (ASN1ObjectID) data.elementAt (0);
      ASN1GenericConstructed content = 
        (ASN1GenericConstructed) data.elementAt (1);
      byte[] contents = null;
      if (contentType.equals (ASN1Utils.pkcsID, 7, 1)) {
        mode = PKCS5.NONE;
        contents = ((ASN1OctetString) content.elementAt (0)).getValue ();
      }
      else if (contentType.equals (ASN1Utils.pkcsID, 7, 6)) {
        // Encrypted data walks wrapper, then SEQUENCE (version at 0), then the inner SEQUENCE,
        // whose element 1 is the algorithm identifier that sets up pkcs5 and the mode, and whose
        // element 2 is the ciphertext.
        ASN1Sequence cdata = (ASN1Sequence) content.elementAt (0);
        ASN1Sequence ecci = (ASN1Sequence) cdata.elementAt (1);
        ASN1Sequence eai = (ASN1Sequence) ecci.elementAt (1);
        pkcs5 = new PKCS5 (); pkcs5.inputAlgID (eai); 
        mode = pkcs5.getMode (); 
        ASN1Object coa = ecci.elementAt (2);
        if (coa instanceof ASN1GenericPrimitive) {
          // A primitive [0] holds the ciphertext directly; retagging it as 4, the universal OCTET
          // STRING tag, lets it be read as an ASN1OctetString.
          contents = 
            ((ASN1OctetString) ((ASN1GenericPrimitive) coa).withTag 
             (4)).getValue ();
        }
        else if (coa instanceof ASN1GenericConstructed) {
          Vector elements = ((ASN1GenericConstructed) coa).elements ();
          // A constructed [0] holds the ciphertext split into OCTET STRING segments. The first
          // loop sums their lengths and the second concatenates them; for example, segments of 3
          // and 5 bytes give an 8-byte array with the second segment copied at offset 3.
          byte[][] ce = new byte[elements.size ()][0];
          int cl = 0;
          for (int i = 0, il = ce.length; i < il; i++) { 
            ce[i] = ((ASN1OctetString) elements.elementAt (i)).getValue ();
            cl += ce[i].length; 
          }
          contents = new byte[cl];
          for (int i = 0, il = ce.length, s = 0; i < il; i++) {
            System.arraycopy (ce[i], 0, contents, s, ce[i].length);
            s += ce[i].length;
          }
        }
        else throw (new InvalidInputException ("Cound not read encrypted content."));
        // The password has to be on the cipher before decrypting; a failed decryption shows up as
        // CipherException, which is mapped to ASN1FormatException below.
        pkcs5.setPassword (getPassword ());
        contents = pkcs5.decrypt (contents);
      }
      else throw (new IOException ("Unrecognized ContentType " +
                                             contentType));
      ASN1ConstructedInputStream seo = 
      new ASN1SequenceInputStream (new UnsyncByteArrayInputStream (contents));
      // Bags are read one SEQUENCE at a time until the decrypted bytes are used up; each addBag
      // also clears the caches here and in the container.
      while (seo.hasMoreData ()) { 
        addBag (PKCS12Bag.fromSequence (this, new ASN1Sequence (seo)));
      } 
      seo.terminate ();
    }
    catch (ClassCastException ex) { throw (new ASN1FormatException 
      (ex.toString ())); }
    catch (IndexOutOfBoundsException ex) { throw (new ASN1FormatException 
      (ex.toString ())); }
    catch (CipherException ex) { throw (new ASN1FormatException 
      (ex.toString ())); }
    // Set last because every addBag above cleared it. Keeping the parsed sequence lets an
    // unchanged safe re-emit its input, including the original ciphertext, instead of
    // re-encrypting.
    cachedSequence = data;
  }
}

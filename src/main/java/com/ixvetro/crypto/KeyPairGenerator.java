package com.ixvetro.crypto;

import com.ixvetro.utils.OIDManager;

/** A class for generating public/private key pairs those identified
  with different algorithms.
  * Instances of this class should be obtained with the <I>getInstance</i>
  * method.
  *
  @see KeyAgreement
  @see KeyPair
*/
public abstract class KeyPairGenerator{
  /**
   * Null until setRandomBitsSource or a subclass assigns it.
   */
  protected RandomBitsSource rbs;


/** Generate a public/private keypair.  
@return A keypair.    */
  public abstract KeyPair generateKeyPair();

/** Get a key pair generator by algorithm name: "RSA", "DSA", "DSAold" or "Diffie-Hellman". */

  public static KeyPairGenerator getInstance(String name)
    throws IllegalArgumentException {
    // Names must match exactly, case included; a null name throws NullPointerException.
    if(name.equals("RSA"))
      return getInstance(AlgID.rsaEncryption);
    if(name.equals("DSA"))
      return getInstance(AlgID.dsa);
    if(name.equals("DSAold"))
      return getInstance(AlgID.dsaOld);
    if(name.equals("Diffie-Hellman"))
      return getInstance(AlgID.dh);
    // Any other name is rejected before a lookup is attempted.
    throw new IllegalArgumentException("Unrecognized key algorithm: "+name);
  }
/** Set the source of the randomness used to make this keypair.   Use
of this method is not recommended.
@param r the RandomBitsSource to use
 */
  public void setRandomBitsSource(RandomBitsSource r) {
    // Replaces the source with no checks; null is accepted.
    rbs = r;
  }

  /** Set the size and random bits source for the keys to be generated.
  @param size the number of bits in the modulus for RSA or other counterparts.
  @param r the random bits source to use.
  */
  public abstract void initialize(int size, RandomBitsSource r);
/** To construct a key pair generator, use the getInstance method.   Superclasses
  * need only call super.
  */
  protected KeyPairGenerator() {
  }

/** Return a key pair generator that can be used to make keys of the general class identified by the AlgorithmIdentifier.
* The parameters should be the ASN.1 parameters expected for
* that OID.   If there is no parameter type appropriate for the OID, or the application
* has not been introduced to the implementation, an IllegalArgumentException is thrown.
*
* Keys are one of the following general types:
*   <UL>
  *     <LI>RSA Keys
  *     <LI>DSA (or DSA with SHA) Keys
  *     <LI> Diffie-Hellman Keys
  * </UL>
  * @param alg the desired algorithm ID.
  * @exception IllegalArgumentException
  * The specified algorithm has not been installed or deployed.
  */

  public static KeyPairGenerator getInstance (AlgorithmIdentifier alg) throws IllegalArgumentException {
    KeyPairGenerator act;
    Class implClass;
    //
    //The OIDManager is a repository mapping OBJECT IDENTIFIER to class names
    //or instances of the class.
    implClass = com.ixvetro.utils.OIDManager.getOIDManager().getMapping(alg.getOID(), "keyPairGenerator");
    if(implClass == null)
      throw new IllegalArgumentException("Can not find a key pair generator for this algorithm ID.");
    try{
      // Needs an accessible no-argument constructor; ClassCastException means the mapped class is
      // not a KeyPairGenerator.
      act = (KeyPairGenerator)implClass.newInstance();
      //
      //setAlgID() is an SPI
      act.setAlgID(alg);
    }catch(IllegalAccessException F) {
      throw new IllegalArgumentException("Unable to access "+implClass+":"+F.toString());
    }catch(InstantiationException G) {
      throw new IllegalArgumentException("Unable to instantiate "+implClass+":"+G.toString());
    }catch(ClassCastException E) {
      throw new IllegalArgumentException(E.toString());
    }
    catch(AlgorithmIdentifierException F) {
      throw new IllegalArgumentException(F.toString());
    }
    return act;
  }
  /** Set the parameters for this generator.  If the parameters
  * are not appropriate for this generator, an exception is thrown.
  @exception AlgorithmIdentifierException
  There is some problem with the algorithm identifier passed.
  */
  public abstract void setAlgID(AlgorithmIdentifier alg)
    throws AlgorithmIdentifierException;
/*  Return the name of the algorithm produced by this KeyPairGenerator computer.
*/
  public abstract String getAlgorithm();
}

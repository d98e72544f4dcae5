package com.ixvetro.crypto;

import com.ixvetro.utils.OIDManager;

/**
* A class for combining the keys of two parties, obtaining a shared secret
* key.   Subclasses  implement Diffie-Hellman, etc.
 <p>
Alice has her private key and Bobs public key, or the reverse.
* A KeyAgreement computes
* a shared secret key that can be used later for encrypting messages.
* These algorithms require that both parties first select the same
* algorithm parameters.
*  Invoking <I>generateSecret</I> produces a shared key. <p>
*
* This object maintains state.
* Once <i>generateSecret()</i> has been called, calling it again will
* produce the same secret key, until <i>setPublicKey()</i> is called again.
*
 @see MessageDigest
 @see RSAPublicKey
 @see RSAPrivateKey
 @see DHPublicKey
 @see DHPrivateKey
 @see FIPS186PrivateKey
 @see FIPS186PublicKey
 @see KeyPair
 */


public abstract class KeyAgreement {

/** Get a key agreement computer for the algorithm named in the algorithm identifier.
  * Undefined algorithm identifiers cannot be resolved this way.
  * @param alg the algorithm identifier of the key agreement computer desired.
  * @exception AlgorithmIdentifierException
  * The algorithm specified does not have an associated key agreement algorithm.
  */

  public static KeyAgreement getInstance(AlgorithmIdentifier alg) throws AlgorithmIdentifierException {
    KeyAgreement act;
    Class implClass;

    // Looks up the implementing class under the "keyAgreement" role for this OID; null means none
    // is registered.
    implClass = OIDManager.getOIDManager().getMapping(alg.getOID(), "keyAgreement");
    if(implClass == null)
      throw new AlgorithmIdentifierException("No class found for "+alg.getOID());
    try{
      // newInstance needs an accessible no-argument constructor; both reflection failures become
      // AlgorithmIdentifierException.
      act = (KeyAgreement)implClass.newInstance();
    }catch(IllegalAccessException F) {
      throw new AlgorithmIdentifierException("Unable to instantiate "+implClass+":"+F.toString());
    }catch(InstantiationException G) {
      throw new AlgorithmIdentifierException("Unable to instantiate "+implClass+":"+G.toString());
    }catch(ClassCastException E) {
      // Reached when the mapped class is not a KeyAgreement subclass.
      throw new AlgorithmIdentifierException("Class does not implement KeyAgreement.");
    }
    // The identifier, with its parameters, is passed on before return, so an identifier the
    // instance rejects fails this call.
    act.setAlgID(alg);
    return act;
  }
/** Obtain a KeyAgreement computer suitable for use with the
  specified public key.
  @param k the public key that specifies the parameters of the key agreement computer
  @return A KeyAgreement computer or subclass.
  @exception KeyAgreementException
  This encryption method cannot use the specified key.
  */

  public static KeyAgreement getInstance(PublicKey k) throws KeyAgreementException{
    KeyAgreement act;
    Class implClass;

    // The key's own OID is used under the "useKeyAgreement" role, not "keyAgreement".
    implClass = com.ixvetro.utils.OIDManager.getOIDManager().getMapping(k.getAlgID().getOID(), "useKeyAgreement");
    if(implClass == null)
      throw new KeyAgreementException("Can not find a keyAgreement algorithm for this key with "+ k.getAlgID().getOID());
    try{
      act = (KeyAgreement)implClass.newInstance();
      // setAlgID is not called here; only the key is handed to the new instance. A key it rejects
      // ends the call with KeyAgreementException.
      act.setPublicKey(k);
    }catch(IllegalAccessException F) {
      throw new KeyAgreementException("Unable to instantiate "+implClass+":"+F.toString());
    }catch(InstantiationException G) {
      throw new KeyAgreementException("Unable to instantiate "+implClass+":"+G.toString());
    }catch(ClassCastException E){
      throw new KeyAgreementException(E.toString());
    }catch(InvalidKeyException E){
      // Only the text of the underlying exception is carried over, not the exception itself.
      throw new KeyAgreementException(E.toString());
    }
    return act;
  }
/** Set the type of key agreement to be performed.  The parameters passed to this method must look like this:
  <ul>
  <li>OID = dhKeyAgreement
  <li>Params = null
  </ul>
  <p>
  Please see the comments to getInstance(PublicKey k).
*/
  public abstract void setAlgID(AlgorithmIdentifier alg)
throws AlgorithmIdentifierException;

/** Set the Public key for use in the key agreement.   The parameters
  except for the key value must match those set with setAlgID.
  The only
  slightly tricky case is Diffie-Hellman, in which the public key p, g
  value must be the same those used to generate the key.   The p and g value
  will be the same as for the local private key if it was generated with
  one of the  KeyPairGenerator classes.
  @param k the public key of
  the party with whom we wish to compute a common secret.
  @exception InvalidKeyException
  The public key does not match the parameters of the scheme.
  */

  public abstract void setPublicKey(PublicKey k)
    throws InvalidKeyException;
/** Get the public key of this key agreement.
  * @return our public key.
  */

  public abstract PublicKey getPublicKey();
/** To construct a key agreement that we can obtain secrets from, use <I>getInstance()</I>.
  */
  protected KeyAgreement() {}

/** Get a key agreement computer suitable for use with the
  specified private key.
  @return A KeyAgreement computer or subclass.
  @exception KeyAgreementException
  This encryption method cannot use the specified key.
  @param k the key we will use
*/

  public static KeyAgreement getInstance(PrivateKey k) throws KeyAgreementException {
    KeyAgreement act;
    Class implClass;
    //
    // The OIDManager maps OBJECT IDENTIFIER to class name or instance.
    implClass = OIDManager.getOIDManager().getMapping(k.getAlgID().getOID(), "useKeyAgreement");
    if(implClass == null)
      throw new KeyAgreementException("Cannot find a key agreement algorithm for this key with "+ k.getAlgID().getOID());
    try{
      act = (KeyAgreement)implClass.newInstance();
      //
      // If all is OK, the KeyAgreement service provider accepts
      // and asociates the key
      act.setPrivateKey(k);
    }catch(IllegalAccessException F) {
      throw new KeyAgreementException("Unable to instantiate "+implClass+":"+F.toString());
    }catch(InstantiationException G) {
      throw new KeyAgreementException("Unable to instantiate "+implClass+":"+G.toString());
    }catch(ClassCastException E) {
      throw new KeyAgreementException(E.toString());
    } catch(InvalidKeyException E) {
      throw new KeyAgreementException(E.toString());
    }
    return act;
  } 

/** Get the name of the algorithm this computer implements.
 */
  public abstract String algName();
/** Set the private key to be used in the key agreement.   The parameters
  * except for the value must match those set with setAlgID.
  * If the key agreement is Diffie-Hellman, the private key must
  * have the p and g value as the public key of the other party.
  *
  * @param k the  private key we will use to agree on a
  * secret key
  * @exception InvalidKeyException
  * The private key does not match the parameters of the algorithm.
  */

  public abstract void setPrivateKey(PrivateKey k)
throws InvalidKeyException;

  /** Retrieve the AlgorithmIdentifier for this object.  It includes
  * the parameters for the algorithm with the algorithm OID. */
  public abstract AlgorithmIdentifier getAlgID();
  /** Compute the shared secret from the keys that have been set. */
  public abstract byte[] generateSecret() throws KeyAgreementException;
}

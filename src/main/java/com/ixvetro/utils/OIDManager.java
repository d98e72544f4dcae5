/*
 * Maps object identifiers to per-OID tables, and also keeps a two-way index between short
 * attribute-type names and their OIDs. In each table, string keys such as "cipher", "privateKey"
 * or "extension" name implementation classes, and each value is either a Class or a class-name
 * String. The getters convert between the two forms on the way out. A lookup that misses in a
 * manager falls back to its parent, and a manager without a parent fills the table lazily from
 * built-in defaults, loading each default class by name and leaving the key out when loading
 * fails. getOIDManager hands out one shared root manager created under a lock, and load reads
 * OID-plus-properties blocks from a text stream into the tables.
 */
package com.ixvetro.utils;

import com.ixvetro.ASN1.ASN1ObjectID;
import com.ixvetro.ASN1.ASN1Utils;
import com.ixvetro.cert.PKIX;
import com.ixvetro.crypto.AlgID;
import com.ixvetro.crypto.AlgorithmIdentifier;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * The OIDManager contains an assortment of useful Object Identifier related
 * functions.
 */
public class OIDManager
{

  /**
   * Guards only the defaultManager field, in getOIDManager and setOIDManager; table reads and
   * writes get no locking here beyond what each Hashtable method already does.
   */
  private static final Object lock = new Object();

  /**
   * Holds one Hashtable per OID, found through ASN1ObjectID's equals and hashCode. A value is a
   * Class when stored by setMapping or the defaults, and a String when stored by setProperty, so
   * every reader has to handle both forms.
   */
  private Hashtable mappingsById = new Hashtable();

  /**
   * This and the other static Class fields cache classes loaded by the put*Defaults helpers and
   * are shared by all manager instances. A field stays null until its class loads successfully, so
   * a failed load is simply retried the next time defaults are populated.
   */
  static Class rsaPrivateKeyClass;

  static Class rsaPublicKeyClass;

  static Class dhPrivateKeyClass;

  static Class dhPublicKeyClass;

  static Class dsaPrivateKeyClass;

  static Class dsaPublicKeyClass;

  static Class rsaPkcs1Class;

  static Class md2Class;

  static Class md5Class;

  static Class shaClass;

  /**
   * Cryptoki key OIDs under the ixvetroID arc: 2.1 for private and 2.2 for public. populateDefaults
   * maps both to the Cki classes.
   */
  public static final AlgorithmIdentifier cryptokiPrivateKey = new AlgorithmIdentifier(new ASN1ObjectID(
      ASN1Utils.ixvetroID, 2, 1));

  public static final AlgorithmIdentifier cryptokiPublicKey = new AlgorithmIdentifier(new ASN1ObjectID(
      ASN1Utils.ixvetroID, 2, 2));

  static Class blowfishClass;

  static Class arcfourClass;

  static Class rc2Class;

  static Class desClass;

  static Class desEdeClass;

  static Class aesClass;

  static Class symmetricKeyGeneratorClass;

  static Class rsaKeyPairGeneratorClass;

  static Class diffieHellmanClass;

  static Class dhKeyAgreementClass;

  static Class dhKeyPairGeneratorClass;

  static Class dsaKeyPairGeneratorClass;

  static Class rsaMdSignatureClass;

  static Class dsaClass;

  static Class hmacClass;

  static Class passwordBasedMacClass;

  static Class ckiPrivateKeyClass;

  static Class ckiPublicKeyClass;

  static Class ckiSignatureClass;

  static Class ckiRsaPkcs1Class;

  // Extension specific
  static Class crlNumberExtClass;

  static Class crlInvalidityDateExtClass;

  static Class crlReasonExtClass;

  static Class deltaCrlIndicatorExtClass;

  static Class subjectKeyIdExtClass;

  static Class authorityKeyIdExtClass;

  static Class keyUsageExtClass;

  static Class certificatePoliciesExtClass;

  static Class crlDistPointExtClass;

  static Class extKeyUsageExtClass;

  static Class crlHoldInstructionExtClass;

  static Class issuingDistPointExtClass;

  static Class policyConstraintsExtClass;

  static Class subjectAltNameExtClass;

  static Class issuerAltNameExtClass;

  static Class basicConstraintsExtClass;

  static Class crlCertificateIssuerExtClass;

  static Class netscapeCertTypeExtClass;

  static Class nameConstraintsExtClass;

  static Class authorityInfoAccessExtClass;

  /**
   * The shared root manager, built on first use by getOIDManager or replaced through
   * setOIDManager.
   */
  private static OIDManager defaultManager = null;

  /**
   * Lookups that find nothing in this manager are delegated here; only a manager whose parent is
   * null fills missing keys from the built-in defaults.
   */
  protected OIDManager parent;

  public OIDManager(OIDManager p)
  {
    parent = p;
  }

  public OIDManager()
  {
    parent = null;
  }

  /**
   * Replaces the whole table for id and returns the previous one, or null. The new table is used
   * as given, but a root manager still adds default keys to it later, whenever getMapping or
   * getProperty misses a key.
   */
  public Hashtable setMappings(ASN1ObjectID id, Hashtable lookup)
  {
    return (Hashtable) mappingsById.put(id, lookup);
  }

  /**
   * Turns every property value into a Class with Class.forName before storing anything, so each
   * value must name a loadable class; one unknown name throws a RuntimeException and leaves the
   * current table in place. The replaced table is returned as Properties, with Class values turned
   * into their names.
   */
  public Properties setProperties(ASN1ObjectID id, Properties p)
  {
    Hashtable lookup = new Hashtable();
    try
    {
      Enumeration e = p.keys();
      while (e.hasMoreElements())
      {
        String key = (String) e.nextElement();
        lookup.put(key, Class.forName((String) p.get(key)));
      }
    }
    catch (java.lang.ClassNotFoundException clnfe)
    {
      throw new RuntimeException(clnfe.toString());
    }
    // lookup now holds the replaced table, not the one just built.
    lookup = setMappings(id, lookup);
    p = new Properties();
    if (lookup != null)
    {
      Enumeration e = lookup.keys();
      while (e.hasMoreElements())
      {
        String key = (String) e.nextElement();
        Object value = lookup.get(key);
        // The old table may mix Strings from setProperty with Classes from setMapping or the
        // defaults; both come back as class names.
        p.put(key, (value instanceof Class) ? ((Class) value).getName() : value);
      }
    }
    return p;
  }

  /**
   * Returns this manager's own table for id, or else the parent's table itself, so writes made
   * through the result can land in the parent. A root manager with no table for id creates one,
   * registers it and fills it from the defaults. An OID with no defaults keeps an empty table, so
   * a miss at the root gives an empty table rather than null.
   */
  public Hashtable getMappings(ASN1ObjectID id)
  {
    Hashtable lookup = (Hashtable) mappingsById.get(id);
    if (lookup == null && parent != null)
    {
      lookup = parent.getMappings(id);
    }
    else if (lookup == null && parent == null)
    {
      lookup = new Hashtable();
      mappingsById.put(id, lookup);
      populateDefaults(id, lookup);
      lookup = (Hashtable) mappingsById.get(id);
    }
    return lookup;
  }

  /**
   * The key "attributeTypeName" is special: its value becomes this manager's attribute-type name
   * for id in both name indexes, and it is also stored in this manager's own table without
   * consulting the parent or the defaults. Any other key is stored as a String in the table
   * getMappings returns, and is resolved to a Class only when getMapping later reads it. Returns
   * the previous value as a name, or null.
   */
  public String setProperty(ASN1ObjectID id, String key, String value)
  {
    if (key.equals("attributeTypeName"))
    {
      setAttributeTypeName(value, id);
      // Reading mappingsById directly rather than through getMappings keeps the name in this
      // manager even when only the parent holds a table for id.
      Hashtable lookup = (Hashtable) mappingsById.get(id);
      if (lookup == null)
      {
        lookup = new Hashtable();
        mappingsById.put(id, lookup);
      }
      return (String) lookup.put(key, value);
    }
    else
    {
      // This can be the parent's table, in which case the new value is written into the parent.
      Hashtable lookup = getMappings(id);
      if (lookup == null)
      {
        lookup = new Hashtable();
        setMappings(id, lookup);
      }
      // The replaced value is a Class if it came from the defaults or setMapping, hence the
      // conversion below.
      Object o = lookup.put(key, value);
      if (o == null)
      {
        return null;
      }
      else if (o instanceof String)
      {
        return (String) o;
      }
      else
      {
        return ((Class) o).getName();
      }
    }
  }

  /**
   * "attributeTypeName" is read only from this manager's own table, with no parent fallback, so a
   * name registered through setAttributeTypeName alone is not seen here. For other keys, a miss is
   * passed to the parent, or at the root the defaults are populated and the key is read again.
   * Example: at the root, after setMappings replaced the RSA encryption table with an empty one,
   * asking for "cipher" misses. populateDefaults then adds the RSA keys, and the name of the
   * RSApkcs1 class comes back if that class loaded.
   */
  public String getProperty(ASN1ObjectID id, String key)
  {
    if (key.equals("attributeTypeName"))
    {
      Hashtable lookup = (Hashtable) mappingsById.get(id);
      if (lookup == null)
      {
        return null;
      }
      return (String) lookup.get(key);
    }
    else
    {
      Hashtable lookup = getMappings(id);
      if (lookup == null)
      {
        return null;
      }
      Object value = lookup.get(key);
      if (value == null && parent != null)
      {
        return parent.getProperty(id, key);
      }
      else if (value == null && parent == null)
      {
        // populateDefaults only adds keys that are absent, so values already in the table are
        // never overwritten.
        populateDefaults(id, lookup);
        value = lookup.get(key);
      }
      if (value == null)
      {
        return null;
      }
      else if (value instanceof String)
      {
        return (String) value;
      }
      else
      {
        return ((Class) value).getName();
      }
    }
  }

  /**
   * Builds a new Properties from the table getMappings returns, converting Class values to names;
   * edits to the result do not reach the manager. When this manager has its own table for id, only
   * that table is copied and the parent's keys are not merged in.
   */
  public Properties getProperties(ASN1ObjectID id)
  {
    Hashtable lookup = getMappings(id);
    Properties p = new Properties();
    Enumeration e = lookup.keys();
    while (e.hasMoreElements())
    {
      String key = (String) e.nextElement();
      Object value = lookup.get(key);
      p.put(key, (value instanceof Class) ? ((Class) value).getName() : value);
    }
    return p;
  }

  /**
   * Stores value as a Class and returns the previous value as a Class, loading a stored name with
   * Class.forName. The new value is already in the table when that load runs, so a
   * RuntimeException for an unknown old name still leaves the new mapping in place.
   */
  public Class setMapping(ASN1ObjectID id, String key, Class value)
  {
    Hashtable lookup = getMappings(id);
    if (lookup == null)
    {
      lookup = new Hashtable();
      setMappings(id, lookup);
    }
    Object o = lookup.put(key, value);
    if (o == null)
    {
      return null;
    }
    else if (o instanceof String)
    {
      try
      {
        return Class.forName((String) o);
      }
      catch (java.lang.ClassNotFoundException clnfe)
      {
        throw new RuntimeException(clnfe.toString());
      }
    }
    else
    {
      return (Class) o;
    }
  }

  /**
   * Follows the same lookup path as getProperty but returns a Class. A stored String is loaded
   * with Class.forName on every call and is not cached back into the table, and an unknown name
   * throws a RuntimeException.
   */
  public Class getMapping(ASN1ObjectID id, String key)
  {
    Hashtable lookup = getMappings(id);
    if (lookup == null)
    {
      return null;
    }
    Object value = lookup.get(key);
    if (value == null && parent != null)
    {
      return parent.getMapping(id, key);
    }
    else if (value == null && parent == null)
    {
      populateDefaults(id, lookup);
      value = lookup.get(key);
    }
    if (value == null)
    {
      return null;
    }
    else if (value instanceof String)
    {
      try
      {
        return Class.forName((String) value);
      }
      catch (java.lang.ClassNotFoundException clnfe)
      {
        throw new RuntimeException(clnfe.toString());
      }
    }
    else
    {
      return (Class) value;
    }
  }

  /**
   * Picks a group of defaults by testing id against the known algorithm and certificate-extension
   * OIDs in order; the first match wins, and an OID matching none adds nothing. Every helper it
   * calls adds only keys that are still absent, so caller-set values survive and a repeat call on
   * the same table changes nothing.
   */
  private void populateDefaults(ASN1ObjectID id, Hashtable lookup)
  {
    if (id.equals(AlgID.rsaEncryption.getOID())
        || id.equals(AlgID.rsaWithOAEPEncoding.getOID()))
    {
      // Both RSA encryption OIDs get the same keys and classes.
      putRsaDefaults(lookup);
    }
    else if (id.equals(AlgID.md2WithRSAEncryption.getOID())
        || id.equals(AlgID.md5WithRSAEncryption.getOID())
        || id.equals(AlgID.sha_1WithRSAEncryption.getOID()))
    {
      putRsaMdSignatureDefaults(lookup);
    }
    else if (id.equals(AlgID.dsa.getOID()) || id.equals(AlgID.dsaOld.getOID()))
    {
      putDsaDefaults(lookup);
    }
    else if (id.equals(AlgID.dsaWithSHA1.getOID())
        || id.equals(AlgID.dsaWithSHA.getOID())
        || id.equals(AlgID.dsaWithSHA1Old.getOID()))
    {
      putDsaSignatureDefaults(lookup);
    }
    else if (id.equals(AlgID.dh.getOID()))
    {
      putDhDefaults(lookup);
    }
    else if (id.equals(AlgID.dhKeyAgreement.getOID()))
    {
      putDhCipherDefaults(lookup);
    }
    else if (id.equals(AlgID.blowfishECB.getOID())
        || id.equals(AlgID.blowfishCBC.getOID()))
    {
      putBlowfishDefaults(lookup);
    }
    else if (id.equals(AlgID.RC2_CBC.getOID()))
    {
      putRc2Defaults(lookup);
    }
    else if (id.equals(AlgID.RC4.getOID()))
    {
      putArcfourDefaults(lookup);
    }
    else if (id.equals(AlgID.DES_EDE3_CBC.getOID())
        || id.equals(AlgID.DES_EDE3_ECB.getOID()))
    {
      putDesEdeDefaults(lookup);
    }
    else if (id.equals(AlgID.desCBC.getOID())
        || id.equals(AlgID.desECB.getOID()))
    {
      putDesDefaults(lookup);
    }
    else if (id.equals(AlgID.aes128_ECB.getOID())
        || id.equals(AlgID.aes128_CBC.getOID())
        || id.equals(AlgID.aes192_ECB.getOID())
        || id.equals(AlgID.aes192_CBC.getOID())
        || id.equals(AlgID.aes256_ECB.getOID())
        || id.equals(AlgID.aes256_CBC.getOID()))
    {
      // All six AES OIDs share one cipher class; key size and mode are not told apart here.
      putAesDefaults(lookup);
    }
    else if (id.equals(AlgID.md2.getOID()))
    {
      putMd2Defaults(lookup);
    }
    else if (id.equals(AlgID.md5.getOID()))
    {
      putMd5Defaults(lookup);
    }
    else if (id.equals(AlgID.sha_1.getOID()) || id.equals(AlgID.sha1.getOID())
        || id.equals(AlgID.sha.getOID()) || id.equals(AlgID.sha_256.getOID())
        || id.equals(AlgID.sha_384.getOID()) || id.equals(AlgID.sha_512.getOID()))
    {
      // The SHA-1 and SHA-2 OIDs all map "messageDigest" to the same class.
      putShaDefaults(lookup);
    }
    else if (id.equals(AlgID.hmacMD5.getOID())
        || id.equals(AlgID.hmacSHA.getOID()))
    {
      // The HMAC OIDs also store their class under "messageDigest".
      putHmacDefaults(lookup);
    }
    else if (id.equals(AlgID.PasswordBasedMac.getOID()))
    {
      putPasswordBasedMacDefaults(lookup);
    }
    else if (id.equals(cryptokiPrivateKey.getOID())
        || id.equals(cryptokiPublicKey.getOID()))
    {
      // Both cryptoki key OIDs share one set of keys.
      putCkiDefaults(lookup);
    }
    else if (id.equals(PKIX.id_ce_subjectKeyIdentifier))
    {
      putSubjectKeyIdDefaults(lookup);
    }
    else if (id.equals(PKIX.id_ce_keyUsage))
    {
      putKeyUsageDefaults(lookup);
    }
    else if (id.equals(PKIX.id_ce_subjectAltName))
    {
      putSubjectAltNameDefaults(lookup);
    }
    else if (id.equals(PKIX.id_ce_issuerAltName))
    {
      putIssuerAltNameDefaults(lookup);
    }
    else if (id.equals(PKIX.id_ce_basicConstraints))
    {
      putBasicConstraintsDefaults(lookup);
    }
    else if (id.equals(PKIX.id_ce_cRLNumber))
    {
      putCrlNumberDefaults(lookup);
    }
    else if (id.equals(PKIX.id_ce_cRLReason))
    {
      putCrlReasonDefaults(lookup);
    }
    else if (id.equals(PKIX.id_ce_holdInstructionCode))
    {
      putHoldInstructionDefaults(lookup);
    }
    else if (id.equals(PKIX.id_ce_invalidityDate))
    {
      putCrlInvalidityDateDefaults(lookup);
    }
    else if (id.equals(PKIX.id_ce_deltaCRLIndicator))
    {
      putDeltaCrlIndicatorDefaults(lookup);
    }
    // issuing distribution point
    else if (id.equals(PKIX.id_ce_issuingDistributionPoint))
    {
      putIssuingDistPointDefaults(lookup);
    }
    else if (id.equals(PKIX.id_ce_certificateIssuer))
    {
      putCrlCertIssuerDefaults(lookup);
    }
    else if (id.equals(PKIX.id_ce_nameConstraints))
    {
      putNameConstraintsDefaults(lookup);
    }
    else if (id.equals(PKIX.id_ce_certificatePolicies))
    {
      putCertificatePoliciesDefaults(lookup);
    }
    else if (id.equals(PKIX.id_ce_authorityKeyIdentifier))
    {
      putAuthorityKeyIdDefaults(lookup);
    }
    else if (id.equals(PKIX.id_ce_policyConstraints))
    {
      putPolicyConstraintsDefaults(lookup);
    }
    else if (id.equals(PKIX.id_ce_extKeyUsage))
    {
      putExtKeyUsageDefaults(lookup);
    }
    else if (id.equals(PKIX.id_ce_cRLDistributionPoints))
    {
      putCrlDistPointDefaults(lookup);
    }
    else if (id.equals(PKIX.id_pe_authorityInfoAccess))
    {
      putAuthorityInfoAccessDefaults(lookup);
    }
    else if (id.equals(PKIX.id_netscape_ce_type))
    {
      putNetscapeCertTypeDefaults(lookup);
    }
  }

  /**
   * Fills privateKey, publicKey, cipher, useCipher, useSignature and keyPairGenerator. Each block
   * has its own try, so a missing class drops only its own keys. cipher and useCipher share one
   * block and one class, so they appear or vanish together.
   */
  private void putRsaDefaults(Hashtable lookup)
  {
    String privateKeyInterface = "privateKey";
    String publicKeyInterface = "publicKey";
    String cipherInterface = "cipher";
    String keyPairGeneratorInterface = "keyPairGenerator";

    try
    {
      if (!lookup.containsKey(privateKeyInterface))
      {
        // The conditional loads the class once into the static cache and reuses it afterwards.
        // loadClass throws NoClassDefFoundError for a missing class, which the catch swallows,
        // leaving the key out and the cache null.
        lookup.put(privateKeyInterface,
            (rsaPrivateKeyClass == null) ? (rsaPrivateKeyClass = loadClass("com.ixvetro.crypto.RSAPrivateKey"))
                : rsaPrivateKeyClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
    try
    {
      if (!lookup.containsKey(publicKeyInterface))
      {
        lookup.put(publicKeyInterface,
            (rsaPublicKeyClass == null) ? (rsaPublicKeyClass = loadClass("com.ixvetro.crypto.RSAPublicKey"))
                : rsaPublicKeyClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
    try
    {
      if (!lookup.containsKey(cipherInterface))
      {
        lookup.put(cipherInterface, (rsaPkcs1Class == null) ? (rsaPkcs1Class = loadClass("com.ixvetro.crypto.RSApkcs1"))
            : rsaPkcs1Class);
      }
      // Reuses the class cached by the "cipher" step, so RSApkcs1 is loaded here only if that step
      // was skipped because "cipher" was already present.
      if (!lookup.containsKey("useCipher"))
      {
        lookup.put("useCipher", (rsaPkcs1Class == null)
            ? (rsaPkcs1Class = loadClass("com.ixvetro.crypto.RSApkcs1"))
            : rsaPkcs1Class);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
    try
    {
      if (!lookup.containsKey("useSignature"))
      {
        // Shares rsaMdSignatureClass with putRsaMdSignatureDefaults, so whichever runs first loads
        // the class for both.
        lookup.put("useSignature", (rsaMdSignatureClass == null)
            ? (rsaMdSignatureClass = loadClass("com.ixvetro.crypto.RSAMDSignature"))
            : rsaMdSignatureClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
    try
    {
      if (!lookup.containsKey(keyPairGeneratorInterface))
      {
        lookup.put(keyPairGeneratorInterface, (rsaKeyPairGeneratorClass == null)
            ? (rsaKeyPairGeneratorClass = loadClass("com.ixvetro.crypto.RSAKeyPairGenerator"))
            : rsaKeyPairGeneratorClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
  }

  /**
   * Used for the MD2, MD5 and SHA-1 with RSA OIDs, which get only a "signature" key.
   */
  private void putRsaMdSignatureDefaults(Hashtable lookup)
  {
    String signatureInterface = "signature";

    try
    {
      if (!lookup.containsKey(signatureInterface))
      {
        lookup.put(signatureInterface, (rsaMdSignatureClass == null)
            ? (rsaMdSignatureClass = loadClass("com.ixvetro.crypto.RSAMDSignature"))
            : rsaMdSignatureClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
  }

  /**
   * The DSA key OIDs map "useSignature" to the DSA class, the same cached class that
   * putDsaSignatureDefaults stores under "signature".
   */
  private void putDsaDefaults(Hashtable lookup)
  {
    String privateKeyInterface = "privateKey";
    String publicKeyInterface = "publicKey";
    String useSignatureInterface = "useSignature";
    String keyPairGeneratorInterface = "keyPairGenerator";

    try
    {
      if (!lookup.containsKey(privateKeyInterface))
      {
        lookup.put(privateKeyInterface,
            (dsaPrivateKeyClass == null) ? (dsaPrivateKeyClass = loadClass("com.ixvetro.crypto.DSAPrivateKey"))
                : dsaPrivateKeyClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
    try
    {
      if (!lookup.containsKey(publicKeyInterface))
      {
        lookup.put(publicKeyInterface,
            (dsaPublicKeyClass == null) ? (dsaPublicKeyClass = loadClass("com.ixvetro.crypto.DSAPublicKey"))
                : dsaPublicKeyClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
    try
    {
      if (!lookup.containsKey(useSignatureInterface))
      {
        lookup.put(useSignatureInterface, (dsaClass == null)
            ? (dsaClass = loadClass("com.ixvetro.crypto.DSA")) : dsaClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
    try
    {
      if (!lookup.containsKey(keyPairGeneratorInterface))
      {
        lookup.put(keyPairGeneratorInterface, (dsaKeyPairGeneratorClass == null)
            ? (dsaKeyPairGeneratorClass = loadClass("com.ixvetro.crypto.DSAKeyPairGenerator"))
            : dsaKeyPairGeneratorClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
  }

  private void putDsaSignatureDefaults(Hashtable lookup)
  {
    String signatureInterface = "signature";

    try
    {
      if (!lookup.containsKey(signatureInterface))
      {
        lookup.put(signatureInterface, (dsaClass == null)
            ? (dsaClass = loadClass("com.ixvetro.crypto.DSA")) : dsaClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
  }

  /**
   * "useKeyAgreement" and "keyAgreement" both get DHKeyAgreement, set in separate try blocks that
   * share one cache field.
   */
  private void putDhDefaults(Hashtable lookup)
  {
    String privateKeyInterface = "privateKey";
    String publicKeyInterface = "publicKey";
    String useKeyAgreementInterface = "useKeyAgreement";
    String keyPairGeneratorInterface = "keyPairGenerator";
    String keyAgreementInterface = "keyAgreement";

    try
    {
      if (!lookup.containsKey(privateKeyInterface))
      {
        lookup.put(privateKeyInterface,
            (dhPrivateKeyClass == null) ? (dhPrivateKeyClass = loadClass("com.ixvetro.crypto.DHPrivateKey"))
                : dhPrivateKeyClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
    try
    {
      if (!lookup.containsKey(publicKeyInterface))
      {
        lookup.put(publicKeyInterface,
            (dhPublicKeyClass == null) ? (dhPublicKeyClass = loadClass("com.ixvetro.crypto.DHPublicKey"))
                : dhPublicKeyClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
    try
    {
      if (!lookup.containsKey(useKeyAgreementInterface))
      {
        lookup.put(useKeyAgreementInterface, (dhKeyAgreementClass == null)
            ? (dhKeyAgreementClass = loadClass("com.ixvetro.crypto.DHKeyAgreement"))
            : dhKeyAgreementClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
    try
    {
      if (!lookup.containsKey(keyPairGeneratorInterface))
      {
        lookup.put(keyPairGeneratorInterface, (dhKeyPairGeneratorClass == null)
            ? (dhKeyPairGeneratorClass = loadClass("com.ixvetro.crypto.DHKeyPairGenerator"))
            : dhKeyPairGeneratorClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
    try
    {
      if (!lookup.containsKey(keyAgreementInterface))
      {
        lookup.put(keyAgreementInterface, (dhKeyAgreementClass == null)
            ? (dhKeyAgreementClass = loadClass("com.ixvetro.crypto.DHKeyAgreement"))
            : dhKeyAgreementClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
  }

  /**
   * The DH key-agreement OID gets a "cipher" key holding the DiffieHellman class, not the
   * DHKeyAgreement class used for the DH key OID.
   */
  private void putDhCipherDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("cipher"))
      {
        lookup.put("cipher", (diffieHellmanClass == null)
            ? (diffieHellmanClass = loadClass("com.ixvetro.crypto.DiffieHellman"))
            : diffieHellmanClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
  }

  /**
   * Shared by every symmetric cipher group, all of which get the same "symmetricKeyGenerator"
   * class.
   */
  private void putSymmetricKeyGenDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("symmetricKeyGenerator"))
      {
        lookup.put("symmetricKeyGenerator", (symmetricKeyGeneratorClass == null)
            ? (symmetricKeyGeneratorClass = loadClass("com.ixvetro.crypto.SymmetricKeyGenerator"))
            : symmetricKeyGeneratorClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
  }

  private void putBlowfishDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("cipher"))
      {
        lookup.put("cipher",
            (blowfishClass == null) ? (blowfishClass = loadClass("com.ixvetro.crypto.Blowfish"))
                : blowfishClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
    // Called outside the try above, so the key generator is still added when the cipher class
    // fails to load.
    putSymmetricKeyGenDefaults(lookup);
  }

  private void putAesDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("cipher"))
      {
        lookup.put("cipher", (aesClass == null) ? (aesClass = loadClass("com.ixvetro.crypto.AES")) : aesClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
    putSymmetricKeyGenDefaults(lookup);
  }

  private void putArcfourDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("cipher"))
      {
        lookup.put("cipher", (arcfourClass == null) ? (arcfourClass = loadClass("com.ixvetro.crypto.Arcfour"))
            : arcfourClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
    putSymmetricKeyGenDefaults(lookup);
  }

  private void putRc2Defaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("cipher"))
      {
        lookup.put("cipher", (rc2Class == null) ? (rc2Class = loadClass("com.ixvetro.crypto.RC2")) : rc2Class);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
    putSymmetricKeyGenDefaults(lookup);
  }

  private void putDesDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("cipher"))
      {
        lookup.put("cipher", (desClass == null) ? (desClass = loadClass("com.ixvetro.crypto.DES")) : desClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
    putSymmetricKeyGenDefaults(lookup);
  }

  private void putDesEdeDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("cipher"))
      {
        lookup.put("cipher",
            (desEdeClass == null) ? (desEdeClass = loadClass("com.ixvetro.crypto.DES_EDE"))
                : desEdeClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
    putSymmetricKeyGenDefaults(lookup);
  }

  private void putMd2Defaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("messageDigest"))
      {
        lookup.put("messageDigest",
            (md2Class == null) ? (md2Class = loadClass("com.ixvetro.crypto.MD2"))
                : md2Class);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
  }

  private void putMd5Defaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("messageDigest"))
      {
        lookup.put("messageDigest",
            (md5Class == null) ? (md5Class = loadClass("com.ixvetro.crypto.MD5")) : md5Class);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
  }

  private void putShaDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("messageDigest"))
      {
        lookup.put("messageDigest",
            (shaClass == null) ? (shaClass = loadClass("com.ixvetro.crypto.SHA")) : shaClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
  }

  private void putHmacDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("messageDigest"))
      {
        lookup.put("messageDigest",
            (hmacClass == null) ? (hmacClass = loadClass("com.ixvetro.crypto.HMAC")) : hmacClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
  }

  /**
   * The password-based MAC is also stored under the "messageDigest" key.
   */
  private void putPasswordBasedMacDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("messageDigest"))
      {
        lookup.put("messageDigest", (passwordBasedMacClass == null)
            ? (passwordBasedMacClass = loadClass("com.ixvetro.crypto.PasswordBasedMAC"))
            : passwordBasedMacClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
  }

  /**
   * Cryptoki key OIDs get privateKey, publicKey, useSignature, useCipher and cipher. useCipher and
   * cipher hold the same CkiRSApkcs1 class in separate try blocks, so the second reuses the cache
   * the first filled.
   */
  private void putCkiDefaults(Hashtable lookup)
  {
    String privateKeyInterface = "privateKey";
    String publicKeyInterface = "publicKey";

    try
    {
      if (!lookup.containsKey(privateKeyInterface))
      {
        lookup.put(privateKeyInterface,
            (ckiPrivateKeyClass == null) ? (ckiPrivateKeyClass = loadClass("com.ixvetro.crypto.cryptoki.CkiPrivateKey"))
                : ckiPrivateKeyClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
    try
    {
      if (!lookup.containsKey(publicKeyInterface))
      {
        lookup.put(publicKeyInterface,
            (ckiPublicKeyClass == null) ? (ckiPublicKeyClass = loadClass("com.ixvetro.crypto.cryptoki.CkiPublicKey"))
                : ckiPublicKeyClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
    try
    {
      if (!lookup.containsKey("useSignature"))
      {
        lookup.put("useSignature", (ckiSignatureClass == null)
            ? (ckiSignatureClass = loadClass("com.ixvetro.crypto.cryptoki.CkiSignature"))
            : ckiSignatureClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
    try
    {
      if (!lookup.containsKey("useCipher"))
      {
        lookup.put("useCipher", (ckiRsaPkcs1Class == null)
            ? (ckiRsaPkcs1Class = loadClass("com.ixvetro.crypto.cryptoki.CkiRSApkcs1"))
            : ckiRsaPkcs1Class);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
    try
    {
      if (!lookup.containsKey("cipher"))
      {
        lookup.put("cipher", (ckiRsaPkcs1Class == null)
            ? (ckiRsaPkcs1Class = loadClass("com.ixvetro.crypto.cryptoki.CkiRSApkcs1"))
            : ckiRsaPkcs1Class);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
  }

  /**
   * This helper and each one below serve a single certificate or CRL extension OID. Each sets only
   * the "extension" key to its extension class, with the same load-once cache and silent skip on
   * failure.
   */
  private void putCrlNumberDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("extension"))
      {
        lookup.put("extension",
            (crlNumberExtClass == null) ? (crlNumberExtClass = loadClass("com.ixvetro.cert.extension.CRLNumberExtension"))
                : crlNumberExtClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
  }

  private void putCrlReasonDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("extension"))
      {
        lookup.put("extension",
            (crlReasonExtClass == null) ? (crlReasonExtClass = loadClass("com.ixvetro.cert.extension.CRLReasonExtension"))
                : crlReasonExtClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
  }

  private void putCrlInvalidityDateDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("extension"))
      {
        lookup.put("extension", (crlInvalidityDateExtClass == null)
            ? (crlInvalidityDateExtClass = loadClass("com.ixvetro.cert.extension.CRLInvalidityDateExtension"))
            : crlInvalidityDateExtClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
  }

  private void putSubjectKeyIdDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("extension"))
      {
        lookup.put("extension", (subjectKeyIdExtClass == null)
            ? (subjectKeyIdExtClass = loadClass("com.ixvetro.cert.extension.SubjectKeyIDExtension"))
            : subjectKeyIdExtClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
  }

  private void putKeyUsageDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("extension"))
      {
        lookup.put("extension", (keyUsageExtClass == null)
            ? (keyUsageExtClass = loadClass("com.ixvetro.cert.extension.KeyUsageExtension"))
            : keyUsageExtClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
  }

  private void putSubjectAltNameDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("extension"))
      {
        lookup.put("extension", (subjectAltNameExtClass == null)
            ? (subjectAltNameExtClass = loadClass("com.ixvetro.cert.extension.SubjectAltNameExtension"))
            : subjectAltNameExtClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
  }

  private void putIssuerAltNameDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("extension"))
      {
        lookup.put("extension", (issuerAltNameExtClass == null)
            ? (issuerAltNameExtClass = loadClass("com.ixvetro.cert.extension.IssuerAltNameExtension"))
            : issuerAltNameExtClass);
      }
    }
    catch (Throwable t)
    { /* ignore; engine not present */
    }
  }

  private void putBasicConstraintsDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("extension"))
      {
        lookup.put("extension", (basicConstraintsExtClass == null)
            ? (basicConstraintsExtClass = loadClass("com.ixvetro.cert.extension.BasicConstraintsExtension"))
            : basicConstraintsExtClass);
      }
    }
    catch (Throwable t)
    {
      /* ignore; engine not present */
    }
  }

  private void putHoldInstructionDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("extension"))
      {
        lookup.put("extension", (crlHoldInstructionExtClass == null)
            ? (crlHoldInstructionExtClass = loadClass("com.ixvetro.cert.extension.CRLHoldInstructionExtension"))
            : crlHoldInstructionExtClass);
      }
    }
    catch (Throwable t)
    {
      /* ignore; engine not present */
    }
  }

  private void putDeltaCrlIndicatorDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("extension"))
      {
        lookup.put("extension", (deltaCrlIndicatorExtClass == null)
            ? (deltaCrlIndicatorExtClass = loadClass("com.ixvetro.cert.extension.DeltaCRLIndicatorExtension"))
            : deltaCrlIndicatorExtClass);
      }
    }
    catch (Throwable t)
    {
      /* ignore; engine not present */
    }
  }

  private void putIssuingDistPointDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("extension"))
      {
        lookup.put("extension", (issuingDistPointExtClass == null)
            ? (issuingDistPointExtClass = loadClass("com.ixvetro.cert.extension.IssuingDistPointExtension"))
            : issuingDistPointExtClass);
      }
    }
    catch (Throwable t)
    {
      /* ignore; engine not present */
    }
  }

  private void putCertificatePoliciesDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("extension"))
      {
        lookup.put("extension", (certificatePoliciesExtClass == null)
            ? (certificatePoliciesExtClass = loadClass("com.ixvetro.cert.extension.CertificatePoliciesExtension"))
            : certificatePoliciesExtClass);
      }
    }
    catch (Throwable t)
    {
      /* ignore; engine not present */
    }
  }

  private void putCrlDistPointDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("extension"))
      {
        lookup.put("extension", (crlDistPointExtClass == null)
            ? (crlDistPointExtClass = loadClass("com.ixvetro.cert.extension.CRLDistPointExtension"))
            : crlDistPointExtClass);
      }
    }
    catch (Throwable t)
    {
      /* ignore; engine not present */
    }
  }

  private void putAuthorityInfoAccessDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("extension"))
      {
        lookup.put("extension", (authorityInfoAccessExtClass == null)
            ? (authorityInfoAccessExtClass = loadClass("com.ixvetro.cert.extension.AuthorityInfoAccessExtension"))
            : authorityInfoAccessExtClass);
      }
    }
    catch (Throwable t)
    {
      /* ignore; engine not present */
    }
  }

  private void putAuthorityKeyIdDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("extension"))
      {
        lookup.put("extension", (authorityKeyIdExtClass == null)
            ? (authorityKeyIdExtClass = loadClass("com.ixvetro.cert.extension.AuthorityKeyIDExtension"))
            : authorityKeyIdExtClass);
      }
    }
    catch (Throwable t)
    {
      /* ignore; engine not present */
    }
  }

  private void putPolicyConstraintsDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("extension"))
      {
        lookup.put("extension", (policyConstraintsExtClass == null)
            ? (policyConstraintsExtClass = loadClass("com.ixvetro.cert.extension.PolicyConstraintsExtension"))
            : policyConstraintsExtClass);
      }
    }
    catch (Throwable t)
    {
      /* ignore; engine not present */
    }
  }

  private void putExtKeyUsageDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("extension"))
      {
        lookup.put("extension", (extKeyUsageExtClass == null)
            ? (extKeyUsageExtClass = loadClass("com.ixvetro.cert.extension.ExtKeyUsageExtension"))
            : extKeyUsageExtClass);
      }
    }
    catch (Throwable t)
    {
      /* ignore; engine not present */
    }
  }

  private void putCrlCertIssuerDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("extension"))
      {
        lookup.put("extension", (crlCertificateIssuerExtClass == null)
            ? (crlCertificateIssuerExtClass = loadClass("com.ixvetro.cert.extension.CRLCertificateIssuerExtension"))
            : crlCertificateIssuerExtClass);
      }
    }
    catch (Throwable t)
    {
      /* ignore; engine not present */
    }
  }

  private void putNetscapeCertTypeDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("extension"))
      {
        lookup.put("extension", (netscapeCertTypeExtClass == null)
            ? (netscapeCertTypeExtClass = loadClass("com.ixvetro.cert.extension.NetscapeCertTypeExtension"))
            : netscapeCertTypeExtClass);
      }
    }
    catch (Throwable t)
    {
      /* ignore; engine not present */
    }
  }

  private void putNameConstraintsDefaults(Hashtable lookup)
  {
    try
    {
      if (!lookup.containsKey("extension"))
      {
        lookup.put("extension", (nameConstraintsExtClass == null)
            ? (nameConstraintsExtClass = loadClass("com.ixvetro.cert.extension.NameConstraintsExtension"))
            : nameConstraintsExtClass);
      }
    }
    catch (Throwable t)
    {
      /* ignore; engine not present */
    }
  }

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an Error, which the Throwable catches
   * in the put helpers absorb. Errors thrown by Class.forName itself, such as one from a failing
   * static initializer, reach those same catches.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Maps the upper-cased attribute name to its OID, which makes getAttributeType case-insensitive.
   */
  private Hashtable attributeTypesByName = new Hashtable();

  /**
   * Maps an OID back to its name exactly as registered.
   */
  private Hashtable attributeNamesById = new Hashtable();

  /**
   * Creates the root manager, with no parent and eight standard attribute names, on the first
   * call. The check and creation happen under lock, so concurrent first callers share one
   * instance.
   */
  public static OIDManager getOIDManager()
  {
    synchronized (lock)
    {
      if (defaultManager == null)
      {
        defaultManager = createDefaultManager();
      }
    }
    return defaultManager;
  }

  private static OIDManager createDefaultManager()
  {
    OIDManager dm = new OIDManager();
    dm.registerStandardAttributeTypes();
    return dm;
  }

  /**
   * Only the two name indexes are filled and no per-OID table is created. As a result,
   * getProperty(id, "attributeTypeName") returns null for these OIDs while getAttributeName finds
   * them.
   */
  private void registerStandardAttributeTypes()
  {
    setAttributeTypeName("CN", PKIX.id_at_commonName);
    setAttributeTypeName("L", PKIX.id_at_localityName);
    setAttributeTypeName("ST", PKIX.id_at_stateOrProvinceName);
    setAttributeTypeName("O", PKIX.id_at_organizationName);
    setAttributeTypeName("OU", PKIX.id_at_organizationalUnitName);
    setAttributeTypeName("C", PKIX.id_at_countryName);
    setAttributeTypeName("Email", PKIX.emailAddress);
    setAttributeTypeName("DC", PKIX.id_domainComponent);
  }

  /**
   * Passing null makes the next getOIDManager call build a fresh default manager.
   */
  public static void setOIDManager(OIDManager m)
  {
    synchronized (lock)
    {
      defaultManager = m;
    }
  }

  /**
   * Returns the OID previously registered under the same name, ignoring case. Registering a second
   * name for an OID makes it the reverse name, but the first name still resolves to the OID.
   * Example: after registering "E" and then "Email" for one OID, getAttributeName gives "Email"
   * and getAttributeType("e") still gives the OID.
   */
  public ASN1ObjectID setAttributeTypeName(String name, ASN1ObjectID oid)
  {
    attributeNamesById.put(oid, name);
    return (ASN1ObjectID) attributeTypesByName.put(name.toUpperCase(), oid);
  }

  /**
   * Searches this manager, then each parent in turn, and returns null if none knows the OID.
   */
  public String getAttributeName(ASN1ObjectID oid)
  {
    String name;
    if ((name = (String) attributeNamesById.get(oid)) == null && parent != null)
    {
      name = parent.getAttributeName(oid);
    }
    return name;
  }

  public ASN1ObjectID getAttributeType(String name)
  {
    ASN1ObjectID oid;
    // Upper-cased to match the keys written by setAttributeTypeName; the parent upper-cases again,
    // which changes nothing.
    name = name.toUpperCase();
    if ((oid = (ASN1ObjectID) attributeTypesByName.get(name)) == null
        && parent != null)
    {
      oid = parent.getAttributeType(name);
    }
    return oid;
  }

  /**
   * Reads blocks, each an OID line followed by properties lines. Whitespace and lines starting
   * with '#' or '!' are skipped before an OID line; a leading '&' on that line is dropped, and the
   * rest is trimmed and parsed. The properties after it are read through OIDManagerInputStream,
   * which ends the block at the next '&' and consumes it. Trace for
   * "&1.2.3\ncipher=a.B\n&1.2.4\n": the first line gives 1.2.3, the properties reader stops at the
   * second '&', and the next line read is "1.2.4".
   */
  public void load(InputStream in) throws java.io.IOException
  {
    while (true)
    {
      int i = in.read();
      if (i == -1)
      {
        break;
      }
      while (Character.isWhitespace((char) i))
      {
        i = in.read();
      }
      // Skips the comment text together with the '\r' or '\n' that ends it.
      if (i == '#' || i == '!')
      {
        while ((i = in.read()) != -1 && i != '\r' && i != '\n')
        {
        }
        continue;
      }
      StringBuffer sb = new StringBuffer();
      while (true)
      {
        sb.append((char) i);
        i = in.read();
        if (i == -1 || i == '\r' || i == '\n')
        {
          break;
        }
      }
      String idString = sb.toString();
      if (idString.length() > 0)
      {
        // Only a first block can still carry its '&' here; later blocks lose theirs to the
        // properties reader.
        if (idString.charAt(0) == '&')
        {
          idString = idString.substring(1);
        }
        try
        {
          // Any InvalidFormatException raised in this try, including for text that does not parse
          // as an OID, is rethrown as an IOException by the catch below.
          ASN1ObjectID oid = new ASN1ObjectID(rightTrim(leftTrim(idString)));
          Properties p = new Properties();
          p.load(new OIDManagerInputStream(in));
          // setProperties loads every value as a class, so a name that cannot be loaded stops load
          // with a RuntimeException after earlier blocks are already stored.
          setProperties(oid, p);
        }
        catch (InvalidFormatException e)
        {
          throw new IOException(e.toString());
        }
      }
    }
  }

  /**
   * Drops leading characters for which Character.isWhitespace is true, and gives "" for an empty
   * or all-whitespace string; "  1.2.3 " becomes "1.2.3 ".
   */
  private static String leftTrim(String s)
  {
    int i;
    for (i = 0; i < s.length() && Character.isWhitespace(s.charAt(i)); ++i)
    {
    }
    if (i < s.length())
    {
      return s.substring(i);
    }
    else
    {
      return "";
    }
  }

  /**
   * Mirrors leftTrim from the end, so "1.2.3 \t" becomes "1.2.3".
   */
  private static String rightTrim(String s)
  {
    int i;
    for (i = s.length(); i > 0 && Character.isWhitespace(s.charAt(i - 1)); --i)
    {
    }
    if (i > 0)
    {
      return s.substring(0, i);
    }
    else
    {
      return "";
    }
  }

  /**
   * Presents the rest of the outer stream as a single properties block, ending it at the first '&'
   * found outside a comment.
   */
  private class OIDManagerInputStream extends FilterInputStream
  {

    private final OIDManager owner;

    /**
     * Set by '#' or '!' anywhere on a line, not only at its start, and cleared by '\r' or '\n';
     * while it is set, '&' does not end the block.
     */
    private boolean inComment;

    /**
     * Sticky: once set, read returns -1 without touching the underlying stream, so nothing past
     * the '&' is consumed.
     */
    private boolean finished;

    public OIDManagerInputStream(InputStream in)
    {
      super(in);
      owner = OIDManager.this;
      inComment = false;
      finished = false;
    }

    /**
     * Overridden because FilterInputStream's array read would go straight to the underlying stream
     * and miss the '&' check; reading one byte at a time keeps the end of the block exact. Returns
     * the number of bytes copied, or -1 when the first read already found the end.
     */
    public int read(byte[] b, int offset, int length) throws IOException
    {
      int i, ch = -1;
      for (i = 0; i < length && (ch = read()) != -1; ++i)
      {
        b[offset + i] = (byte) ch;
      }
      if (i == 0 && ch == -1)
      {
        return -1;
      }
      else
      {
        return i;
      }
    }

    public int read() throws IOException
    {
      if (!finished)
      {
        int i = in.read();
        if (i != -1)
        {
          if (inComment == true)
          {
            if (i == '\r' || i == '\n')
            {
              inComment = false;
            }
          }
          else if (i == '#' || i == '!')
          {
            inComment = true;
          }
          else if (i == '&')
          {
            // The '&' itself is swallowed: -1 is returned in its place, and the outer load loop
            // resumes right after it.
            finished = true;
          }
          if (finished)
          {
            return -1;
          }
          else
          {
            return i;
          }
        }
      }
      return -1;
    }

  }

}

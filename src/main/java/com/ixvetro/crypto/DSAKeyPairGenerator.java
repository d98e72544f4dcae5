package com.ixvetro.crypto;

import com.ixvetro.ASN1.ASN1Null;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.math.Prime;

import java.math.BigInteger;

/**
 * This class generates key pairs and DSA parameters.
 *@see com.ixvetro.crypto.DSA
 *@see #getParameters
 */
public class DSAKeyPairGenerator extends KeyPairGenerator{
  private DSAParams params;
  private AlgorithmIdentifier algID = AlgID.dsa;

  /**
   * @param id is an algorithm identifier with algorithm id-dsa or the alternate DSA id
   * @exception AlgorithmIdentifierException is thrown if id does not have the ID
   * of DSA
   */
  public void setAlgID(AlgorithmIdentifier id) throws AlgorithmIdentifierException {
    // Either DSA key OID is accepted. Parameters are taken only when present and not ASN.1 NULL;
    // otherwise any earlier params remain. A non-DSAParams object throws ClassCastException.
    if (id.equals(AlgID.dsa) || id.equals(AlgID.dsaOld)) {
      algID = id;
      ASN1Object o = id.getParameters();
      if (o != null && o.getClass() != ASN1Null.class) {
        params = (DSAParams)o;
      }
    }
    else throw new AlgorithmIdentifierException("Unknown DSA key algorithm identifier");
  }

  /**
   *@return "DSA"
   */
  public String getAlgorithm() {
    return "DSA";
  }

  /**
   * Initializes with parameters for the given key length; precomputed parameters
   * are used for 512, 768 and 1024 bits, others are generated.
   *@param keyLength bits in the key to be generated
   *@param rbs a RandomBitsSource for seeding the random parameters
   *@see #getParameters
   *@see #initialize(DSAParams,RandomBitsSource)
   */
  public void initialize(int keyLength, RandomBitsSource rbs) {
    initialize(getParameters(keyLength, rbs), rbs);
  }

  /**
   * Generates a pair of DSA keys.
   *@return a KeyPair containing DSAPublicKey and DSAPrivateKey based on the current parameters
   *@see #getParameters
   *@see #initialize(int,RandomBitsSource)
   *@see com.ixvetro.crypto.DSA
   */
  public KeyPair generateKeyPair() {
    // params must already be set through initialize or setAlgID. x is drawn in 2..Q-1 and y = G^x
    // mod P. Both keys share the same params object and carry the OID of the chosen identifier.
    BigInteger P = params.getP();
    BigInteger Q = params.getQ();
    BigInteger G = params.getG();
    BigInteger x, one = BigInteger.valueOf(1);
    int qLength = Q.bitLength();
    if (rbs == null) {
      rbs = RandomBitsSource.getDefault();
    }
    do {
      x = rbs.randomBigInteger(qLength);
    } while (x.compareTo(one) <= 0 || x.compareTo(Q) >= 0);
    BigInteger y = G.modPow(x, P);
    DSAPublicKey pubKey = new DSAPublicKey(y, params);
    DSAPrivateKey privKey = new DSAPrivateKey(x, params);
    pubKey.setKeyAlgOID(algID.getOID());
    privKey.setKeyAlgOID(algID.getOID());
    return new KeyPair(pubKey, privKey);
  }

  /**
   * Returns DSA parameters that can then be used as input to the
   * initialize(DSAParams,RandomBitsSource) method.  Precomputed parameters are
   * returned for 512, 768 and 1024 bits; for other lengths new parameters are generated.
   *@param keyLength the length of the key to be generated
   *@param rbs a random bits source for seeding the parameter generation algorithm
   *@see #initialize(DSAParams,RandomBitsSource)
   */
  public static DSAParams getParameters(int keyLength, RandomBitsSource rbs) {
    // The precomputed sets are shared static instances, so every caller of these lengths gets the
    // same objects.
    if (keyLength == 512) return params512;  //for speed if not:
    else if (keyLength == 768) return params768;
    else if (keyLength == 1024) return params1024;
    else return generateParameters(keyLength, rbs);
  }

  /**
   * The following lets you initialize with a specially prepared (by your self)
   * set of DSAParams.
   *@param params the DSAParams to be used in the key generation
   *@param rbs a RandomBitsSource for seeding the random parameters
   *@see #getParameters
   *@see #generateParameters(int,RandomBitsSource)
   */
  public void initialize(DSAParams params, RandomBitsSource rbs) {
    this.params = params;
    setRandomBitsSource(rbs);
  }

  /**
   * Generates a set of DSA parameters for the given key length from a random seed.
   *@param keyLength the length of the key in bits
   *@param rbs the source of the random seed
   */
  public static DSAParams generateParameters(int keyLength, RandomBitsSource rbs) {
    return generateParameters(keyLength, null, rbs);
  }

  /**
   * Generates a set of DSA parameters for the given key length.  A given 20-byte seed
   * is used for the first attempt; further seeds are taken from rbs.
   *@param keyLength the length of the key in bits
   *@param seedVals the initial seed, or null
   *@param rbs the source of random seeds and primality testing
   */
  public static DSAParams generateParameters(int keyLength, byte[] seedVals, RandomBitsSource rbs) {
    int SEED_LENGTH = 20;
    byte[] seed1 = new byte[SEED_LENGTH];
    byte[] seed2 = new byte[SEED_LENGTH];
    boolean seeded = false;  // seed1 holds a given seed not yet used
    // A seed of any length other than 20 bytes is ignored. The seeded flag makes the given seed
    // serve only the first attempt; later attempts draw fresh seeds from rbs.
    if (seedVals != null && seedVals.length == SEED_LENGTH) {
      System.arraycopy(seedVals, 0, seed1, 0, SEED_LENGTH);
      seeded = true;
    }
    int DIGEST_LENGTH = 20;
    // For keyLength 1024, n = 1023 / 160 = 6, so W holds (6 + 1) * 20 = 140 bytes, or 1120 bits.
    int n = (keyLength - 1) / 160;
    int b = (keyLength - 1) % 160;
    BigInteger p = null, q;
    BigInteger two1q;
    BigInteger one = BigInteger.valueOf(1);
    // two1b = 2^(L-1), and pRand = 2^(L-1) - 1 masks the low L-1 bits. For L = 1024, X = (W mod
    // 2^1023) + 2^1023 therefore has exactly 1024 bits.
    BigInteger two1b = one.shiftLeft(keyLength - 1);
    BigInteger pRand = two1b.subtract(one);
    byte[] U = new byte[DIGEST_LENGTH], W = new byte[(n + 1) * DIGEST_LENGTH];
    MessageDigest dg = null;
    try {
      dg = MessageDigest.getInstance(AlgID.sha_1);
    }
    catch (AlgorithmIdentifierException e) {
      throw new RuntimeException(new StringBuffer().append("SHA1 class not found. ").append(e.toString()).toString());
    }
    while (true) {
      if (seeded) {
        seeded = false;
      }
      else {
        rbs.randomBytes(seed1);
      }
      // seed2 is the working counter, while seed1 keeps the starting seed that is returned with
      // the parameters. U = SHA-1(seed) XOR SHA-1(seed + 1).
      System.arraycopy(seed1, 0, seed2, 0, SEED_LENGTH);
      dg.init();
      dg.update(seed2);
      dg.computeCurrent();
      System.arraycopy(dg.digestBits, 0, U, 0, 20);
      // Big-endian increment of the 160-bit seed. The carry stops at the first byte that does not
      // wrap to 0, and an all-0xff seed wraps to zero.
      for (int spot = SEED_LENGTH - 1; spot >= 0; spot--) {
        seed2[spot] = (byte)(((seed2[spot]) & 0xff) + 1);
        if (seed2[spot] != 0) break;
      }
      dg.init();
      dg.update(seed2);
      dg.computeCurrent();
      for (int j = 0; j < DIGEST_LENGTH; j++) {
        U[j] ^= dg.digestBits[j];
      }
      // Setting the top and bottom bits makes q odd with exactly 160 bits.
      U[0] |= 0x80;
      U[U.length - 1] |= 0x01;
      q = new BigInteger(1, U);
      if (Prime.isProbablePrime(q, 100, rbs)) {
        int counter;
        // Up to 4096 p candidates are tried per q, and each consumes n + 1 further seed
        // increments. W is filled from its last block backwards, so the first hash becomes the
        // least significant block.
        for (counter = 0; counter < 4096; counter++) {
          for (int offset = W.length - DIGEST_LENGTH; offset >= 0; offset -= DIGEST_LENGTH) {
            for (int spot = SEED_LENGTH - 1; spot >= 0; spot--) {
              seed2[spot] = (byte)(((seed2[spot]) & 0xff) + 1);
              if (seed2[spot] != 0) break;
            }
            dg.init();
            dg.update(seed2);
            dg.computeCurrent();
            System.arraycopy(dg.digestBits, 0, W, offset, DIGEST_LENGTH);
          }
          BigInteger X = new BigInteger(1, W);
          X = X.and(pRand).add(two1b);
          two1q = q.shiftLeft(1);
          // p = X - (X mod 2q) + 1 gives p ≡ 1 mod 2q, so q divides p - 1. For example, X = 100
          // and q = 7 give c = 2, p = 99 and p - 1 = 98 = 14 * 7.
          BigInteger c = X.mod(two1q);
          p = X.subtract(c).add(one);
          // The subtraction can drop p below 2^(L-1), so such candidates are rejected along with
          // composites.
          if (p.compareTo(two1b) >= 0 && Prime.isProbablePrime(p, 100, rbs)) break;
          p = null;
        }
    
        // If all 4096 candidates fail, the outer loop starts over with a new seed.
        if (p != null) {
          // g = h^((p-1)/q) mod p for h = 2, 3, and so on. The first result other than 1 is
          // accepted and returned together with seed1 and the counter.
          BigInteger e = p.subtract(one).divide(q);
          BigInteger IBig = BigInteger.valueOf(2);
          int pLength = p.bitLength();
          while (true) {
            BigInteger g = IBig.modPow(e, p);
            if (g.compareTo(one) != 0) return new DSAParams(p, q, g, seed1, counter);
            IBig = IBig.add(one);
          }
        }
      }
    }
  }

  protected static final DSAParams params512 = new DSAParams(
    new BigInteger ("12492156315694258518438122119006323799237110162140490763848993256055871214032560900677394116414321425392480831123940478668629071213037930849067708987561797"),
    new BigInteger ("801990017674004996592495372795475144432167785027"),
    new BigInteger ("2416161294771127319901315666703790942713833681450164303616597296690475377189730893345413708325615307310225313979735602963720957950755258782529372026391641")
  );
  protected static final DSAParams params768 = new DSAParams(
    new BigInteger ("847198100946155561710307399779508173184457128156664161164146219421882327915073475669013220667420258484908654810304407590381994918086595198517076267445552648272351841808065130519547223061029101550004978958642084687668586641485517199"),
    new BigInteger ("822710224377225222128937326700907925490005902807"),
    new BigInteger ("774809834959489591459661268156343047964339133423157824672710776212233910908008334483365011387676918733816159938484546866731411707418746020651507449962477749235816006996558751009410902691182747947857176879528177046533903302222963959")
  );
  protected static final DSAParams params1024 = new DSAParams(
    new BigInteger ("161756768501353294066626183132608614763109713347781303307809494201788145786086766632565723776515877527063255282137713643496150680763718237323344135572062802611728216674705098439563128548289535101877916048620151565468004419332049256669008213336599980552248203559391936808645815662034554991029528611306511263023"),
    new BigInteger ("1079797971804353485335126622997120532804240961111"),
    new BigInteger ("6530309311322880764774476607659473863630893214684539533075034340133395178524950590072708632400423957022360602591219745803762207151326446958725779643269855471917579006976398481954391601082152120248406291574749383155233113276975161340818874285909301731513558916061705580890998449766759627672339082497014715890")
  );
}

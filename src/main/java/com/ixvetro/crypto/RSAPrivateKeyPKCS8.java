package com.ixvetro.crypto;

import com.ixvetro.utils.Streamable;
import com.ixvetro.utils.UnsyncByteArrayInputStream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 *
 * Concrete representation of a RSA private key.<br>
 * <br>
 * Allows reading and writing of a RSA private key in PKCS8-encrypted
 * form.<br>
 */
public class RSAPrivateKeyPKCS8 extends RSAPrivateKey implements Streamable {

  /**
   * Holds the encrypted form. The clear fields inherited from RSAPrivateKey are filled from its
   * decrypted key.
   */
  private PrivateKeyPKCS8 pkcs8Key;

  /** Create an empty key, to be filled by input(). */
  public RSAPrivateKeyPKCS8(){
    pkcs8Key = new PrivateKeyPKCS8();
    pkcs8Key.setMode(PKCS5.MD5_DES);
  }

  /**
   * Wrap a clear RSA private key.
   * @param clearKey the clear private key
   * @param rbs Source of random bits
   */
  public RSAPrivateKeyPKCS8(RSAPrivateKey clearKey, RandomBitsSource rbs)
      throws IOException {
    pkcs8Key = new PrivateKeyPKCS8(clearKey, 0, rbs);
    // Calls super.input because this class's input() expects the encrypted form, while here the
    // clear key's own encoding is parsed.
    super.input(new UnsyncByteArrayInputStream(clearKey.getEncoded()));
  }


  /**
   * Read an encrypted RSA private key from a file.
   * @param pin Pin for decryption
   * @param file the key file
   */
  public RSAPrivateKeyPKCS8(String pin, File file)
      throws FileNotFoundException, IOException
  {
    pkcs8Key = new PrivateKeyPKCS8(pin, file);
    super.input(new UnsyncByteArrayInputStream(pkcs8Key.getKey().getEncoded()));
  }

  /**
   * Read an encrypted RSA private key from a file.
   * @param pin Pin for decryption
   * @param file the key file
   */
  public RSAPrivateKeyPKCS8(byte[] pin, File file)
      throws FileNotFoundException, IOException
  {
    // The pin bytes are turned into a string with the platform default charset.
    this(new String(pin), file);
  }

  /**
   * Read encrypted private key from input stream
   */
  public void input(InputStream in) throws IOException {
    // Reads the encrypted form first, then loads the clear fields from its key. Every constructor
    // here sets pkcs8Key before this can run.
    pkcs8Key.input(in);
    super.input(new UnsyncByteArrayInputStream(pkcs8Key.getKey().getEncoded()));
  }

  /**
   * Get the key of the encrypted data.
   */
  public RSAPrivateKey getKey() {
    // The clear key fields live in this object itself.
    return this;
  }

  /**
   * Return the length of the encrypted data.
   */
  public int length() {
    // Length and output refer to the encrypted form, not the clear PKCS#8 encoding.
    return pkcs8Key.length();
  }

  /**
   * Write the encrypted data.
   * @param out Destination output stream.
   */
  public void output(OutputStream out) throws IOException {
    pkcs8Key.output(out);
  }

  public void setPassword(String password) {
    pkcs8Key.setPassword(password);
  }

  public void setPassword(byte[] password) {
    // The bytes are turned into a string with the platform default charset.
    this.setPassword(new String(password));
  }
}

import com.ixvetro.cert.X509;
import com.ixvetro.crypto.AlgID;
import com.ixvetro.crypto.CBCAlgorithmIdentifier;
import com.ixvetro.crypto.Cipher;
import com.ixvetro.crypto.KeyPair;
import com.ixvetro.crypto.KeyPairGenerator;
import com.ixvetro.crypto.PrivateKeyPKCS8;
import com.ixvetro.crypto.PublicKey;
import com.ixvetro.crypto.RandomBitsSource;
import com.ixvetro.crypto.SymmetricKey;
import com.ixvetro.utils.CryptoUtils;
import com.ixvetro.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * A short tour of the com.ixvetro library: DSA keys and signatures, public key export,
 * password-protected PKCS #8, DES-CBC, and reading an X.509 certificate made by keytool.
 * Run after the build: java -cp target/classes examples/IxvetroExample.java
 */
public class IxvetroExample {
    public static void main(String[] args) throws Exception {
        File dir = Files.createTempDirectory("ixvetro").toFile();
        dir.deleteOnExit();
        for (String name : new String[] { "key.p8", "store.p12", "example.cer" }) {
            new File(dir, name).deleteOnExit();
        }

        // 1. a DSA key pair (1024 bits, ready-made parameters)
        KeyPairGenerator generator = KeyPairGenerator.getInstance("DSA");
        generator.initialize(1024, RandomBitsSource.getDefault());
        KeyPair pair = generator.generateKeyPair();

        // 2. sign a document and verify it, then with another key
        byte[] document = "Pay Bob 10 euros".getBytes("UTF-8");
        byte[] signature = CryptoUtils.sign(document, pair.getPrivate());
        System.out.println("signature verifies:           " + CryptoUtils.verifySignature(pair.getPublic(), document, signature));
        KeyPair other = generator.generateKeyPair();
        System.out.println("verifies with another key:    " + CryptoUtils.verifySignature(other.getPublic(), document, signature));

        // 3. export the public key (X.509 SubjectPublicKeyInfo) and import it again
        String exported = Utils.toBase64(Utils.toBytes(CryptoUtils.subjectPublicKeyInfo(pair.getPublic())));
        PublicKey imported = CryptoUtils.inputSPKI(Utils.fromBase64(exported));
        System.out.println("imported key verifies:        " + CryptoUtils.verifySignature(imported, document, signature));

        // 4. the private key as password-protected PKCS #8 (SHA-1 and triple DES), in a file
        File keyFile = new File(dir, "key.p8");
        try (FileOutputStream out = new FileOutputStream(keyFile)) {
            new PrivateKeyPKCS8("correct horse", pair.getPrivate()).output(out);
        }
        PrivateKeyPKCS8 reread = new PrivateKeyPKCS8("correct horse", new FileInputStream(keyFile));
        byte[] again = CryptoUtils.sign(document, reread.getKey());
        System.out.println("re-read private key signs:    " + CryptoUtils.verifySignature(pair.getPublic(), document, again));

        // 5. DES-CBC with PKCS #5 padding
        byte[] key = Utils.fromHexString("0123456789abcdef");
        byte[] iv = RandomBitsSource.getDefault().randomBytes(new byte[8]);
        Cipher des = Cipher.getInstance(new CBCAlgorithmIdentifier(AlgID.desCBC, iv));
        des.setKey(new SymmetricKey(key));
        byte[] encrypted = des.encrypt(document, true);
        Cipher decryptor = Cipher.getInstance(new CBCAlgorithmIdentifier(AlgID.desCBC, iv));
        decryptor.setKey(new SymmetricKey(key));
        System.out.println("DES-CBC:                      " + Utils.toHexString(encrypted)
            + " -> " + new String(decryptor.decrypt(encrypted, true), "UTF-8"));

        // 6. an X.509 certificate made by the JDK's keytool
        File store = new File(dir, "store.p12");
        File certFile = new File(dir, "example.cer");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        run(keytool, "-genkeypair", "-alias", "example", "-keyalg", "RSA", "-keysize", "2048",
            "-dname", "CN=Example, O=Example Org, C=FR", "-keystore", store.getPath(), "-storepass", "changeit");
        run(keytool, "-exportcert", "-alias", "example", "-keystore", store.getPath(), "-storepass", "changeit",
            "-file", certFile.getPath());
        X509 cert = new X509(new FileInputStream(certFile));
        System.out.println("certificate subject:          " + cert.getSubject());
        System.out.println("certificate serial number:    " + cert.getSerialNo());
        System.out.println("certificate key:              " + cert.getPublicKey().getAlgorithm()
            + " " + cert.getPublicKey().getBitLength() + " bits");
    }

    private static void run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) {
            throw new IllegalStateException(String.join(" ", command) + ": " + output);
        }
    }
}

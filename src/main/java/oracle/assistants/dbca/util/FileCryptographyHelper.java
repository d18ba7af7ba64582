package oracle.assistants.dbca.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts files with a password for upload: AES-256-GCM under a key derived from the password
 * (PBKDF2 with HMAC-SHA256). The output is the 16-byte salt, the 12-byte IV, then the cipher text
 * with its tag.
 */
public final class FileCryptographyHelper
{
  private static final int SALT_LENGTH = 16;
  private static final int IV_LENGTH = 12;
  /**
   * A reader must use the same iteration count, salt length and IV length to decrypt, because the
   * output records none of them. Changing these values makes files already written unreadable.
   */
  private static final int ITERATIONS = 65536;

  private FileCryptographyHelper()
  {
  }

  /**
   * Writes the encrypted content of a file to out (out stays open).
   *
   * @param file the file to encrypt
   * @param password the password the key is derived from
   * @param out where the salt, IV and cipher text go
   */
  public static void encryptFile(String file, String password, OutputStream out)
      throws GeneralSecurityException, IOException
  {
    // An empty or null password is refused before anything is written to out.
    if (password == null || password.isEmpty())
    {
      throw new GeneralSecurityException("No password to encrypt " + file + " with.");
    }
    SecureRandom random = new SecureRandom();
    byte[] salt = new byte[SALT_LENGTH];
    byte[] iv = new byte[IV_LENGTH];
    // A fresh salt and IV are drawn on every call, since GCM must never reuse an IV under the same
    // key.
    random.nextBytes(salt);
    random.nextBytes(iv);
    SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
    // 256 is the key length in bits, giving an AES-256 key.
    byte[] key = factory.generateSecret(new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256)).getEncoded();
    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
    // 128 is the GCM tag length in bits; the tag is written after the cipher text when enc is
    // closed.
    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
    // The 28-byte header (16 bytes of salt, 12 of IV) is written unencrypted, ahead of the cipher
    // text.
    out.write(salt);
    out.write(iv);
    // The wrapper lets enc be closed, which finishes GCM and writes the tag, without closing out.
    CipherOutputStream enc = new CipherOutputStream(new UncloseableStream(out), cipher);
    InputStream in = new FileInputStream(file);
    try
    {
      byte[] buffer = new byte[8192];
      for (int n = in.read(buffer); n >= 0; n = in.read(buffer))
      {
        enc.write(buffer, 0, n);
      }
    }
    finally
    {
      in.close();
      enc.close();
    }
    out.flush();
  }

  /** Passes writes through but leaves the target open when closed (the caller closes it). */
  private static final class UncloseableStream extends java.io.FilterOutputStream
  {
    UncloseableStream(OutputStream out)
    {
      super(out);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException
    {
      // FilterOutputStream would otherwise write one byte at a time; this passes whole blocks
      // through.
      out.write(b, off, len);
    }

    @Override
    public void close() throws IOException
    {
      // Flushes but leaves the target open.
      flush();
    }
  }
}

/*
 * Encrypts and decrypts byte arrays with AES in CBC mode, using Bouncy Castle's padded buffered
 * cipher, and produces 16-byte random values. encrypt and decrypt each build a fresh cipher from
 * the given key and IV. They push the data through a Bouncy Castle cipher stream and turn I/O
 * failures into ApiException with a storage error code. generateKey and readAll both go through
 * dispatch, whose integer arguments choose between drawing 16 bytes from SecureRandom and draining
 * a stream into a byte array. The two static counters are rewritten modulo 128 as a side effect of
 * most calls.
 */
package com.assaabloy.mobilekeys.api.internal.storage2;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.io.CipherInputStream;
import org.bouncycastle.crypto.io.CipherOutputStream;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;

final class DataCipher
{
  private static int getPercent;
  private static int initMs = 1;
  
  // The key arguments select between generating random bytes and reading a stream fully
  public static Object dispatch(Object[] paramArrayOfObject, int paramInt1, int paramInt2, int paramInt3)
  {
    try
    {
      if ((paramInt1 * 302 + paramInt2 * 603 + (~(~paramInt1 | ~paramInt3) | paramInt2) * -602 + (~(paramInt1 | ~paramInt3 | paramInt2) | (~(paramInt3 | ~paramInt1) | ~(~paramInt1 | ~paramInt2))) * -301 + ~(~paramInt3 | paramInt2) * 301) == 1) {
        return randomBytes(paramArrayOfObject);
      }
      // The single argument in this branch is the stream to drain.
      InputStream localInputStream = (InputStream)paramArrayOfObject[0];
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      // Reads in 16-byte chunks; read reports how many bytes it filled, so only that count is
      // written out and a short final chunk is not padded.
      byte[] arrayOfByte = new byte[16];
      paramInt1 = getPercent;
      initMs = (((paramInt1 | 0x2B) << 1) - (paramInt1 ^ 0x2B)) % 128;
      for (;;)
      {
        int i = localInputStream.read(arrayOfByte);
        if (-1 == i) {
          break;
        }
        paramInt1 = getPercent + 107;
        initMs = paramInt1 % 128;
        if (paramInt1 % 2 == 0)
        {
          localByteArrayOutputStream.write(arrayOfByte, 1, i);
        }
        else
        {
          localByteArrayOutputStream.write(arrayOfByte, 0, i);
        }
      }
      // The stream is closed once end of stream is reached, so it cannot be read again; for
      // decrypt this closes the CipherInputStream and its underlying array stream.
      localInputStream.close();
      localByteArrayOutputStream.close();
      byte[] arrayOfByteResult = localByteArrayOutputStream.toByteArray();
      paramInt1 = getPercent;
      initMs = (((paramInt1 | 0x7) << 1) - (paramInt1 ^ 0x7)) % 128;
      return arrayOfByteResult;
    }
    catch (Throwable localThrowable)
    {
      // Any failure, including IOException from read, is rethrown unchanged, which lets readAll
      // declare IOException although dispatch declares nothing.
      throw sneakyThrow(localThrowable);
    }
  }
  
  /**
   * Takes plaintext, key and IV in that order. The key length must suit AES (16, 24 or 32 bytes)
   * and the IV must be 16 bytes, or init fails. Output is padded to a whole number of 16-byte
   * blocks, so 20 plaintext bytes give 32.
   */
  static byte[] encrypt(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, byte[] paramArrayOfByte3)
  {
    BufferedBlockCipher localObject1 = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESEngine()));
    localObject1.init(true, new ParametersWithIV(new KeyParameter(paramArrayOfByte2), paramArrayOfByte3));
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    OutputStream localObject2 = new CipherOutputStream(localByteArrayOutputStream, localObject1);
    try
    {
      localObject2.write(paramArrayOfByte1);
      // Closing the cipher stream flushes the final padded block; reading the buffer before this
      // would miss it.
      localObject2.close();
      localByteArrayOutputStream.close();
    }
    catch (IOException localIOException)
    {
      throw new ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED);
    }
    getPercent = (initMs + 107) % 128;
    byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
    int i = getPercent;
    int j = (i & 0x4D) + (i | 0x4D);
    initMs = j % 128;
    if (j % 2 == 0) {
      throw null;
    }
    return arrayOfByte;
  }
  
  /**
   * Reverses encrypt given the same key and IV; readAll drains the decrypting stream, and the
   * padding is removed when the stream ends.
   */
  static byte[] decrypt(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, byte[] paramArrayOfByte3)
  {
    BufferedBlockCipher localObject1 = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESEngine()));
    localObject1.init(false, new ParametersWithIV(new KeyParameter(paramArrayOfByte2), paramArrayOfByte3));
    ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(paramArrayOfByte1);
    InputStream localInputStream = new CipherInputStream(localByteArrayInputStream, localObject1);
    try
    {
      byte[] arrayOfByte = readAll(localInputStream);
      initMs = (getPercent + 35) % 128;
      return arrayOfByte;
    }
    catch (IOException localIOException)
    {
      // A wrong key or damaged ciphertext usually shows up as a padding failure at the end of the
      // data, reported by the Bouncy Castle stream as an IOException and wrapped here with its
      // cause.
      throw new ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, localIOException);
    }
  }
  
  /**
   * Fills 16 bytes from a newly created SecureRandom, one AES block or 128-bit key in size.
   */
  private static Object randomBytes(Object[] paramArrayOfObject)
  {
    byte[] arrayOfByte = new byte[16];
    new SecureRandom().nextBytes(arrayOfByte);
    int i = getPercent;
    int j = (i & 0x1B) + (i | 0x1B);
    initMs = j % 128;
    if (j % 2 == 0) {
      throw null;
    }
    return arrayOfByte;
  }
  
  static byte[] generateKey()
  {
    // Both branches of dispatch yield a byte array, so the cast holds whichever branch the fixed
    // constants and the current time select.
    return (byte[])dispatch(new Object[0], -1030353290, 1030353291, (int)System.currentTimeMillis());
  }
  
  private static byte[] readAll(InputStream paramInputStream) throws IOException
  {
    // The stream travels to dispatch inside an argument array; IOException from reading comes back
    // through dispatch's rethrow.
    return (byte[])dispatch(new Object[] { paramInputStream }, 1902742549, -1902742549, (int)System.currentTimeMillis());
  }

  // Rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable) throws T
  {
    // Never returns normally; the RuntimeException return type only lets callers write throw
    // before the call.
    throw (T)paramThrowable;
  }
}

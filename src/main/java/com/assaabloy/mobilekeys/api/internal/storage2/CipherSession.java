/*
 * Declares a session that checks block arrays, clears itself and exposes its key data.
 */
package com.assaabloy.mobilekeys.api.internal.storage2;

public interface CipherSession
{
  boolean checkBlocks(byte[][] paramArrayOfByte);
  
  void clear2();
  
  SecretData getKeyData();
}

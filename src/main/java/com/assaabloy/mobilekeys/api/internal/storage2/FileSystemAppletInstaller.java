/*
 * Adapts the AppletInstaller interface by passing each install call's bytes, short and byte
 * straight to ApduChannel.sendRaw, through one shared stateless instance.
 */
package com.assaabloy.mobilekeys.api.internal.storage2;

import o.AppletInstaller;

final class FileSystemAppletInstaller
  implements AppletInstaller
{
  public static final FileSystemAppletInstaller INSTANCE = new FileSystemAppletInstaller();

  public FileSystemAppletInstaller() {}

  @Override
  public final void install(byte[] paramArrayOfByte, Short paramShort, Byte paramByte)
  {
    ApduChannel.sendRaw(paramArrayOfByte, paramShort, paramByte);
  }
}

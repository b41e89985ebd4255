/*
 * Keeps buffer, header and flag arrays made by TransientArrays and moves data through ApduIo.
 * readFirst and readNext report incoming byte counts, and setLength sends bytes from buffer.
 * header[4] holds a state code that each call updates. Flag checks enforce the call order and
 * throw a with a reason code when it is broken.
 */
package o;

import b.c.a;

public final class ImmutableListSerializedForm
{
  public byte[] buffer;
  public byte[] header;
  public boolean[] flags;
  
  ImmutableListSerializedForm()
  {
    this.buffer = TransientArrays.makeByteArray((short)300, (byte)1);
    this.header = TransientArrays.makeByteArray((short)6, (byte)1);
    this.flags = TransientArrays.makeFlagArray();
  }
  
  /**
   * Copies bytes into the start of buffer, so bytes must not be longer than buffer.
   */
  public ImmutableListSerializedForm(byte[] bytes)
  {
    this.buffer = TransientArrays.makeByteArray((short)300, (byte)1);
    this.header = TransientArrays.makeByteArray((short)6, (byte)1);
    this.flags = TransientArrays.makeFlagArray();
    int j = bytes.length;
    int i = 0;
    int k = 0;
    while (i < j) {
      this.buffer[k] = bytes[i];
      i += 1;
      k += 1;
    }
  }
  
  public static byte getDefaultByte()
  {
    return ApduIo.getDefaultByte();
  }
  
  /**
   * May run only once, guarded by flags[0], and readNext refuses to run after it. A header[0] of 0
   * reads as 256; any other value is read unsigned, so 0x80 gives 128.
   */
  public final short readFirst()
    throws a
  {
    if (this.flags[0]) {
      throw new a((short)1);
    }
    this.flags[0] = true;
    byte[] header = this.header;
    header[4] = ((byte)3);
    byte b = header[0];
    if (b == 0) {
      return 256;
    }
    return (short)(b & 0xFF);
  }
  
  /**
   * Returns a nonzero header[3] once and clears it. Otherwise it receives into buffer and lowers
   * the remaining count in header[2]: 10 left and 4 received leaves 6 and sets state 1. A negative
   * receive throws a(4).
   */
  public final short readNext()
    throws a
  {
    byte[] header = this.header;
    byte b = header[3];
    // Setup loads the remaining count from buffer[4] and sets flags[4]; it fails if setup already
    // happened or readFirst has run.
    if (b == 0)
    {
      if (this.flags[4]) {
        throw new a((short)1);
      }
      if (this.flags[0]) {
        throw new a((short)1);
      }
      this.flags[4] = true;
      header[2] = this.buffer[4];
      header[0] = 0;
    }
    if (!this.flags[4]) {
      throw new a((short)1);
    }
    if (this.flags[0]) {
      throw new a((short)1);
    }
    short s1 = (short)(header[2] & 0xFF);
    short s = (short)(b & 0xFF);
    if (s != 0)
    {
      this.header[3] = 0;
      if (s1 == 0) {
        this.header[4] = 2;
      } else {
        this.header[4] = 1;
      }
      return s;
    }
    if (s1 != 0)
    {
      short received = ApduIo.receiveBytes(this.buffer);
      if (received < 0) {
        throw new a((short)4);
      }
      short remaining = (short)(s1 - received);
      this.header[2] = ((byte)remaining);
      if (remaining == 0) {
        this.header[4] = 2;
      } else {
        this.header[4] = 1;
      }
      return received;
    }
    this.header[4] = 2;
    return 0;
  }
  
  /**
   * Sends the first length bytes of buffer. Capacity is 256 when flags[2] is set, else header[1]
   * read unsigned. What is left is stored in both header[0] and header[1], so a capacity of 200
   * and a length of 50 leave 150.
   */
  public final void setLength(short length)
    throws a
  {
    if ((length < 0) || (length > 300)) {
      throw new a((short)2);
    }
    // Requires flags[1] set and flags[5] clear; a zero length then returns without sending
    // anything.
    if ((!this.flags[1]) || (this.flags[5])) {
      throw new a((short)1);
    }
    if (length == 0) {
      return;
    }
    short s1;
    if (this.flags[2]) {
      s1 = 256;
    } else {
      s1 = (short)(this.header[1] & 0xFF);
    }
    if (length > s1) {
      throw new a((short)1);
    }
    byte[] header = this.header;
    byte b = header[0];
    ApduIo.sendBytes(this.buffer, length);
    short s2 = (short)(s1 - length);
    if (s2 == 0) {
      this.header[4] = 6;
    } else {
      this.header[4] = 5;
    }
    this.header[1] = (this.header[0] = ((byte)s2));
  }
}

package app;

import card.io.WriteException;
import card.io.WriteIOException;

public abstract class ApduCommand {

  // Counters updated on each call; their parity selects the branches below.
  private static int lastState;
  private static int counter = 1;

  public static Object dispatch(Object[] args, int id, int mask, int hash)
  {
    return performWrite(args);
  }

  public boolean isEnabled()
  {
    int next = (lastState = (counter + 13) % 128) + 105;
    counter = next % 128;
    if (next % 2 == 0) {
      throw new ArithmeticException();
    }
    return true;
  }

  public Decoration getDecoration(ItemDecorator decorator)
  {
    int next = lastState + 7;
    counter = next % 128;
    if (next % 2 == 0) {
      throw new ArithmeticException();
    }
    return null;
  }

  private static Object performWrite(Object[] args)
  {
    ApduCommand command = (ApduCommand) args[0];
    byte[] data = (byte[]) args[1];
    short offset = ((Short) args[2]).shortValue();
    byte value = ((Byte) args[3]).byteValue();
    int state = lastState;
    int next = ((state ^ 0x5D) + ((state & 0x5D) << 1)) % 128;
    counter = next;
    if (value >= 5)
    {
      int sum = (next & 0x29) + (next | 0x29);
      lastState = (sum % 128);
      if (sum % 2 != 0 ? value <= 14 : value <= 16)
      {
        ApduWriter.writeBytes(command, data, offset, value);
        int current = lastState;
        int result = (current ^ 0x75) + ((current & 0x75) << 1);
        counter = (result % 128);
        if (result % 2 == 0) {
          throw null;
        }
        return null;
      }
    }
    throw new WriteException((short) 1);
  }

  protected final boolean canWrite() {
    int state = lastState;
    counter = ((((state | 0x53) << 1) - (state ^ 0x53)) % 128);
    return ApduWriter.isReady(this);
  }

  public final void write(byte[] data, short offset, byte value)
          throws WriteException
  {
    dispatch(new Object[] { this, data, Short.valueOf(offset), Byte.valueOf(value) }, -1478126102, 1478126102,
            System.identityHashCode(this));
  }

  public abstract void writeImpl(WriteTarget target)
          throws WriteIOException;
}

/*
 * Abstract applet whose write call packs its arguments into an array and routes them through
 * dispatch to performWrite. performWrite checks the value byte's range and then calls register on
 * the command. The static fields lastState and counter are shared by every instance and change on
 * each call, so results depend on call order. Subclasses supply process for each incoming APDU.
 */
package app;

import javacard.framework.AID;
import javacard.framework.APDU;
import javacard.framework.Applet;
import javacard.framework.ISOException;
import javacard.framework.Shareable;
import javacard.framework.SystemException;

public abstract class ApduCommand extends Applet {

  // Counters updated on each call; their parity selects the branches below.
  private static int lastState;
  private static int counter = 1;

  public static Object dispatch(Object[] args, int id, int mask, int hash)
  {
    return performWrite(args);
  }

  public boolean isEnabled()
  {
    // With counter at its initial 1, lastState becomes 14 and next becomes 119, which is odd, so
    // the call returns true and leaves counter at 119.
    int next = (lastState = (counter + 13) % 128) + 105;
    counter = next % 128;
    if (next % 2 == 0) {
      throw new ArithmeticException();
    }
    return true;
  }

  public Shareable getDecoration(AID decorator)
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
    // (a ^ b) + ((a & b) << 1) equals a + b, so next is lastState + 93 modulo 128. The sums below
    // use the same identity to add 41 and 117.
    int next = ((state ^ 0x5D) + ((state & 0x5D) << 1)) % 128;
    counter = next;
    if (value >= 5)
    {
      int sum = (next & 0x29) + (next | 0x29);
      lastState = (sum % 128);
      // Accepted values run from 5 to 14 when sum is odd and from 5 to 16 when it is even. For
      // example, value 15 with an odd sum falls through to the SystemException with reason 1.
      if (sum % 2 != 0 ? value <= 14 : value <= 16)
      {
        command.register(data, offset, value);
        int current = lastState;
        int result = (current ^ 0x75) + ((current & 0x75) << 1);
        counter = (result % 128);
        if (result % 2 == 0) {
          throw null;
        }
        return null;
      }
    }
    throw new SystemException((short) 1);
  }

  protected final boolean canWrite() {
    int state = lastState;
    // ((s | 0x53) << 1) - (s ^ 0x53) equals s + 83, so counter becomes lastState + 83 modulo 128.
    counter = ((((state | 0x53) << 1) - (state ^ 0x53)) % 128);
    return selectingApplet();
  }

  public final void write(byte[] data, short offset, byte value)
          throws SystemException
  {
    dispatch(new Object[] { this, data, Short.valueOf(offset), Byte.valueOf(value) }, -1478126102, 1478126102,
            System.identityHashCode(this));
  }

  public abstract void process(APDU target)
          throws ISOException;
}

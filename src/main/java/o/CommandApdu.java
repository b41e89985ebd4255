package o;

/**
 * A command APDU as the card simulator takes it: class, instruction, parameters, command data with
 * its length, and the expected response length.
 */
public interface CommandApdu {
    int dataLength();

    byte cla();

    byte ins();

    byte p1();

    byte p2();

    byte[] data();

    short le();
}

/*
 * Wraps a BLE Reader and passes through its signal strength, address, name, scan response data and
 * opening-type support, and also holds a mutable enabled flag. Every accessor also advances the
 * two static counters, which all instances share, by adding a constant modulo 128. getReader,
 * getRssi and getName throw when the resulting sum has a given parity.
 */
package core;

import com.assaabloy.lorvotor.api.ble.Reader;
import com.selbevia.origo.api.ble.OrigoOpeningType;

public final class ReaderWrapper {
  // Counters updated on every call; their values drive the guard branches below.
  public static int branchState = 0;
  public static int branchCounter = 1;
  /**
   * Starts false, and isEnabled reports it without consulting the reader.
   */
  public boolean enabled = false;
  public final Reader reader;

  public ReaderWrapper(Reader reader) {
    this.reader = reader;
  }

  public final Reader getReader() {
    int i = branchState;
    // (i & 89) + (i | 89) equals i + 89, so from a branchState of 0 branchCounter becomes 89.
    branchCounter = ((i & 89) + (i | 89)) % 128;
    Reader result = this.reader;
    int i2 = (i & 77) + (i | 77);
    branchCounter = i2 % 128;
    // With branchState 0, i2 is 77, which is odd, so the reader is returned; an even sum throws
    // ArithmeticException instead.
    if (i2 % 2 == 0) {
      throw new ArithmeticException();
    }
    return result;
  }

  public final int getRssi() {
    int rssi;
    int i = branchCounter;
    int i2 = ((~(i & 41)) & (i | 41)) + ((i & 41) << 1);
    branchState = i2 % 128;
    // The left term is i ^ 41 and the right term adds the shared bits twice, so i2 is i + 41. An
    // odd sum reads the RSSI and then throws a NullPointerException through throw null.
    if (i2 % 2 != 0) {
      rssi = this.reader.rssi();
      throw null;
    }
    rssi = this.reader.rssi();
    return rssi;
  }

  public final String getAddress() {
    int i = branchState;
    int i2 = ((~(i & 31)) & (i | 31)) + ((i & 31) << 1);
    branchCounter = i2 % 128;
    String address = this.reader.address();
    int i3 = branchCounter;
    // Adds 100 and subtracts 1, so branchState becomes branchCounter + 99, modulo 128.
    branchState = (((i3 ^ 100) + ((i3 & 100) << 1)) - 1) % 128;
    return address;
  }

  public final String getName() {
    int i = branchState;
    int i2 = (i ^ 17) + ((i & 17) << 1);
    branchCounter = i2 % 128;
    String name = this.reader.getName();
    int i3 = branchState + 125;
    branchCounter = i3 % 128;
    if (i3 % 2 == 0) {
      throw null;
    }
    return name;
  }

  public final byte[] getOptionalScanResponseData() {
    byte[] optionalScanResponseData;
    int i = branchState;
    int i2 = ((i | 21) << 1) - (~(i & 21) & (i | 21));
    branchCounter = i2 % 128;
    optionalScanResponseData = this.reader.getOptionalScanResponseData();
    int i3 = branchState;
    int i4 = (i3 & 79) + (i3 | 79);
    branchCounter = i4 % 128;
    return optionalScanResponseData;
  }

  public final boolean supportsOpeningType(OrigoOpeningType origoOpeningType) {
    int i = branchCounter;
    branchState = ((i & 83) + (i | 83)) % 128;
    // Passes the value from getAamsRef to the reader, not the enum itself.
    boolean readerSupportsOpeningType = this.reader.readerSupportsOpeningType(origoOpeningType.getAamsRef());
    int i2 = branchCounter;
    branchState = ((i2 & 11) + (i2 | 11)) % 128;
    return readerSupportsOpeningType;
  }

  public final boolean isEnabled() {
    int i = branchCounter;
    branchState = (((~(i & 71)) & (i | 71)) + ((i & 71) << 1)) % 128;
    boolean z = this.enabled;
    int i2 = branchCounter;
    branchState = ((i2 ^ 91) + ((i2 & 91) << 1)) % 128;
    return z;
  }
}

package com.assaabloy.seos.access.crypto;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectiveLookup;
import com.cipher.core.CipherState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Method;

public class InvalidSignatureException extends Exception {

  private static byte[] blobA = null;
  private static int lookupSeed;
  private static byte[] blobB;
  private static int cipherSeed = 0;
  private static int stepA;
  private static int stepB;
  private static int xorKey;
  private static int offsetBase;
  private static char[] divisorKey;
  private static char multiplierKey;

  static {
    lookupSeed = 0;
    blobB = null;
    initCipherBytes();
    stepA = 0;
    stepB = 1;
    initLookupBytes();
    xorKey = 0;
    offsetBase = 1;
    divisorKey = new char[]{};
    multiplierKey = '\u52e6';
  }

  public InvalidSignatureException(String message) {
    super(message);
  }

  public InvalidSignatureException(String message, Throwable cause) {
    super(message, cause);
  }

  // Decodes an obfuscated string with a pair-substitution table and stores the result in out[0].
  private static void decodeString(int length, String input, byte offset, Object[] out) {
    try {
      char[] chars = (char[]) (input != null ? input.toCharArray() : input);
      CipherState state = new CipherState();
      char[] table = divisorKey;
      Throwable error;
      failed: {
        if (table != null) {
          int tableLength = table.length;
          char[] decodedTable = new char[tableLength];
          for (int index = 0; index < tableLength; index++) {
            stepA = (stepB + 125) % 128;
            char entry = table[index];
            char transformed;
            try {
              Object[] args = {(int) entry};
              Object method = ReflectiveLookup.methodCache.get(162923692);
              if (method == null) {
                method = ((Class) ReflectiveLookup.loadClass((char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 58211),
                    840 - (KeyEvent.getMaxKeyCode() >> 16), 16 - TextUtils.indexOf("", "")))
                    .getMethod("", int.class);
                ReflectiveLookup.methodCache.put(162923692, method);
              }
              transformed = (Character) ((Method) method).invoke(null, args);
            } catch (Throwable failure) {
              error = failure;
              break failed;
            }
            decodedTable[index] = transformed;
          }
          table = decodedTable;
        }
        char key = multiplierKey;
        char width;
        try {
          Object[] args = {(int) key};
          Object method = ReflectiveLookup.methodCache.get(162923692);
          if (method == null) {
            char classKey = (char) (Gravity.getAbsoluteGravity(0, 0) + 58211);
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            float minVolume = AudioTrack.getMinVolume();
            method = ((Class) ReflectiveLookup.loadClass(classKey,
                841 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                16 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1))).getMethod("", int.class);
            ReflectiveLookup.methodCache.put(162923692, method);
          }
          width = (Character) ((Method) method).invoke(null, args);
        } catch (Throwable failure) {
          error = failure;
          break failed;
        }
        char[] decoded = new char[length];
        int pairLength;
        if (length % 2 != 0) {
          pairLength = length - 1;
          decoded[pairLength] = (char) (chars[pairLength] - offset);
        } else {
          pairLength = length;
        }
        if (pairLength > 1) {
          stepB = (stepA + 3) % 128;
          state.index = 0;
          while (state.index < pairLength) {
            state.firstChar = chars[state.index];
            state.secondChar = chars[state.index + 1];
            if (state.firstChar == state.secondChar) {
              decoded[state.index] = (char) (state.firstChar - offset);
              decoded[state.index + 1] = (char) (state.secondChar - offset);
            } else {
              int column;
              try {
                Object[] args = new Object[13];
                args[12] = state;
                args[11] = (int) width;
                args[10] = state;
                args[9] = state;
                args[8] = (int) width;
                args[7] = state;
                args[6] = state;
                args[5] = (int) width;
                args[4] = state;
                args[3] = state;
                args[2] = (int) width;
                args[1] = state;
                args[0] = state;
                Object method = ReflectiveLookup.methodCache.get(1649662992);
                if (method == null) {
                  char classKey = (char) View.MeasureSpec.getMode(0);
                  double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                  Class type = (Class) ReflectiveLookup.loadClass(classKey,
                      1286 - (convertQuartSecToDecDegrees > 0.0 ? 1
                      : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                      (byte) KeyEvent.getModifierMetaStateMask() + 28);
                  Object[] nameOut = new Object[1];
                  decodeCipherName((short) 0, (byte) 1, 0, nameOut);
                  method = type.getMethod((String) nameOut[0], Object.class, Object.class, int.class,
                      Object.class, Object.class, int.class, Object.class, Object.class,
                      int.class, Object.class, Object.class, int.class, Object.class);
                  ReflectiveLookup.methodCache.put(1649662992, method);
                }
                column = ((Integer) ((Method) method).invoke(null, args)).intValue();
              } catch (Throwable failure) {
                error = failure;
                break failed;
              }
              if (column == state.secondColumn) {
                stepA = (stepB + 105) % 128;
                int tableIndex;
                try {
                  Object[] args = new Object[11];
                  args[10] = state;
                  args[9] = (int) width;
                  args[8] = state;
                  args[7] = (int) width;
                  args[6] = (int) width;
                  args[5] = state;
                  args[4] = state;
                  args[3] = (int) width;
                  args[2] = (int) width;
                  args[1] = state;
                  args[0] = state;
                  Object method = ReflectiveLookup.methodCache.get(2123651890);
                  if (method == null) {
                    char classKey = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    Class type = (Class) ReflectiveLookup.loadClass(classKey,
                        (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1005,
                        TextUtils.indexOf("", '0', 0) + 16);
                    Object[] nameOut = new Object[1];
                    decodeCipherName((short) 0, (byte) 0, 0, nameOut);
                    method = type.getMethod((String) nameOut[0], Object.class, Object.class, int.class,
                        int.class, Object.class, Object.class, int.class, int.class,
                        Object.class, int.class, Object.class);
                    ReflectiveLookup.methodCache.put(2123651890, method);
                  }
                  tableIndex = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable failure) {
                  error = failure;
                  break failed;
                }
                int secondRow = state.secondRow;
                int secondColumn = state.secondColumn;
                decoded[state.index] = table[tableIndex];
                decoded[state.index + 1] = table[secondRow * width + secondColumn];
              } else if (state.firstRow == state.secondRow) {
                stepA = (stepB + 125) % 128;
                state.firstColumn = (state.firstColumn + width - 1) % width;
                state.secondColumn = (state.secondColumn + width - 1) % width;
                int firstRow = state.firstRow;
                int firstColumn = state.firstColumn;
                int secondRow = state.secondRow;
                int secondColumn = state.secondColumn;
                decoded[state.index] = table[firstRow * width + firstColumn];
                decoded[state.index + 1] = table[secondRow * width + secondColumn];
              } else {
                int firstRow = state.firstRow;
                int secondColumn = state.secondColumn;
                int secondRow = state.secondRow;
                int firstColumn = state.firstColumn;
                decoded[state.index] = table[firstRow * width + secondColumn];
                decoded[state.index + 1] = table[secondRow * width + firstColumn];
              }
            }
            state.index += 2;
          }
        }
        for (int index = 0; index < length; index++) {
          decoded[index] ^= 0x359a;
        }
        out[0] = new String(decoded);
        return;
      }
      Throwable cause = error.getCause();
      if (cause != null) {
        throw cause;
      }
      throw error;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  static void initCipherBytes() {
    blobB = new byte[]{};
    cipherSeed = 93;
  }

  // Runs the environment checks; the result holds the input value, the adjusted value,
  // an optional string read from a file and the value returned by the reflective lookup.
  public static Object[] detectEnvironment(int value, int key) {
    try {
      Throwable error;
      failed: {
        Object[] firstResult;
        resolved: {
          fallback: {
            int inverted;
            String[] checkNames;
            int checkIndex;
            Exception checkError;
            try {
              checkNames = new String[2];
              int indexOf = TextUtils.indexOf("", "");
              int i4 = indexOf * -589;
              int i5 = (i4 ^ 0x2bdd) + ((i4 & 0x2bdd) << 1);
              inverted = ~value;
              int i6 = ~(inverted | 0xffffffec);
              int i7 = ~(indexOf ^ 0xffffffec | indexOf & ~0x13);
              int i8 = i6 ^ i7 | i6 & i7;
              int i9 = ~(inverted ^ indexOf | inverted & indexOf);
              int i10 = ~indexOf;
              int i11 = (i8 ^ i9 | i8 & i9 | ~(i10 | 0x13 | value)) * 590;
              int i12 = ~(inverted ^ 0xffffffec | inverted & ~0x13);
              int i13 = i12 ^ i7 | i7 & i12;
              int i14 = ~(indexOf | inverted);
              int i15 = (i5 & i11) + (i5 | i11) - ~((i13 ^ i14 | i13 & i14) * -1180) - 1;
              int i16 = ~(i10 | inverted);
              int i17 = ~(inverted | 0x13);
              int i18 = (i16 ^ i17 | i16 & i17) * 590;
              float complexToFloat = TypedValue.complexToFloat(0);
              int i19 = complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1;
              int i20 = i19 * -300;
              int i21 = ((i20 | 0x5166) << 1) - (i20 ^ 0x5166);
              int i22 = ~(i19 | 0x45 | value) * -301;
              int i23 = ~(value ^ 0xffffffba | value & ~0x45);
              int i24 = ~(inverted ^ i19 | inverted & i19);
              Object[] firstName = new Object[1];
              decodeString((i15 & i18) + (i18 | i15),
                  "",
                  (byte) ((i21 ^ i22) + ((i22 & i21) << 1) + (i23 ^ i24 | i24 & i23) * -301
                  + (~(~i19 | value) | 0xffffffba) * 301), firstName);
              checkNames[0] = (String) firstName[0];
              float complexToFloat1 = TypedValue.complexToFloat(0);
              int i25 = complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1;
              int resolveSizeAndState = View.resolveSizeAndState(0, 0, 0);
              Object[] secondName = new Object[1];
              decodeString((i25 ^ 0x12) + ((i25 & 0x12) << 1),
                  "",
                  (byte) ((resolveSizeAndState & 0x24) + (resolveSizeAndState | 0x24)), secondName);
              checkNames[1] = (String) secondName[0];
              checkIndex = 0;
            } catch (Exception failure) {
              checkError = failure;
              break fallback;
            }
            while (true) {
              try {
                if (checkIndex >= 2) {
                  firstResult = new Object[4];
                  int[] inputHolder = (int[]) (firstResult[0] = new int[1]);
                  int[] adjustedHolder = (int[]) (firstResult[1] = new int[1]);
                  firstResult[3] = new int[1];
                  inputHolder[0] = value;
                  adjustedHolder[0] = value;
                  firstResult[2] = null;
                  int intValue;
                  try {
                    Object[] args = new Object[3];
                    args[2] = (~(0x1f4ff707 | inverted) | ~(0xdb8334f1 | value)) * 210 + 768441770
                        + (~(inverted | 0xfbb33cf9) | ~(0x3f7fff0f | value)) * 210;
                    args[1] = 0;
                    args[0] = key;
                    Object method = ReflectiveLookup.methodCache.get(-92680163);
                    if (method == null) {
                      Class type = (Class) ReflectiveLookup.loadClass((char) TextUtils.getCapsMode("", 0, 0),
                          android.os.Process.getGidForName("") + 1844,
                          TextUtils.getOffsetBefore("", 0) + 20);
                      Object[] nameOut = new Object[1];
                      decodeLookupName((byte) 0, 0, -1, nameOut);
                      method = type.getMethod((String) nameOut[0], int.class, int.class, int.class);
                      ReflectiveLookup.methodCache.put(-92680163, method);
                    }
                    intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                  } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                      throw cause;
                    }
                    throw failure;
                  }
                  ((int[]) firstResult[3])[0] = intValue;
                  break resolved;
                }
              } catch (Exception failure) {
                checkError = failure;
                break;
              }
              int counter = xorKey;
              offsetBase = ((counter ^ 0x19) + ((counter & 0x19) << 1)) % 128;
              try {
                String name = checkNames[checkIndex];
                int i4 = -(ViewConfiguration.getJumpTapTimeout() >> 16);
                int i5 = i4 * 398 - 6336;
                int i6 = ~i4;
                int i7 = ~(i6 ^ inverted | i6 & inverted);
                int i8 = ~(i6 | 0x10);
                int i9 = i7 ^ i8 | i7 & i8;
                int i10 = ~(inverted ^ 0x10 | inverted & 0x10);
                int i11 = (i9 ^ i10 | i9 & i10) * -397;
                int i12 = ~(i6 ^ 0x10 | i6 & 0x10);
                int i13 = (i5 ^ i11) + ((i5 & i11) << 1) + i12 * -397;
                int i14 = i12 ^ value | i12 & value;
                int i15 = ~(i4 ^ 0xffffffef | i4 & ~0x10);
                int i16 = (i15 ^ i14 | i14 & i15) * 397;
                byte offset = (byte) (76 - ~-KeyEvent.getDeadChar(0, 0));
                Object[] className = new Object[1];
                decodeString((i13 ^ i16) + ((i16 & i13) << 1),
                    "",
                    offset, className);
                Class type = Class.forName((String) className[0]);
                if (!(Boolean) type.getMethod(name).invoke(type, null)) {
                  checkIndex -= 101;
                  checkIndex = (checkIndex ^ 0x66) + ((checkIndex & 0x66) << 1);
                  continue;
                }
              } catch (Exception failure) {
                checkError = failure;
                break;
              }
              offsetBase = (xorKey + 17) % 128;
              try {
                firstResult = new Object[4];
                int[] inputHolder = (int[]) (firstResult[0] = new int[1]);
                int[] adjustedHolder = (int[]) (firstResult[1] = new int[1]);
                firstResult[3] = new int[1];
                inputHolder[0] = value;
                adjustedHolder[0] = value ^ 1;
                firstResult[2] = null;
                int i4 = ~(0x4266029 | inverted);
                int intValue;
                try {
                  Object[] args = new Object[3];
                  args[2] = (~(inverted | 0xfbd99fd6) | (~(0xfef98c22 | inverted) | 0x66009) | ~(0x52673fd | value))
                      * -84 - 1209899522 + (~(0xfbd99fd6 | value) | 0x10673dd | i4) * -84
                      + (i4 | 0xfad98c02) * 84;
                  args[1] = 16;
                  args[0] = key;
                  Object method = ReflectiveLookup.methodCache.get(-92680163);
                  if (method == null) {
                    Class type = (Class) ReflectiveLookup.loadClass((char) (-1 - TextUtils.lastIndexOf("", '0', 0)),
                        (ViewConfiguration.getEdgeSlop() >> 16) + 1843, 20 - Color.red(0));
                    Object[] nameOut = new Object[1];
                    decodeLookupName((byte) 0, 0, -1, nameOut);
                    method = type.getMethod((String) nameOut[0], int.class, int.class, int.class);
                    ReflectiveLookup.methodCache.put(-92680163, method);
                  }
                  intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable failure) {
                  Throwable cause = failure.getCause();
                  if (cause != null) {
                    throw cause;
                  }
                  throw failure;
                }
                ((int[]) firstResult[3])[0] = intValue;
                break resolved;
              } catch (Exception failure) {
                checkError = failure;
                break;
              }
            }
          }
          firstResult = new Object[4];
          int[] inputHolder = new int[1];
          int[] adjustedHolder = new int[1];
          int[] outputHolder = new int[1];
          firstResult[0] = inputHolder;
          inputHolder[0] = value;
          firstResult[1] = adjustedHolder;
          firstResult[2] = null;
          firstResult[3] = outputHolder;
          adjustedHolder[0] = ~(value & 2) & (value | 2);
          int inverted = ~value;
          int i3 = ~(0xfc0eeca6 | inverted);
          int intValue;
          try {
            Object[] args = new Object[3];
            args[2] = (~(0x3f11359 | value) | ~(0x91de760 | inverted) | i3) * -516 - 1292143330
                + (~(inverted | 0xfeeefcbf) | ~(0xf7f31bdf | value)) * 516 + (0x1110340 | i3) * 516;
            args[1] = 16;
            args[0] = key;
            Object method = ReflectiveLookup.methodCache.get(-92680163);
            if (method == null) {
              Class type = (Class) ReflectiveLookup.loadClass((char) (ViewConfiguration.getDoubleTapTimeout() >> 16),
                  1842 - ImageFormat.getBitsPerPixel(0),
                  20 - ExpandableListView.getPackedPositionType(0L));
              Object[] nameOut = new Object[1];
              decodeLookupName((byte) 0, 0, -1, nameOut);
              method = type.getMethod((String) nameOut[0], int.class, int.class, int.class);
              ReflectiveLookup.methodCache.put(-92680163, method);
            }
            intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
          } catch (Throwable failure) {
            error = failure;
            break failed;
          }
          ((int[]) firstResult[3])[0] = intValue;
        }
        if (value != ((int[]) firstResult[1])[0]) {
          int step = xorKey + 9;
          int i3 = step % 128;
          offsetBase = i3;
          if (step % 2 == 0) {
            throw null;
          }
          int i4 = (i3 & 0x37) + (i3 | 0x37);
          xorKey = i4 % 128;
          if (i4 % 2 != 0) {
            throw null;
          }
          return firstResult;
        }
        long longValue;
        try {
          Object method = ReflectiveLookup.methodCache.get(1080681465);
          if (method == null) {
            Class type = (Class) ReflectiveLookup.loadClass((char) (-16777216 - Color.rgb(0, 0, 0)),
                2000 - TextUtils.lastIndexOf("", '0', 0, 0), 20 - TextUtils.indexOf("", "", 0, 0));
            byte base = (byte) (lookupSeed & 5);
            byte length = (byte) (base - 1);
            Object[] nameOut = new Object[1];
            decodeLookupName(base, length, (byte) (length - 1), nameOut);
            method = type.getMethod((String) nameOut[0], null);
            ReflectiveLookup.methodCache.put(1080681465, method);
          }
          longValue = ((Long) ((Method) method).invoke(null, null)).longValue();
        } catch (Throwable failure) {
          error = failure;
          break failed;
        }
        long notValue = ~longValue;
        long widened = value;
        long mixed = -167L * longValue + 260583284316L + (~(notValue | widened) | ~(notValue | 0x5d017e43L)) * 336L
            + (~(longValue | 0xffffffffa2fe81bcL) | ~(0xffffffffa2fe81bcL | widened)) * -168L
            + (~(0xffffffffa2fe81bcL | ~widened) | notValue) * 168L + 1588094481L;
        int inverted = ~value;
        Object[] secondResult;
        if (((int) (mixed >> 32) & (~(0x25431bfb | inverted) | ~(0x85128e59 | value)) * -370 + 635053406
            + (~(0x25431bfb | value) | ~(0x85128e59 | inverted) | 0x5020a59) * -370 + 1022555298 | (int) mixed
            & (0xfbbfbfff | value) * -676 - 621666503 + (~(0x7b12b633 | inverted) | 0x4404000) * 676
            + (~(0xd0bd0bdd | inverted) | 0x2b02b422 | ~(0x7f52f633 | value)) * 676) == 1) {
          offsetBase = (xorKey + 121) % 128;
          secondResult = new Object[4];
          int[] inputHolder = new int[1];
          int[] adjustedHolder = new int[1];
          int[] outputHolder = new int[1];
          secondResult[0] = inputHolder;
          inputHolder[0] = value;
          secondResult[1] = adjustedHolder;
          secondResult[2] = null;
          secondResult[3] = outputHolder;
          adjustedHolder[0] = value ^ 0xa;
          int intValue;
          try {
            Object[] args = new Object[3];
            args[2] = (~(0x30bc2825 | inverted) | 0xb03541a) * 529 - 1227949938
                + (~(0x30bc2825 | value) | 0x2b8f541e) * 529;
            args[1] = 16;
            args[0] = key;
            Object method = ReflectiveLookup.methodCache.get(-92680163);
            if (method == null) {
              float complexToFloat = TypedValue.complexToFloat(0);
              Class type = (Class) ReflectiveLookup.loadClass((char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                  1843 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                  20 - (ViewConfiguration.getTouchSlop() >> 8));
              Object[] nameOut = new Object[1];
              decodeLookupName((byte) 0, 0, -1, nameOut);
              method = type.getMethod((String) nameOut[0], int.class, int.class, int.class);
              ReflectiveLookup.methodCache.put(-92680163, method);
            }
            intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
          } catch (Throwable failure) {
            error = failure;
            break failed;
          }
          ((int[]) secondResult[3])[0] = intValue;
        } else {
          secondResult = new Object[4];
          int[] inputHolder = new int[1];
          int[] adjustedHolder = new int[1];
          int[] outputHolder = new int[1];
          secondResult[0] = inputHolder;
          inputHolder[0] = value;
          secondResult[1] = adjustedHolder;
          secondResult[2] = null;
          secondResult[3] = outputHolder;
          adjustedHolder[0] = value;
          int intValue;
          try {
            Object[] args = new Object[3];
            args[2] = ~(0xec7bf7f | inverted) * -560 - 1386818170 + ~(0xfdfff7f | value) * -560
                + (~(0xf6651487 | inverted) | 0x882ab78) * 560;
            args[1] = 0;
            args[0] = key;
            Object method = ReflectiveLookup.methodCache.get(-92680163);
            if (method == null) {
              Class type = (Class) ReflectiveLookup.loadClass((char) (ViewConfiguration.getWindowTouchSlop() >> 8),
                  1891 - AndroidCharacter.getMirror('0'),
                  (ViewConfiguration.getDoubleTapTimeout() >> 16) + 20);
              Object[] nameOut = new Object[1];
              decodeLookupName((byte) 0, 0, -1, nameOut);
              method = type.getMethod((String) nameOut[0], int.class, int.class, int.class);
              ReflectiveLookup.methodCache.put(-92680163, method);
            }
            intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
          } catch (Throwable failure) {
            error = failure;
            break failed;
          }
          ((int[]) secondResult[3])[0] = intValue;
        }
        if (value != ((int[]) secondResult[1])[0]) {
          int i3 = offsetBase + 105;
          xorKey = i3 % 128;
          if (i3 % 2 != 0) {
            throw new ArithmeticException();
          }
          return secondResult;
        }
        String firstLine;
        try {
          int i3 = -TextUtils.indexOf("", "", 0);
          int i4 = i3 * 881 + 35240;
          int i5 = ~i3;
          int i6 = ~(i5 ^ 0xffffffd7 | i5 & ~0x28);
          int i7 = ~(i5 | value);
          int i8 = i6 ^ i7 | i6 & i7;
          int i9 = ~(value & ~0x28 | value ^ 0xffffffd7);
          int i10 = (i8 ^ i9 | i8 & i9) * -880;
          int i11 = ((i4 | i10) << 1) - (i4 ^ i10);
          int i12 = ~(i5 | inverted);
          int i13 = i12 ^ 0x28 | i12 & 0x28;
          int i14 = ~(i3 ^ value | i3 & value);
          int i15 = (i13 ^ i14 | i13 & i14) * -880;
          int i16 = -TextUtils.indexOf("", "", 0, 0);
          Object[] pathOut = new Object[1];
          decodeString((i11 ^ i15) + ((i15 & i11) << 1) + i14 * 880,
              "",
              (byte) ((i16 ^ 0x5f) + ((i16 & 0x5f) << 1)), pathOut);
          String path = (String) pathOut[0];
          File file = new File(path);
          if (file.canRead()) {
            Reader reader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(reader);
            boolean matches;
            try {
              firstLine = bufferedReader.readLine();
              int i17 = -AndroidCharacter.getMirror('0');
              int i18 = ~i17;
              int i19 = i17 * -716 + 73185 - ~((i18 ^ 0x33 | i18 & 0x33) * -1434) - 1;
              int i20 = ~(inverted ^ 0x33 | inverted & 0x33);
              int i21 = ~(i17 & 0x33 | i17 ^ 0x33);
              int i22 = i20 ^ i21 | i20 & i21;
              int i23 = i18 ^ 0xffffffcc | i18 & ~0x33;
              int i24 = ~(i23 & value | i23 ^ value);
              int i25 = (i22 ^ i24 | i24 & i22) * 717;
              int i26 = (i19 & i25) + (i19 | i25);
              int i27 = (i21 | ~(i23 ^ inverted | i23 & inverted) | ~(value ^ 0x33 | value & 0x33)) * 717;
              int i28 = ViewConfiguration.getDoubleTapTimeout() >> 16;
              Object[] expected = new Object[1];
              decodeString((i26 ^ i27) + ((i27 & i26) << 1), "",
                  (byte) ((i28 & 0x58) + (i28 | 0x58)), expected);
              matches = firstLine.equals((String) expected[0]);
            } catch (Throwable failure) {
              reader.close();
              bufferedReader.close();
              throw failure;
            }
            if (!matches) {
              reader.close();
              bufferedReader.close();
            } else {
              reader.close();
              bufferedReader.close();
              firstLine = null;
            }
          } else {
            firstLine = null;
          }
        } catch (Exception failure) {
          firstLine = null;
        }
        finish: {
          unreadable: {
            checkFailed: {
              boolean matches;
              Exception checkError;
              try {
                int i3 = -TextUtils.indexOf("", "", 0);
                int i4 = i3 * -337;
                int i5 = ~i3;
                int i6 = ~(i5 ^ inverted | i5 & inverted);
                int i7 = ~(i3 & ~0x1f | i3 ^ 0xffffffe0);
                int i8 = ((i4 | 0x290d) << 1) - (i4 ^ 0x290d)
                    - ~((i6 & i7 | i6 ^ i7 | ~(i3 ^ value | i3 & value)) * -338) - 1
                    - ~(~(i5 & 0x1f | i5 ^ 0x1f) * 338) - 1;
                int i9 = i3 ^ 0x1f | i3 & 0x1f;
                int i10 = (~(i9 ^ value | i9 & value) | ~(i5 | inverted)) * 338;
                int size = View.MeasureSpec.getSize(0);
                int i11 = size * -711;
                int i12 = ((0x1194d | i11) << 1) - (i11 ^ 0x1194d);
                int i13 = (~(size ^ 0xffffff9a | size & ~0x65) | ~(inverted ^ size | inverted & size)) * -712;
                int i14 = ~(inverted ^ 0xffffff9a | inverted & ~0x65 | size);
                int i15 = size ^ 0x65 | size & 0x65;
                int i16 = ~(i15 ^ value | i15 & value);
                int i17 = ((i12 | i13) << 1) - (i13 ^ i12) - ~((i14 ^ i16 | i14 & i16) * -712) - 1;
                int i18 = ~(size | inverted);
                int i19 = (i18 ^ 0xffffff9a | i18 & ~0x65) * 712;
                Object[] pathOut = new Object[1];
                decodeString(((i8 | i10) << 1) - (i10 ^ i8),
                    "",
                    (byte) ((i17 & i19) + (i19 | i17)), pathOut);
                String path = (String) pathOut[0];
                File file = new File(path);
                if (!file.canRead()) {
                  break unreadable;
                }
                Reader reader = new FileReader(file);
                BufferedReader bufferedReader = new BufferedReader(reader);
                try {
                  String line = bufferedReader.readLine();
                  int packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L);
                  int i20 = packedPositionGroup * 503;
                  int i21 = packedPositionGroup ^ 1 | packedPositionGroup & 1;
                  int i22 = ~packedPositionGroup;
                  int i23 = ~(i22 ^ 0xfffffffe | i22 & ~1);
                  int i24 = ~(inverted | i22);
                  int i25 = i24 & i23 | i24 ^ i23;
                  int i26 = ~(i21 | value);
                  int i27 = (i20 & 0x1f7) + (i20 | 0x1f7) - ~(i21 * -502) - 1
                      + (i25 ^ i26 | i25 & i26) * -502;
                  int i28 = (~(i22 & inverted | i22 ^ inverted | 1) | ~(i21 & value | i21 ^ value)) * 502;
                  float complexToFloat = TypedValue.complexToFloat(0);
                  byte offset = (byte) (61 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                  Object[] expected = new Object[1];
                  decodeString(((i27 | i28) << 1) - (i28 ^ i27), "", offset, expected);
                  matches = line.equals((String) expected[0]);
                } finally {
                  reader.close();
                  bufferedReader.close();
                }
              } catch (Exception failure) {
                checkError = failure;
                break checkFailed;
              }
              xorKey = (offsetBase + 115) % 128;
              if (matches) {
                try {
                  int threadPriority = android.os.Process.getThreadPriority(0);
                  long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                  int i3 = zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1;
                  Object[] pathOut = new Object[1];
                  decodeString(35 - ~(((threadPriority | 0x14) << 1) - (threadPriority ^ 0x14) >> 6),
                      "",
                      (byte) ((i3 ^ 0x1c) + ((i3 & 0x1c) << 1)), pathOut);
                  String path = (String) pathOut[0];
                  File file = new File(path);
                  if (!file.canRead()) {
                    break finish;
                  }
                  Reader reader = new FileReader(file);
                  BufferedReader bufferedReader = new BufferedReader(reader);
                  boolean secondMatches;
                  try {
                    String line = bufferedReader.readLine();
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    byte offset = (byte) (TextUtils.getOffsetAfter("", 0) + 61);
                    Object[] expected = new Object[1];
                    decodeString(currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1,
                        "", offset, expected);
                    secondMatches = line.equals((String) expected[0]);
                  } finally {
                    reader.close();
                    bufferedReader.close();
                  }
                  if (!secondMatches || firstLine == null) {
                    break finish;
                  }
                } catch (Exception failure) {
                  checkError = failure;
                  break checkFailed;
                }
                Object[] propertyResult = new Object[4];
                int[] inputHolder = new int[1];
                int[] adjustedHolder = new int[1];
                int[] outputHolder = new int[1];
                propertyResult[0] = inputHolder;
                inputHolder[0] = value;
                propertyResult[1] = adjustedHolder;
                propertyResult[2] = firstLine;
                propertyResult[3] = outputHolder;
                adjustedHolder[0] = (value | 0x14) & ~(value & 0x14);
                int i3 = ~(0x3b1c7201 | inverted);
                int intValue;
                try {
                  Object[] args = new Object[3];
                  args[2] = (0xca106205 | i3) * 764 + 1548222762
                      + (~(inverted | 0xca106205) | 0x310c1000) * -1528 + (i3 | 0xf10c1004) * 764;
                  args[1] = 16;
                  args[0] = key;
                  Object method = ReflectiveLookup.methodCache.get(-92680163);
                  if (method == null) {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    char classKey = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)
                        - 1);
                    int i4 = 1842 - TextUtils.lastIndexOf("", '0', 0, 0);
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    Class type = (Class) ReflectiveLookup.loadClass(classKey, i4,
                        21 - (globalActionKeyTimeout < 0L ? -1
                        : globalActionKeyTimeout == 0L ? 0 : 1));
                    Object[] nameOut = new Object[1];
                    decodeLookupName((byte) 0, 0, -1, nameOut);
                    method = type.getMethod((String) nameOut[0], int.class, int.class, int.class);
                    ReflectiveLookup.methodCache.put(-92680163, method);
                  }
                  intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable failure) {
                  error = failure;
                  break failed;
                }
                ((int[]) propertyResult[3])[0] = intValue;
                int counter = offsetBase;
                int i4 = ((counter | 0x37) << 1) - (counter ^ 0x37);
                xorKey = i4 % 128;
                if (i4 % 2 != 0) {
                  throw null;
                }
                return propertyResult;
              }
            }
            break finish;
          }
          int counter = offsetBase;
          xorKey = ((counter & 0x6b) + (counter | 0x6b)) % 128;
        }
        Object[] defaultResult = new Object[4];
        int[] inputHolder = new int[1];
        int[] adjustedHolder = new int[1];
        int[] outputHolder = new int[1];
        defaultResult[0] = inputHolder;
        inputHolder[0] = value;
        defaultResult[1] = adjustedHolder;
        defaultResult[2] = null;
        defaultResult[3] = outputHolder;
        adjustedHolder[0] = value;
        int i3 = ~(0x14408612 | inverted) | 0xe29221e4 | ~(0x196d5a19 | inverted);
        int intValue;
        try {
          Object[] args = new Object[3];
          args[2] = (~(value | 0xefbffdef) | i3) * 590 - 1099813218 + i3 * -1180
              + (~(0xe692a5e6 | inverted) | ~(0xebbf79ed | inverted)) * 590;
          args[1] = 0;
          args[0] = key;
          Object method = ReflectiveLookup.methodCache.get(-92680163);
          if (method == null) {
            Class type = (Class) ReflectiveLookup.loadClass((char) TextUtils.indexOf("", ""), 1843 - View.resolveSize(0, 0),
                (byte) KeyEvent.getModifierMetaStateMask() + 21);
            Object[] nameOut = new Object[1];
            decodeLookupName((byte) 0, 0, -1, nameOut);
            method = type.getMethod((String) nameOut[0], int.class, int.class, int.class);
            ReflectiveLookup.methodCache.put(-92680163, method);
          }
          intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
        } catch (Throwable failure) {
          error = failure;
          break failed;
        }
        ((int[]) defaultResult[3])[0] = intValue;
        int counter = offsetBase;
        int i4 = (counter ^ 0x49) + ((counter & 0x49) << 1);
        xorKey = i4 % 128;
        if (i4 % 2 != 0) {
          throw null;
        }
        return defaultResult;
      }
      Throwable cause = error.getCause();
      if (cause != null) {
        throw cause;
      }
      throw error;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  static void initLookupBytes() {
    blobA = new byte[]{};
    lookupSeed = 59;
  }

  // Builds the name of a reflectively called method from blobA.
  private static void decodeLookupName(byte base, int length, int offset, Object[] out) {
    int size = 1 - (length << 2);
    int current = 101 - base;
    int position = offset + 4;
    byte[] source = blobA;
    byte[] bytes = new byte[size];
    int index;
    if (source == null) {
      current += position;
      index = 0;
    } else {
      index = 0;
    }
    while (true) {
      position++;
      int next = index + 1;
      bytes[index] = (byte) current;
      if (next == size) {
        out[0] = new String(bytes, 0);
        return;
      }
      current = source[position] + current;
      index = next;
    }
  }

  // Builds the name of a reflectively called cipher method from blobB.
  private static void decodeCipherName(short offset, byte base, int length, Object[] out) {
    int last = length << 2;
    int current = base * 57 + 65;
    int position = 3 - (offset << 2);
    byte[] source = blobB;
    byte[] bytes = new byte[last + 1];
    int index;
    if (source == null) {
      current += last;
      index = 0;
    } else {
      index = 0;
    }
    while (true) {
      position++;
      bytes[index] = (byte) current;
      int next = index + 1;
      if (index == last) {
        out[0] = new String(bytes, 0);
        return;
      }
      current += source[position];
      index = next;
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

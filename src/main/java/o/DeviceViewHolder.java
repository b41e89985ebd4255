/*
 * Holds the child views of one device row. inflate builds the row from a layout resource, bind
 * finds each required child by id and passes them all to the private constructor, and getView
 * hands back the root through getRoot. Binding stops at the first child whose lookup returns null
 * and throws a NullPointerException. Its message is a string produced by decryptString with that
 * child's resource name appended. decryptString and decodeName read the static encodedChars and
 * encodedBytes tables, and decryptString caches each reflectively found helper in
 * DynamicMethods.cache under a fixed int key.
 */
package o;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;

public final class DeviceViewHolder implements LayoutBinding {
   /**
    * Byte table read by decodeName from index 4 - 2 * start upward, and indexed by the method-name
    * setup in decryptString.
    */
   private static final byte[] encodedBytes = {};
   private static final int decodeSeed;
   private static int decodeCounter;
   private static int cursorB;
   private static int decodeIndexB = 1;
   private static int decodeIndexA;
   /**
    * Passed unchanged as the third argument of the per-character mixing call in decryptString.
    */
   private static long decodeKey;
   /**
    * Characters read by decryptString from index offset through offset + length - 1.
    */
   private static char[] encodedChars = new char[]{};
   /**
    * The inflated view itself, cast once in bind; getView returns it.
    */
   private final ContainerLayout rootView;
   public final ImageView arrowView;
   public final ImageView badgeView;
   private ImageView iconView;
   public final ContainerLayout panel;
   public final TextView subtitleView;
   public final TextView titleView;
   public final TextView detailView;

   static {
      decodeSeed = 112;
      decodeCounter = 0;
      cursorB = 1;
      decodeIndexA = 0;
      decodeKey = -1620792269095241789L;
   }

   /**
    * Private, so instances come only from bind after every child has been checked to be non-null.
    */
   private DeviceViewHolder(ContainerLayout rootView, ImageView iconView, ImageView badgeView, ContainerLayout panel, TextView titleView, ImageView arrowView, TextView subtitleView, TextView detailView) {
      this.rootView = rootView;
      this.iconView = iconView;
      this.badgeView = badgeView;
      this.panel = panel;
      this.titleView = titleView;
      this.arrowView = arrowView;
      this.subtitleView = subtitleView;
      this.detailView = detailView;
   }

   public static DeviceViewHolder inflate(LayoutInflater inflater, ViewGroup parent) {
      int zero = 2 % 2;
      int next = decodeIndexA + 79;
      cursorB = next % 128;
      int parity = next % 2;
      // With attachToRoot false, the parent only supplies layout parameters and the caller must
      // add the returned view itself.
      DeviceViewHolder holder = bind(inflater.inflate(2131624118, parent, false));
      int after = decodeIndexA + 69;
      cursorB = after % 128;
      if (after % 2 == 0) {
         throw null;
      }
      return holder;
   }

   // Rebuilds a string from encodedChars through reflectively resolved mixing steps.
   private static void decryptString(int offset, char key, int length, Object[] out) {
      try {
         int zero = 2 % 2;
         // The cursor carries the current index between this loop and the reflective helpers,
         // which receive it as an Object.
         DecodeCursor cursor = new DecodeCursor();
         // The first pass stores one long per output character; the second pass narrows each to a
         // char.
         long[] decoded = new long[length];
         cursor.position = 0;
         while (true) {
            Throwable error;
            decode: {
               // Once the first pass has covered every position, position is reset to 0 and the
               // stored values are copied into chars.
               if (cursor.position >= length) {
                  char[] chars = new char[length];
                  cursor.position = 0;
                  while (true) {
                     if (cursor.position >= length) {
                        String text = new String(chars);
                        int next = decodeCounter + 29;
                        decodeIndexB = next % 128;
                        int parity = next % 2;
                        // The result goes out through out[0] because the method itself is void.
                        out[0] = text;
                        return;
                     }
                     int next = decodeCounter + 55;
                     decodeIndexB = next % 128;
                     if (next % 2 == 0) {
                        chars[cursor.position] = (char) (int) decoded[cursor.position];
                        try {
                           Object[] args = {cursor, cursor};
                           // A Method found under this key is reused, so the loadClass and
                           // name-decoding steps run only while the key is absent from the cache.
                           Object method = DynamicMethods.cache.get(-1070366670);
                           if (method == null) {
                              Class type = (Class) DynamicMethods.loadClass(ViewConfiguration.getScrollBarSize() >> 8,
                                      (ViewConfiguration.getKeyRepeatDelay() >> 16) + 21,
                                      (char) (ViewConfiguration.getTapTimeout() >> 16));
                              byte first = (byte) (encodedBytes[1] - 1);
                              byte second = (byte) first;
                              Object[] name = new Object[1];
                              decodeName(first, second, (byte) (second + 3), name);
                              method = type.getMethod((String) name[0], Object.class, Object.class);
                              DynamicMethods.cache.put(-1070366670, method);
                           }
                           ((Method) method).invoke(null, args);
                        } catch (Throwable caught) {
                           // Reflection wraps exceptions from the invoked method in
                           // InvocationTargetException, so the underlying cause is rethrown when
                           // present.
                           Throwable cause = caught.getCause();
                           if (cause != null) {
                              throw cause;
                           }
                           throw caught;
                        }
                        ((Object) null).hashCode();
                        throw null;
                     }
                     chars[cursor.position] = (char) (int) decoded[cursor.position];
                     try {
                        Object[] args = {cursor, cursor};
                        Object method = DynamicMethods.cache.get(-1070366670);
                        if (method == null) {
                           Class type = (Class) DynamicMethods.loadClass(TextUtils.getTrimmedLength(""),
                                   21 - KeyEvent.keyCodeFromString(""), (char) TextUtils.getCapsMode("", 0, 0));
                           byte first = (byte) (encodedBytes[1] - 1);
                           byte second = (byte) first;
                           Object[] name = new Object[1];
                           decodeName(first, second, (byte) (second + 3), name);
                           method = type.getMethod((String) name[0], Object.class, Object.class);
                           DynamicMethods.cache.put(-1070366670, method);
                        }
                        ((Method) method).invoke(null, args);
                     } catch (Throwable caught) {
                        // The error leaves both loops and is unwrapped once, after the labeled
                        // block.
                        error = caught;
                        break;
                     }
                  }
               } else {
                  int next = decodeCounter + 35;
                  decodeIndexB = next % 128;
                  int parity = next % 2;
                  int index = cursor.position;
                  // Source character for this position, shifted by offset into the shared table.
                  char encoded = encodedChars[offset + cursor.position];
                  long mixed;
                  try {
                     Object[] args = {(int) encoded};
                     Object method = DynamicMethods.cache.get(-1645452728);
                     if (method == null) {
                        Class type = (Class) DynamicMethods.loadClass(-16777195 - Color.rgb(0, 0, 0),
                                11 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                (char) ((android.os.Process.myPid() >> 22) + 5397));
                        byte first = (byte) (encodedBytes[1] - 1);
                        byte second = (byte) first;
                        Object[] name = new Object[1];
                        decodeName(first, second, (byte) (second + 2), name);
                        // The first mixing step takes the raw character as an int and returns a
                        // long.
                        method = type.getMethod((String) name[0], int.class);
                        DynamicMethods.cache.put(-1645452728, method);
                     }
                     mixed = (Long) ((Method) method).invoke(null, args);
                  } catch (Throwable caught) {
                     error = caught;
                     break decode;
                  }
                  long position = cursor.position;
                  long seed = decodeKey;
                  long value;
                  try {
                     // Arguments are the first step's result, the position, decodeKey and the key
                     // character, matching the (long, long, long, int) signature looked up below.
                     Object[] args = new Object[4];
                     args[3] = (int) key;
                     args[2] = seed;
                     args[1] = position;
                     args[0] = mixed;
                     Object method = DynamicMethods.cache.get(-2117149264);
                     if (method == null) {
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Class type = (Class) DynamicMethods.loadClass((elapsedCpuTime < 0L
                                ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1,
                                21 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                (char) (-16777216 - Color.rgb(0, 0, 0)));
                        byte first = (byte) (encodedBytes[1] - 1);
                        byte second = (byte) first;
                        Object[] name = new Object[1];
                        decodeName(first, second, (byte) second, name);
                        method = type.getMethod((String) name[0], long.class, long.class, long.class, int.class);
                        DynamicMethods.cache.put(-2117149264, method);
                     }
                     value = (Long) ((Method) method).invoke(null, args);
                  } catch (Throwable caught) {
                     error = caught;
                     break decode;
                  }
                  // Stored under the index captured before the calls, so a helper that moves the
                  // cursor cannot shift where the value lands.
                  decoded[index] = value;
                  try {
                     Object[] args = {cursor, cursor};
                     Object method = DynamicMethods.cache.get(-1070366670);
                     if (method == null) {
                        float minVolume = AudioTrack.getMinVolume();
                        Class type = (Class) DynamicMethods.loadClass(minVolume > 0.0F ? 1
                                : minVolume == 0.0F ? 0 : -1,
                                (ViewConfiguration.getWindowTouchSlop() >> 8) + 21,
                                (char) (ViewConfiguration.getTapTimeout() >> 16));
                        byte first = (byte) (encodedBytes[1] - 1);
                        byte second = (byte) first;
                        Object[] name = new Object[1];
                        decodeName(first, second, (byte) (second + 3), name);
                        method = type.getMethod((String) name[0], Object.class, Object.class);
                        DynamicMethods.cache.put(-1070366670, method);
                     }
                     ((Method) method).invoke(null, args);
                     // After the cursor call, the outer loop checks position against length again.
                     continue;
                  } catch (Throwable caught) {
                     error = caught;
                  }
               }
            }
            // Failures from either pass arrive here, and a non-null cause is thrown in preference
            // to the reflective wrapper.
            Throwable cause = error.getCause();
            if (cause != null) {
               throw cause;
            }
            throw error;
         }
      } catch (Throwable thrown) {
         // sneakyThrow rethrows checked exceptions unchanged without declaring them, and its
         // RuntimeException return type lets this line be written as a throw.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Children are looked up one at a time in a fixed order, and each success moves missingId to
    * the next id before that id is looked up.
    */
   private static DeviceViewHolder bind(View view) {
      int zero = 2 % 2;
      int next = cursorB + 111;
      decodeIndexA = next % 128;
      int parity = next % 2;
      // Holds the id whose lookup is pending, so after a null result it names the child that was
      // not found.
      int missingId = 2131427380;
      ImageView icon = (ImageView) ViewLookup.findById(view, 2131427380);
      if (icon != null) {
         missingId = 2131427467;
         ImageView badge = (ImageView) ViewLookup.findById(view, 2131427467);
         if (badge != null) {
            int badgeStep = decodeIndexA + 49;
            cursorB = badgeStep % 128;
            int badgeParity = badgeStep % 2;
            missingId = 2131427501;
            ContainerLayout panel = (ContainerLayout) ViewLookup.findById(view, 2131427501);
            if (panel != null) {
               int panelStep = cursorB + 55;
               decodeIndexA = panelStep % 128;
               if (panelStep % 2 != 0) {
                  TextView title = (TextView) ViewLookup.findById(view, 2131427592);
                  throw null;
               }
               TextView title = (TextView) ViewLookup.findById(view, 2131427592);
               if (title != null) {
                  missingId = 2131427665;
                  ImageView arrow = (ImageView) ViewLookup.findById(view, 2131427665);
                  if (arrow != null) {
                     int arrowStep = decodeIndexA + 97;
                     cursorB = arrowStep % 128;
                     int arrowParity = arrowStep % 2;
                     missingId = 2131428158;
                     TextView subtitle = (TextView) ViewLookup.findById(view, 2131428158);
                     if (subtitle != null) {
                        missingId = 2131428159;
                        TextView detail = (TextView) ViewLookup.findById(view, 2131428159);
                        if (detail != null) {
                           // The root is cast, so a layout whose root is not a ContainerLayout
                           // throws ClassCastException here.
                           ContainerLayout root = (ContainerLayout) view;
                           return new DeviceViewHolder(root, icon, badge, panel, title, arrow,
                                   subtitle, detail);
                        }
                     }
                  }
               } else {
                  // The title lookup does not set missingId beforehand, so it is set here when
                  // that lookup fails.
                  missingId = 2131427592;
               }
            }
         }
      }
      // getResourceName gives the full package:type/entry name, which is appended to the decoded
      // message text.
      String resourceName = view.getResources().getResourceName(missingId);
      int offset = ViewConfiguration.getFadingEdgeLength() >> 16;
      char key = (char) (17295 - ExpandableListView.getPackedPositionGroup(0L));
      int length = 31 - (android.os.Process.myPid() >> 22);
      Object[] result = new Object[1];
      decryptString(offset, key, length, result);
      // intern returns the pooled instance of the decoded text before the resource name is
      // concatenated onto it.
      String message = ((String) result[0]).intern().concat(resourceName);
      throw new NullPointerException(message);
   }

   /**
    * Returns the stored root; getView is its only caller here.
    */
   private ContainerLayout getRoot() {
      int zero = 2 % 2;
      int next = decodeIndexA + 103;
      int wrapped = next % 128;
      cursorB = wrapped;
      if (next % 2 == 0) {
         throw null;
      }
      ContainerLayout root = this.rootView;
      wrapped += 75;
      decodeIndexA = wrapped % 128;
      if (wrapped % 2 != 0) {
         throw null;
      }
      return root;
   }

   @Override
   public final View getView() {
      int zero = 2 % 2;
      int next = cursorB + 83;
      decodeIndexA = next % 128;
      int parity = next % 2;
      // Exposes the root through the private getRoot accessor to satisfy LayoutBinding.
      ContainerLayout root = this.getRoot();
      int after = decodeIndexA + 25;
      cursorB = after % 128;
      int afterParity = after % 2;
      return root;
   }

   /**
    * Builds count * 4 + 1 bytes. The first byte is seed + 102, and each later byte is the previous
    * one minus the next table byte, read from encodedBytes starting at 4 - 2 * start; count 1
    * gives 5 bytes from 4 table reads.
    */
   private static void decodeName(int count, int start, int seed, Object[] out) {
      int value = seed + 102;
      byte[] source = encodedBytes;
      int last = count * 4;
      int position = 3 - start * 2;
      byte[] result = new byte[last + 1];
      int index = -1;
      if (source == null) {
         index = -1;
         value = -position + value;
      }
      while (true) {
         index++;
         result[index] = (byte) value;
         position++;
         if (index == last) {
            // The String(byte[], int) constructor with high byte 0 turns each byte into the char
            // with that low byte, so the running values act as 8-bit codes.
            out[0] = new String(result, 0);
            return;
         }
         // The sum is kept in int and narrowed to a byte when stored, so only its low eight bits
         // survive.
         value = -source[position] + value;
      }
   }

   /**
    * The unchecked cast to T is erased at run time, so any Throwable, checked or not, is thrown
    * as-is.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

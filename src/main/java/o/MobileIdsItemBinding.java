/*
 * Holds the child views of one inflated list item and hands back its root RelativeLayout. inflate
 * inflates a fixed layout resource and passes it to bind, which looks up eleven child views in a
 * fixed order through scanTimeout.registerServiceInfoCallback and casts each to its type. When
 * every lookup succeeds, bind wraps the root and the children in a new instance. When one lookup
 * returns null, bind builds an error message from text made by decryptChars plus the missing
 * view's resource name, and throws NullPointerException. decryptChars resolves its character
 * transforms by reflection, caches the methods in ExhaustedPrivateKeyException.Swipe1, and takes
 * their names from decodeName; the static counters are shared by all instances and threads.
 */
package o;

import android.graphics.Color;
import android.graphics.PointF;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

public final class MobileIdsItemBinding implements WindowUtilsApi14Impl {
   /**
    * Counters stepped only inside decryptChars; each new value is stored modulo 128, so it stays
    * in 0..127.
    */
   private static int cursorA = 0;
   private static int cursorB = 1;
   /**
    * Counters stepped by inflate, bind, registerServiceInfoCallback and getRootLayout, also stored
    * modulo 128.
    */
   private static int sequenceHead = 0;
   private static int sequenceTail = 1;
   /**
    * Source characters for decryptChars. Each one is remapped by a reflected method before a slice
    * of the result is taken.
    */
   private static char[] charTable = new char[0];
   private static final byte[] bytesTable = new byte[0];
   /**
    * Masked to derive decodeName offsets: 91 & 6 = 2 and 91 & 5 = 1.
    */
   private static final int seedValue = 91;
   /**
    * The inflated view itself, as opposed to the children found inside it.
    */
   private final RelativeLayout rootLayout;
   private RoomDatabaseJournalMode primaryMode;
   private RoomDatabaseJournalMode secondaryMode;
   private RoomDatabaseJournalMode tertiaryMode;
   public final Component1 component;
   public final ImageView photoView;
   private updateHintLocales locales;
   public final getCompoundDrawableRight rightWidget;
   public final TextView titleView;
   public final TextView subtitleView;
   public final TextView detailView;
   public final TextView actionView;

   /**
    * Private, so bind is the only way to create an instance, and it calls this only after every
    * lookup has returned non-null.
    */
   private MobileIdsItemBinding(RelativeLayout rootLayout, RoomDatabaseJournalMode primaryMode, RoomDatabaseJournalMode secondaryMode, RoomDatabaseJournalMode tertiaryMode, Component1 component, ImageView photoView, updateHintLocales locales, getCompoundDrawableRight rightWidget, TextView titleView, TextView subtitleView, TextView detailView, TextView actionView) {
      this.rootLayout = rootLayout;
      this.primaryMode = primaryMode;
      this.secondaryMode = secondaryMode;
      this.tertiaryMode = tertiaryMode;
      this.component = component;
      this.photoView = photoView;
      this.locales = locales;
      this.rightWidget = rightWidget;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      this.detailView = detailView;
      this.actionView = actionView;
   }

   /**
    * attachToRoot is false, so parent only supplies layout parameters and the caller still has to
    * add the returned root to a parent.
    */
   public static MobileIdsItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      int zero = 2 % 2;
      int step = sequenceHead + 117;
      sequenceTail = step % 128;
      int parity = step % 2;
      return bind(inflater.inflate(2131624009, parent, false));
   }

   // Looks up every child view; the first missing id is reported by its resource name.
   private static MobileIdsItemBinding bind(View view) {
      int zero = 2 % 2;
      int step = sequenceHead + 57;
      sequenceTail = step % 128;
      int parity = step % 2;
      // missingId is set before each lookup, so when the chain stops it still holds the id of the
      // view that was not found.
      int missingId = 2131427636;
      // A null here skips the whole labeled block and goes straight to error reporting.
      RoomDatabaseJournalMode primaryMode = (RoomDatabaseJournalMode) scanTimeout.registerServiceInfoCallback(view, 2131427636);
      if (primaryMode != null) {
         int modeStep = sequenceTail + 33;
         sequenceHead = modeStep % 128;
         int modeParity = modeStep % 2;
         missingId = 2131427644;
         // break missing leaves this block and falls through to the code that builds and throws
         // the error message.
         missing: {
            RoomDatabaseJournalMode secondaryMode;
            // Both branches make the same lookup and the same null check; the counter's parity
            // only decides which branch runs.
            if (modeParity != 0) {
               secondaryMode = (RoomDatabaseJournalMode) scanTimeout.registerServiceInfoCallback(view, 2131427644);
               int crash = 45 / 0;
               if (secondaryMode == null) {
                  break missing;
               }
            } else {
               secondaryMode = (RoomDatabaseJournalMode) scanTimeout.registerServiceInfoCallback(view, 2131427644);
               if (secondaryMode == null) {
                  break missing;
               }
            }
            missingId = 2131427646;
            RoomDatabaseJournalMode tertiaryMode = (RoomDatabaseJournalMode) scanTimeout.registerServiceInfoCallback(view, 2131427646);
            if (tertiaryMode != null) {
               int componentStep = sequenceHead + 43;
               sequenceTail = componentStep % 128;
               int componentParity = componentStep % 2;
               missingId = 2131427700;
               Component1 component;
               // Same pattern as the secondary lookup: both branches fetch and null-check the same
               // id.
               if (componentParity == 0) {
                  component = (Component1) scanTimeout.registerServiceInfoCallback(view, 2131427700);
                  int crash = 99 / 0;
                  if (component == null) {
                     break missing;
                  }
               } else {
                  component = (Component1) scanTimeout.registerServiceInfoCallback(view, 2131427700);
                  if (component == null) {
                     break missing;
                  }
               }
               // This id comes from the generated R class instead of a literal; it is still stored
               // in missingId first, like the others.
               missingId = com.fennevio.lorvotor.android.v3.R.id.imgMobileIdsPhoto;
               ImageView photoView = (ImageView) scanTimeout.registerServiceInfoCallback(view, com.fennevio.lorvotor.android.v3.R.id.imgMobileIdsPhoto);
               if (photoView != null) {
                  int photoStep = sequenceHead + 125;
                  sequenceTail = photoStep % 128;
                  int photoParity = photoStep % 2;
                  missingId = 2131427792;
                  updateHintLocales locales = (updateHintLocales) scanTimeout.registerServiceInfoCallback(view, 2131427792);
                  if (locales != null) {
                     missingId = 2131427893;
                     getCompoundDrawableRight rightWidget = (getCompoundDrawableRight) scanTimeout.registerServiceInfoCallback(view, 2131427893);
                     if (rightWidget != null) {
                        missingId = 2131428140;
                        TextView titleView = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131428140);
                        if (titleView != null) {
                           missingId = 2131428142;
                           TextView subtitleView = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131428142);
                           if (subtitleView != null) {
                              int textStep = sequenceHead + 11;
                              sequenceTail = textStep % 128;
                              int textParity = textStep % 2;
                              missingId = 2131428144;
                              TextView detailView = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131428144);
                              if (detailView != null) {
                                 missingId = 2131428145;
                                 TextView actionView = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131428145);
                                 if (actionView != null) {
                                    // Only reached when all eleven children were found. The root
                                    // must really be a RelativeLayout, or this cast throws
                                    // ClassCastException.
                                    RelativeLayout rootLayout = (RelativeLayout) view;
                                    return new MobileIdsItemBinding(rootLayout, primaryMode, secondaryMode, tertiaryMode, component, photoView, locales, rightWidget, titleView, subtitleView, detailView, actionView);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // getResourceName returns the full package:type/entry name. It throws
      // Resources.NotFoundException if missingId is not a known resource.
      String resourceName = view.getResources().getResourceName(missingId);
      int[] params = {};
      byte[] mask = {};
      Object[] out = new Object[1];
      // The prefix text is produced by decryptChars with reverse set to true, and it comes back
      // through out[0].
      decryptChars(params, mask, true, out);
      // The prefix is interned and then joined with the resource name, giving one message per
      // missing view.
      String message = ((String) out[0]).intern().concat(resourceName);
      throw new NullPointerException(message);
   }

   /**
    * Rebuilds a string from charTable. params holds offset, length, delta and rotation. First
    * every table character is remapped, then the slice [offset, offset+length) is taken. If mask
    * is given, each character is transformed using the previous output character. The slice is
    * then rotated left by rotation, optionally reversed, and each character is lowered by delta.
    * The result is written to out[0].
    */
   private static void decryptChars(int[] params, byte[] mask, boolean reverse, Object[] out) {
      try {
         int zero = 2 % 2;
         // cursor.index is the loop position for the masking, reverse and delta passes. It is a
         // field so that the reflected call at the end of each masking pass can receive it.
         CloudMessagingReceiver cursor = new CloudMessagingReceiver();
         int offset = params[0];
         int length = params[1];
         int delta = params[2];
         int rotation = params[3];
         char[] table = charTable;
         Throwable failure;
         failed: {
            // A null table skips the remapping and is sliced as it stands.
            if (table != null) {
               int tableLength = table.length;
               char[] decoded = new char[tableLength];
               int position = 0;
               while (position < tableLength) {
                  char current = table[position];
                  char mapped;
                  try {
                     Object[] args = {(int) current};
                     // Reflected methods are resolved once per integer key and cached in Swipe1,
                     // so later characters reuse the same Method.
                     Object method = ExhaustedPrivateKeyException.Swipe1.get(-1578528811);
                     if (method == null) {
                        float pointLength = PointF.length(0.0F, 0.0F);
                        long threadTime = android.os.SystemClock.currentThreadTimeMillis();
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        // The owning class and the method name are both resolved at runtime: the
                        // class through Ed25519KeyFormat, the name through decodeName.
                        Class owner = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(pointLength > 0.0F ? 1
                              : pointLength == 0.0F ? 0 : -1,
                              22 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
                              (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1));
                        byte nameOffset = (byte) 5;
                        byte nameCount = (byte) (nameOffset - 5);
                        Object[] name = new Object[1];
                        decodeName(nameOffset, nameCount, (byte) nameCount, name);
                        method = owner.getMethod((String) name[0], int.class);
                        ExhaustedPrivateKeyException.Swipe1.put(-1578528811, method);
                     }
                     // The method is invoked statically with a null receiver, and its result must
                     // be a Character.
                     mapped = (Character) ((Method) method).invoke(null, args);
                  } catch (Throwable e) {
                     // The failure is kept and the labeled block is left, so that the cause can be
                     // unwrapped below.
                     failure = e;
                     break failed;
                  }
                  decoded[position] = mapped;
                  position++;
                  int step = cursorA + 29;
                  cursorB = step % 128;
                  int parity = step % 2;
               }
               table = decoded;
            }

            // System.arraycopy throws IndexOutOfBoundsException when offset plus length runs past
            // the table's end.
            char[] chars = new char[length];
            System.arraycopy(table, offset, chars, 0, length);
            // A null mask skips the chaining pass completely.
            if (mask != null) {
               char[] masked = new char[length];
               cursor.index = 0;
               char previous = '\0';
               // The loop body never increments cursor.index itself. Progress depends on the
               // reflected call at the end of each pass, which receives cursor as both arguments.
               while (true) {
                  if (cursor.index >= length) {
                     chars = masked;
                     break;
                  }
                  // A mask byte of 1 picks one two-argument transform, and any other value picks
                  // the other. Both receive the source character and the previous output
                  // character.
                  if (mask[cursor.index] == 1) {
                     int target = cursor.index;
                     char source = chars[cursor.index];
                     char mapped;
                     try {
                        Object[] args = new Object[2];
                        args[1] = (int) previous;
                        args[0] = (int) source;
                        Object method = ExhaustedPrivateKeyException.Swipe1.get(553110111);
                        if (method == null) {
                           Class owner = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(KeyEvent.getDeadChar(0, 0) + 21,
                                 TextUtils.indexOf("", '0', 0, 0) + 12,
                                 (char) (5396 - MotionEvent.axisFromString("")));
                           byte nameOffset = (byte) (seedValue & 6);
                           byte nameCount = (byte) (nameOffset - 2);
                           Object[] name = new Object[1];
                           decodeName(nameOffset, nameCount, (byte) nameCount, name);
                           method = owner.getMethod((String) name[0], int.class, int.class);
                           ExhaustedPrivateKeyException.Swipe1.put(553110111, method);
                        }
                        mapped = (Character) ((Method) method).invoke(null, args);
                     } catch (Throwable e) {
                        failure = e;
                        break failed;
                     }
                     masked[target] = mapped;
                  } else {
                     int target = cursor.index;
                     char source = chars[cursor.index];
                     char mapped;
                     try {
                        Object[] args = new Object[2];
                        args[1] = (int) previous;
                        args[0] = (int) source;
                        Object method = ExhaustedPrivateKeyException.Swipe1.get(1440613792);
                        if (method == null) {
                           int classSeed = Color.green(0) + 21;
                           long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                           Class owner = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(classSeed,
                                 (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1) + 10,
                                 (char) (Color.rgb(0, 0, 0) + 16782613));
                           byte nameOffset = (byte) (seedValue & 5);
                           byte nameCount = (byte) (nameOffset - 1);
                           Object[] name = new Object[1];
                           decodeName(nameOffset, nameCount, (byte) nameCount, name);
                           method = owner.getMethod((String) name[0], int.class, int.class);
                           ExhaustedPrivateKeyException.Swipe1.put(1440613792, method);
                        }
                        mapped = (Character) ((Method) method).invoke(null, args);
                     } catch (Throwable e) {
                        // Unlike the other handlers, this one rethrows the cause directly. The
                        // outer catch then passes it through rethrowUnchecked just the same.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                           throw cause;
                        }
                        throw e;
                     }
                     masked[target] = mapped;
                  }
                  // Each output character feeds the next transform, chaining the characters
                  // together. The first character is paired with '\0'.
                  previous = masked[cursor.index];
                  try {
                     Object[] args = {cursor, cursor};
                     Object method = ExhaustedPrivateKeyException.Swipe1.get(323526561);
                     if (method == null) {
                        int classSeed = TextUtils.indexOf("", "", 0, 0) + 21;
                        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        Class owner = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(classSeed,
                              11 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
                              (char) (5396 - (byte) KeyEvent.getModifierMetaStateMask()));
                        byte nameOffset = (byte) 0;
                        byte nameCount = (byte) nameOffset;
                        Object[] name = new Object[1];
                        decodeName(nameOffset, nameCount, (byte) nameCount, name);
                        method = owner.getMethod((String) name[0], Object.class, Object.class);
                        ExhaustedPrivateKeyException.Swipe1.put(323526561, method);
                     }
                     ((Method) method).invoke(null, args);
                  } catch (Throwable e) {
                     failure = e;
                     break failed;
                  }
               }
            }

            // Left rotation. For example, "abcde" with rotation 2 gives split 3: copy[0..1] goes
            // to positions 3..4 and copy[2..4] to positions 0..2, so the result is "cdeab".
            if (rotation > 0) {
               char[] copy = new char[length];
               System.arraycopy(chars, 0, copy, 0, length);
               int split = length - rotation;
               System.arraycopy(copy, 0, chars, split, rotation);
               System.arraycopy(copy, rotation, chars, 0, split);
            }

            // Both branches allocate the same array; parity only changes the order of two
            // statements.
            if (reverse) {
               int step = cursorB + 19;
               cursorA = step % 128;
               char[] reversed;
               int next;
               if (step % 2 != 0) {
                  reversed = new char[length];
                  next = 0;
               } else {
                  next = 0;
                  reversed = new char[length];
               }
               // Reversal. Continuing the example, "cdeab" becomes "baedc".
               while (true) {
                  cursor.index = next;
                  if (cursor.index >= length) {
                     break;
                  }
                  reversed[cursor.index] = chars[length - cursor.index - 1];
                  next = cursor.index + 1;
               }
               chars = reversed;
            }

            // Subtracts params[2], which is the same value as delta, from each character. A result
            // below zero wraps modulo 65536 because of the char cast.
            if (delta > 0) {
               int next = 0;
               while (true) {
                  cursor.index = next;
                  if (cursor.index >= length) {
                     break;
                  }
                  chars[cursor.index] = (char) (chars[cursor.index] - params[2]);
                  next = cursor.index + 1;
               }
            }

            out[0] = new String(chars);
            return;
         }
         // Reflection wraps exceptions in InvocationTargetException, so the cause is unwrapped
         // first so that the original exception reaches the caller.
         Throwable cause = failure.getCause();
         if (cause != null) {
            throw cause;
         }
         throw failure;
      } catch (Throwable thrown) {
         // Lets checked throwables leave without declaring them, with their type unchanged.
         throw rethrowUnchecked(thrown);
      }
   }

   @Override
   public final View registerServiceInfoCallback() {
      int zero = 2 % 2;
      int step = sequenceHead + 77;
      sequenceTail = step % 128;
      if (step % 2 == 0) {
         this.getRootLayout();
         ((Object) null).hashCode();
         throw null;
      }
      RelativeLayout layout = this.getRootLayout();
      int next = sequenceHead + 49;
      sequenceTail = next % 128;
      int parity = next % 2;
      return layout;
   }

   /**
    * Returns the stored root and steps the shared counters, so each call changes the static state.
    */
   public final RelativeLayout getRootLayout() {
      int zero = 2 % 2;
      int step = sequenceHead + 107;
      int tail = sequenceTail = step % 128;
      int parity = step % 2;
      RelativeLayout rootLayout = this.rootLayout;
      int next = tail + 93;
      sequenceHead = next % 128;
      if (next % 2 != 0) {
         int crash = 57 / 0;
      }
      return rootLayout;
   }

   /**
    * Builds a string of 1 - 3*count bytes. The first byte is 108 - offset, and each later byte
    * subtracts the next bytesTable entry from a running value, reading from index 4 - 3*start.
    * Every call in this class passes count 0, so the loop stops after one byte and never reads the
    * table.
    */
   private static void decodeName(short offset, int count, short start, Object[] out) {
      int index = 4 - start * 3;
      int scaledCount = count * 3;
      int value = 108 - offset;
      byte[] table = bytesTable;
      byte[] result = new byte[1 - scaledCount];
      int last = 0 - scaledCount;
      int position = -1;
      if (table == null) {
         value = index + -value;
         index++;
         position = -1;
      }
      while (true) {
         position++;
         result[position] = (byte) value;
         if (position == last) {
            // With high byte 0, this constructor turns each byte into a char from 0 to 255.
            out[0] = new String(result, 0);
            return;
         }
         value += -table[index];
         index++;
      }
   }

   /**
    * The cast to T is erased, so the throwable is rethrown unchanged. The declared return type
    * lets callers write throw rethrowUnchecked(e) so that the compiler sees the path end.
    */
   private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrowUnchecked(java.lang.Throwable thrown) throws T {
      throw (T) thrown;
   }
}

/*
 * Binds an inflated card layout to its root view and three text views. inflate inflates the layout
 * without attaching it, then bindViews looks up the three child ids in a fixed order. It builds
 * the binding only when all three are found. Otherwise it throws a NullPointerException whose
 * message is a prefix from decodeString followed by the resource name of the first missing id.
 * Most methods advance static counters with a step kept modulo 128, and
 * registerServiceInfoCallback returns the root through getRootView.
 */
package o;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.lang.reflect.Method;

public final class MobileIdCardBinding implements WindowUtilsApi14Impl {
   /**
    * The inflated layout root, cast to Component1 in bindViews and handed out by
    * registerServiceInfoCallback.
    */
   private final Component1 rootView;
   /**
    * Public views are set once in the constructor and are non-null, because bindViews only
    * constructs a binding after every lookup succeeds.
    */
   public final TextView titleView;
   public final TextView subtitleView;
   public final TextView actionView;
   /**
    * Each counter is written as (other + constant) % 128, so it stays between 0 and 127 for
    * non-negative inputs. decodeState and decodeCounter belong to decodeString, and flowState and
    * flowCounter belong to the binding methods.
    */
   private static int decodeState;
   private static int decodeCounter;
   private static int flowState;
   private static int flowCounter;
   /**
    * XORed with a constant to seed DecodeState.prepare, and passed unchanged as the third argument
    * of the per-character helper.
    */
   private static long decodeKey;
   /**
    * Read by decodeName, which adds one entry per output byte to a running value.
    */
   private static final byte[] NAME_TABLE = {};
   private static final int NAME_SEED;

   static {
      NAME_SEED = 35;
      decodeCounter = 0;
      decodeState = 1;
      flowState = 0;
      flowCounter = 1;
      decodeKey = 2442486201635663109L;
   }

   @Override
   public final View registerServiceInfoCallback() {
      int unused = 2 % 2;
      // The step result is reduced modulo 128 before being stored, so the counter never leaves
      // 0..127.
      int step = flowCounter + 63;
      flowState = step % 128;
      int parity = step % 2;
      Component1 root = this.getRootView();
      if (parity != 0) {
         int trap = 0 / 0;
      }

      return root;
   }

   /**
    * Private, so instances come only from bindViews once all three views exist.
    */
   private MobileIdCardBinding(Component1 rootView, TextView titleView, TextView subtitleView, TextView actionView) {
      this.rootView = rootView;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      this.actionView = actionView;
   }

   // Decodes an obfuscated string through reflectively loaded helpers; the result is stored in out[0].
   private static void decodeString(int offset, char[] data, Object[] out) {
      try {
         int unused = 2 % 2;
         // The prepared array carries four leading key characters. The loop starts at index 4,
         // XORs each later character with chars[index % 4], and the result drops those four. A
         // 10-character array therefore yields a 6-character string.
         DecodeState state = new DecodeState();
         char[] chars = DecodeState.prepare(MobileIdCardBinding.decodeKey ^ 0x3b32830517ec9b9bL, data, offset);
         state.index = 4;

         while (state.index < chars.length) {
            int step = decodeCounter + 113;
            decodeState = step % 128;
            int parity = step % 2;
            // position is the offset of the character within the output string, which is index
            // minus 4.
            state.position = state.index - 4;
            int index = state.index;
            long mixed = chars[state.index] ^ chars[state.index % 4];
            long position = state.position;
            long key = MobileIdCardBinding.decodeKey;
            Throwable error;
            invoke: {
               char decoded;
               try {
                  Object[] args = new Object[3];
                  args[2] = key;
                  args[1] = position;
                  args[0] = mixed;
                  // The reflected Method is cached under an integer key, so class loading and
                  // getMethod run only the first time. Later calls reuse the cached entry.
                  Object method = ExhaustedPrivateKeyException.methodCache.get(692344195);
                  if (method == null) {
                     Class type = (Class) ExhaustedPrivateKeyException.loadClass(MotionEvent.axisFromString("") + 1,
                           ExpandableListView.getPackedPositionGroup(0L) + 21,
                           (char) (-1 - TextUtils.indexOf("", '0', 0, 0)));
                     byte first = (byte) 0;
                     byte second = (byte) (first - 1);
                     Object[] name = new Object[1];
                     decodeName(first, second, (byte) (second + 1), name);
                     method = type.getMethod((String) name[0], long.class, long.class, long.class);
                     ExhaustedPrivateKeyException.methodCache.put(692344195, method);
                  }

                  // The static helper receives the mixed character, its output position and the
                  // key, and returns the decoded character, which overwrites chars[index] in
                  // place.
                  decoded = (Character) ((Method) method).invoke(null, args);
               } catch (Throwable t) {
                  error = t;
                  break invoke;
               }

               chars[index] = decoded;

               try {
                  // The loop never increments state.index itself, so moving to the next character
                  // depends on this helper updating state.
                  Object[] args = {state, state};
                  Object method = ExhaustedPrivateKeyException.methodCache.get(506099884);
                  if (method == null) {
                     int start = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 21;
                     float complex = TypedValue.complexToFloat(0);
                     Class type = (Class) ExhaustedPrivateKeyException.loadClass(start,
                           11 - (complex > 0.0F ? 1 : complex == 0.0F ? 0 : -1),
                           (char) (5397 - (ViewConfiguration.getEdgeSlop() >> 16)));
                     byte first = (byte) (NAME_SEED & 5);
                     byte second = (byte) -first;
                     Object[] name = new Object[1];
                     decodeName(first, second, (byte) (second + 1), name);
                     method = type.getMethod((String) name[0], Object.class, Object.class);
                     ExhaustedPrivateKeyException.methodCache.put(506099884, method);
                  }

                  ((Method) method).invoke(null, args);
               } catch (Throwable t) {
                  error = t;
                  break invoke;
               }

               int next = decodeCounter + 117;
               decodeState = next % 128;
               int nextParity = next % 2;
               continue;
            }

            // Reflective calls wrap the helper's exception, so the cause is rethrown when present
            // and callers see the helper's own exception.
            Throwable cause = error.getCause();
            if (cause != null) {
               throw cause;
            }

            throw error;
         }

         // The four leading key characters are skipped, so the string holds only the decoded part.
         out[0] = new String(chars, 4, chars.length - 4);
      } catch (Throwable t) {
         // Any throwable, checked or not, propagates unchanged without being declared.
         throw sneakyThrow(t);
      }
   }

   public static MobileIdCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      int unused = 2 % 2;
      int step = flowState + 125;
      flowCounter = step % 128;
      int parity = step % 2;
      // Passing false uses the parent only for layout parameters and leaves attaching to the
      // caller.
      MobileIdCardBinding binding = bindViews(inflater.inflate(2131624011, parent, false));
      int next = flowCounter + 23;
      flowState = next % 128;
      int nextParity = next % 2;
      return binding;
   }

   private static MobileIdCardBinding bindViews(View view) {
      int unused = 2 % 2;
      int step = flowState + 77;
      flowCounter = step % 128;
      int parity = step % 2;
      // Holds the id being looked up, so the error message names the first view that was not
      // found. It is reassigned before each later lookup.
      int missingId = 2131427595;

      missing: {
         TextView title;
         if (parity == 0) {
            title = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131427595);
            int trap = 48 / 0;
            if (title == null) {
               break missing;
            }
         } else {
            title = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131427595);
            if (title == null) {
               break missing;
            }
         }

         missingId = 2131428088;
         // Each lookup happens only after the previous view was found, so the order is title, then
         // subtitle, then action.
         TextView subtitle = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131428088);
         if (subtitle != null) {
            missingId = 2131428118;
            TextView action = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131428118);
            if (action != null) {
               // The root is cast to Component1, so the layout root must be of that type.
               Component1 root = (Component1) view;
               MobileIdCardBinding binding = new MobileIdCardBinding(root, title, subtitle, action);
               int next = flowCounter + 89;
               flowState = next % 128;
               if (next % 2 != 0) {
                  int trap = 24 / 0;
               }

               return binding;
            }
         }
      }

      // Reached only through a break out of the lookup block. The message is the decoded prefix
      // followed by the resource name, for example "<prefix>" plus the resource name of the id in
      // missingId.
      String resourceName = view.getResources().getResourceName(missingId);
      int capsMode = TextUtils.getCapsMode("", 0, 0);
      char[] encoded = {};
      Object[] message = new Object[1];
      decodeString(capsMode, encoded, message);
      String text = ((String) message[0]).intern().concat(resourceName);
      throw new NullPointerException(text);
   }

   /**
    * Returns the stored root and advances flowState twice from a single read of flowCounter, by
    * +69 and then +43, both modulo 128.
    */
   private Component1 getRootView() {
      int unused = 2 % 2;
      int counter = MobileIdCardBinding.flowCounter;
      int step = counter + 69;
      flowState = step % 128;
      int parity = step % 2;
      Component1 root = this.rootView;
      int next = counter + 43;
      flowState = next % 128;
      if (next % 2 != 0) {
         ((Object) null).hashCode();
         throw null;
      }

      return root;
   }

   // Builds a method name from NAME_TABLE; the result is stored in out[0].
   private static void decodeName(short seed, int start, int length, Object[] out) {
      // value starts at 120 minus seed, and reading starts at table index start + 4. The output
      // holds 1 - 2*length bytes and is filled until position reaches -2*length. For example,
      // length -2 gives 5 bytes written at positions 0 through 4, each adding the next table entry
      // to value.
      int value = 120 - seed;
      int index = start + 4;
      byte[] table = NAME_TABLE;
      int doubled = length * 2;
      byte[] bytes = new byte[1 - doubled];
      int last = 0 - doubled;
      int position;
      if (table == null) {
         value += index;
         position = 0;
      } else {
         position = 0;
      }

      while (true) {
         index++;
         bytes[position] = (byte) value;
         if (position == last) {
            // The hi-byte String constructor with 0 maps each byte to a character from 0 to 255.
            out[0] = new String(bytes, 0);
            return;
         }

         position++;
         value += table[index];
      }
   }

   /**
    * The cast to T is erased at runtime, so the original throwable is rethrown as it is. The
    * RuntimeException return type lets callers write throw sneakyThrow(t).
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

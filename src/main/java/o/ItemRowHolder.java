/*
 * Inflates a row layout resource and binds its root, icon, title and subtitle child views into one
 * holder. inflate hands the inflated view to wrap, which looks up each child by id through
 * ChildViewFinder and returns a holder only when all three are found. When a child is absent, wrap
 * builds an error message by calling decrypt, whose per-character step and name lookup go through
 * methods resolved reflectively and cached in ReflectionCache.methods. Every static method and
 * getRoot also advance the shared static counters counterA and counterB, keeping each modulo 128.
 */
package o;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;

public final class ItemRowHolder implements LayoutBinding
{
   /**
    * Byte source that decodeString subtracts from its running value, indexed from a start
    * position.
    */
   private static final byte[] encodedBytes;
   private static final int seedBase;
   private static int indexA;
   private static int indexB;
   private static int counterA;
   private static int counterB;
   /**
    * Masked with a fixed constant to key CipherState.unpack, and passed unchanged to each
    * per-character reflective call in decrypt.
    */
   private static long xorKey;
   /**
    * wrap passes the same layout as both rootLayout and contentView, so both fields refer to one
    * view.
    */
   private final RowLayout rootLayout;
   public final RowLayout contentView;
   public final ImageView iconView;
   public final TextView titleView;
   public final TextView subtitleView;
   
   @Override
   public final View getRoot() {
      int zero = 2 % 2;
      final int counterB = ItemRowHolder.counterA + 103;
      ItemRowHolder.counterB = counterB % 128;
      final int parity = counterB % 2;
      final RowLayout rootLayout = this.getRootLayout();
      if (parity == 0) {
         int trap = 57 / 0;
      }
      return (View)rootLayout;
   }
   
   private ItemRowHolder(final RowLayout rootLayout, final RowLayout contentView, final ImageView iconView, final TextView titleView, final TextView subtitleView) {
      super();
      this.rootLayout = rootLayout;
      this.contentView = contentView;
      this.iconView = iconView;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
   }
   
   public static ItemRowHolder inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
      final int zero = 2 % 2;
      final int next = ItemRowHolder.counterB + 79;
      ItemRowHolder.counterA = next % 128;
      // The attachToRoot flag comes from the parity of counterB + 79. On the first call, counterB
      // is still 1, so next is 80 and the view is inflated without being attached to viewGroup.
      return wrap(layoutInflater.inflate(2131624114, viewGroup, next % 2 != 0));
   }
   
   private static ItemRowHolder wrap(final View view) {
      final int zero = 2 % 2;
      final int next = ItemRowHolder.counterB + 37;
      ItemRowHolder.counterA = next % 128;
      final int parity = next % 2;
      final RowLayout rootLayout = (RowLayout)view;
      // Tracks the id of the child that could not be found.
      int missingId = 2131427703;
      final ImageView iconView = (ImageView)ChildViewFinder.find(view, 2131427703);
      if (iconView != null) {
         missingId = 2131428011;
         final TextView titleView = (TextView)ChildViewFinder.find(view, 2131428011);
         if (titleView != null) {
            final int step = ItemRowHolder.counterA + 105;
            ItemRowHolder.counterB = step % 128;
            if (step % 2 == 0) {
               final TextView subtitleView = (TextView)ChildViewFinder.find(view, 2131428058);
               ((Object)null).hashCode();
               throw null;
            }
            final TextView subtitleView = (TextView)ChildViewFinder.find(view, 2131428058);
            if (subtitleView != null) {
               // The root layout fills both the root and the content slots.
               final ItemRowHolder holder = new ItemRowHolder(rootLayout, rootLayout, iconView, titleView, subtitleView);
               final int after = ItemRowHolder.counterA + 11;
               ItemRowHolder.counterB = after % 128;
               if (after % 2 == 0) {
                  int trap = 45 / 0;
               }
               return holder;
            }
            missingId = 2131428058;
         }
      }
      // Reached only when a lookup returned null. The message is the decrypted prefix followed by
      // the resource name of the missing id.
      final String resourceName = view.getResources().getResourceName(missingId);
      final long threadTime = SystemClock.currentThreadTimeMillis();
      // Compares the thread CPU time with -1, giving -1, 0 or 1 in the manner of Long.compare. The
      // result is the variant argument for CipherState.unpack.
      final int variant = threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1;
      final char[] encoded = {};
      final Object[] result = new Object[1];
      decrypt(variant, encoded, result);
      final String message = ((String)result[0]).intern().concat(resourceName);
      throw new NullPointerException(message);
   }
   
   // Decodes an obfuscated character array into result[0] through reflectively loaded helpers.
   private static void decrypt(final int variant, final char[] encoded, final Object[] result) {
      try {
         final int zero = 2 % 2;
         final CipherState state = new CipherState();
         // The first four unpacked characters form a header. Decoding starts at position 4, and
         // the header is excluded from the final string.
         final char[] chars = CipherState.unpack(ItemRowHolder.xorKey ^ 0x3b32830517ec9b9bL, encoded, variant);
         state.position = 4;
         final int next = ItemRowHolder.indexB + 59;
         ItemRowHolder.indexA = next % 128;
         final int parity = next % 2;
         // Nothing in this loop moves state.position except the reflective advance call further
         // down, so termination depends on that call.
         while (state.position < chars.length) {
            final int step = ItemRowHolder.indexA + 97;
            ItemRowHolder.indexB = step % 128;
            final int stepParity = step % 2;
            state.offset = state.position - 4;
            final int index = state.position;
            // Each character is XORed with the header character at position % 4. For example,
            // position 6 uses chars[2].
            final long mixed = chars[state.position] ^ chars[state.position % 4];
            final long offset = state.offset;
            final long key = ItemRowHolder.xorKey;
            try {
               final Object[] args = { mixed, offset, key };
               // The helper is looked up by a fixed integer key and resolved only on a cache miss,
               // so later characters reuse the cached Method.
               Object method = ReflectionCache.methods.get(692344195);
               if (method == null) {
                  // The class to load is identified by arguments computed from platform calls on
                  // fixed inputs.
                  final Class<?> type = (Class<?>)ReflectionCache.resolveClass(-1 - TextUtils.lastIndexOf("", '0', 0, 0), View.MeasureSpec.getSize(0) + 21, (char)(ExpandableListView.getPackedPositionChild(0L) + 1));
                  // seedBase is 189, which masks to 1, so count is 0 and decodeString yields a
                  // one-character method name.
                  final byte first = (byte)(ItemRowHolder.seedBase & 3);
                  final byte count = (byte)(first - 1);
                  final Object[] name = new Object[1];
                  decodeString(first, count, (byte)count, name);
                  method = type.getMethod((String)name[0], long.class, long.class, long.class);
                  ReflectionCache.methods.put(692344195, method);
               }
               // The helper receives the mixed character, its offset past the header and the key,
               // and its result replaces the character in place.
               chars[index] = (Character)((Method)method).invoke(null, args);
               final Object[] advanceArgs = { state, state };
               Object advance = ReflectionCache.methods.get(506099884);
               if (advance == null) {
                  final int first = 21 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                  final int second = 11 - (ViewConfiguration.getTouchSlop() >> 8);
                  final float complexToFloat = TypedValue.complexToFloat(0);
                  final Class<?> type = (Class<?>)ReflectionCache.resolveClass(first, second, (char)(5397 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)));
                  final byte base = (byte)0;
                  final byte count = (byte)base;
                  final Object[] name = new Object[1];
                  decodeString(base, count, (byte)count, name);
                  advance = type.getMethod((String)name[0], Object.class, Object.class);
                  ReflectionCache.methods.put(506099884, advance);
               }
               ((Method)advance).invoke(null, advanceArgs);
            } catch (Throwable error) {
               // A failure inside a reflective call usually arrives wrapped, so the cause is
               // rethrown when present and the original throwable otherwise.
               final Throwable cause = error.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw error;
            }
         }
         result[0] = new String(chars, 4, chars.length - 4);
      } catch (Throwable thrown) {
         // Routed through rethrow so that checked throwables propagate without being declared.
         throw rethrow(thrown);
      }
   }
   
   private RowLayout getRootLayout() {
      final int zero = 2 % 2;
      final int counterB = ItemRowHolder.counterB + 11;
      // Updates counterA from counterB before reading the field. The second step then writes
      // counterB back.
      final int wrapped = ItemRowHolder.counterA = counterB % 128;
      final int parity = counterB % 2;
      final RowLayout rootLayout = this.rootLayout;
      final int counterB2 = wrapped + 89;
      ItemRowHolder.counterB = counterB2 % 128;
      final int parity2 = counterB2 % 2;
      return rootLayout;
   }
   
   // Builds a method name from encodedBytes into result[0].
   private static void decodeString(final int base, final int count, final short start, final Object[] result) {
      // The start index is 3 - 3 * start, and it is incremented before each read, so start 0 reads
      // encodedBytes from index 4 onward.
      int index = 3 - start * 3;
      // Output length is count * 4 + 1, so a count of 0 gives one character and a count of 1 gives
      // five.
      final int length = count * 4 + 1;
      int value = base + 119;
      final byte[] encodedBytes = ItemRowHolder.encodedBytes;
      final byte[] decoded = new byte[length];
      int position = 0;
      if (encodedBytes == null) {
         value += -index;
      }
      while (true) {
         index++;
         // Each output byte is the running value, which then drops by the next source byte. With a
         // high byte of 0, the String constructor maps each byte to the character of its unsigned
         // value.
         decoded[position] = (byte)value;
         if (++position == length) {
            result[0] = new String(decoded, 0);
            return;
         }
         value += -encodedBytes[index];
      }
   }
   
   static {
      // Starting values for the decoding inputs and for the counters shared by every method.
      encodedBytes = new byte[] {};
      seedBase = 189;
      indexA = 0;
      indexB = 1;
      ItemRowHolder.counterA = 0;
      counterB = 1;
      xorKey = -3340878606612155796L;
   }
   
   /**
    * Unchecked generic cast that lets any throwable escape while the caller writes throw
    * rethrow(t) as if a RuntimeException were returned.
    */
   private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
      throw (T)t;
   }
}

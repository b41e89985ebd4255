/*
 * Binds the views of one inflated layout to typed fields. inflate calls inflateLayout, which
 * inflates the layout without a parent and hands the root to bind. bind looks up a button, a text
 * input, an image and three text views by id and builds the instance. If any child is missing,
 * bind appends that id's resource name to a prefix built by decodeString and throws
 * NullPointerException. registerServiceInfoCallback and setIconSize both return the root view
 * through dispatch and getRootViewFromArgs. The static counters are shared across methods and
 * stepped as calls run, and their parity selects branches that throw.
 */
package o;

import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.reflect.Method;

public final class is24GHzBandSupported implements WindowUtilsApi14Impl {
   /**
    * Delta table read by decodeBytes, where each entry is added to a running byte value.
    */
   private static final byte[] encodedBytes = {};
   private static final int encodingKey;
   // Counters stepped by the obfuscated control flow; their parity only guards unreachable branches.
   private static int stepCounter;
   private static int nextStepCounter;
   /**
    * sequenceState and sequenceBase are set alternately, each as (the other + a constant) % 128,
    * so both stay in 0..127; for example, sequenceBase 1 plus 125 gives sequenceState 126.
    */
   private static int sequenceState;
   private static int sequenceBase;
   /**
    * Passed as the second int argument to the per-character transform in decodeString.
    */
   private static int seedValue;
   /**
    * Root of the inflated layout; bind stores the same object in containerView too.
    */
   private final Component1 rootView;
   public final Button button;
   public final TextInputEditText textInput;
   public final ImageView imageView;
   private Component1 containerView;
   private TextView titleView;
   private TextView subtitleView;
   private TextView actionView;

   /**
    * Expects an is24GHzBandSupported at args[0], or the cast throws ClassCastException, and
    * returns its rootView. With sequenceBase 1 the second step is 44, which is even, so the root
    * is returned.
    */
   private static Object getRootViewFromArgs(Object[] args) {
      is24GHzBandSupported binding = (is24GHzBandSupported) args[0];
      int ignored = 2 % 2;
      int base = sequenceBase;
      int step = base + 125;
      sequenceState = step % 128;
      int parity = step % 2;
      Component1 root = binding.rootView;
      step = base + 43;
      sequenceState = step % 128;
      // An odd step divides by zero and throws ArithmeticException instead of returning.
      if (step % 2 != 0) {
         int trap = 54 / 0;
      }

      return root;
   }

   /**
    * Private, so instances come only from bind, after it has checked every view for null.
    */
   private is24GHzBandSupported(Component1 rootView, Button button, TextInputEditText textInput, ImageView imageView, Component1 containerView, TextView titleView, TextView subtitleView, TextView actionView) {
      this.rootView = rootView;
      this.button = button;
      this.textInput = textInput;
      this.imageView = imageView;
      this.containerView = containerView;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      this.actionView = actionView;
   }

   /**
    * On an even step it inflates and then throws NullPointerException through throw null; on an
    * odd step it returns the binding. With sequenceState 0 the step is 27, which is odd, so the
    * binding is returned.
    */
   public static is24GHzBandSupported inflate(LayoutInflater inflater) {
      int ignored = 2 % 2;
      int step = sequenceState + 27;
      sequenceBase = step % 128;
      if (step % 2 == 0) {
         inflateLayout(inflater);
         throw null;
      } else {
         return inflateLayout(inflater);
      }
   }

   /**
    * Inflating with a null parent and attachToRoot false returns the detached layout root itself,
    * which bind then wraps.
    */
   private static is24GHzBandSupported inflateLayout(LayoutInflater inflater) {
      int ignored = 2 % 2;
      int step = sequenceBase + 123;
      sequenceState = step % 128;
      int parity = step % 2;
      is24GHzBandSupported binding = bind(inflater.inflate(2131623987, null, false));
      step = sequenceState + 45;
      sequenceBase = step % 128;
      if (step % 2 == 0) {
         int trap = 52 / 0;
      }

      return binding;
   }

   // Looks up each child view; if one is missing, throws with that view's resource name.
   private static is24GHzBandSupported bind(View view) {
      int ignored = 2 % 2;
      // missingId holds the id of the view about to be looked up, so a null result falls through
      // to the error path with the right id already set.
      int missingId = 2131427466;
      Button button = (Button) scanTimeout.registerServiceInfoCallback(view, 2131427466);
      if (button != null) {
         missingId = 2131427572;
         TextInputEditText textInput = (TextInputEditText) scanTimeout.registerServiceInfoCallback(view, 2131427572);
         if (textInput != null) {
            missingId = 2131427681;
            ImageView imageView = (ImageView) scanTimeout.registerServiceInfoCallback(view, 2131427681);
            if (imageView != null) {
               // An odd step throws NullPointerException before the remaining views are looked up.
               int step = sequenceBase + 73;
               sequenceState = step % 128;
               if (step % 2 != 0) {
                  Component1 rootView = (Component1) view;
                  TextView titleView = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131428103);
                  ((Object) null).hashCode();
                  throw null;
               }

               // missingId still holds the image id here, so a missing title view is recorded in
               // the else branch below.
               Component1 rootView = (Component1) view;
               TextView titleView = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131428103);
               if (titleView != null) {
                  missingId = 2131428173;
                  TextView subtitleView = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131428173);
                  if (subtitleView != null) {
                     missingId = 2131428174;
                     TextView actionView = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131428174);
                     if (actionView != null) {
                        // rootView is passed twice, once as the root and once as containerView.
                        is24GHzBandSupported binding = new is24GHzBandSupported(rootView, button, textInput, imageView, rootView, titleView, subtitleView, actionView);
                        int exitStep = sequenceBase + 85;
                        sequenceState = exitStep % 128;
                        if (exitStep % 2 != 0) {
                           int trap = 47 / 0;
                        }

                        return binding;
                     }
                  }
               } else {
                  missingId = 2131428103;
               }
            }
         }
      }

      // Reached when any lookup returns null; getResourceName gives the package:type/entry name of
      // the missing id for the message.
      String resourceName = view.getResources().getResourceName(missingId);
      // These three values set the added offset, the output length and the left rotation that
      // decodeString uses for the message prefix.
      int offset = 271 - ExpandableListView.getPackedPositionGroup(0L);
      int length = 31 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
      long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
      int rotation = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 19;
      char[] encoded = {};
      Object[] out = new Object[1];
      decodeString(true, offset, length, rotation, encoded, out);
      String message = ((String) out[0]).intern().concat(resourceName);
      throw new NullPointerException(message);
   }

   // Decodes an obfuscated char array into a string stored in out[0].
   private static void decodeString(boolean reverse, int offset, int length, int rotation, char[] source, Object[] out) {
      try {
         int ignored = 2 % 2;
         // state holds the loop index in setIconSize and the current source char in setMaxEms, and
         // is handed to the reflective step method.
         lambdaschedule3 state = new lambdaschedule3();
         char[] decoded = new char[length];
         state.setIconSize = 0;
         while (state.setIconSize < length) {
            int step = stepCounter + 63;
            nextStepCounter = step % 128;
            int parity = step % 2;
            state.setMaxEms = source[state.setIconSize];
            decoded[state.setIconSize] = (char) (offset + state.setMaxEms);
            int index = state.setIconSize;
            char current = decoded[index];
            int seed = seedValue;
            char charValue;
            try {
               Object[] args = new Object[2];
               args[1] = seed;
               args[0] = (int) current;
               // The Method is resolved once and cached in ExhaustedPrivateKeyException.Swipe1
               // under a fixed key, so later characters and calls reuse it.
               Object method = ExhaustedPrivateKeyException.Swipe1.get(980763438);
               if (method == null) {
                  Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(21 - (android.os.Process.myTid() >> 22), 11 - (android.os.Process.myPid() >> 22), (char) (5397 - TextUtils.indexOf("", "", 0)));
                  byte first = (byte) -1;
                  byte second = (byte) (first + 1);
                  Object[] nameOut = new Object[1];
                  decodeBytes(first, second, (byte) second, nameOut);
                  method = type.getMethod((String) nameOut[0], int.class, int.class);
                  ExhaustedPrivateKeyException.Swipe1.put(980763438, method);
               }

               charValue = (Character) ((Method) method).invoke(null, args);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }

               throw e;
            }

            decoded[index] = charValue;
            try {
               // Nothing else in this loop changes state.setIconSize, so the loop ends only if
               // this call advances it.
               Object[] args = {state, state};
               Object method = ExhaustedPrivateKeyException.Swipe1.get(-953366518);
               if (method == null) {
                  int blue = Color.blue(0);
                  long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                  Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(blue, 22 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), (char) (ViewConfiguration.getFadingEdgeLength() >> 16));
                  byte first = (byte) -1;
                  byte second = (byte) -first;
                  Object[] nameOut = new Object[1];
                  decodeBytes(first, second, (byte) (second - 1), nameOut);
                  method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                  ExhaustedPrivateKeyException.Swipe1.put(-953366518, method);
               }

               ((Method) method).invoke(null, args);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }

               throw e;
            }
         }

         // Rotates left: chars from index rotation onward move to the front and the first rotation
         // chars move to the end, so abcde with rotation 2 becomes cdeab. A rotation of zero or
         // less skips this step.
         if (rotation > 0) {
            state.Ed25519KeyFormat = rotation;
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            System.arraycopy(copy, 0, decoded, length - state.Ed25519KeyFormat, state.Ed25519KeyFormat);
            System.arraycopy(copy, state.Ed25519KeyFormat, decoded, 0, length - state.Ed25519KeyFormat);
         }

         // Reverses the chars, so abc becomes cba; the index here also advances only through the
         // reflective call.
         if (reverse) {
            char[] reversed = new char[length];
            state.setIconSize = 0;
            while (state.setIconSize < length) {
               int step = stepCounter + 69;
               nextStepCounter = step % 128;
               int parity = step % 2;
               reversed[state.setIconSize] = decoded[length - state.setIconSize - 1];
               try {
                  Object[] args = {state, state};
                  Object method = ExhaustedPrivateKeyException.Swipe1.get(-953366518);
                  if (method == null) {
                     Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(48 - AndroidCharacter.getMirror('0'), 21 - (ViewConfiguration.getPressedStateDuration() >> 16), (char) (ViewConfiguration.getTouchSlop() >> 8));
                     byte first = (byte) -1;
                     byte second = (byte) -first;
                     Object[] nameOut = new Object[1];
                     decodeBytes(first, second, (byte) (second - 1), nameOut);
                     method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                     ExhaustedPrivateKeyException.Swipe1.put(-953366518, method);
                  }

                  ((Method) method).invoke(null, args);
               } catch (Throwable e) {
                  Throwable cause = e.getCause();
                  if (cause != null) {
                     throw cause;
                  }

                  throw e;
               }
            }

            decoded = reversed;
         }

         String result = new String(decoded);
         int step = stepCounter + 111;
         nextStepCounter = step % 128;
         // An even step throws NullPointerException before out[0] is set.
         if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
         }

         out[0] = result;
      } catch (Throwable t) {
         // Any throwable, including checked ones from reflection, leaves unchanged instead of
         // being wrapped.
         throw rethrow(t);
      }
   }

   // Reflective entry point; only the argument array is used.
   public static Object dispatch(Object[] args, int key, int mask, int hash) {
      return getRootViewFromArgs(args);
   }

   @Override
   public final View registerServiceInfoCallback() {
      int ignored = 2 % 2;
      int step = sequenceBase + 23;
      sequenceState = step % 128;
      int parity = step % 2;
      Component1 root = (Component1) dispatch(new Object[]{this}, 2023999220, -2023999220, System.identityHashCode(this));
      step = sequenceState + 73;
      sequenceBase = step % 128;
      int nextParity = step % 2;
      return root;
   }

   /**
    * Gives the same root as registerServiceInfoCallback, typed as Component1, without stepping the
    * counters.
    */
   public final Component1 setIconSize() {
      return (Component1) dispatch(new Object[]{this}, 2023999220, -2023999220, System.identityHashCode(this));
   }

   // Builds a method name from encodedBytes into out[0].
   private static void decodeBytes(short start, short seed, byte count, Object[] out) {
      // The output has count*4+1 bytes. The first byte is the start value 121 - seed*56, and each
      // later byte adds the next encodedBytes entry, starting at index start+5, to the running
      // value, which is cast to byte on every store.
      int last = count * 4;
      int value = 121 - seed * 56;
      byte[] source = encodedBytes;
      int position = start + 4;
      byte[] result = new byte[last + 1];
      int index = -1;
      if (source == null) {
         value = position + last;
      }

      while (true) {
         index++;
         position++;
         result[index] = (byte) value;
         if (index == last) {
            // String(byte[], int hibyte) with hibyte 0 turns each byte into the char equal to its
            // unsigned value, 0..255, with no charset decoding.
            out[0] = new String(result, 0);
            return;
         }

         value += source[position];
      }
   }

   // Throws a checked throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      encodingKey = 173;
      stepCounter = 0;
      nextStepCounter = 1;
      sequenceState = 0;
      sequenceBase = 1;
      seedValue = 620402304;
   }
}

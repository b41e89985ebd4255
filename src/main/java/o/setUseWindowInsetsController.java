/*
 * Binds an inflated layout whose root is a RelativeLayout to typed references for its child views.
 * inflate inflates the layout, then createTranslationAppearAnimator looks up each required child
 * by id through scanTimeout.registerServiceInfoCallback and hands them all to the private
 * constructor. If a lookup returns null, the resource name of that id is appended to a message
 * built by decodeString and thrown as a NullPointerException. decodeString and decodeName build
 * strings from static tables, reach helper methods by reflection and cache the resolved Method
 * objects in ExhaustedPrivateKeyException.Swipe1 under integer keys. Many methods also update
 * static counters modulo 128 and branch on their parity.
 */
package o;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

public final class setUseWindowInsetsController implements WindowUtilsApi14Impl {
 /**
  * Short table that decodeString reads from when scheduleImpl is null, indexed by the running
  * position kept in its state object.
  */
 private static short[] lookAheadTest;
 /**
  * Byte deltas that decodeName adds one at a time to a starting value to build a name.
  */
 private static final byte[] nameTable = {};
 private static final int nameSeed;
 /**
  * decodeCounter and decodeState are the counter pair that decodeString updates; each is stored
  * modulo 128.
  */
 private static int decodeCounter;
 private static int decodeState;
 /**
  * Counter pair updated by the binding methods, each stored modulo 128.
  */
 private static int OptionalProviderExternalSyntheticLambda0;
 private static int updateHead;
 /**
  * ConfigurationSynchronizationUtils, isDecoratedIdentitySupported and setViewTopMarginAndGravity
  * are fixed values fed into decodeString, mostly after an XOR with a long constant.
  */
 private static int ConfigurationSynchronizationUtils;
 private static int isDecoratedIdentitySupported;
 /**
  * Byte table that decodeString prefers over lookAheadTest whenever it is non-null.
  */
 private static byte[] scheduleImpl;
 private static int setViewTopMarginAndGravity;
 /**
  * Root view and children, assigned in constructor order and never reassigned except
  * createTranslationAppearAnimator, which is not final.
  */
 private final RelativeLayout isTerminalPrivacyDisabled;
 public final ImageView setIconSize;
 private Component1 createTranslationAppearAnimator;
 public final ImageView setMaxEms;
 public final TextView Ed25519KeyFormat;
 public final TextView registerServiceInfoCallback;

 static {
  nameSeed = 233;
  decodeCounter = 0;
  decodeState = 1;
  OptionalProviderExternalSyntheticLambda0 = 0;
  updateHead = 1;
  ConfigurationSynchronizationUtils = -1339472209;
  isDecoratedIdentitySupported = 842891418;
  scheduleImpl = new byte[]{};
  setViewTopMarginAndGravity = -1565628336;
 }

 @Override // o.WindowUtilsApi14Impl
 public final View registerServiceInfoCallback() {
  int i = 2 % 2;
  int counter = OptionalProviderExternalSyntheticLambda0 + 23;
  updateHead = counter % 128;
  int parity = counter % 2;
  RelativeLayout layout = getRootLayout();
  if (parity == 0) {
   int crash = 36 / 0;
  }
  return layout;
 }

 /**
  * Only reached from createTranslationAppearAnimator after every child lookup returned non-null.
  */
 private setUseWindowInsetsController(RelativeLayout relativeLayout, ImageView imageView, Component1 component, ImageView imageView2, TextView textView, TextView textView2) {
  this.isTerminalPrivacyDisabled = relativeLayout;
  this.setIconSize = imageView;
  this.createTranslationAppearAnimator = component;
  this.setMaxEms = imageView2;
  this.Ed25519KeyFormat = textView;
  this.registerServiceInfoCallback = textView2;
 }

 /**
  * Inflates with attachToRoot false, so viewGroup only supplies layout parameters and the caller
  * must attach the returned root itself.
  */
 public static setUseWindowInsetsController inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
  int i = 2 % 2;
  int counter = updateHead + 33;
  OptionalProviderExternalSyntheticLambda0 = counter % 128;
  int parity = counter % 2;
  setUseWindowInsetsController setusewindowinsetscontroller = createTranslationAppearAnimator(layoutInflater.inflate(2131624042, viewGroup, false));
  int counter2 = updateHead + 87;
  OptionalProviderExternalSyntheticLambda0 = counter2 % 128;
  if (counter2 % 2 != 0) {
   int crash = 3 / 0;
  }
  return setusewindowinsetscontroller;
 }

 /**
  * Children are looked up in a fixed order and the first missing one stops the chain; missingId
  * always holds the id of the lookup last attempted, so the error names exactly the view that was
  * absent.
  */
 private static setUseWindowInsetsController createTranslationAppearAnimator(View inflate) {
  int i = 2 % 2;
  int counter = updateHead + 103;
  OptionalProviderExternalSyntheticLambda0 = counter % 128;
  int parity = counter % 2;
  // Id of the child view that is looked up, reported if it is missing
  int missingId = 2131427694;
  ImageView imageView = (ImageView) scanTimeout.registerServiceInfoCallback(inflate, 2131427694);
  if (imageView != null) {
   missingId = 2131427700;
   Component1 component = (Component1) scanTimeout.registerServiceInfoCallback(inflate, 2131427700);
   if (component != null) {
    missingId = com.fennevio.lorvotor.android.v3.R.id.imgMobileIdsPhoto;
    ImageView imageView2 = (ImageView) scanTimeout.registerServiceInfoCallback(inflate, com.fennevio.lorvotor.android.v3.R.id.imgMobileIdsPhoto);
    if (imageView2 != null) {
     int counter2 = updateHead + 35;
     OptionalProviderExternalSyntheticLambda0 = counter2 % 128;
     int parity2 = counter2 % 2;
     missingId = 2131428115;
     TextView textView = (TextView) scanTimeout.registerServiceInfoCallback(inflate, 2131428115);
     if (textView != null) {
      int counter3 = updateHead + 111;
      OptionalProviderExternalSyntheticLambda0 = counter3 % 128;
      int parity3 = counter3 % 2;
      missingId = 2131428133;
      TextView textView2 = (TextView) scanTimeout.registerServiceInfoCallback(inflate, 2131428133);
      if (textView2 != null) {
       // The root itself is cast, not looked up, so a layout whose root is not a RelativeLayout
       // fails here with ClassCastException.
       RelativeLayout relativeLayout = (RelativeLayout) inflate;
       setUseWindowInsetsController setusewindowinsetscontroller = new setUseWindowInsetsController(relativeLayout, imageView, component, imageView2, textView, textView2);
       int counter4 = updateHead + 121;
       OptionalProviderExternalSyntheticLambda0 = counter4 % 128;
       if (counter4 % 2 != 0) {
        ((Object) null).hashCode();
        throw null;
       }
       return setusewindowinsetscontroller;
      }
     }
    }
   }
  }
  // Reached only when some lookup returned null; resolves the missing id to its full resource name
  // for the message.
  String resourceName = inflate.getResources().getResourceName(missingId);
  // The five decodeString arguments are computed from platform calls rather than written as
  // literals.
  int seed = AndroidCharacter.getMirror('0') + 1869354799;
  int lengthKey = -37 - TextUtils.getOffsetAfter("", 0);
  short shift = (short) View.MeasureSpec.getSize(0);
  float maxVolume = AudioTrack.getMaxVolume();
  // The sign of the maximum volume mapped to -1, 0 or 1, then minus one, so a positive volume
  // gives a mask of 0.
  byte mask = (byte) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1);
  int offset = -310849243 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
  Object[] objArr = new Object[1];
  decodeString(seed, lengthKey, shift, mask, offset, objArr);
  // The decoded prefix is interned, then joined with the resource name to form the exception
  // message.
  String message = ((String) objArr[0]).intern().concat(resourceName);
  throw new NullPointerException(message);
 }

 // Decodes an obfuscated string and stores it in result[0]
 private static void decodeString(int seed, int lengthKey, short shift, byte mask, int offset, Object[] result) {
  try {
   int i = 2 % 2;
   // The state object carries the read position (setMaxEms), the loop count (setIconSize), the
   // current character (Ed25519KeyFormat) and the previous character
   // (createTranslationAppearAnimator).
   writeVarint64ThreeBytes state = new writeVarint64ThreeBytes();
   StringBuilder builder = new StringBuilder();
   int setViewTopMarginAndGravity = setUseWindowInsetsController.setViewTopMarginAndGravity;
   Throwable failure;
   // Any reflective failure inside this block breaks out with failure set, skipping the write to
   // result[0] and going to the rethrow below.
   failed: {
    int length;
    try {
     Object[] args = new Object[2];
     args[1] = setViewTopMarginAndGravity;
     args[0] = lengthKey;
     // Each reflective helper is first looked up in the cache by its integer key; on a miss the
     // class and method name are resolved and the Method is stored, so later calls skip the
     // lookup.
     Object method = ExhaustedPrivateKeyException.Swipe1.get(816294651);
     if (method == null) {
      float minVolume = AudioTrack.getMinVolume();
      Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1, 21 - (ViewConfiguration.getPressedStateDuration() >> 16), (char) Color.alpha(0));
      byte zero = (byte) 0;
      byte nameIndex = (byte) zero;
      Object[] name = new Object[1];
      decodeName(zero, nameIndex, (byte) (nameIndex + 2), name);
      method = type.getMethod((String) name[0], int.class, int.class);
      ExhaustedPrivateKeyException.Swipe1.put(816294651, method);
     }
     // The first length comes from a reflective call on lengthKey and a fixed value; -1 switches
     // to reading the length from a table.
     length = (Integer) ((Method) method).invoke(null, args);
    } catch (Throwable e) {
     failure = e;
     break failed;
    }
    int useTable;
    if (length == -1) {
     int counter = decodeState + 103;
     decodeCounter = counter % 128;
     int parity = counter % 2;
     useTable = 1;
    } else {
     useTable = 0;
    }
    if (useTable != 0) {
     byte[] scheduleImpl = setUseWindowInsetsController.scheduleImpl;
     if (scheduleImpl != null) {
      int tableLength = scheduleImpl.length;
      byte[] decoded = new byte[tableLength];
      // Each byte of the static table is passed through a reflective int-to-Byte helper into a
      // fresh array.
      for (int index = 0; index < tableLength; index++) {
       int counter = decodeCounter + 31;
       decodeState = counter % 128;
       int parity = counter % 2;
       byte raw = scheduleImpl[index];
       byte byteValue;
       try {
        Object[] args = {(int) raw};
        Object method = ExhaustedPrivateKeyException.Swipe1.get(-1578230901);
        if (method == null) {
         Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(Gravity.getAbsoluteGravity(0, 0), 21 - KeyEvent.getDeadChar(0, 0), (char) View.MeasureSpec.getMode(0));
         byte zero = (byte) 0;
         byte nameIndex = (byte) zero;
         Object[] name = new Object[1];
         decodeName(zero, nameIndex, (byte) (nameIndex + 3), name);
         method = type.getMethod((String) name[0], int.class);
         ExhaustedPrivateKeyException.Swipe1.put(-1578230901, method);
        }
        byteValue = (Byte) ((Method) method).invoke(null, args);
       } catch (Throwable e) {
        failure = e;
        break failed;
       }
       decoded[index] = byteValue;
      }
      // Only the local reference is replaced; the static scheduleImpl field keeps its contents.
      scheduleImpl = decoded;
     }
     if (scheduleImpl != null) {
      byte[] table = setUseWindowInsetsController.scheduleImpl;
      int configuration = ConfigurationSynchronizationUtils;
      int position;
      try {
       Object[] args = new Object[2];
       args[1] = configuration;
       args[0] = offset;
       Object method = ExhaustedPrivateKeyException.Swipe1.get(816294651);
       if (method == null) {
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1, KeyEvent.getDeadChar(0, 0) + 21, (char) TextUtils.indexOf("", "", 0, 0));
        byte zero = (byte) 0;
        byte nameIndex = (byte) zero;
        Object[] name = new Object[1];
        decodeName(zero, nameIndex, (byte) (nameIndex + 2), name);
        method = type.getMethod((String) name[0], int.class, int.class);
        ExhaustedPrivateKeyException.Swipe1.put(816294651, method);
       }
       position = (Integer) ((Method) method).invoke(null, args);
      } catch (Throwable e) {
       failure = e;
       break failed;
      }
      // Table path: the length is one table entry at a reflectively computed position plus a fixed
      // offset, truncated to a byte.
      length = (byte) ((byte) (int) (table[position] ^ 0xa1997c2a2ae6874L) + (int) (setUseWindowInsetsController.setViewTopMarginAndGravity ^ 0xa1997c2a2ae6874L));
     } else {
      // Without a byte table the length comes from lookAheadTest instead, truncated to a short.
      length = (short) ((short) (int) (lookAheadTest[offset + (int) (ConfigurationSynchronizationUtils ^ 0xa1997c2a2ae6874L)] ^ 0xa1997c2a2ae6874L) + (int) (setUseWindowInsetsController.setViewTopMarginAndGravity ^ 0xa1997c2a2ae6874L));
     }
    }
    // A length of zero or less skips all decoding and result[0] becomes an empty string.
    if (length > 0) {
     // Start index derived from offset and length; the byte-table path starts one entry further.
     int start = offset + length - 2 + (int) (ConfigurationSynchronizationUtils ^ 0xa1997c2a2ae6874L);
     int extra;
     if (useTable != 0) {
      int counter = decodeState + 37;
      decodeCounter = counter % 128;
      if (counter % 2 != 0) {
       int unused = 4 / 5;
      }
      extra = 1;
     } else {
      extra = 0;
     }
     state.setMaxEms = start + extra;
     int isDecoratedIdentitySupported = setUseWindowInsetsController.isDecoratedIdentitySupported;
     Object appended;
     try {
      Object[] args = new Object[4];
      args[3] = builder;
      args[2] = isDecoratedIdentitySupported;
      args[1] = seed;
      args[0] = state;
      // The cached helper receives the state, seed, a fixed value and the builder; whatever it
      // returns is used as a StringBuilder and receives the current character held in state.
      Object method = ExhaustedPrivateKeyException.Swipe1.get(-726258999);
      if (method == null) {
       Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat((android.os.Process.myTid() >> 22) + 21, (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 11, (char) (TextUtils.indexOf("", '0') + 5398));
       byte zero = (byte) 0;
       byte nameIndex = (byte) zero;
       Object[] name = new Object[1];
       decodeName(zero, nameIndex, (byte) nameIndex, name);
       method = type.getMethod((String) name[0], Object.class, int.class, int.class, Object.class);
       ExhaustedPrivateKeyException.Swipe1.put(-726258999, method);
      }
      appended = ((Method) method).invoke(null, args);
     } catch (Throwable e) {
      failure = e;
      break failed;
     }
     ((StringBuilder) appended).append(state.Ed25519KeyFormat);
     // Each later character is built from the one before it, so the previous character is saved
     // here.
     state.createTranslationAppearAnimator = state.Ed25519KeyFormat;
     byte[] scheduleImpl = setUseWindowInsetsController.scheduleImpl;
     if (scheduleImpl != null) {
      int tableLength = scheduleImpl.length;
      byte[] decoded = new byte[tableLength];
      for (int index = 0; index < tableLength; index++) {
       decoded[index] = (byte) (int) (scheduleImpl[index] ^ 0xa1997c2a2ae6874L);
      }
      scheduleImpl = decoded;
     }
     int hasTable;
     if (scheduleImpl != null) {
      int counter = decodeState + 103;
      decodeCounter = counter % 128;
      int parity = counter % 2;
      hasTable = 1;
     } else {
      hasTable = 0;
     }
     // Counting starts at 1 because the first character has already been appended, giving length
     // characters in total.
     state.setIconSize = 1;
     while (state.setIconSize < length) {
      if (hasTable != 0) {
       // The read position is post-decremented, so table entries are consumed from high index to
       // low.
       byte raw = (byte) (int) (setUseWindowInsetsController.scheduleImpl[state.setMaxEms--] ^ 0xa1997c2a2ae6874L);
       // New character is previous plus ((raw + shift) XOR mask), truncated to char; for example
       // previous 97 with raw + shift equal to 1 and mask 0 gives 98.
       state.Ed25519KeyFormat = (char) (state.createTranslationAppearAnimator + ((byte) (raw + shift) ^ mask));
      } else {
       short rawShort = (short) (int) (lookAheadTest[state.setMaxEms--] ^ 0xa1997c2a2ae6874L);
       state.Ed25519KeyFormat = (char) (state.createTranslationAppearAnimator + ((short) (rawShort + shift) ^ mask));
      }
      builder.append(state.Ed25519KeyFormat);
      state.createTranslationAppearAnimator = state.Ed25519KeyFormat;
      state.setIconSize++;
     }
    }
    result[0] = builder.toString();
    return;
   }
   // Reflective invocation wraps exceptions thrown by the target, so the underlying cause is
   // rethrown when there is one.
   Throwable cause = failure.getCause();
   if (cause != null) {
    throw cause;
   }
   throw failure;
  } catch (Throwable thrown) {
   // Lets checked throwables escape without a throws clause.
   throw throwUnchecked(thrown);
  }
 }

 /**
  * Returns the root RelativeLayout; both counter updates derive from one snapshot of updateHead.
  */
 private RelativeLayout getRootLayout() {
  int i = 2 % 2;
  int updateHead = setUseWindowInsetsController.updateHead;
  int counter = updateHead + 19;
  OptionalProviderExternalSyntheticLambda0 = counter % 128;
  int parity = counter % 2;
  RelativeLayout isTerminalPrivacyDisabled = this.isTerminalPrivacyDisabled;
  int counter2 = updateHead + 107;
  OptionalProviderExternalSyntheticLambda0 = counter2 % 128;
  int parity2 = counter2 % 2;
  return isTerminalPrivacyDisabled;
 }

 // Builds a reflected method name from the name table and stores it in result[0]
 private static void decodeName(short index, byte length, byte base, Object[] result) {
  byte[] table = nameTable;
  int position = index * 3 + 4;
  int size = length * 3 + 1;
  int value = 116 - base;
  byte[] out = new byte[size];
  int written;
  // A null table shifts the start position by one and raises the starting value by size.
  if (table == null) {
   position++;
   value = size + value;
   written = 0;
  } else {
   written = 0;
  }
  while (true) {
   int next = written + 1;
   out[written] = (byte) value;
   if (next == size) {
    // The high-byte constructor with 0 maps each byte to a char from 0 to 255 instead of decoding
    // through a charset.
    result[0] = new String(out, 0);
    return;
   }
   byte delta = table[position];
   position++;
   value += delta;
   written = next;
  }
 }

 /**
  * The cast to T is erased at runtime, so any Throwable, checked or not, is thrown unchanged; the
  * return type lets callers write throw throwUnchecked(e).
  */
 private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
  throw (T) thrown;
 }
}

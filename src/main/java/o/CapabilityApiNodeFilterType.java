/*
 * Binds one inflated screen layout to typed references for each of its child views, so callers
 * reach every view through fields instead of repeated lookups. createInstance and inflateBinding
 * go through dispatch to inflateFromArgs, which inflates the layout detached and passes the root
 * to bindViews. bindViews looks up each child by id in a fixed order and builds the instance only
 * once every lookup succeeds. If a view is absent, it builds a message from decodeChars plus the
 * missing view's resource name and throws. Several static methods also read and overwrite the
 * shared counters sequence and generation, so their values depend on which methods ran before.
 */
package o;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 * Holds the views of one layout, keeping the root as a Component1 and every other child under its
 * own field; getRoot satisfies WindowUtilsApi14Impl by handing back that root.
 */
public final class CapabilityApiNodeFilterType
  implements WindowUtilsApi14Impl
{
  /**
   * Byte table walked by decodeString; entries are read only when a decoded name is longer than
   * one byte.
   */
  private static final byte[] decodeTable = {};
  private static final int decodeBase;
  /**
   * decodeSequence and decodeGeneration are touched only inside decodeChars, and each write is
   * taken modulo 128, so both stay in 0..127 once written.
   */
  private static int decodeSequence;
  private static int decodeGeneration;
  /**
   * Shared by getRoot, createInstance, inflateFromArgs, bindViews and getRootComponent; each write
   * is a sum taken modulo 128, so the stored values stay in 0..127.
   */
  private static int sequence = 0;
  private static int generation = 1;
  /**
   * Combined by XOR with a fixed 64-bit constant in decodeChars; the result multiplies or masks
   * each decoded value, depending on the branch.
   */
  private static long decodeKey;
  /**
   * The inflated layout root itself, cast to Component1 in bindViews; every other field is a
   * descendant of it.
   */
  private final Component1 rootComponent;
  private Component1 headerComponent;
  /**
   * Public final fields are the views callers are meant to use directly; the private ones are
   * bound and kept but not exposed.
   */
  public final Component1 titleComponent;
  public final Component1 buttonComponent;
  private FrameLayout leftContainer;
  private FrameLayout centerContainer;
  private FrameLayout rightContainer;
  /**
   * Views of type RoomDatabaseJournalMode found in the layout, bound under three separate ids.
   */
  private RoomDatabaseJournalMode primaryMode;
  private RoomDatabaseJournalMode secondaryMode;
  private RoomDatabaseJournalMode tertiaryMode;
  public final Component1 badgeComponent;
  public final ImageView avatarImage;
  public final ImageView iconImage;
  public final Component1 iconComponent;
  public final ImageView photoImage;
  public final ImageView logoImage;
  public final ImageView statusImage;
  public final ImageView thumbnailImage;
  public final Component1 footerComponent;
  private Component1 cardComponent;
  /**
   * The single LocalesView child of the layout, required like every other view.
   */
  private LocalesView locales;
  public final Component1 contentComponent;
  private Component1 panelComponent;
  private Component1 actionComponent;
  /**
   * The layout's RightSlotView child, exposed to callers.
   */
  public final RightSlotView rightSlot;
  public final TextView titleText;
  private TextView actionText;
  public final TextView subtitleText;
  public final TextView labelText;
  public final TextView valueText;
  public final TextView bodyText;
  public final TextView captionText;
  private TextView badgeText;
  public final TextView counterText;
  private TextView buttonText;
  public final TextView footnoteText;
  private TextView progressText;
  public final TextView summaryText;
  private TextView statusText;
  public final TextView suffixText;
  private TextView tagText;
  private TextView noteText;
  public final TextView hintText;
  private TextView detailText;
  public final TextView errorText;
  private TextView extraText;
  public final TextView infoText;
  private TextView hintDetailText;
  public final TextView linkText;
  public final TextView helpText;

  static {
    // Runs once at class load, before any method can read these values; decodeKey must be set
    // before decodeChars uses it.
    decodeBase = 60;
    decodeSequence = 0;
    decodeGeneration = 1;
    decodeKey = -1284777783087893211L;
  }

  /**
   * The selector, complement and timestamp arguments are ignored, so any call forwards args to
   * inflateFromArgs; the Object return type means callers must cast to this class.
   */
  public static Object dispatch(Object[] args, int selector, int complement, int timestamp) {
    return inflateFromArgs(args);
  }

  /**
   * Returns the same view as getRootComponent, typed as a plain View for the WindowUtilsApi14Impl
   * contract.
   */
  @Override
  public final View getRoot()
  {
    int ignored = 2 % 2;
    // Adds 63 to generation and stores the sum modulo 128 in sequence; for example, generation 1
    // gives 64, so sequence becomes 64.
    int next = generation + 63;
    sequence = next % 128;
    if (next % 2 != 0) {
      getRootComponent();
      throw null;
    }
    // Reached when the counter sum is even; hands back the stored root.
    return getRootComponent();
  }

  // Decodes an obfuscated string through reflectively resolved helper methods.
  private static void decodeChars(int key, char[] chars, Object[] out) {
    try {
      int ignored = 2 % 2;
      // The state object carries the key and the shared read position, index, that both reflective
      // helpers receive.
      SearchViewExternalSyntheticLambda10 state = new SearchViewExternalSyntheticLambda10();
      state.key = key;
      int length = chars.length;
      // First pass fills one long per input char; a second pass narrows them to chars.
      long[] decoded = new long[length];
      state.index = 0;
      while (true) {
        Throwable error;
        failure: {
          // Nothing in this method increments state.index, so the loop only advances if the second
          // reflective call moves it forward.
          if (state.index < chars.length) {
            int step = decodeSequence + 55;
            decodeGeneration = step % 128;
            // The counter parity picks the branch: the even branch multiplies the helper's value
            // by the mask, the odd branch XORs it. Failures in the even branch are rethrown in
            // place, while the odd branch hands them to the shared handler after the labelled
            // block.
            if (step % 2 == 0) {
              int index = state.index;
              char c = chars[state.index];
              long value;
              try {
                Object[] callArgs = new Object[3];
                callArgs[2] = state;
                callArgs[1] = state;
                callArgs[0] = (int) c;
                // Resolved methods are cached under a fixed integer key, so loadClass, name
                // decoding and getMethod run only on the first miss; later calls reuse the cached
                // Method.
                Object method = ExhaustedPrivateKeyException.methodCache.get(960643000);
                if (method == null) {
                  Class owner = (Class) ExhaustedPrivateKeyException.loadClass(Gravity.getAbsoluteGravity(0,
                      0), 20 - TextUtils.lastIndexOf("", '0', 0),
                      (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1));
                  byte first = (byte) 0;
                  byte second = (byte) first;
                  Object[] name = new Object[1];
                  decodeString(first, second, (byte) second, name);
                  // The method name comes from decodeString with start 0, and the lookup requires
                  // the signature (int, Object, Object).
                  method = owner.getMethod((String) name[0], int.class, Object.class, Object.class);
                  ExhaustedPrivateKeyException.methodCache.put(960643000, method);
                }
                // Invoked as a static method with the char widened to int and the state passed
                // twice; the boxed result must be a Long or the cast fails.
                value = (Long) ((Method) method).invoke(null, callArgs);
              } catch (Throwable thrown) {
                // Reflection wraps a failure inside the called method in
                // InvocationTargetException, so the cause is rethrown when present to surface the
                // original error.
                Throwable cause = thrown.getCause();
                if (cause != null) {
                  throw cause;
                }
                throw thrown;
              }
              decoded[index] = value * (decodeKey ^ 0x4671ac38323e797bL);
              try {
                // The second helper takes the state twice and returns nothing used here; it runs
                // once per char after the value is stored.
                Object[] callArgs = {state, state};
                Object method = ExhaustedPrivateKeyException.methodCache.get(-106073074);
                if (method == null) {
                  long threadTime = android.os.SystemClock.currentThreadTimeMillis();
                  Class owner = (Class) ExhaustedPrivateKeyException.loadClass(1
                      - (threadTime < -1L ? -1
                      : threadTime == -1L ? 0 : 1),
                      (ViewConfiguration.getPressedStateDuration() >> 16) + 21,
                      (char) (AndroidCharacter.getMirror('0') - 48));
                  byte first = (byte) 0;
                  byte second = (byte) first;
                  Object[] name = new Object[1];
                  // Passing start + 1 instead of start yields a different one-byte name than the
                  // first lookup, which matches the (Object, Object) signature.
                  decodeString(first, second, (byte) (second + 1), name);
                  method = owner.getMethod((String) name[0], Object.class, Object.class);
                  ExhaustedPrivateKeyException.methodCache.put(-106073074, method);
                }
                ((Method) method).invoke(null, callArgs);
              } catch (Throwable thrown) {
                Throwable cause = thrown.getCause();
                if (cause != null) {
                  throw cause;
                }
                throw thrown;
              }
            } else {
              int index = state.index;
              char c = chars[state.index];
              long value;
              try {
                Object[] callArgs = new Object[3];
                callArgs[2] = state;
                callArgs[1] = state;
                callArgs[0] = (int) c;
                Object method = ExhaustedPrivateKeyException.methodCache.get(960643000);
                if (method == null) {
                  Class owner = (Class) ExhaustedPrivateKeyException.loadClass(TextUtils.getCapsMode("",
                      0, 0), (ViewConfiguration.getWindowTouchSlop() >> 8) + 21,
                      (char) (ViewConfiguration.getPressedStateDuration() >> 16));
                  byte first = (byte) 0;
                  byte second = (byte) first;
                  Object[] name = new Object[1];
                  decodeString(first, second, (byte) second, name);
                  method = owner.getMethod((String) name[0], int.class, Object.class, Object.class);
                  ExhaustedPrivateKeyException.methodCache.put(960643000, method);
                }
                value = (Long) ((Method) method).invoke(null, callArgs);
              } catch (Throwable thrown) {
                // Records the failure and leaves the labelled block, where the cause is unwrapped
                // the same way as in the other branch.
                error = thrown;
                break failure;
              }
              // XOR with the same derived mask that the even branch uses as a multiplier.
              decoded[index] = value ^ (decodeKey ^ 0x4671ac38323e797bL);
              try {
                Object[] callArgs = {state, state};
                Object method = ExhaustedPrivateKeyException.methodCache.get(-106073074);
                if (method == null) {
                  int fadingShift = ViewConfiguration.getFadingEdgeLength() >> 16;
                  int sizeOffset = View.resolveSizeAndState(0, 0, 0) + 21;
                  float complexToFloat = TypedValue.complexToFloat(0);
                  Class owner = (Class) ExhaustedPrivateKeyException.loadClass(fadingShift, sizeOffset,
                      (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                  byte first = (byte) 0;
                  byte second = (byte) first;
                  Object[] name = new Object[1];
                  decodeString(first, second, (byte) (second + 1), name);
                  method = owner.getMethod((String) name[0], Object.class, Object.class);
                  ExhaustedPrivateKeyException.methodCache.put(-106073074, method);
                }
                ((Method) method).invoke(null, callArgs);
              } catch (Throwable thrown) {
                error = thrown;
                break failure;
              }
            }
            // Advances the decode counters once per char; the division that follows has no effect
            // on the result.
            int after = decodeGeneration + 115;
            decodeSequence = after % 128;
            if (after % 2 != 0) {
              int unused = 4 / 5;
            }
            continue;
          }
          // Second pass: each long is cast to char, keeping only its low 16 bits; for example,
          // 0x10041 becomes 0x0041.
          char[] result = new char[length];
          // The index is reset because the first pass left it at the end; the same helper must
          // again advance it once per char.
          state.index = 0;
          while (true) {
            if (state.index >= chars.length) {
              // The result goes out through out[0] instead of a return value, so callers must pass
              // an array of length at least one.
              out[0] = new String(result);
              return;
            }
            int step = decodeGeneration + 1;
            decodeSequence = step % 128;
            int parity = step % 2;
            result[state.index] = (char) (int) decoded[state.index];
            try {
              Object[] callArgs = {state, state};
              Object method = ExhaustedPrivateKeyException.methodCache.get(-106073074);
              if (method == null) {
                Class owner = (Class) ExhaustedPrivateKeyException.loadClass(android.os.Process.myPid()
                    >> 22, TextUtils.getOffsetAfter("", 0) + 21, (char) KeyEvent.getDeadChar(0, 0));
                byte first = (byte) 0;
                byte second = (byte) first;
                Object[] name = new Object[1];
                decodeString(first, second, (byte) (second + 1), name);
                method = owner.getMethod((String) name[0], Object.class, Object.class);
                ExhaustedPrivateKeyException.methodCache.put(-106073074, method);
              }
              ((Method) method).invoke(null, callArgs);
            } catch (Throwable thrown) {
              error = thrown;
              break;
            }
          }
        }
        // Shared exit for failures from the odd branch and the second pass: the cause is rethrown
        // if present, otherwise the throwable itself.
        Throwable cause = error.getCause();
        if (cause != null) {
          throw cause;
        }
        throw error;
      }
    } catch (Throwable undeclared) {
      // Every throwable, checked or not, leaves through rethrow, so the method declares no
      // exceptions.
      throw rethrow(undeclared);
    }
  }

  /**
   * Private, so instances come only from bindViews after every lookup has succeeded; the parameter
   * order must match the argument order there exactly.
   */
  private CapabilityApiNodeFilterType(Component1 rootComponent, Component1 headerComponent, Component1 titleComponent,
      Component1 buttonComponent, FrameLayout leftContainer, FrameLayout centerContainer,
      FrameLayout rightContainer, RoomDatabaseJournalMode primaryMode, RoomDatabaseJournalMode secondaryMode,
      RoomDatabaseJournalMode tertiaryMode, Component1 badgeComponent, ImageView avatarImage,
      ImageView iconImage, Component1 iconComponent,
      ImageView photoImage, ImageView logoImage, ImageView statusImage,
      ImageView thumbnailImage, Component1 footerComponent, Component1 cardComponent, LocalesView locales,
      Component1 contentComponent, Component1 panelComponent, Component1 actionComponent,
      RightSlotView rightSlot, TextView titleText, TextView actionText, TextView subtitleText,
      TextView labelText, TextView valueText, TextView bodyText,
      TextView captionText, TextView badgeText, TextView counterText, TextView buttonText,
      TextView footnoteText, TextView progressText, TextView summaryText, TextView statusText,
      TextView suffixText, TextView tagText, TextView noteText, TextView hintText,
      TextView detailText, TextView errorText, TextView extraText, TextView infoText, TextView hintDetailText,
      TextView linkText, TextView helpText) {
    // Plain field copies with no null checks; bindViews has already rejected missing views before
    // this point.
    this.rootComponent = rootComponent;
    this.headerComponent = headerComponent;
    this.titleComponent = titleComponent;
    this.buttonComponent = buttonComponent;
    this.leftContainer = leftContainer;
    this.centerContainer = centerContainer;
    this.rightContainer = rightContainer;
    this.primaryMode = primaryMode;
    this.secondaryMode = secondaryMode;
    this.tertiaryMode = tertiaryMode;
    this.badgeComponent = badgeComponent;
    this.avatarImage = avatarImage;
    this.iconImage = iconImage;
    this.iconComponent = iconComponent;
    this.photoImage = photoImage;
    this.logoImage = logoImage;
    this.statusImage = statusImage;
    this.thumbnailImage = thumbnailImage;
    this.footerComponent = footerComponent;
    this.cardComponent = cardComponent;
    this.locales = locales;
    this.contentComponent = contentComponent;
    this.panelComponent = panelComponent;
    this.actionComponent = actionComponent;
    this.rightSlot = rightSlot;
    this.titleText = titleText;
    this.actionText = actionText;
    this.subtitleText = subtitleText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.bodyText = bodyText;
    this.captionText = captionText;
    this.badgeText = badgeText;
    this.counterText = counterText;
    this.buttonText = buttonText;
    this.footnoteText = footnoteText;
    this.progressText = progressText;
    this.summaryText = summaryText;
    this.statusText = statusText;
    this.suffixText = suffixText;
    this.tagText = tagText;
    this.noteText = noteText;
    this.hintText = hintText;
    this.detailText = detailText;
    this.errorText = errorText;
    this.extraText = extraText;
    this.infoText = infoText;
    this.hintDetailText = hintDetailText;
    this.linkText = linkText;
    this.helpText = helpText;
  }

  /**
   * Public entry point that advances the shared counters around the call and returns the binding
   * built through dispatch.
   */
  public static CapabilityApiNodeFilterType createInstance(LayoutInflater inflater)
  {
    int ignored = 2 % 2;
    int next = sequence + 97;
    generation = next % 128;
    int parity = next % 2;
    // The fixed selector and complement values and the current time are passed, though dispatch
    // ignores all three.
    CapabilityApiNodeFilterType type = (CapabilityApiNodeFilterType) dispatch(new Object[] { inflater },
        -1105607931, 1105607931, (int) System.currentTimeMillis());
    // Uses the generation just written above, so the value stored in sequence depends on the order
    // of these two updates.
    int after = generation + 3;
    sequence = after % 128;
    int afterParity = after % 2;
    return type;
  }

  /**
   * Expects args[0] to be a LayoutInflater; any other type fails the cast with ClassCastException.
   */
  private static Object inflateFromArgs(Object[] args) {
    LayoutInflater inflater = (LayoutInflater) args[0];
    int ignored = 2 % 2;
    int next = generation + 93;
    sequence = next % 128;
    int parity = next % 2;
    // Inflates with a null parent and attachToRoot false, so the root comes back detached and the
    // caller must add it to a hierarchy.
    CapabilityApiNodeFilterType type = bindViews(inflater.inflate(2131623980, null, false));
    int after = sequence + 15;
    generation = after % 128;
    if (after % 2 == 0) {
      throw null;
    }
    return type;
  }

  // Looks up every child view; the first missing one fails with its resource name.
  private static CapabilityApiNodeFilterType bindViews(View view) {
    int ignored = 2 % 2;
    // Updated before each lookup, so that when a lookup returns null the value at the break names
    // exactly that view.
    int missingId;
    // Each null lookup breaks out of this labelled block and skips the successful return, falling
    // through to the error path below.
    missing: {
      missingId = 2131427333;
      // Searches the given root for the id; a null result means the layout lacks that child.
      Component1 headerComponent = (Component1) ViewLookup.findChildViewById(view, 2131427333);
      if (headerComponent == null) {
        break missing;
      }
      missingId = 2131427502;
      Component1 titleComponent = (Component1) ViewLookup.findChildViewById(view, 2131427502);
      if (titleComponent == null) {
        break missing;
      }
      missingId = 2131427591;
      Component1 buttonComponent = (Component1) ViewLookup.findChildViewById(view, 2131427591);
      if (buttonComponent == null) {
        break missing;
      }
      missingId = 2131427617;
      FrameLayout leftContainer = (FrameLayout) ViewLookup.findChildViewById(view, 2131427617);
      if (leftContainer == null) {
        break missing;
      }
      missingId = 2131427618;
      FrameLayout centerContainer = (FrameLayout) ViewLookup.findChildViewById(view, 2131427618);
      if (centerContainer == null) {
        break missing;
      }
      missingId = 2131427619;
      FrameLayout rightContainer = (FrameLayout) ViewLookup.findChildViewById(view, 2131427619);
      if (rightContainer == null) {
        break missing;
      }
      // Counter updates between lookups do not affect which views are bound or in what order.
      int afterContainers = generation + 5;
      sequence = afterContainers % 128;
      int containersParity = afterContainers % 2;
      missingId = 2131427637;
      RoomDatabaseJournalMode primaryMode = (RoomDatabaseJournalMode) ViewLookup.findChildViewById(view, 2131427637);
      if (primaryMode == null) {
        break missing;
      }
      missingId = 2131427643;
      RoomDatabaseJournalMode secondaryMode = (RoomDatabaseJournalMode) ViewLookup.findChildViewById(view, 2131427643);
      if (secondaryMode == null) {
        break missing;
      }
      missingId = 2131427645;
      RoomDatabaseJournalMode tertiaryMode = (RoomDatabaseJournalMode) ViewLookup.findChildViewById(view, 2131427645);
      if (tertiaryMode == null) {
        break missing;
      }
      missingId = 2131427669;
      Component1 badgeComponent = (Component1) ViewLookup.findChildViewById(view, 2131427669);
      if (badgeComponent == null) {
        break missing;
      }
      missingId = 2131427680;
      ImageView avatarImage = (ImageView) ViewLookup.findChildViewById(view, 2131427680);
      if (avatarImage == null) {
        break missing;
      }
      missingId = 2131427683;
      ImageView iconImage = (ImageView) ViewLookup.findChildViewById(view, 2131427683);
      if (iconImage == null) {
        break missing;
      }
      missingId = 2131427686;
      Component1 iconComponent = (Component1) ViewLookup.findChildViewById(view, 2131427686);
      if (iconComponent == null) {
        break missing;
      }
      // Uses the generated R.id constant instead of a numeric literal; its lookup and failure
      // handling match the others.
      missingId = com.fennevio.lorvotor.android.v3.R.id.imgCredentialPhoto;
      ImageView photoImage = (ImageView) ViewLookup.findChildViewById(view,
          com.fennevio.lorvotor.android.v3.R.id.imgCredentialPhoto);
      if (photoImage == null) {
        break missing;
      }
      missingId = 2131427689;
      ImageView logoImage = (ImageView) ViewLookup.findChildViewById(view, 2131427689);
      if (logoImage == null) {
        break missing;
      }
      missingId = 2131427690;
      ImageView statusImage = (ImageView) ViewLookup.findChildViewById(view, 2131427690);
      if (statusImage == null) {
        break missing;
      }
      missingId = 2131427717;
      ImageView thumbnailImage = (ImageView) ViewLookup.findChildViewById(view, 2131427717);
      if (thumbnailImage == null) {
        break missing;
      }
      int afterImages = generation + 3;
      sequence = afterImages % 128;
      int imagesParity = afterImages % 2;
      missingId = 2131427727;
      Component1 footerComponent = (Component1) ViewLookup.findChildViewById(view, 2131427727);
      if (footerComponent == null) {
        break missing;
      }
      int afterFooter = sequence + 109;
      // Writes generation rather than sequence, so later sums that read generation build on this
      // value.
      generation = afterFooter % 128;
      int footerParity = afterFooter % 2;
      missingId = 2131427735;
      Component1 cardComponent = (Component1) ViewLookup.findChildViewById(view, 2131427735);
      if (cardComponent == null) {
        break missing;
      }
      missingId = 2131427787;
      LocalesView locales = (LocalesView) ViewLookup.findChildViewById(view, 2131427787);
      if (locales == null) {
        break missing;
      }
      int afterLocales = generation + 5;
      sequence = afterLocales % 128;
      int localesParity = afterLocales % 2;
      missingId = 2131427790;
      Component1 contentComponent = (Component1) ViewLookup.findChildViewById(view, 2131427790);
      if (contentComponent == null) {
        break missing;
      }
      missingId = 2131427826;
      Component1 panelComponent = (Component1) ViewLookup.findChildViewById(view, 2131427826);
      if (panelComponent == null) {
        break missing;
      }
      missingId = 2131427848;
      Component1 actionComponent = (Component1) ViewLookup.findChildViewById(view, 2131427848);
      if (actionComponent == null) {
        break missing;
      }
      missingId = 2131427893;
      RightSlotView rightSlot = (RightSlotView) ViewLookup.findChildViewById(view, 2131427893);
      if (rightSlot == null) {
        break missing;
      }
      missingId = 2131428091;
      TextView titleText = (TextView) ViewLookup.findChildViewById(view, 2131428091);
      if (titleText == null) {
        break missing;
      }
      missingId = 2131428094;
      TextView actionText = (TextView) ViewLookup.findChildViewById(view, 2131428094);
      if (actionText == null) {
        break missing;
      }
      missingId = 2131428095;
      TextView subtitleText = (TextView) ViewLookup.findChildViewById(view, 2131428095);
      if (subtitleText == null) {
        break missing;
      }
      missingId = 2131428098;
      TextView labelText = (TextView) ViewLookup.findChildViewById(view, 2131428098);
      if (labelText == null) {
        break missing;
      }
      missingId = 2131428099;
      TextView valueText = (TextView) ViewLookup.findChildViewById(view, 2131428099);
      if (valueText == null) {
        break missing;
      }
      missingId = 2131428105;
      TextView bodyText = (TextView) ViewLookup.findChildViewById(view, 2131428105);
      if (bodyText == null) {
        break missing;
      }
      int afterBody = generation + 63;
      sequence = afterBody % 128;
      int bodyParity = afterBody % 2;
      missingId = 2131428106;
      TextView captionText = (TextView) ViewLookup.findChildViewById(view, 2131428106);
      if (captionText == null) {
        break missing;
      }
      missingId = 2131428113;
      TextView badgeText = (TextView) ViewLookup.findChildViewById(view, 2131428113);
      if (badgeText == null) {
        break missing;
      }
      missingId = 2131428114;
      TextView counterText = (TextView) ViewLookup.findChildViewById(view, 2131428114);
      if (counterText == null) {
        break missing;
      }
      missingId = 2131428123;
      TextView buttonText = (TextView) ViewLookup.findChildViewById(view, 2131428123);
      if (buttonText == null) {
        break missing;
      }
      missingId = 2131428124;
      TextView footnoteText = (TextView) ViewLookup.findChildViewById(view, 2131428124);
      if (footnoteText == null) {
        break missing;
      }
      missingId = 2131428129;
      TextView progressText = (TextView) ViewLookup.findChildViewById(view, 2131428129);
      if (progressText == null) {
        break missing;
      }
      missingId = 2131428130;
      TextView summaryText = (TextView) ViewLookup.findChildViewById(view, 2131428130);
      if (summaryText == null) {
        break missing;
      }
      int afterSummary = generation + 77;
      sequence = afterSummary % 128;
      int summaryParity = afterSummary % 2;
      missingId = 2131428131;
      TextView statusText = (TextView) ViewLookup.findChildViewById(view, 2131428131);
      if (statusText == null) {
        break missing;
      }
      missingId = 2131428132;
      TextView suffixText = (TextView) ViewLookup.findChildViewById(view, 2131428132);
      if (suffixText == null) {
        break missing;
      }
      int afterSuffix = generation + 85;
      sequence = afterSuffix % 128;
      int suffixParity = afterSuffix % 2;
      missingId = 2131428138;
      TextView tagText = (TextView) ViewLookup.findChildViewById(view, 2131428138);
      if (tagText == null) {
        break missing;
      }
      missingId = 2131428139;
      TextView noteText = (TextView) ViewLookup.findChildViewById(view, 2131428139);
      if (noteText == null) {
        break missing;
      }
      missingId = 2131428140;
      TextView hintText = (TextView) ViewLookup.findChildViewById(view, 2131428140);
      if (hintText == null) {
        break missing;
      }
      missingId = 2131428146;
      TextView detailText = (TextView) ViewLookup.findChildViewById(view, 2131428146);
      if (detailText == null) {
        break missing;
      }
      int afterDetail = generation + 35;
      sequence = afterDetail % 128;
      int detailParity = afterDetail % 2;
      missingId = 2131428147;
      TextView errorText;
      if (detailParity != 0) {
        errorText = (TextView) ViewLookup.findChildViewById(view, 2131428147);
        int trap = 99 / 0;
        if (errorText == null) {
          break missing;
        }
      } else {
        errorText = (TextView) ViewLookup.findChildViewById(view, 2131428147);
        if (errorText == null) {
          break missing;
        }
      }
      int afterError = generation + 125;
      sequence = afterError % 128;
      int errorParity = afterError % 2;
      missingId = 2131428148;
      if (errorParity != 0) {
        TextView extraText = (TextView) ViewLookup.findChildViewById(view, 2131428148);
        ((Object) null).hashCode();
        throw null;
      }
      TextView extraText = (TextView) ViewLookup.findChildViewById(view, 2131428148);
      if (extraText == null) {
        break missing;
      }
      missingId = 2131428149;
      TextView infoText = (TextView) ViewLookup.findChildViewById(view, 2131428149);
      if (infoText == null) {
        break missing;
      }
      missingId = 2131428152;
      TextView hintDetailText = (TextView) ViewLookup.findChildViewById(view, 2131428152);
      if (hintDetailText == null) {
        break missing;
      }
      int afterHintDetail = sequence + 107;
      generation = afterHintDetail % 128;
      missingId = 2131428153;
      TextView linkText;
      if (afterHintDetail % 2 == 0) {
        linkText = (TextView) ViewLookup.findChildViewById(view, 2131428153);
        int trap = 36 / 0;
        if (linkText == null) {
          break missing;
        }
      } else {
        linkText = (TextView) ViewLookup.findChildViewById(view, 2131428153);
        if (linkText == null) {
          break missing;
        }
      }
      missingId = 2131428185;
      TextView helpText = (TextView) ViewLookup.findChildViewById(view, 2131428185);
      if (helpText == null) {
        break missing;
      }
      // The layout's root element must itself be a Component1, or this cast throws
      // ClassCastException after all the lookups succeed.
      Component1 rootComponent = (Component1) view;
      // Arguments are positional and many share a type, so swapping two TextViews would still
      // compile but bind the wrong views.
      return new CapabilityApiNodeFilterType(rootComponent,
          headerComponent, titleComponent, buttonComponent,
          leftContainer, centerContainer, rightContainer, primaryMode, secondaryMode,
          tertiaryMode, badgeComponent, avatarImage, iconImage,
          iconComponent, photoImage, logoImage, statusImage, thumbnailImage,
          footerComponent, cardComponent, locales,
          contentComponent, panelComponent, actionComponent,
          rightSlot, titleText, actionText, subtitleText, labelText,
          valueText, bodyText, captionText, badgeText, counterText,
          buttonText, footnoteText, progressText, summaryText, statusText,
          suffixText, tagText, noteText, hintText, detailText,
          errorText, extraText, infoText, hintDetailText, linkText,
          helpText);
    }
    // Resources.getResourceName returns the full package:type/entry form of the id that failed, so
    // the message identifies which view is missing.
    String resourceName = view.getResources().getResourceName(missingId);
    // The delay is shifted right by 16, so any delay below 65536 adds nothing and the key stays
    // 7151.
    int key = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 7151;
    // The char array and key together feed decodeChars, which writes its text into message[0].
    char[] chars = {};
    Object[] message = new Object[1];
    decodeChars(key, chars, message);
    // The decoded text is interned and then followed directly by the resource name to form the
    // exception message.
    String text = ((String) message[0]).intern().concat(resourceName);
    // Thrown when any required view is absent, instead of returning a partly bound instance.
    throw new NullPointerException(text);
  }

  public final Component1 getRootComponent()
  {
    int ignored = 2 % 2;
    // Reads sequence once, and both generation writes are computed from that same value, so the
    // second write replaces the first.
    int current = CapabilityApiNodeFilterType.sequence;
    int next = current + 11;
    generation = next % 128;
    int parity = next % 2;
    // Reads the root that bindViews stored; it is final and never null after construction.
    Component1 component = rootComponent;
    int after = current + 63;
    generation = after % 128;
    int afterParity = after % 2;
    return component;
  }

  /**
   * Same path as createInstance (dispatch to inflateFromArgs) but without touching the shared
   * counters.
   */
  private static CapabilityApiNodeFilterType inflateBinding(LayoutInflater inflater) {
    return (CapabilityApiNodeFilterType) dispatch(new Object[] { inflater }, -1105607931,
        1105607931, (int) System.currentTimeMillis());
  }

  /**
   * Builds a one-byte-per-char string: length is 1 - 2 * lengthSeed and the first byte is start +
   * 68, with each later byte adding the next table entry. For example, lengthSeed 0 gives length
   * 1, so the loop writes one byte and returns before reading the table.
   */
  private static void decodeString(byte offset, int lengthSeed, int start, Object[] out)
  {
    // Callers pass lengthSeed 0; a positive seed would make length zero or negative and fail when
    // the array is allocated.
    int length = 1 - lengthSeed * 2;
    int index = offset * 2 + 4;
    int value = start + 68;
    byte[] table = decodeTable;
    byte[] result = new byte[length];
    int position;
    if (table == null) {
      value = index + length;
      index++;
      position = 0;
    } else {
      position = 0;
    }
    // Writes before checking the count, so at least one byte is always produced; table entries are
    // added as running deltas, not used as raw bytes.
    while (true) {
      int nextPosition = position + 1;
      result[position] = (byte) value;
      if (nextPosition == length) {
        // The String(byte[], int hibyte) constructor with hibyte 0 turns each byte into the char
        // with that low 8-bit value, for example 0x41 into 'A'.
        out[0] = new String(result, 0);
        return;
      }
      value += table[index];
      index++;
      position = nextPosition;
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

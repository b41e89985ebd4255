/*
 * Adapts a range-based proximity opening trigger to the handler that owns it. The inner
 * ProximityTrigger receives lifecycle and scan callbacks from its base class and routes each one
 * through a single static dispatch method. That method calls the matching base-class behaviour and
 * the owner's handle methods. Scan results pass to the owner's resolveOpeningAction, which queries
 * the trigger again through dispatch with the reader and converts the returned action to the
 * result type. Each outer method rewrites at least one of the static state and counter fields,
 * reducing the new value modulo 128.
 */
package app;

import com.assaabloy.lorvotor.api.ble.OpeningStatus;
import com.assaabloy.lorvotor.api.ble.OpeningTrigger;
import com.assaabloy.lorvotor.api.ble.OpeningTriggerAction;
import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.RangeBasedOpeningTrigger;
import com.assaabloy.lorvotor.api.ble.Reader;
import com.selbevia.origo.api.ble.OrigoOpeningStatus;
import com.selbevia.origo.api.ble.OrigoOpeningTriggerAction;
import com.selbevia.origo.api.ble.OrigoOpeningType;

/**
 * Subclasses get a ready-made proximity trigger, and dispatch reaches this handler's handleCreate,
 * handleStart, handleReadersInRange, handleNoReadersInRange and handleSessionFinished through the
 * trigger's owner reference.
 */
public abstract class BleOpeningTriggerBase extends BleOpeningHandler {
   /**
    * Static, so every handler instance and every call shares this value and counter.
    */
   private static int state = 0;
   private static int counter = 1;
   /**
    * One trigger per handler, built by the field initializer, so its owner reference already
    * points here before this class's constructor body runs.
    */
   private final BleOpeningTriggerBase.ProximityTrigger proximityTrigger = new BleOpeningTriggerBase.ProximityTrigger();

   @Override
   OpeningTrigger createOpeningTrigger() {
      int value = state;
      counter = ((value & 0x3b) + (value | 0x3b)) % 128;
      RangeBasedOpeningTrigger trigger = this.getTrigger();
      int next = state + 111;
      counter = next % 128;
      if (next % 2 == 0) {
         throw null;
      }
      return trigger;
   }

   /**
    * Returns the single proximityTrigger field, typed as the range-based base class, and rewrites
    * counter and state as it does so.
    */
   RangeBasedOpeningTrigger getTrigger() {
      int value = state;
      int mixed = value ^ 0x53;
      int doubled = (value & 0x53 | mixed) << 1;
      int negated = -mixed;
      int sum = (doubled ^ negated) + ((doubled & negated) << 1);
      int reduced = sum % 128;
      counter = reduced;
      ProximityTrigger trigger = this.proximityTrigger;
      if (sum % 2 == 0) {
         throw new ArithmeticException();
      }
      int next = (reduced & ~0x5f | ~reduced & 0x5f) - ~((reduced & 0x5f) << 1) - 1;
      state = next % 128;
      if (next % 2 != 0) {
         throw new ArithmeticException();
      }
      return trigger;
   }

   @Override
   public void setTriggerEnabled(boolean enabled) {
      int value = counter;
      int common = value & 0x29;
      int sum = common - ~(value ^ 0x29 | common) - 1;
      state = sum % 128;
      if (sum % 2 != 0) {
         this.proximityTrigger.setEnabled(enabled);
         throw null;
      }
      this.proximityTrigger.setEnabled(enabled);
   }

   @Override
   public OrigoOpeningTriggerAction resolveOpeningAction(ScannedReader scannedReader) {
      int value = state;
      int common = value & 0x6d;
      int sum = ((value | 0x6d) & ~common) - ~(common << 1) - 1;
      counter = sum % 128;
      if (sum % 2 != 0) {
         Object[] args = new Object[2];
         // args[0] must hold the trigger because every dispatch case casts args[0] back to
         // ProximityTrigger; args[1] carries the Reader for the cases that read it.
         ProximityTrigger trigger = (ProximityTrigger) (args[0] = this.proximityTrigger);
         args[1] = scannedReader.getReader();
         OpeningTriggerAction action = (OpeningTriggerAction) ProximityTrigger.dispatch(args,
               960939671, -960939663, System.identityHashCode(trigger));
         // A NONE action is not wrapped; the factory createTranslationAppearAnimator supplies the
         // result instead, and any other action is wrapped by the constructor below.
         if (action.action() == OpeningTriggerAction.OpeningAction.NONE) {
            OrigoOpeningTriggerAction result = OrigoOpeningTriggerAction.createTranslationAppearAnimator();
            int current = state;
            int next = (current & 0x53) + (current | 0x53);
            counter = next % 128;
            if (next % 2 == 0) {
               throw new ArithmeticException();
            }
            return result;
         }
         OrigoOpeningTriggerAction result = new OrigoOpeningTriggerAction(action);
         int current = state;
         int next = ((current | 0xf) << 1) - (current ^ 0xf);
         counter = next % 128;
         if (next % 2 == 0) {
            throw new ArithmeticException();
         }
         return result;
      }
      Object[] args = new Object[2];
      ProximityTrigger trigger = (ProximityTrigger) (args[0] = this.proximityTrigger);
      args[1] = scannedReader.getReader();
      ((OpeningTriggerAction) ProximityTrigger.dispatch(args, 960939671, -960939663,
            System.identityHashCode(trigger))).action();
      OpeningTriggerAction.OpeningAction none = OpeningTriggerAction.OpeningAction.NONE;
      throw null;
   }

   @Override
   public boolean isTriggerStarted() {
      int value = state;
      int common = value & 0x4d;
      counter = (((value | 0x4d) & ~common) - ~(common << 1) - 1) % 128;
      boolean started = this.proximityTrigger.isStarted();
      int current = state;
      counter = ((current & 0x57) + (current | 0x57)) % 128;
      return started;
   }

   /**
    * Returns a boxed Boolean that is true when the sum computed from state is odd; dispatch case 6
    * takes it as its result.
    */
   public static Object checkParity() {
      int value = state;
      int mixed = value ^ 0x3d;
      int doubled = (value & 0x3d | mixed) << 1;
      int negated = -mixed;
      int sum = (doubled & negated) + (doubled | negated);
      counter = sum % 128;
      return sum % 2 != 0;
   }

   /**
    * Final range-based trigger whose overridden callbacks each forward to dispatch with a key pair
    * and their own identity hash. dispatch then runs base behaviour through the private super
    * helpers and notifies the owner.
    */
   public final class ProximityTrigger extends RangeBasedOpeningTrigger {
      /**
       * Enclosing handler, set in the constructor; dispatch is static and has no enclosing
       * instance, so every owner callback goes through this field.
       */
      private BleOpeningTriggerBase owner;
      /**
       * Static, so all triggers share innerState and innerCounter, and each dispatch case rewrites
       * them.
       */
      private static int innerState = 0;
      private static int innerCounter = 1;

      // Every callback of this trigger is routed through here; the two key arguments select the case.
      public static Object dispatch(Object[] args, int methodHash0, int methodHash1, int selfHash) {
         int combined = methodHash0 | methodHash1;
         int notFirst = ~methodHash0;
         int mask = ~selfHash | notFirst;
         int rest = ~(selfHash | combined);
         Object result = null;
         // The case is whatever integer this whole expression yields from both keys and selfHash;
         // a value with no case of its own falls to default, which runs the start path.
         switch (methodHash0 * 503 + methodHash1 * 503 + combined * -502 + (~(~methodHash1 | notFirst) | ~mask | rest) * -502 + (~(methodHash1 | mask) | rest) * 502) {
            case 1: {
               // Forwards only to the owner's handleReadersInRange; no base-class method is called
               // and the result stays null.
               ProximityTrigger trigger = (ProximityTrigger) args[0];
               int current = innerState;
               int doubled = (current ^ 0x59 | current & 0x59) << 1;
               int negated = -(current & ~0x59 | ~current & 0x59);
               int sum = (doubled ^ negated) + ((negated & doubled) << 1);
               innerCounter = sum % 128;
               if (sum % 2 == 0) {
                  trigger.owner.handleReadersInRange();
                  throw null;
               }
               trigger.owner.handleReadersInRange();
               int currentCounter = innerCounter;
               int common = currentCounter & 0x77;
               innerState = (((currentCounter | 0x77) & ~common) - ~(common << 1) - 1) % 128;
               break;
            }
            case 2: {
               // The base onCreate is called before the owner's handleCreate.
               ProximityTrigger trigger = (ProximityTrigger) args[0];
               int current = innerCounter;
               int common = current & 0x43;
               int exclusive = (current | 0x43) & ~common;
               int carry = common << 1;
               int sum = ((exclusive | carry) << 1) - (exclusive ^ carry);
               innerState = sum % 128;
               if (sum % 2 != 0) {
                  trigger.superOnCreate();
                  trigger.owner.handleCreate();
                  throw null;
               }
               trigger.superOnCreate();
               trigger.owner.handleCreate();
               break;
            }
            case 3: {
               ProximityTrigger trigger = (ProximityTrigger) args[0];
               // Expects four arguments in this order: trigger, id string, status and type. Status
               // and type are converted by the result API's static factories before the owner
               // receives them.
               String id = (String) args[1];
               OpeningStatus status = (OpeningStatus) args[2];
               OpeningType type = (OpeningType) args[3];
               int current = innerState;
               int common = current & 0x63;
               int merged = current ^ 0x63 | common;
               innerCounter = (((common | merged) << 1) - (merged ^ common)) % 128;
               trigger.owner.handleSessionFinished(id,
                     OrigoOpeningStatus.openingStatus(status), OrigoOpeningType.openingType(type));
               int next = innerState;
               int sum = (next & 0x7b) + (next | 0x7b);
               innerCounter = sum % 128;
               if (sum % 2 == 0) {
                  throw null;
               }
               break;
            }
            case 4: {
               // Returns the base class's BLE scanner as the dispatch result.
               RangeBasedOpeningTrigger trigger = (ProximityTrigger) args[0];
               int current = innerState;
               int sum = (current ^ 0x51) + ((current & 0x51) << 1);
               innerCounter = sum % 128;
               if (sum % 2 == 0) {
                  ((ProximityTrigger) trigger).superGetBleScanner();
                  throw null;
               }
               result = ((ProximityTrigger) trigger).superGetBleScanner();
               break;
            }
            case 5: {
               ProximityTrigger trigger = (ProximityTrigger) args[0];
               int current = innerState;
               innerCounter = ((current ^ 0xf) + ((current & 0xf) << 1)) % 128;
               BleOpeningTriggerBase owner = trigger.owner;
               // Calls the handler's static notifyTriggerStopped, then the base onStop; the result
               // stays null.
               BleOpeningHandler.notifyTriggerStopped();
               trigger.superOnStop();
               break;
            }
            case 6: {
               ProximityTrigger trigger = (ProximityTrigger) args[0];
               Reader reader = (Reader) args[1];
               int current = innerState;
               int common = current & 0x67;
               int sum = common + (current ^ 0x67 | common);
               innerCounter = sum % 128;
               BleOpeningTriggerBase owner = trigger.owner;
               int parity = sum % 2;
               // The Boolean from checkParity becomes the result, unboxed into value and boxed
               // again on assignment.
               Boolean inRange = (Boolean) BleOpeningTriggerBase.checkParity();
               if (parity == 0) {
                  throw null;
               }
               boolean value = inRange;
               int currentCounter = innerCounter;
               int commonBits = currentCounter & 0x5b;
               innerState = (commonBits + (currentCounter ^ 0x5b | commonBits)) % 128;
               result = value;
               break;
            }
            case 7: {
               ProximityTrigger trigger = (ProximityTrigger) args[0];
               int current = innerState;
               int sum = (current & 0x4d) + (current | 0x4d);
               innerCounter = sum % 128;
               if (sum % 2 != 0) {
                  BleOpeningTriggerBase owner = trigger.owner;
                  // Writes the handler's static handlerCounter from handlerState before the base
                  // onDestroy; no owner callback is made here.
                  int handlerValue = BleOpeningHandler.handlerState;
                  int common = handlerValue & 0x17;
                  BleOpeningHandler.handlerCounter = (common
                        - ~(handlerValue ^ 0x17 | common) - 1) % 128;
                  trigger.superOnDestroy();
                  break;
               }
               BleOpeningTriggerBase owner = trigger.owner;
               int handlerValue = BleOpeningHandler.handlerState;
               int common = handlerValue & 0x17;
               BleOpeningHandler.handlerCounter = (common
                     - ~(handlerValue ^ 0x17 | common) - 1) % 128;
               trigger.superOnDestroy();
               throw new ArithmeticException();
            }
            case 8: {
               RangeBasedOpeningTrigger trigger = (ProximityTrigger) args[0];
               Reader reader = (Reader) args[1];
               int current = innerCounter;
               int common = current & 0x51;
               innerState = (((current | 0x51) & ~common) + (common << 1)) % 128;
               // Returns the base onScanReceived action for the reader in args[1], with innerState
               // and innerCounter rewritten before and after.
               result = ((ProximityTrigger) trigger).superOnScanReceived(reader);
               int next = innerState;
               int commonBits = next & 0x73;
               int merged = next ^ 0x73 | commonBits;
               innerCounter = (((commonBits | merged) << 1) - (merged ^ commonBits)) % 128;
               break;
            }
            case 9: {
               Object[] results = new Object[1];
               ProximityTrigger trigger = (ProximityTrigger) args[0];
               Reader reader = (Reader) args[1];
               // The owner resolves the reader into an action of its result type. That object's
               // registerServiceInfoCallback field, read as a base-API action, becomes the
               // dispatch result. The owner's resolveOpeningAction itself dispatches with this
               // trigger and reader.
               results[0] = trigger.owner.resolveOpeningAction(new ScannedReader(reader));
               OpeningTriggerAction wrapped = ((OrigoOpeningTriggerAction) results[0]).registerServiceInfoCallback;
               int constantRemainder = 96 % 128;
               int constantParity = 96 % 2;
               OpeningTriggerAction action = (OpeningTriggerAction) wrapped;
               int current = innerCounter;
               int common = current & 0x25;
               int sum = common - ~(current ^ 0x25 | common) - 1;
               innerState = sum % 128;
               if (sum % 2 != 0) {
                  throw null;
               }
               result = wrapped;
               break;
            }
            case 10: {
               ProximityTrigger trigger = (ProximityTrigger) args[0];
               int current = innerCounter;
               innerState = (-2 - ~((current ^ 0x28) + ((current & 0x28) << 1))) % 128;
               // Forwards only to the owner's handleNoReadersInRange; the result stays null.
               trigger.owner.handleNoReadersInRange();
               int next = innerState;
               int sum = (next ^ 0x53) + ((next & 0x53) << 1);
               innerCounter = sum % 128;
               if (sum % 2 == 0) {
                  throw null;
               }
               break;
            }
            default: {
               // Any key value without its own case lands here: the base onStart runs first, then
               // the owner's handleStart.
               ProximityTrigger trigger = (ProximityTrigger) args[0];
               int current = innerCounter;
               int sum = ((current | 0x21) << 1) - (current ^ 0x21);
               innerState = sum % 128;
               if (sum % 2 != 0) {
                  trigger.superOnStart();
                  trigger.owner.handleStart();
                  throw new ArithmeticException();
               }
               trigger.superOnStart();
               trigger.owner.handleStart();
               break;
            }
         }
         return result;
      }

      /**
       * Passes 10000 and the proximity opening type to the range-based base. As an inner class it
       * can only be built from an enclosing handler, which becomes owner.
       */
      ProximityTrigger() {
         super(10000L, OpeningType.PROXIMITY);
         this.owner = BleOpeningTriggerBase.this;
      }

      @Override
      public final void onCreate() {
         // Only the trigger goes into args, since the matching case reads args[0] alone.
         dispatch(new Object[]{this}, 562328208, -562328206, System.identityHashCode(this));
      }

      @Override
      public final void onStart() {
         dispatch(new Object[]{this}, 1121076864, -1121076864, System.identityHashCode(this));
      }

      @Override
      public final void onStop() {
         dispatch(new Object[]{this}, -477621500, 477621505, System.identityHashCode(this));
      }

      @Override
      public final void onDestroy() {
         dispatch(new Object[]{this}, 1424611232, -1424611225, System.identityHashCode(this));
      }

      @Override
      public final OpeningTriggerAction onScanReceived(Reader reader) {
         // Passes the reader as args[1] and casts the dispatch result back to an opening action.
         return (OpeningTriggerAction) dispatch(new Object[]{this, reader}, -1819087740, 1819087749, System.identityHashCode(this));
      }

      @Override
      public final void onNoReadersInRange() {
         dispatch(new Object[]{this}, 1295173057, -1295173047, System.identityHashCode(this));
      }

      @Override
      public final void onReadersInRange() {
         dispatch(new Object[]{this}, -1312241363, 1312241364, System.identityHashCode(this));
      }

      @Override
      public final void onSessionFinished(String id, OpeningStatus status, OpeningType type) {
         // The array order must match the indices the case reads: id at 1, status at 2, type at 3.
         dispatch(new Object[]{this, id, status, type}, -1593027333, 1593027336, System.identityHashCode(this));
      }

      @Override
      public final boolean isInRange(Reader reader) {
         // Unboxes the dispatch result, so the selected case must return a non-null Boolean or a
         // NullPointerException follows.
         return (boolean) dispatch(new Object[]{this, reader}, -1838759087, 1838759093, System.identityHashCode(this));
      }

      /**
       * Each private super helper exposes one base-class implementation to the static dispatch,
       * which cannot call super itself.
       */
      private void superOnCreate() {
         super.onCreate();
      }

      private com.assaabloy.lorvotor.api.ble.BleScanner superGetBleScanner() {
         return super.getBleScanner();
      }

      private void superOnStop() {
         super.onStop();
      }

      private void superOnDestroy() {
         super.onDestroy();
      }

      private OpeningTriggerAction superOnScanReceived(Reader reader) {
         return super.onScanReceived(reader);
      }

      private void superOnStart() {
         super.onStart();
      }
   }
}

/*
 * Bridges an SDK seamless opening trigger to the Origo trigger base class in both directions. SDK
 * callbacks arrive at the inner SeamlessTriggerImpl, whose overrides all funnel into one static
 * dispatch method that either forwards to the owning adapter (range changes, start, session end,
 * scan handling) or runs the superclass implementation. For scans, dispatch hands the reader to
 * the adapter's handleScan and converts the Origo action back to an SDK action. The outer and
 * inner classes each keep a pair of static counters, shared by all instances, that most methods
 * update before branching on their parity.
 */
package com.selbevia.origo.api.ble;

import com.assaabloy.lorvotor.api.ble.BleScanner;
import com.assaabloy.lorvotor.api.ble.OpeningStatus;
import com.assaabloy.lorvotor.api.ble.OpeningTrigger;
import com.assaabloy.lorvotor.api.ble.OpeningTriggerAction;
import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.RangeBasedOpeningTrigger;
import com.assaabloy.lorvotor.api.ble.Reader;
import com.assaabloy.lorvotor.api.ble.SeamlessOpeningTrigger;

/**
 * Adapts a SeamlessOpeningTrigger to MediaBrowserCompatItemReceiver (the Origo range trigger). Scan results become
 * OrigoOpeningTriggerAction values, and the enable and started calls go to the wrapped trigger.
 */
public final class OrigoSeamlessOpeningTrigger extends MediaBrowserCompatItemReceiver {

	/**
	 * Static counters shared by every adapter instance. Each update in this class adds a positive
	 * constant and reduces modulo 128, so values starting at 1 and 0 stay within 0 to 127.
	 */
	private static int sequence = 1;
	private static int parity;
	
	/**
	 * Inner trigger that the SDK calls and that forwards back to this adapter.
	 */
	private final SeamlessTriggerImpl trigger;

	/**
	 * The argument must be a SeamlessTriggerImpl; any other SeamlessOpeningTrigger fails the cast
	 * with ClassCastException.
	 */
	OrigoSeamlessOpeningTrigger(SeamlessOpeningTrigger seamlessOpeningTrigger) {
		this.trigger = (SeamlessTriggerImpl) seamlessOpeningTrigger;
	}

	/**
	 * The inner class captures this instance, so the new trigger reports its callbacks to this
	 * adapter.
	 */
	public OrigoSeamlessOpeningTrigger() {
		this.trigger = new SeamlessTriggerImpl();
	}

	// Returns the wrapped trigger, either directly or through a forwarded call, depending on the key values.
	private static Object resolveTrigger(Object[] args, int a, int b, int c) {
		int notA = ~a;
		int notB = ~b;
		int neither = ~(notA | notB);
		SeamlessOpeningTrigger result;
		// When the key expression differs from 1 the field is read directly; otherwise the call
		// repeats with the fixed key pair also used by openingTrigger, and its result is returned.
		if (a * -575 + b * -575 + (~(notB | c) | neither) * 576 + (~(a | (~c | notB)) | ~(b | notA)) * 576 + neither * 576 != 1) {
			OrigoSeamlessOpeningTrigger adapter = (OrigoSeamlessOpeningTrigger) args[0];
			int i = sequence;
			// XOR plus the shifted AND is plain addition, so this is sequence + 37; from 1 it
			// gives 38.
			int i2 = (i ^ 0x25) + ((i & 0x25) << 1);
			parity = i2 % 128;
			result = adapter.trigger;
			if (i2 % 2 != 0) {
				throw null;
			}
		} else {
			Object[] forwarded = new Object[1];
			OrigoSeamlessOpeningTrigger adapter = (OrigoSeamlessOpeningTrigger) args[0];
			forwarded[0] = adapter;
			int i = parity;
			int i2 = i ^ 0x7d;
			// Equals parity + 125; from 0 it gives 125.
			sequence = (((i & 0x7d | i2) << 1) - i2) % 128;
			result = (SeamlessOpeningTrigger) resolveTrigger(forwarded, -1834967759, 1834967759, System.identityHashCode(adapter));
			sequence = (parity + 113) % 128;
		}
		return result;
	}

	@Override
	public final OrigoOpeningTriggerAction handleScan(OrigoReader openingReader) {
		int i = parity;
		// Equals parity + 43, since (x | k) * 2 - (x ^ k) is x + k.
		sequence = (((i | 0x2b) << 1) - (i ^ 0x2b)) % 128;
		SeamlessTriggerImpl seamlessTrigger = this.trigger;
		// Hands the unwrapped SDK reader and the inner trigger to dispatch, which selects its case
		// from the three keys and returns an SDK action.
		OpeningTriggerAction action = (OpeningTriggerAction) SeamlessTriggerImpl.dispatch(new Object[]{seamlessTrigger, openingReader.getReader()}, -167245019, 167245025, System.identityHashCode(seamlessTrigger));
		// A NONE action is not wrapped; the value from the static
		// OrigoOpeningTriggerAction.noOpening() is returned instead.
		if (action.action() == OpeningTriggerAction.OpeningAction.NONE) {
			int i3 = parity;
			int i4 = i3 & 0x19;
			int i5 = (i3 ^ 0x19 | i4) << 1;
			int i6 = -((i3 | 0x19) & ~i4);
			// i5 is (parity | 25) * 2 and i6 is -(parity ^ 25), so i7 is parity + 25; from 0 it is
			// 25, which is odd.
			int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
			sequence = i7 % 128;
			if (i7 % 2 == 0) {
				OrigoOpeningTriggerAction.noOpening();
				throw new ArithmeticException();
			}
			return OrigoOpeningTriggerAction.noOpening();
		}
		// Any action other than NONE is wrapped as an Origo action.
		OrigoOpeningTriggerAction openingTriggerAction2 = new OrigoOpeningTriggerAction(action);
		int i8 = parity;
		int i9 = i8 & 0x5b;
		// Equals parity + 91, since (x & k) + (x | k) is x + k.
		int i10 = i9 + (i8 ^ 0x5b | i9);
		sequence = i10 % 128;
		if (i10 % 2 == 0) {
			throw null;
		}
		return openingTriggerAction2;

	}

	@Override
	final OpeningTrigger openingTrigger() {
		int i = sequence;
		// Equals sequence + 7; from 1 it gives 8.
		int i2 = (i & ~7 | ~i & 7) + ((i & 7) << 1);
		parity = i2 % 128;
		if (i2 % 2 != 0) {
			resolveTrigger(new Object[]{this}, -1834967759, 1834967759, System.identityHashCode(this));
			throw null;
		}
		// Passes the same keys used inside resolveTrigger's forwarded call, and casts the field
		// value back to SeamlessOpeningTrigger.
		return (SeamlessOpeningTrigger) resolveTrigger(new Object[]{this}, -1834967759, 1834967759, System.identityHashCode(this));
	}

	@Override
	public final void setEnabled(boolean enabled) {
		int i = parity;
		// Equals parity + 75.
		int i2 = (i & 0x4b) + (i | 0x4b);
		sequence = i2 % 128;
		if (i2 % 2 == 0) {
			this.trigger.setEnabled(enabled);
			throw null;
		}
		this.trigger.setEnabled(enabled);
	}

	@Override
	public final boolean isStarted() {
		int i = parity;
		int i2 = i & 0x19;
		int i3 = i | 0x19;
		// Both sides reduce to (parity & 25) + (parity | 25), which is parity + 25.
		int i4 = (i2 & i3) + (i3 | i2);
		sequence = i4 % 128;
		if (i4 % 2 == 0) {
			this.trigger.isStarted();
			throw null;
		}
		boolean isStarted = this.trigger.isStarted();
		int i5 = parity;
		int i6 = i5 & 0x77;
		int i7 = (i5 | 0x77) & ~i6;
		int i8 = i6 << 1;
		// i7 is parity ^ 119 and i8 the shifted AND, so the result is parity + 119.
		int i9 = ((i7 | i8) << 1) - (i7 ^ i8);
		sequence = i9 % 128;
		if (i9 % 2 == 0) {
			throw new ArithmeticException();
		}
		return isStarted;
	}

	@Override
	final RangeBasedOpeningTrigger getRangeTrigger() {
		// Uses a different key pair from openingTrigger and casts the resolved trigger to
		// RangeBasedOpeningTrigger.
		return (RangeBasedOpeningTrigger) resolveTrigger(new Object[]{this}, 801244266, -801244265, System.identityHashCode(this));
	}

	/**
	 * Every override builds an argument array starting with this instance and calls dispatch with
	 * two constants and its identity hash; only dispatch holds the behavior.
	 */
	final class SeamlessTriggerImpl extends SeamlessOpeningTrigger {

		/**
		 * Separate counter pair for the inner class, updated inside dispatch.
		 */
		private static int innerSequence = 1;
		private static int innerParity;
		/**
		 * Adapter that receives range, start, session and scan events.
		 */
		private OrigoSeamlessOpeningTrigger owner;

		public SeamlessTriggerImpl() {
			this.owner = OrigoSeamlessOpeningTrigger.this;
		}

		@Override
		public final void onNoReadersInRange() {
			dispatch(new Object[]{this}, 768954084, -768954080, System.identityHashCode(this));
		}

		@Override
		public final void onReadersInRange() {
			dispatch(new Object[]{this}, 1334133729, -1334133722, System.identityHashCode(this));
		}

		@Override
		public final OpeningTriggerAction onScanReceived(Reader reader) {
			return (OpeningTriggerAction) dispatch(new Object[]{this, reader}, -704666981, 704666989, System.identityHashCode(this));
		}

		@Override
		public final void onSessionFinished(String id, OpeningStatus openingStatus, OpeningType openingType) {
			dispatch(new Object[]{this, id, openingStatus, openingType}, 2053706283, -2053706282, System.identityHashCode(this));
		}

		@Override
		public final void onCreate() {
			dispatch(new Object[]{this}, 70704772, -70704763, System.identityHashCode(this));
		}

		@Override
		public final void onStart() {
			dispatch(new Object[]{this}, 1056383265, -1056383260, System.identityHashCode(this));
		}

		@Override
		public final void onStop() {
			dispatch(new Object[]{this}, -1944111371, 1944111371, System.identityHashCode(this));
		}

		@Override
		public final void onDestroy() {
			dispatch(new Object[]{this}, 1405506984, -1405506981, System.identityHashCode(this));
		}

		// Runs the trigger callback selected by the value computed from the three keys.
		public static Object dispatch(Object[] args, int a, int b, int c) {
			int notA = ~a;
			Object result = null;
			// Values 1 to 9 select the callbacks below; any other value falls to the default case,
			// which runs the stop path.
			switch (a * -381 + b * 192 + notA * -191 + (a | ~(b | c)) * 191 + (~(notA | b) | ~(b | ~c)) * 191) {
				case 1: {
					SeamlessTriggerImpl seamlessTriggerImpl = (SeamlessTriggerImpl) args[0];
					String id = (String) args[1];
					OpeningStatus openingStatus = (OpeningStatus) args[2];
					OpeningType openingType = (OpeningType) args[3];
					// innerSequence 1 gives 4 here.
					int i4 = innerSequence + 3;
					innerParity = i4 % 128;
					if (i4 % 2 != 0) {
						// Converts the SDK status and type to their Origo counterparts before the
						// adapter sees them.
						seamlessTriggerImpl.owner.sessionFinished(id, OrigoOpeningStatus.openingStatus(openingStatus), OrigoOpeningType.openingType(openingType));
						throw null;
					}
					seamlessTriggerImpl.owner.sessionFinished(id, OrigoOpeningStatus.openingStatus(openingStatus), OrigoOpeningType.openingType(openingType));
					int i5 = innerSequence;
					int i6 = (i5 ^ 0x7c) + ((i5 & 0x7c) << 1);
					// ~x + 2x equals x - 1, so i7 is innerSequence + 123; from 1 it gives 124.
					int i7 = ~i6 + (i6 << 1);
					innerParity = i7 % 128;
					if (i7 % 2 != 0) {
						throw new ArithmeticException();
					}
					break;
				}
				case 2: {
					SeamlessTriggerImpl seamlessTriggerImpl2 = (SeamlessTriggerImpl) args[0];
					int current = innerParity;
					// Equals innerParity + 101.
					int i4 = (current ^ 0x66) + ((current & 0x66) << 1) - 1;
					innerSequence = i4 % 128;
					if (i4 % 2 == 0) {
						seamlessTriggerImpl2.callSuperGetBleScanner();
						throw null;
					}
					// Returns the superclass scanner; case 2 alone sets a BleScanner result.
					result = seamlessTriggerImpl2.callSuperGetBleScanner();
					break;
				}
				case 3: {
					SeamlessTriggerImpl seamlessTriggerImpl3 = (SeamlessTriggerImpl) args[0];
					int i4 = innerParity + 39;
					innerSequence = i4 % 128;
					if (i4 % 2 == 0) {
						// The static destroy hook runs before the superclass teardown.
						OrigoOpeningTrigger.onTriggerDestroyed();
						seamlessTriggerImpl3.callSuperOnDestroy();
						throw null;
					}
					OrigoOpeningTrigger.onTriggerDestroyed();
					seamlessTriggerImpl3.callSuperOnDestroy();
					break;
				}
				case 4: {
					SeamlessTriggerImpl seamlessTriggerImpl4 = (SeamlessTriggerImpl) args[0];
					int current = innerParity;
					int i4 = current & 0x6f;
					// Subtracting ~y and then 1 adds y, giving innerParity + 111.
					int i5 = i4 - ~(current ^ 0x6f | i4) - 1;
					innerSequence = i5 % 128;
					if (i5 % 2 == 0) {
						seamlessTriggerImpl4.owner.noReadersInRange();
						throw new ArithmeticException();
					}
					seamlessTriggerImpl4.owner.noReadersInRange();
					break;
				}
				case 5: {
					SeamlessTriggerImpl seamlessTriggerImpl5 = (SeamlessTriggerImpl) args[0];
					int i4 = innerSequence;
					int i5 = i4 & 0x37;
					int i6 = i4 ^ 0x37 | i5;
					// Equals innerSequence + 55.
					innerParity = ((i5 & i6) + (i6 | i5)) % 128;
					// The superclass start completes before the adapter is told the trigger
					// started.
					seamlessTriggerImpl5.callSuperOnStart();
					seamlessTriggerImpl5.owner.triggerStarted();
					int current = innerParity;
					int i7 = (current ^ 0x39 | current & 0x39) << 1;
					int i8 = -(current & ~0x39 | ~current & 0x39);
					// Equals innerParity + 57.
					innerSequence = ((i7 ^ i8) + ((i8 & i7) << 1)) % 128;
					break;
				}
				case 6: {
					SeamlessTriggerImpl seamlessTriggerImpl6 = (SeamlessTriggerImpl) args[0];
					Reader reader = (Reader) args[1];
					int i4 = innerSequence;
					int i5 = i4 & 0x39;
					int i6 = (i4 ^ 0x39 | i5) << 1;
					int i7 = -((i4 | 0x39) & ~i5);
					innerParity = ((i6 ^ i7) + ((i7 & i6) << 1)) % 128;
					// Uses the superclass scan handling directly, without involving the adapter.
					result = seamlessTriggerImpl6.callSuperOnScanReceived(reader);
					int i8 = innerSequence;
					// Reads innerSequence, not innerParity, and stores innerSequence + 125.
					innerParity = ((i8 ^ 0x7d) - ~((i8 & 0x7d) << 1) - 1) % 128;
					break;
				}
				case 7: {
					SeamlessTriggerImpl seamlessTriggerImpl7 = (SeamlessTriggerImpl) args[0];
					int current = innerParity;
					int i4 = current & 0xb;
					// Equals innerParity + 11.
					int i5 = i4 - ~(current ^ 0xb | i4) - 1;
					innerSequence = i5 % 128;
					if (i5 % 2 == 0) {
						seamlessTriggerImpl7.owner.readersInRange();
						throw null;
					}
					seamlessTriggerImpl7.owner.readersInRange();
					innerParity = (innerSequence + 55) % 128;
					break;
				}
				case 8: {
					Object[] actionArgs = new Object[1];
					SeamlessTriggerImpl seamlessTriggerImpl8 = (SeamlessTriggerImpl) args[0];
					Reader reader2 = (Reader) args[1];
					// The reader is wrapped so the owner's write applies the NONE mapping. Its
					// result then goes through OrigoOpeningTriggerAction.toOpeningTriggerAction and
					// is cast back.
					actionArgs[0] = seamlessTriggerImpl8.owner.handleScan(new OrigoReader(reader2));
					OpeningTriggerAction action = (OpeningTriggerAction) OrigoOpeningTriggerAction.toOpeningTriggerAction(actionArgs);
					int i4 = innerParity + 17;
					innerSequence = i4 % 128;
					if (i4 % 2 == 0) {
						throw null;
					}
					result = action;
					break;
				}
				case 9: {
					SeamlessTriggerImpl seamlessTriggerImpl9 = (SeamlessTriggerImpl) args[0];
					int i4 = innerSequence;
					// Equals innerSequence + 89.
					int i5 = (i4 & 0x59) + (i4 | 0x59);
					innerParity = i5 % 128;
					if (i5 % 2 != 0) {
						seamlessTriggerImpl9.callSuperOnCreate();
						int i6 = OrigoOpeningTrigger.triggerCounter + 23;
						OrigoOpeningTrigger.triggerState = i6 % 128;
						if (i6 % 2 != 0) {
							throw new ArithmeticException();
						}
						throw new ArithmeticException();
					}
					seamlessTriggerImpl9.callSuperOnCreate();
					// Sets the outer trigger's shared state to triggerCounter + 23 modulo 128.
					int i6 = OrigoOpeningTrigger.triggerCounter + 23;
					OrigoOpeningTrigger.triggerState = i6 % 128;
					if (i6 % 2 != 0) {
						throw new ArithmeticException();
					}
					break;
				}
				default: {
					SeamlessTriggerImpl seamlessTriggerImpl10 = (SeamlessTriggerImpl) args[0];
					int i4 = innerSequence;
					int i5 = i4 & 0x2f;
					int i6 = (i4 | 0x2f) & ~i5;
					int i7 = i5 << 1;
					// Equals innerSequence + 47.
					innerParity = (((i6 | i7) << 1) - (i6 ^ i7)) % 128;
					int outerCurrent = OrigoOpeningTrigger.triggerCounter;
					int i8 = outerCurrent & 0x17;
					int i9 = outerCurrent | 0x17;
					// Same update as the create path: triggerCounter + 23 modulo 128.
					OrigoOpeningTrigger.triggerState = ((i8 & i9) + (i9 | i8)) % 128;
					seamlessTriggerImpl10.callSuperOnStop();
					int current = innerParity;
					int i10 = current | 0x25;
					// ~(c & 37) & (c | 37) is c ^ 37, so this is innerParity + 37.
					int i11 = (i10 << 1) - (~(current & 0x25) & i10);
					innerSequence = i11 % 128;
					if (i11 % 2 == 0) {
						throw null;
					}
					break;
				}
			}
			return result;
		}

		/**
		 * These bridges let the static dispatch reach superclass implementations; calling the
		 * overridden methods on the instance would re-enter dispatch instead.
		 */
		private BleScanner callSuperGetBleScanner() {
			return super.getBleScanner();
		}

		private void callSuperOnDestroy() {
			super.onDestroy();
		}

		private void callSuperOnStart() {
			super.onStart();
		}

		private OpeningTriggerAction callSuperOnScanReceived(Reader reader) {
			return super.onScanReceived(reader);
		}

		private void callSuperOnCreate() {
			super.onCreate();
		}

		private void callSuperOnStop() {
			super.onStop();
		}
	}

}

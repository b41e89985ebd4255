/*
 * Runs a unit of work for an AesGcmKeyManager as a Callable. Both call() and performCall() pass
 * their instance into the shared static setIconSize, which routes by the sum of its first two
 * numbers: call() reaches dispatchCall, which goes back through setIconSize into perform. perform
 * takes a value from the manager's holder, opens a step on the object returned by
 * registerServiceInfoCallback, runs the work, and closes that step whether the work succeeds or
 * throws. It then clears the holder's flag if the holder still returns that same value, and
 * returns Unit or rethrows. The companion's counter and marker are shared by every instance.
 */
package o

import androidx.room.`RoomDatabase$scheduleImpl`
import java.util.concurrent.Callable
import kotlin.jvm.internal.Intrinsics

internal class AesGcmKeyManager9 internal constructor(private val manager: AesGcmKeyManager) : Callable<Any?> {
	private fun performCall(): Unit {
		// The first two numbers sum to 0, so setIconSize sends this instance to perform; the
		// identity hash passed third does not affect the choice.
		return setIconSize(arrayOf<Any?>(this), -439672305, 439672305, System.identityHashCode(this)) as Unit
	}

	@Throws(Exception::class)
	override fun call(): Any? {
		// Here the first two numbers sum to 1, so setIconSize picks dispatchCall, which then takes
		// performCall's route into perform.
		return setIconSize(arrayOf<Any?>(this), 1701232960, -1701232959, System.identityHashCode(this))
	}

	companion object {
		/**
		 * Running state shared by all instances. dispatchCall and perform rewrite it with small
		 * additions, reduce it % 128 and branch on its parity.
		 */
		private var counter: Int = 1
		private var marker: Int = 0

		// Chooses the target from the three numbers passed in.
		@JvmStatic
		fun setIconSize(args: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
			// For every bit pattern the terms below add up to i + i1, so i2 drops out. A sum of 1
			// selects dispatchCall and any other sum selects perform; for example, 1701232960 +
			// -1701232959 = 1.
			val i3 = i1.inv()
			val i4 = (i3 or i2).inv()
			return if (i * -244 + i1 * 246 + (((i2.inv() or i3).inv() or (i3 or i).inv()) * -245) + (i4 * -245) + ((i or i4) * 245) != 1) perform(args) else dispatchCall(args)
		}

		@JvmStatic
		private fun dispatchCall(args: Array<Any?>): Any? {
			val obj = args[0] as AesGcmKeyManager9
			val i = 2 % 2
			val i1 = counter
			val i2 = i1 and 0x19
			// The lines up to i5 compute counter + 0x19. With counter = 1, i5 = 26, marker becomes
			// 26 and the even path is taken.
			val i3 = ((i1 xor 0x19) or i2) shl 1
			val i4 = -((i1 or 0x19) and i2.inv())
			val i5 = (i3 and i4) + (i4 or i3)
			marker = i5 % 128
			if ((i5 % 2) != 0) {
				val unit = setIconSize(arrayOf<Any?>(obj), -439672305, 439672305, System.identityHashCode(obj)) as Unit
				throw NullPointerException()
			}
			val unit = setIconSize(arrayOf<Any?>(obj), -439672305, 439672305, System.identityHashCode(obj)) as Unit
			// -2 - ~x equals x - 1, so this is marker + 101, stored back into counter % 128.
			val i6 = -2 - (marker + 102).inv()
			counter = i6 % 128
			val i7 = i6 % 2
			return unit
		}

		@JvmStatic
		private fun perform(args: Array<Any?>): Any? {
			val self = args[0] as AesGcmKeyManager9
			val i = 2 % 2
			val i1 = counter
			val i2 = i1 xor 0x35
			// i3 works out to counter + 0x35, and its parity picks which of the two paths below
			// runs.
			val i3 = (((i1 and 0x35) or i2) shl 1) - i2
			marker = i3 % 128
			val size: computeElementSize
			val error: Throwable
			if ((i3 % 2) == 0) {
				// size is read from the holder that AesGcmKeyManager.setIconSize returns for these
				// numbers. It is kept so that the flag is reset at the end only if the holder
				// still returns this same object.
				size = (AesGcmKeyManager.setIconSize(arrayOf<Any?>(self.manager), 340343773, -340343769, System.currentTimeMillis().toInt()) as forOneofMemberField).createTranslationAppearAnimator()
				val i4 = counter
				val i5 = (i4 xor 0x4a) + ((i4 and 0x4a) shl 1)
				val i6 = i5.inv() + (i5 shl 1)
				marker = i6 % 128
				val i7 = i6 % 2
				var failure: Throwable? = null
				try {
					if (i7 != 0) {
						// Opens the step on the object from registerServiceInfoCallback(manager).
						// The matching closing step runs either in the catch below or after the
						// try, so the two must stay paired.
						AesGcmKeyManager.registerServiceInfoCallback(self.manager).registerServiceInfoCallback()
					} else {
						AesGcmKeyManager.registerServiceInfoCallback(self.manager).registerServiceInfoCallback()
					}
					try {
						if (i7 != 0) {
							val i8 = 1 / 0
						}
						// This is the work itself: size's own registerServiceInfoCallback, then
						// the call on the helper's result.
						size.registerServiceInfoCallback()
						val manager = self.manager
						val state = marker
						val i8 = (state and 0x3f) + (state or 0x3f)
						counter = i8 % 128
						val i9 = i8 % 2
						var helper: isColonFollowedByPortNumber?
						if (i9 == 0) {
							helper = AesGcmKeyManager.registerServiceInfoCallback(manager).setMaxEms_3
							val i10 = 86 / 0
						} else {
							helper = AesGcmKeyManager.registerServiceInfoCallback(manager).setMaxEms_3
						}
						// A null setMaxEms_3 reaches
						// Intrinsics.throwUninitializedPropertyAccessException, which throws, so
						// helper!! below is only reached with a non-null helper.
						if (helper == null) {
							val i10 = counter
							val i11 = i10 and 0x55
							val i12 = ((((i10 xor 0x55) or i11) shl 1) - (-((i10 or 0x55) and i11.inv())).inv()) - 1
							marker = i12 % 128
							val i13 = i12 % 2
							if (i13 != 0) {
								Intrinsics.throwUninitializedPropertyAccessException("")
								throw NullPointerException()
							}
							Intrinsics.throwUninitializedPropertyAccessException("")
							System.identityHashCode(self)
							System.identityHashCode(self)
							helper = null
						}
						helper!!.registerServiceInfoCallback().isDecoratedIdentitySupported()
					} catch (cause: Throwable) {
						// The closing step also runs when the work above fails.
						val database = AesGcmKeyManager.registerServiceInfoCallback(self.manager)
						// If the database has a handler, the closing step is handed to it wrapped
						// in RoomDatabase$scheduleImpl; otherwise setMaxEms is called directly.
						val handler = database.setIconSize
						if (handler != null) {
							handler.createTranslationAppearAnimator(`RoomDatabase$scheduleImpl`(database) as RemovalCause2)
							val state = marker
							val i8 = state xor 0x7b
							val i9 = ((state and 0x7b) or i8) shl 1
							val i10 = -i8
							val i11 = ((i9 or i10) shl 1) - (i10 xor i9)
							counter = i11 % 128
							if ((i11 % 2) == 0) {
								throw NullPointerException()
							}
							val i12 = ((state and 0x7b.inv()) or (state.inv() and 0x7b)) - (-(-((state and 0x7b) shl 1))).inv() - 1
							counter = i12 % 128
							val i13 = i12 % 2
						} else {
							database.setMaxEms()
							val state = marker
							val i8 = (state and 0x23) + (state or 0x23)
							counter = i8 % 128
							val i9 = i8 % 2
						}
						// Rethrown so that the outer catch records it as failure and the holder
						// check at the end still runs.
						throw cause
					}
					val i10 = counter
					val i11 = i10 xor 0x21
					val i12 = (i10 and 0x21) shl 1
					val i13 = ((i11 or i12) shl 1) - (i12 xor i11)
					marker = i13 % 128
					val i14 = i13 % 2
					// The same closing step as in the catch, run here when the work succeeded.
					val database = AesGcmKeyManager.registerServiceInfoCallback(self.manager)
					val handler = database.setIconSize
					val state = marker
					val i15 = -2 - ((state and 0x68) + (state or 0x68)).inv()
					counter = i15 % 128
					val i16 = i15 % 2
					if (i16 == 0) {
						throw NullPointerException()
					}
					if (handler == null) {
						database.setMaxEms()
						val i17 = counter
						val i18 = ((i17 or 0x67) shl 1) - (i17 xor 0x67)
						marker = i18 % 128
						val i19 = i18 % 2
					} else {
						handler.createTranslationAppearAnimator(`RoomDatabase$scheduleImpl`(database) as RemovalCause2)
						val state2 = marker
						val i17 = ((state2 or 0x63) shl 1) - (state2 xor 0x63)
						counter = i17 % 128
						if ((i17 % 2) == 0) {
							throw NullPointerException()
						}
					}
				} catch (t: Throwable) {
					// A failure from the opening step, the work or the closing step is kept and
					// thrown only after the holder check at the end.
					failure = t
				}
				if (failure == null) {
					// The holder is fetched again rather than reused, and its value is compared
					// with size by identity (===).
					val field = AesGcmKeyManager.setIconSize(arrayOf<Any?>(self.manager), 340343773, -340343769, System.currentTimeMillis().toInt()) as forOneofMemberField
					val identityHashCode = System.identityHashCode(self)
					val i17 = identityHashCode.inv()
					val i18 = identityHashCode.inv() and (i17 or identityHashCode)
					val i19 = (i18 and 0x3e5fca47) or (0x3e5fca47 xor i18)
					val i20 = (i19 or i19.inv()) and i19.inv()
					val i21 = ((i20 and 0x1202580) or (0x1202580 xor i20)) * 446
					val i22 = 0xc576a71 and i21
					val i23 = (i21 xor 0xc576a71) or i22
					val i24 = (i22 and i23) + (i23 or i22)
					val i25 = ((identityHashCode and 0x3f7fefc7) or ((i17 and 0x3f7fefc7) or (-0x3f7fefc8 and identityHashCode))).inv()
					val i26 = 0x3c120003 xor i25
					val i27 = i25 and 0x3c120003
					val i28 = -(-(-(((i27 and i26) or (i26 xor i27)) * 446))).inv()
					val i29 = ((i24 or i28) shl 1) - (i28 xor i24) - 167684865
					val identityHashCode1 = System.identityHashCode(self)
					val i30 = 0x658effd7 and identityHashCode1
					val i31 = i30.inv() and (0x658effd7 or identityHashCode1)
					val i32 = (i30 and i31) or (i31 xor i30)
					val i33 = (i32 or i32.inv()) and i32.inv()
					val i34 = 0x480407cf xor i33
					val i35 = i33 and 0x480407cf
					val i36 = -((((i35 and i34) or (i34 xor i35)) * -964).inv())
					val i37 = identityHashCode1.inv()
					val i38 = ((i37 and 0x658effd7) or ((i37.inv() and 0x658effd7) or (-0x658effd8 and i37))).inv()
					val i39 = (-0x8000009 and i38) or (i38.inv() and 0x8000008)
					val i40 = i38 and 0x8000008
					val value: Any?
					if (i29 > ((0x131ef674 or i36) shl 1) - (i36 xor 0x131ef674) - 1 - (((i40 and i39) or (i39 xor i40)) * -964).inv() - 1) {
						value = field.setIconSize.setIconSize()
						val i41 = 66 / 0
					} else {
						value = field.setIconSize.setIconSize()
					}
					if (size === value as computeElementSize) {
						val i41 = marker + 41
						counter = i41 % 128
						val i42 = i41 % 2
						// The flag is cleared only when the holder still returns the same size
						// object read at the start; otherwise it is left as it is.
						field.createTranslationAppearAnimator.set(false)
						val state = marker
						val i43 = (state xor 0x47) - (-(-((state and 0x47) shl 1))).inv() - 1
						counter = i43 % 128
						val i44 = i43 % 2
					}
					val state = marker
					val i41 = (state xor 0x56) + ((state and 0x56) shl 1) - 1
					counter = i41 % 128
					val i42 = i41 % 2
					// On success perform returns Unit, which performCall casts to Unit.
					return Unit
				}
				error = failure
			} else {
				size = (AesGcmKeyManager.setIconSize(arrayOf<Any?>(self.manager), 340343773, -340343769, System.currentTimeMillis().toInt()) as forOneofMemberField).createTranslationAppearAnimator()
				error = NullPointerException()
			}
			// Hand the value back to the holder before the failure is passed on.
			val field = AesGcmKeyManager.setIconSize(arrayOf<Any?>(self.manager), 340343773, -340343769, System.currentTimeMillis().toInt()) as forOneofMemberField
			// This is the same identity check and flag reset as on success, so the flag is handled
			// on both outcomes before error leaves the method.
			if (size === field.setIconSize.setIconSize() as computeElementSize) {
				field.createTranslationAppearAnimator.set(false)
				val state = marker
				val i4 = (state xor 0x4e) + ((state and 0x4e) shl 1) - 1
				counter = i4 % 128
				if ((i4 % 2) == 0) {
					val i5 = 5 % 3
				}
			}
			throw error
		}
	}
}

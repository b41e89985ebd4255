/*
 * Builds four int tables indexed by enum ordinal, one each for OrigoOpeningType and the activity
 * log Description, AlertType and Category enums, and stores a small case number for each listed
 * constant. All of the work runs once, in the companion's init blocks, when the class is first
 * initialized; each block fills the array declared just above it. A NoSuchFieldError handler
 * guards every write, so a constant missing from the runtime enum leaves its slot at 0 instead of
 * stopping initialization. Between writes, two private counters are stepped in turn, with each
 * step reading one counter and writing the other.
 */
package lorvotor

import com.assaabloy.lorvotor.android.data.model.activitylog.ActivityLog
import com.selbevia.origo.api.ble.OrigoOpeningType

// Ordinal lookup tables for switches over the Origo and activity log enums.
// The counter arithmetic between entries only updates the two counters.
internal class AesGcmKeyManagerEnumMaps {
    companion object {
        /**
         * Every write to this counter and to isTerminalPrivacyDisabled stores a value mod 128, and
         * all the values traced below fall in 0..127.
         */
        private var createTranslationAppearAnimator = 0
        private var isTerminalPrivacyDisabled = 1

        @JvmField
        internal val openingTypeSwitchMap = IntArray(OrigoOpeningType.values().size)

        /**
         * Companion initializers run in source order. This block must stay below
         * openingTypeSwitchMap, or it would write into an array that has not been created yet.
         */
        init {
            val seed = isTerminalPrivacyDisabled
            // The pattern of xor plus the shifted and is plain addition, so step is seed + 0x1a -
            // 1. With seed 1 that gives 1 + 26 - 1 = 26.
            val step = (seed xor 0x1a) + ((seed and 0x1a) shl 1) - 1
            createTranslationAppearAnimator = step % 128
            val parity = step % 2
            run {
                try {
                    // Because step is 26, parity is 0 and the else branch runs, which gives
                    // APPLICATION_SPECIFIC case 1. An odd step would store 0, which looks the same
                    // as an unmapped slot.
                    if (parity != 0) {
                        openingTypeSwitchMap[OrigoOpeningType.APPLICATION_SPECIFIC.ordinal] = 0
                    } else {
                        openingTypeSwitchMap[OrigoOpeningType.APPLICATION_SPECIFIC.ordinal] = 1
                    }
                } catch (e: NoSuchFieldError) {
                    // NoSuchFieldError is raised when the enum loaded at run time lacks the named
                    // constant. Returning from run skips only this entry and its counter step, so
                    // later entries are still filled.
                    return@run
                }
                val ignored = 2 % 2
            }
            run {
                try {
                    openingTypeSwitchMap[OrigoOpeningType.MOTION.ordinal] = 2
                } catch (e: NoSuchFieldError) {
                    return@run
                }
                val counter = createTranslationAppearAnimator
                // This is again addition: 26 + 0x15 = 47 goes to isTerminalPrivacyDisabled. If
                // MOTION is missing, this step is skipped and every later counter value shifts.
                val next = (counter xor 0x15) + ((counter and 0x15) shl 1)
                isTerminalPrivacyDisabled = next % 128
                val ignoredParity = next % 2
                val ignored = 2 % 2
            }
            try {
                openingTypeSwitchMap[OrigoOpeningType.PROXIMITY.ordinal] = 3
            } catch (e: NoSuchFieldError) {
            }
            run {
                try {
                    openingTypeSwitchMap[OrigoOpeningType.PROXIMITY_ENHANCED.ordinal] = 4
                } catch (e: NoSuchFieldError) {
                    return@run
                }
                val counter = createTranslationAppearAnimator
                // This reads createTranslationAppearAnimator, which is still 26, so next is 26 +
                // 92 - 1 = 117 and replaces the 47 stored above.
                val next = (counter xor 0x5c) + ((counter and 0x5c) shl 1) - 1
                isTerminalPrivacyDisabled = next % 128
                if (next % 2 != 0) {
                    val ignored = 2 % 2
                }
            }
            try {
                openingTypeSwitchMap[OrigoOpeningType.SEAMLESS.ordinal] = 5
            } catch (e: NoSuchFieldError) {
            }
        }

        /**
         * The next init block fills this table with case numbers 1 to 13. It must be declared
         * before that block, for the same ordering reason as the opening table.
         */
        @JvmField
        internal val descriptionSwitchMap = IntArray(ActivityLog.Description.values().size)

        /**
         * This block continues from the counters left above: isTerminalPrivacyDisabled is 117 and
         * createTranslationAppearAnimator is 26, if every opening type resolved.
         */
        init {
            run {
                // The ordinal is read first, so a missing BLE_SUCCESS skips both the counter step
                // and the write.
                val ordinal = try {
                    ActivityLog.Description.BLE_SUCCESS.ordinal
                } catch (e: NoSuchFieldError) {
                    return@run
                }
                val counter = isTerminalPrivacyDisabled
                val next = (counter xor 9) + ((counter and 9) shl 1)
                createTranslationAppearAnimator = next % 128
                val ignoredParity = next % 2
                try {
                    descriptionSwitchMap[ordinal] = 1
                } catch (e: NoSuchFieldError) {
                    return@run
                }
                // (a and b) + ((a xor b) or (a and b)) equals a + b. So sum is 117 + 57 = 174, and
                // the counter becomes 46.
                val common = counter and 0x39
                val sum = common + ((counter xor 0x39) or common)
                createTranslationAppearAnimator = sum % 128
                val ignoredSumParity = sum % 2
                val ignored = 2 % 2
            }
            run {
                try {
                    descriptionSwitchMap[ActivityLog.Description.BLUETOOTH_COMMUNICATION_FAILED.ordinal] = 2
                } catch (e: NoSuchFieldError) {
                    return@run
                }
                val counter = isTerminalPrivacyDisabled
                // 2·(a or b) − (a xor b) equals a + b, so next is 117 + 92 − 1 = 208, stored as
                // 80.
                val next = ((counter or 0x5c) shl 1) - (counter xor 0x5c) - 1
                createTranslationAppearAnimator = next % 128
                val ignoredParity = next % 2
                val ignored = 2 % 2
            }
            try {
                descriptionSwitchMap[ActivityLog.Description.TIMED_OUT.ordinal] = 3
            } catch (e: NoSuchFieldError) {
            }
            run {
                try {
                    descriptionSwitchMap[ActivityLog.Description.OUT_OF_RANGE.ordinal] = 4
                } catch (e: NoSuchFieldError) {
                    return@run
                }
                // 80 + 65 = 145, stored as 17.
                val next = createTranslationAppearAnimator + 65
                isTerminalPrivacyDisabled = next % 128
                val ignoredParity = next % 2
                val ignored = 2 % 2
            }
            run {
                try {
                    descriptionSwitchMap[ActivityLog.Description.BUSY.ordinal] = 5
                } catch (e: NoSuchFieldError) {
                    return@run
                }
                val counter = createTranslationAppearAnimator
                // The inner sum is 80 + 68 = 148, and its inv() is −149. Then −2 − (−149) = 147,
                // so the counter becomes 19.
                val next = -2 - ((counter xor 0x44) + ((counter and 0x44) shl 1)).inv()
                isTerminalPrivacyDisabled = next % 128
                val ignoredParity = next % 2
                val ignored = 2 % 2
            }
            run {
                try {
                    descriptionSwitchMap[ActivityLog.Description.MOTION_NOT_SUPPORTED.ordinal] = 6
                } catch (e: NoSuchFieldError) {
                    return@run
                }
                val counter = isTerminalPrivacyDisabled
                // Since −(x).inv() equals x − 1, the terms reduce to 19 + 95 = 114.
                val next = ((counter or 0x5f) shl 1) -
                        (-((counter.inv() and 0x5f) or (counter and 0x5f.inv()))).inv() - 1
                createTranslationAppearAnimator = next % 128
                if (next % 2 == 0) {
                    val ignored = 2 % 2
                }
            }
            run {
                val map = descriptionSwitchMap
                val ordinal = try {
                    ActivityLog.Description.TAP_NOT_SUPPORTED.ordinal
                } catch (e: NoSuchFieldError) {
                    return@run
                }
                val counter = isTerminalPrivacyDisabled
                // 19 + 101 = 120, which is even, so the else branch below stores case 7.
                val next = counter + 101
                createTranslationAppearAnimator = next % 128
                // Both branches store the same case number 7. The odd branch also performs the
                // division step below.
                if (next % 2 != 0) {
                    try {
                        map[ordinal] = 7
                    } catch (e: NoSuchFieldError) {
                        return@run
                    }
                    try {
                        // Division by zero raises ArithmeticException, and the NoSuchFieldError
                        // handler does not catch it, so it would leave the static initializer.
                        // With next at 120, this branch is not entered.
                        val ignored = 67 / 0
                    } catch (e: NoSuchFieldError) {
                        return@run
                    }
                } else {
                    try {
                        map[ordinal] = 7
                    } catch (e: NoSuchFieldError) {
                        return@run
                    }
                }
                // doubled is 2·(a or b) and negated is −(a xor b). Since (d and n) + (d or n)
                // equals d + n, sum is 19 + 77 = 96.
                val doubled = ((counter xor 0x4d) or (counter and 0x4d)) shl 1
                val negated = -((counter and 0x4d.inv()) or (counter.inv() and 0x4d))
                val sum = (doubled and negated) + (doubled or negated)
                createTranslationAppearAnimator = sum % 128
                val ignoredParity = sum % 2
                val ignored = 2 % 2
            }
            run {
                try {
                    descriptionSwitchMap[ActivityLog.Description.REJECTED.ordinal] = 8
                } catch (e: NoSuchFieldError) {
                    return@run
                }
                val counter = isTerminalPrivacyDisabled
                // This is the same 2·(a or b) − (a xor b) form, so next is 19 + 15 = 34.
                val next = (((counter xor 0xf) or (counter and 0xf)) shl 1) -
                        ((counter.inv() and 0xf) or (counter and 0xf.inv()))
                createTranslationAppearAnimator = next % 128
                if (next % 2 == 0) {
                    val ignored = 2 % 2
                }
            }
            run {
                try {
                    descriptionSwitchMap[ActivityLog.Description.OPENING_TYPE_NOT_SUPPORTED.ordinal] = 9
                } catch (e: NoSuchFieldError) {
                    return@run
                }
                val counter = isTerminalPrivacyDisabled
                // This adds 0x4d to 19, giving 96.
                val next = ((counter or 0x4d) shl 1) -
                        (-((counter.inv() and 0x4d) or (counter and 0x4d.inv()))).inv() - 1
                createTranslationAppearAnimator = next % 128
                val ignoredParity = next % 2
                val ignored = 2 % 2
            }
            run {
                try {
                    descriptionSwitchMap[ActivityLog.Description.READER_ANTI_PASSBACK.ordinal] = 10
                } catch (e: NoSuchFieldError) {
                    return@run
                }
                val counter = createTranslationAppearAnimator
                // (a and b) + (a or b) is 96 + 60 = 156, whose inv() is −157. Then −2 + 157 = 155,
                // stored as 27.
                val next = -2 - ((counter and 0x3c) + (counter or 0x3c)).inv()
                isTerminalPrivacyDisabled = next % 128
                if (next % 2 != 0) {
                    val ignored = 2 % 2
                }
            }
            try {
                descriptionSwitchMap[ActivityLog.Description.READER_FAILURE.ordinal] = 11
            } catch (e: NoSuchFieldError) {
            }
            run {
                try {
                    descriptionSwitchMap[ActivityLog.Description.NFC_TAP_SUCCESS.ordinal] = 12
                } catch (e: NoSuchFieldError) {
                    return@run
                }
                val counter = createTranslationAppearAnimator
                // 96 + 45 = 141, stored as 13. The next block adds 27 to that, giving 40.
                val next = ((counter or 0x2d) shl 1) - (counter xor 0x2d)
                isTerminalPrivacyDisabled = next % 128
                val ignoredParity = next % 2
                val ignored = 2 % 2
            }
            run {
                try {
                    descriptionSwitchMap[ActivityLog.Description.NFC_DIFFERENT_AID_SELECTED.ordinal] = 13
                } catch (e: NoSuchFieldError) {
                    return@run
                }
                val next = isTerminalPrivacyDisabled + 27
                createTranslationAppearAnimator = next % 128
                if (next % 2 != 0) {
                    val ignored = 4 % 3
                } else {
                    val ignored = 2 % 2
                }
            }
        }

        /**
         * The following block fills this table with case numbers 1 to 3 for the alert types.
         */
        @JvmField
        internal val alertTypeSwitchMap = IntArray(ActivityLog.AlertType.values().size)

        init {
            // The seed is 13, left by the description table. mixed plus carry is 13 + 115 = 128,
            // so createTranslationAppearAnimator wraps to 0.
            val seed = isTerminalPrivacyDisabled
            val mixed = seed xor 0x73
            val carry = -(-((seed and 0x73) shl 1))
            val step = (mixed and carry) + (carry or mixed)
            createTranslationAppearAnimator = step % 128
            val ignoredStepParity = step % 2
            run {
                try {
                    alertTypeSwitchMap[ActivityLog.AlertType.SUCCESS.ordinal] = 1
                } catch (e: NoSuchFieldError) {
                    return@run
                }
                // With counter 0, common is 0 and combined is 101, so next is 2·101 − 101 = 101.
                val counter = createTranslationAppearAnimator
                val common = counter and 0x65
                val combined = -(-(counter or 0x65))
                val next = ((common or combined) shl 1) - (combined xor common)
                isTerminalPrivacyDisabled = next % 128
                if (next % 2 == 0) {
                    val ignored = 5 / 4
                } else {
                    val ignored = 2 % 2
                }
            }
            try {
                alertTypeSwitchMap[ActivityLog.AlertType.FAILURE.ordinal] = 2
            } catch (e: NoSuchFieldError) {
            }
            run {
                try {
                    alertTypeSwitchMap[ActivityLog.AlertType.WARNING.ordinal] = 3
                } catch (e: NoSuchFieldError) {
                    return@run
                }
                // 101 + 25 = 126.
                val next = isTerminalPrivacyDisabled + 25
                createTranslationAppearAnimator = next % 128
                val ignoredParity = next % 2
                val ignored = 2 % 2
            }
        }

        /**
         * The last init block fills this table with case numbers 1 to 6 for the categories.
         */
        @JvmField
        internal val categorySwitchMap = IntArray(ActivityLog.Category.values().size)

        /**
         * This block starts with isTerminalPrivacyDisabled at 101 and
         * createTranslationAppearAnimator at 126.
         */
        init {
            run {
                val ordinal = try {
                    ActivityLog.Category.COMMUNICATION.ordinal
                } catch (e: NoSuchFieldError) {
                    return@run
                }
                val counter = isTerminalPrivacyDisabled
                val combined = counter or 0x17
                // (a and b).inv() and (a or b) equals a xor b, so next is 101 + 23 = 124.
                val next = (combined shl 1) - ((counter and 0x17).inv() and combined)
                createTranslationAppearAnimator = next % 128
                val ignoredParity = next % 2
                try {
                    categorySwitchMap[ordinal] = 1
                } catch (e: NoSuchFieldError) {
                    return@run
                }
                System.currentTimeMillis()
                System.currentTimeMillis()
                val ignored = 2 % 2
            }
            run {
                try {
                    categorySwitchMap[ActivityLog.Category.READER_RANGE.ordinal] = 2
                } catch (e: NoSuchFieldError) {
                    return@run
                }
                val counter = createTranslationAppearAnimator
                val mixed = counter xor 0x2f
                val carry = -(-((counter and 0x2f) shl 1))
                // mixed plus carry is 124 + 47, and the 2·(m or c) − (m xor c) form keeps that
                // sum, so next is 171, stored as 43.
                val next = ((mixed or carry) shl 1) - (carry xor mixed)
                isTerminalPrivacyDisabled = next % 128
                if (next % 2 != 0) {
                    val ignored = 2 % 2
                }
            }
            try {
                categorySwitchMap[ActivityLog.Category.GESTURE.ordinal] = 3
            } catch (e: NoSuchFieldError) {
            }
            try {
                categorySwitchMap[ActivityLog.Category.ANTI_PASS_BACK_DETECTED.ordinal] = 4
            } catch (e: NoSuchFieldError) {
            }
            run {
                try {
                    categorySwitchMap[ActivityLog.Category.MOBILE_ID_MISMATCH.ordinal] = 5
                } catch (e: NoSuchFieldError) {
                    return@run
                }
                val counter = createTranslationAppearAnimator
                // 124 + 19 = 143, stored as 15.
                val next = ((counter or 0x13) shl 1) - (counter xor 0x13)
                isTerminalPrivacyDisabled = next % 128
                if (next % 2 != 0) {
                    val ignored = 2 % 2
                }
            }
            run {
                try {
                    categorySwitchMap[ActivityLog.Category.APPLICATION_SPECIFIC.ordinal] = 6
                } catch (e: NoSuchFieldError) {
                    return@run
                }
                val counter = isTerminalPrivacyDisabled
                // x.inv() is −x − 1, so this reduces to (a xor b) + 2·(a and b) = 15 + 25 = 40.
                val next = (counter xor 0x19) - ((counter and 0x19) shl 1).inv() - 1
                createTranslationAppearAnimator = next % 128
                if (next % 2 != 0) {
                    // When every constant resolves, next is 40, which is even, so nothing is
                    // thrown. An odd value would end class initialization, and the failure would
                    // surface as ExceptionInInitializerError.
                    throw NullPointerException()
                }
            }
        }
    }
}

/*
 * Turns a setup error response into an ErrorDisplay holding a title and a message for the user.
 * StatusCodes builds, once, an array from each SetupStatus ordinal to a case number from 1 to 19.
 * buildErrorDisplay switches on that number and picks text that is either a literal or a string
 * resource read through the Context. getErrorDisplay packs the response and Context into an array
 * and passes it through dispatch to buildErrorDisplay. Two private Int fields, counter and
 * scratch, are rewritten on each call, and StatusCodes keeps its own separate pair.
 */
package common

import android.content.Context
import com.selbevia.origo.provisioning.OrigoProvisioning
import com.selbevia.origo.provisioning.data.response.OrigoJalbeBexErrorResponse

/**
 * Maps an endpoint setup error to a title and message that can be shown to the user.
 */
object SetupErrorMessages {
    // Opaque state; its parity guards branches that fault on purpose.
    private var counter = 1

    /**
     * Second half of the state pair. Every write to either field in this object stores a
     * nonnegative value plus a constant, reduced modulo 128, so both stay in 0..127.
     */
    private var scratch = 0

    /**
     * Runs once, when the object is first used. The next three lines compute counter + 0x6f
     * through bitwise identities: doubled is twice (state or 0x6f), and diff is minus (state xor
     * 0x6f). With counter 1, doubled is 222, diff is -110 and next is 112, so scratch starts at
     * 112. Since 112 is even, the if body is skipped.
     */
    init {
        val state = counter
        val doubled = ((state xor 0x6f) or (state and 0x6f)) shl 1
        val diff = -((state.inv() and 0x6f) or (state and 0x6f.inv()))
        val next = (doubled xor diff) + ((diff and doubled) shl 1)
        scratch = next % 128
        if (next % 2 != 0) {
            val trap = 39 / 0
        }
    }

    /**
     * Holds the lookup from status to case number. It is filled in its initializer the first time
     * buildErrorDisplay reads codeByStatus. Its private counter and scratch are distinct from the
     * outer object's fields of the same names.
     */
    object StatusCodes {
        private var counter = 0

        private var scratch = 1

        /** Position of each setup status in the error message switch, indexed by ordinal. */
        @JvmField
        val codeByStatus: IntArray

        /**
         * The array is sized from values() at run time and indexed by ordinal, so the mapping
         * follows the linked library's constant order rather than fixed positions. Each status has
         * its own try, so an absent constant loses only its own entry. Entries that are never set
         * stay 0, and buildErrorDisplay sends 0 to its else branch.
         */
        init {
            val codes = IntArray(OrigoProvisioning.SetupStatus.values().size)
            // A NoSuchFieldError means the linked library lacks that status; it is then skipped.
            try {
                val status = OrigoProvisioning.SetupStatus.MULTIPLE_WALLET_NOT_SUPPORTED
                var state = scratch
                // With scratch at its start value 1, low is 10 and carry is 2. next is then 2*(10
                // or 2) - (10 xor 2) = 20 - 8 = 12, which equals scratch + 0xb, so counter becomes
                // 12.
                val low = (state and 0xb.inv()) or (state.inv() and 0xb)
                val carry = -(-((state and 0xb) shl 1))
                var next = ((low or carry) shl 1) - (carry xor low)
                counter = next % 128
                val parity = next % 2
                // MULTIPLE_WALLET_NOT_SUPPORTED selects case 1.
                codes[status.ordinal] = 1
                state = scratch
                val shared = state and 0x37
                // shared - inv(x) - 1 equals shared + x, and shared + (state or 0x37) is state +
                // 0x37. From scratch 1 this gives 56, which overwrites the 12 stored in counter
                // above.
                next = shared - ((state xor 0x37) or shared).inv() - 1
                counter = next % 128
                if (next % 2 == 0) {
                    val remainder = 2 % 2
                }
            } catch (e: NoSuchFieldError) {
            }
            // The blocks from here on share one pattern: assign the case number first, then store
            // one of counter or scratch into the other as that value plus a constant, modulo 128.
            // If the field access throws, the state update of that block is skipped as well,
            // because it comes after the assignment.
            try {
                codes[OrigoProvisioning.SetupStatus.MULTIPLE_IDP_NOT_SUPPORTED_TEMPORARILY.ordinal] = 2
                val state = counter
                // (state and 0x56) + (state or 0x56) is state + 0x56, so next is state + 0x55.
                val next = (state and 0x56) + (state or 0x56) - 1
                scratch = next % 128
                val parity = next % 2
                val remainder = 2 % 2
            } catch (e: NoSuchFieldError) {
            }
            try {
                codes[OrigoProvisioning.SetupStatus.ISSUANCE_TOKEN_EXPIRED.ordinal] = 3
                val state = scratch
                // Twice (state or 0x6f) minus (state xor 0x6f) is state + 0x6f.
                val next = (((state xor 0x6f) or (state and 0x6f)) shl 1) -
                    ((state.inv() and 0x6f) or (state and 0x6f.inv()))
                counter = next % 128
                if (next % 2 == 0) {
                    val remainder = 2 % 2
                }
            } catch (e: NoSuchFieldError) {
            }
            try {
                codes[OrigoProvisioning.SetupStatus.UNSUPPORTED_REQUEST.ordinal] = 4
                val state = scratch
                val either = state or 0x49
                val doubled = either shl 1
                // diff is minus (state xor 0x49), so next is state + 0x49.
                val diff = -((state and 0x49).inv() and either)
                val next = (doubled xor diff) + ((diff and doubled) shl 1)
                counter = next % 128
                if (next % 2 != 0) {
                    val remainder = 4 % 5
                } else {
                    val remainder = 2 % 2
                }
            } catch (e: NoSuchFieldError) {
            }
            try {
                codes[OrigoProvisioning.SetupStatus.INVALID_APPLICATION_ID.ordinal] = 5
                val state = scratch
                val next = (state xor 0x30) + ((state and 0x30) shl 1) - 1
                counter = next % 128
                val parity = next % 2
                val remainder = 2 % 2
            } catch (e: NoSuchFieldError) {
            }
            try {
                codes[OrigoProvisioning.SetupStatus.INVALID_ISSUANCE_TOKEN.ordinal] = 6
                val state = counter
                // The xor plus the shifted and is plain addition: state + 0x2d.
                val next = (state xor 0x2d) + ((state and 0x2d) shl 1)
                scratch = next % 128
                val parity = next % 2
                val remainder = 2 % 2
            } catch (e: NoSuchFieldError) {
            }
            try {
                codes[OrigoProvisioning.SetupStatus.INTERNAL_SERVER_ERROR.ordinal] = 7
                val state = counter
                val low = state xor 0x3b
                val carry = -(-((state and 0x3b) shl 1))
                // low and carry never share a set bit, so this sum is low + carry, which is state
                // + 0x3b.
                val next = (low and carry) + (carry or low)
                scratch = next % 128
                val parity = next % 2
                val remainder = 2 % 2
            } catch (e: NoSuchFieldError) {
            }
            try {
                codes[OrigoProvisioning.SetupStatus.PLAY_SERVICE_NOT_SUPPORTED.ordinal] = 8
                val state = counter
                // sum is state + 2. Because inv(sum) is -sum - 1, the next line yields sum - 1,
                // which is state + 1.
                val sum = ((state or 2) shl 1) - (state xor 2)
                val next = sum.inv() + (sum shl 1)
                scratch = next % 128
                if (next % 2 != 0) {
                    val remainder = 2 % 2
                }
            } catch (e: NoSuchFieldError) {
            }
            try {
                codes[OrigoProvisioning.SetupStatus.OS_NOT_COMPATIBLE.ordinal] = 9
                val state = counter
                val shared = state and 0x31
                val either = -(-((state xor 0x31) or shared))
                // either equals state or 0x31, so next is state + 0x31.
                val next = (shared xor either) + ((either and shared) shl 1)
                scratch = next % 128
                val parity = next % 2
                val remainder = 2 % 2
            } catch (e: NoSuchFieldError) {
            }
            try {
                codes[OrigoProvisioning.SetupStatus.ADD_CARD_TO_WALLET_FAILED.ordinal] = 10
                val state = scratch
                val shared = state and 0x33
                val either = -(-(state or 0x33))
                val next = (shared xor either) + ((either and shared) shl 1)
                counter = next % 128
                val parity = next % 2
                val remainder = 2 % 2
            } catch (e: NoSuchFieldError) {
            }
            try {
                codes[OrigoProvisioning.SetupStatus.ADD_CARD_TO_WALLET_CANCELLED.ordinal] = 11
                val state = scratch
                val doubled = ((state xor 0x6d) or (state and 0x6d)) shl 1
                val diff = -((state.inv() and 0x6d) or (state and 0x6d.inv()))
                // This is doubled + diff, which is state + 0x6d.
                val next = ((doubled or diff) shl 1) - (diff xor doubled)
                counter = next % 128
                val parity = next % 2
                val remainder = 2 % 2
            } catch (e: NoSuchFieldError) {
            }
            try {
                codes[OrigoProvisioning.SetupStatus.ADD_CARD_TO_WALLET_REVOKED.ordinal] = 12
                val state = scratch
                val low = (state and 0x13.inv()) or (state.inv() and 0x13)
                val carry = -(-((state and 0x13) shl 1))
                val next = (low xor carry) + ((carry and low) shl 1)
                counter = next % 128
                if (next % 2 == 0) {
                    val remainder = 2 % 2
                }
            } catch (e: NoSuchFieldError) {
            }
            try {
                codes[OrigoProvisioning.SetupStatus.NETWORK_ERROR.ordinal] = 13
                val state = scratch
                val low = state xor 0x4b
                val doubled = ((state and 0x4b) or low) shl 1
                val diff = -low
                // doubled is twice (state or 0x4b) and diff is minus (state xor 0x4b), so next is
                // state + 0x4b.
                val next = (doubled and diff) + (doubled or diff)
                counter = next % 128
                if (next % 2 == 0) {
                    val remainder = 2 % 2
                }
            } catch (e: NoSuchFieldError) {
            }
            try {
                codes[OrigoProvisioning.SetupStatus.DEVICE_NOT_COMPATIBLE.ordinal] = 14
                val state = scratch
                val shared = state and 0x29
                val low = (state or 0x29) and shared.inv()
                val carry = shared shl 1
                // low and carry share no bits, so next is state + 0x29.
                val next = (low and carry) + (low or carry)
                counter = next % 128
                val parity = next % 2
                val remainder = 2 % 2
            } catch (e: NoSuchFieldError) {
            }
            try {
                codes[OrigoProvisioning.SetupStatus.TAP_AND_PAY_UNAVAILABLE.ordinal] = 15
                val state = counter
                val next = (state xor 0x3d) + ((state and 0x3d) shl 1)
                scratch = next % 128
                if (next % 2 == 0) {
                    val remainder = 3 / 4
                } else {
                    val remainder = 2 % 2
                }
            } catch (e: NoSuchFieldError) {
            }
            try {
                codes[OrigoProvisioning.SetupStatus.INVALID_INVITATION_CODE.ordinal] = 16
                val state = counter
                // sum is state + 4, and the next line turns it into state + 3.
                val sum = (state and 4) + (state or 4)
                val next = sum.inv() + (sum shl 1)
                scratch = next % 128
                val parity = next % 2
                val remainder = 2 % 2
            } catch (e: NoSuchFieldError) {
            }
            try {
                codes[OrigoProvisioning.SetupStatus.ORIGO_ENVIRONMENT_MISMATCH_ERROR.ordinal] = 17
                val state = counter
                val next = ((state and 0x1d.inv()) or (state.inv() and 0x1d)) + ((state and 0x1d) shl 1)
                scratch = next % 128
                if (next % 2 != 0) {
                    val remainder = 2 % 2
                }
            } catch (e: NoSuchFieldError) {
            }
            // UNKNOWN_ERROR maps to case 18, whose branch sets no text. It therefore ends with the
            // same default title and message as an unmapped status.
            try {
                codes[OrigoProvisioning.SetupStatus.UNKNOWN_ERROR.ordinal] = 18
                val state = scratch
                val shared = state and 0x47
                val either = state or 0x47
                val next = (shared xor either) + ((either and shared) shl 1)
                counter = next % 128
                if (next % 2 == 0) {
                    val remainder = 2 % 2
                }
            } catch (e: NoSuchFieldError) {
            }
            try {
                codes[OrigoProvisioning.SetupStatus.REGION_MISMATCHED.ordinal] = 19
                val state = counter
                val shared = state and 0x65
                val doubled = ((state xor 0x65) or shared) shl 1
                val diff = -((state or 0x65) and shared.inv())
                // This is doubled + diff, which gives state + 0x65.
                val next = (doubled xor diff) + ((diff and doubled) shl 1)
                scratch = next % 128
                if (next % 2 != 0) {
                    val remainder = 2 % 2
                }
            } catch (e: NoSuchFieldError) {
            }
            // The array is stored into the field only after all nineteen blocks have run.
            codeByStatus = codes
            val state = scratch
            // Twice (state or 0x7d) minus (state xor 0x7d) is scratch + 0x7d, which goes into
            // counter.
            val next = ((state or 0x7d) shl 1) - (state xor 0x7d)
            counter = next % 128
            val parity = next % 2
        }
    }

    /**
     * Forwards args to buildErrorDisplay and returns its ErrorDisplay typed as Any. The array must
     * hold the error response at index 0 and the Context at index 1.
     */
    @JvmStatic
    fun dispatch(args: Array<Any?>, selector: Int, selectorComplement: Int, timestamp: Int): Any {
        return buildErrorDisplay(args)
    }

    /**
     * Packs errorResponse and context in the order that buildErrorDisplay reads them; swapping
     * them makes the casts there throw ClassCastException. The cast of the result holds because
     * dispatch returns what buildErrorDisplay builds.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun getErrorDisplay(errorResponse: OrigoJalbeBexErrorResponse, context: Context): ErrorDisplay<String, String> {
        // toInt keeps only the low 32 bits of the millisecond count.
        return dispatch(
            arrayOf<Any?>(errorResponse, context),
            -980492045,
            980492045,
            System.currentTimeMillis().toInt()
        ) as ErrorDisplay<String, String>
    }

    /**
     * Looks up the case number for the response's status and fills title and message from that
     * case. It starts from generic defaults, which remain whenever a case leaves either one unset.
     */
    private fun buildErrorDisplay(args: Array<out Any?>): ErrorDisplay<String, String> {
        val errorResponse = args[0] as OrigoJalbeBexErrorResponse
        val context = args[1] as Context
        val remainder = 2 % 2
        // From the initial state, scratch 112 plus 75 is 187, so counter becomes 59.
        val entry = scratch + 75
        counter = entry % 128
        val entryParity = entry % 2
        val status = errorResponse.status
        val state = counter
        // Together these lines give state + 0x67. With counter at 59 that is 162, and scratch
        // becomes 34.
        val doubled = ((state xor 0x67) or (state and 0x67)) shl 1
        val diff = -((state.inv() and 0x67) or (state and 0x67.inv()))
        val mixed = ((doubled or diff) shl 1) - (diff xor doubled)
        scratch = mixed % 128
        val mixedParity = mixed % 2
        // A status whose constant was missing when StatusCodes was built reads 0 here and reaches
        // else.
        val code = StatusCodes.codeByStatus[status.ordinal]
        // These defaults are what else and case 18 return, since neither sets text of its own.
        var message = "Oops! Something went wrong. Please try again later."
        var title = "Unknown Error"
        when (code) {
            1 -> {
                System.currentTimeMillis()
                System.currentTimeMillis()
                // Case 1 sets both fields from literals. The arithmetic below stores scratch +
                // 0x45 in counter.
                message = "Please delete the existing Access card in your Google Wallet before adding a new one."
                val current = scratch
                val shared = current and 0x45
                val next = shared - (-(-((current xor 0x45) or shared))).inv() - 1
                counter = next % 128
                val parity = next % 2
                title = "Status"
            }
            2 -> {
                // The title comes from a string resource and follows the app's configuration,
                // while the message is a fixed English literal.
                title = context.getString(2132083345)
                val current = scratch
                // Equals scratch + 5, using the same addition identity as elsewhere.
                val next = ((current and 5.inv()) or (current.inv() and 5)) - (-(-((current and 5) shl 1))).inv() - 1
                counter = next % 128
                val parity = next % 2
                message = "Multiple Identity Positioning issuance feature is currently unavailable; Please reinstall to redeem new token."
                // Overwrites the counter set three lines earlier with scratch + 123, modulo 128.
                val after = scratch + 123
                counter = after % 128
                val afterParity = after % 2
            }
            3 -> {
                val current = counter
                // counter + 0x45 goes into scratch. The message comes from a resource and the
                // title is a literal.
                val next = (current xor 0x45) + ((current and 0x45) shl 1)
                scratch = next % 128
                val parity = next % 2
                message = context.getString(2132083008)
                val later = scratch
                val shared = later and 0x1b
                val low = (later or 0x1b) and shared.inv()
                val carry = shared shl 1
                // low and carry share no bits, so after is scratch + 0x1b.
                val after = (low and carry) + (low or carry)
                counter = after % 128
                val afterParity = after % 2
                title = "Status"
            }
            4 -> {
                val next = counter + 21
                scratch = next % 128
                val parity = next % 2
                message = context.getString(2132083393)
                val later = scratch
                // (later and 0x1d) + (later or 0x1d) is scratch + 0x1d.
                val after = (later and 0x1d) + (later or 0x1d)
                counter = after % 128
                val afterParity = after % 2
                title = "Status"
            }
            5 -> {
                message = context.getString(2132083003)
                val current = scratch
                val shared = current and 0x4b
                // either is scratch or 0x4b, so next is scratch + 0x4b.
                val either = (current xor 0x4b) or shared
                val next = (shared xor either) + ((either and shared) shl 1)
                counter = next % 128
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
                title = "Status"
            }
            6 -> {
                val current = counter
                val low = current xor 0x71
                val carry = -(-((current and 0x71) shl 1))
                val next = (low xor carry) + ((carry and low) shl 1)
                scratch = next % 128
                if (next % 2 != 0) {
                    context.getString(2132083005)
                    throw NullPointerException()
                }
                // Case 6 reads the same resource id for its message as case 16.
                message = context.getString(2132083005)
                title = "Status"
            }
            7 -> {
                title = "Server Unreachable"
                // With scratch at 34 from the first-call trace, inv(44) is -45, so next is -2 + 45
                // = 43. That is odd, so the if body is skipped, and scratch ends at 43 + 49 = 92.
                val next = -2 - (scratch + 10).inv()
                counter = next % 128
                val parity = next % 2
                message = "Internal Server Error."
                if (parity == 0) {
                    throw NullPointerException()
                }
                val after = counter + 49
                scratch = after % 128
                val afterParity = after % 2
            }
            8 -> {
                // Case 8 is the only case whose title and message are Chinese literals.
                title = "Google Play 服务不可用"
                message = "Google Play 服务不可用或需要更新。"
                val current = counter
                val next = (current and 3) + (current or 3)
                scratch = next % 128
                val parity = next % 2
            }
            9 -> {
                // Cases 9, 13, 14 and 15 share this one title resource id and differ only in their
                // message.
                title = context.getString(2132082924)
                val current = counter
                val next = (current and 0x79) + (current or 0x79)
                scratch = next % 128
                val parity = next % 2
                message = "Card Provisioning Limited to Android 9 and Above"
                if (parity != 0) {
                    throw NullPointerException()
                }
            }
            10 -> {
                val next = scratch + 53
                counter = next % 128
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
                System.currentTimeMillis()
                System.currentTimeMillis()
                // Case 13 uses the same message text.
                message = "We encountered a problem while processing your request. Please try again later or contact our support team for assistance."
                title = "Status"
            }
            11 -> {
                val current = counter
                val shared = current and 0x75
                val low = (current or 0x75) and shared.inv()
                val carry = -(-(shared shl 1))
                // low and carry are disjoint, so next is counter + 0x75.
                val next = (low xor carry) + ((low and carry) shl 1)
                scratch = next % 128
                val parity = next % 2
                message = "Adding card to wallet canceled. Please try again later or contact our support team for assistance."
                if (parity != 0) {
                    val trap = 2 / 0
                }
                val later = scratch
                // Twice (later or 0x2d) minus (later xor 0x2d) is scratch + 0x2d.
                val after = (((later xor 0x2d) or (later and 0x2d)) shl 1) -
                    ((later.inv() and 0x2d) or (later and 0x2d.inv()))
                counter = after % 128
                val afterParity = after % 2
                title = "Status"
            }
            12 -> {
                val current = counter
                val shared = current and 0x5b
                val either = -(-((current xor 0x5b) or shared))
                // either is counter or 0x5b, so next is counter + 0x5b.
                val next = (shared xor either) + ((either and shared) shl 1)
                scratch = next % 128
                val parity = next % 2
                message = "Your Google Wallet card has been revoked."
                val later = counter
                val laterShared = later and 0x17
                val laterEither = (later xor 0x17) or laterShared
                // This sum is counter + 0x17, which overwrites the scratch set above.
                val after = laterShared + laterEither
                scratch = after % 128
                val afterParity = after % 2
                title = "Status"
            }
            13 -> {
                title = context.getString(2132082924)
                // counter takes scratch + 17.
                val next = scratch + 17
                counter = next % 128
                if (next % 2 == 0) {
                    val trap = 69 / 0
                }
                val later = scratch
                // inv(-x) is x - 1, so the trailing terms reduce to subtracting (later xor 0x41),
                // giving scratch + 0x41.
                val after = (((later xor 0x41) or (later and 0x41)) shl 1) -
                    (-((later.inv() and 0x41) or (later and 0x41.inv()))).inv() - 1
                counter = after % 128
                val afterParity = after % 2
                message = "We encountered a problem while processing your request. Please try again later or contact our support team for assistance."
            }
            14 -> {
                title = context.getString(2132082924)
                val current = counter
                val low = current xor 1
                val doubledSum = ((current and 1) or low) shl 1
                val negated = -low
                // doubledSum is twice (current or 1) and negated is minus (current xor 1), so next
                // is counter + 1.
                val next = ((doubledSum or negated) shl 1) - (doubledSum xor negated)
                scratch = next % 128
                val parity = next % 2
                message = "Please note that only devices with NFC capability are supported."
                if (parity != 0) {
                    val trap = 95 / 0
                }
            }
            15 -> {
                title = context.getString(2132082924)
                // scratch takes counter + 15.
                val next = counter + 15
                scratch = next % 128
                val parity = next % 2
                message = "Tap and Pay unavailable"
                if (parity != 0) {
                    val trap = 11 / 0
                }
                val later = scratch
                val shared = later and 0x41
                // shared - inv(x) - 1 is shared + x, which gives scratch + 0x41.
                val after = shared - ((later xor 0x41) or shared).inv() - 1
                counter = after % 128
                val afterParity = after % 2
            }
            16 -> {
                val current = scratch
                val low = current xor 0x69
                val doubledSum = ((current and 0x69) or low) shl 1
                val negated = -low
                // Equals scratch + 0x69, stored in counter.
                val next = ((doubledSum or negated) shl 1) - (doubledSum xor negated)
                counter = next % 128
                val parity = next % 2
                message = context.getString(2132083005)
                val later = scratch
                val sum = ((later or 0x2c) shl 1) - (later xor 0x2c)
                // sum is scratch + 0x2c and this line subtracts 1, so counter is overwritten with
                // scratch + 0x2b.
                val after = sum.inv() + (sum shl 1)
                counter = after % 128
                val afterParity = after % 2
                title = "Status"
            }
            17 -> {
                val current = counter
                val shared = current and 0x69
                val low = (current or 0x69) and shared.inv()
                val carry = shared shl 1
                // Disjoint low and carry give counter + 0x69.
                val next = (low and carry) + (low or carry)
                scratch = next % 128
                val parity = next % 2
                message = "Please use the issuance token/invitation code that belongs to same environment."
                val later = counter
                val laterLow = later xor 0xb
                val laterCarry = (later and 0xb) shl 1
                // xor plus shifted and gives counter + 0xb, which replaces the scratch set above.
                val after = laterLow + laterCarry
                scratch = after % 128
                val afterParity = after % 2
                title = "Status"
            }
            18 -> {
                val current = scratch
                // -2 - inv(s) is s - 1, and s here is scratch + 0x5a, so next is scratch + 0x59.
                // No text is set.
                val next = -2 - ((current and 0x5a) + (current or 0x5a)).inv()
                counter = next % 128
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
            }
            19 -> {
                val current = counter
                // next is counter + 0x6b.
                val next = (current xor 0x6b) + ((current and 0x6b) shl 1)
                scratch = next % 128
                val parity = next % 2
                message = "Region code mismatch. Reinstall the app to redeem a new region code. Note: Uninstalling will delete all data."
                if (parity != 0) {
                    throw NullPointerException()
                }
                val later = counter
                // The xor minus inv(shifted and), minus 1, is counter + 0x47.
                val after = ((later and 0x47.inv()) or (later.inv() and 0x47)) - ((later and 0x47) shl 1).inv() - 1
                scratch = after % 128
                val afterParity = after % 2
                title = "Status"
            }
            else -> {
                // Reached for code 0 with the default title and message. next is scratch + 0x6d.
                val current = scratch
                val low = (current and 0x6d.inv()) or (current.inv() and 0x6d)
                val carry = (current and 0x6d) shl 1
                val next = (low and carry) + (carry or low)
                counter = next % 128
                if (next % 2 == 0) {
                    val trap = 41 / 0
                }
                val later = counter
                // Twice (later or 0x42) minus (later xor 0x42), minus 1, is counter + 0x41.
                val after = ((later or 0x42) shl 1) - (later xor 0x42) - 1
                scratch = after % 128
                val afterParity = after % 2
            }
        }
        // Both values are non-null here, since each path starts from non-null literals and assigns
        // only literals or getString results.
        return ErrorDisplay(title, message)
    }
}

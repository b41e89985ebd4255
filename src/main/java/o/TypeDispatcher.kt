/*
 * Builds one of twelve component types from a source object, and every public factory goes through
 * the shared static `dispatch`. A factory packs itself and its argument into an array and passes
 * two key constants plus its identity hash; `dispatch` reduces the keys to a selector and calls
 * the matching private maker. Each maker casts the array back and constructs the component. It
 * then adds an odd amount to one of two shared companion counters, stores that result modulo 128
 * in the other counter, and checks its parity before returning. The counters are static, so every
 * instance and call shares them.
 */
package o

class TypeDispatcher {
    /**
     * The keys sum to 6, so dispatch runs makeBuilder.
     */
    @ProviderMethod
    fun createBuilderComponent(coordinates: CoordinatesSource): BuilderComponent {
        return dispatch(
            arrayOf<Any?>(this, coordinates),
            -1558032608,
            1558032614,
            System.identityHashCode(this)
        ) as BuilderComponent
    }

    /**
     * The keys sum to 4, which selects makeKt.
     */
    @ProviderMethod
    fun createReviewManagerKtxKt(coordinates: CoordinatesSource): ReviewManagerKtxKt {
        return dispatch(
            arrayOf<Any?>(this, coordinates),
            1436811697,
            -1436811693,
            System.identityHashCode(this)
        ) as ReviewManagerKtxKt
    }

    /**
     * The keys sum to 11, which selects makeLinearized.
     */
    @ProviderMethod
    fun createLinearizedComponent(fieldId: FieldIdSource): LinearizedComponent {
        return dispatch(
            arrayOf<Any?>(this, fieldId),
            1453478754,
            -1453478743,
            System.identityHashCode(this)
        ) as LinearizedComponent
    }

    /**
     * The keys sum to 9, which selects makeList.
     */
    @ProviderMethod
    fun createListComponent(protobuf: AtProtobuf): ListComponent {
        return dispatch(
            arrayOf<Any?>(this, protobuf),
            1181279682,
            -1181279673,
            System.identityHashCode(this)
        ) as ListComponent
    }

    /**
     * The keys sum to 5, which selects makeVisible.
     */
    @ProviderMethod
    fun createVisibleComponent(protobuf: AtProtobuf): VisibleComponent {
        return dispatch(
            arrayOf<Any?>(this, protobuf),
            375025929,
            -375025924,
            System.identityHashCode(this)
        ) as VisibleComponent
    }

    /**
     * The keys sum to 2, which selects makeUnsafeWriter.
     */
    @ProviderMethod
    fun createUnsafeWriterComponent(protobuf: AtProtobuf): UnsafeWriterComponent {
        return dispatch(
            arrayOf<Any?>(this, protobuf),
            -1799786791,
            1799786793,
            System.identityHashCode(this)
        ) as UnsafeWriterComponent
    }

    /**
     * The keys sum to 10, which selects makeIntent.
     */
    @ProviderMethod
    fun createIntentComponent(coordinates: CoordinatesSource): IntentComponent {
        return dispatch(
            arrayOf<Any?>(this, coordinates),
            941044766,
            -941044756,
            System.identityHashCode(this)
        ) as IntentComponent
    }

    /**
     * The keys sum to 7, which selects makeWriter.
     */
    @ProviderMethod
    fun createWriter(coordinates: CoordinatesSource): Writer {
        return dispatch(
            arrayOf<Any?>(this, coordinates),
            -2135790068,
            2135790075,
            System.identityHashCode(this)
        ) as Writer
    }

    /**
     * The keys sum to 1, which selects makeCountry.
     */
    @ProviderMethod
    fun createCountryComponent(fieldId: FieldIdSource): CountryComponent {
        return dispatch(
            arrayOf<Any?>(this, fieldId),
            333291651,
            -333291650,
            System.identityHashCode(this)
        ) as CountryComponent
    }

    /**
     * The keys sum to 8, which selects makeInternal.
     */
    @ProviderMethod
    fun createInternalComponent(coordinates: CoordinatesSource): InternalComponent {
        return dispatch(
            arrayOf<Any?>(this, coordinates),
            -696424345,
            696424353,
            System.identityHashCode(this)
        ) as InternalComponent
    }

    /**
     * The keys cancel to 0, which matches no numbered branch and so reaches makeLogging.
     */
    @ProviderMethod
    fun createLoggingConstants(coordinates: CoordinatesSource): LoggingConstants {
        return dispatch(
            arrayOf<Any?>(this, coordinates),
            -852714031,
            852714031,
            System.identityHashCode(this)
        ) as LoggingConstants
    }

    /**
     * The keys sum to 3, which selects makeDecimal.
     */
    @ProviderMethod
    fun createDecimalComponent(fieldId: FieldIdSource): DecimalComponent {
        return dispatch(
            arrayOf<Any?>(this, fieldId),
            910763030,
            -910763027,
            System.identityHashCode(this)
        ) as DecimalComponent
    }

    companion object {
        // Rolling values remixed on every call; only their parity is checked.
        private var parityState = 0
        /**
         * parityState stays even and paritySeed stays odd. Each maker adds an odd amount to one
         * counter and stores the result in the other, and % 128 does not change parity, so the
         * throw branches below are not reached.
         */
        private var paritySeed = 1

        /**
         * The array must hold a TypeDispatcher followed by the argument type the chosen maker
         * casts to, otherwise that maker fails with ClassCastException. The third argument has no
         * effect on the result.
         */
        @JvmStatic
        fun dispatch(os: Array<Any?>, first: Int, second: Int, third: Int): Any? {
            val firstOnly = (first.inv() or second).inv()
            val notSecond = second.inv()
            val secondOnly = (notSecond or first).inv()
            // Let a = first and b = second. The two 398-weighted terms add up to 2(a xor b) + (a
            // and b), and (a or b) equals (a xor b) + (a and b). So the bitwise parts total -398(a
            // + b) and the selector is just a + b. For example, 333291651 and -333291650 give 1.
            // Int wraparound keeps this exact.
            return when (first * 399 + second * 399 +
                    (firstOnly or secondOnly or (notSecond or third).inv()) * 398 +
                    (first or second) * -1194 +
                    ((third.inv() or notSecond).inv() or firstOnly or secondOnly) * 398) {
                // Any selector outside 1 to 11 falls through to makeLogging.
                1 -> makeCountry(os)
                2 -> makeUnsafeWriter(os)
                3 -> makeDecimal(os)
                4 -> makeKt(os)
                5 -> makeVisible(os)
                6 -> makeBuilder(os)
                7 -> makeWriter(os)
                8 -> makeInternal(os)
                9 -> makeList(os)
                10 -> makeIntent(os)
                11 -> makeLinearized(os)
                else -> makeLogging(os)
            }
        }

        private fun makeVisible(os: Array<Any?>): Any {
            val dispatcher = os[0] as TypeDispatcher
            val protobuf = os[1] as AtProtobuf
            val zero = 2 % 2
            val component = VisibleComponent(protobuf)
            val state = parityState
            // This equals parityState + 0x13. From the starting 0 it gives 19, which is odd, so
            // paritySeed becomes 19 and the component is returned.
            val next = ((state or 0x13) shl 1) - (state xor 0x13)
            paritySeed = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return component
        }

        private fun makeList(os: Array<Any?>): Any {
            val dispatcher = os[0] as TypeDispatcher
            val protobuf = os[1] as AtProtobuf
            val zero = 2 % 2
            val component = ListComponent(protobuf)
            val seed = paritySeed
            // These steps add 0x6d to paritySeed. From the starting 1 they give 110, which is
            // even, so parityState becomes 110 and nothing is thrown.
            val common = seed and 0x6d
            val differing = (seed or 0x6d) and common.inv()
            val carry = common shl 1
            val next = (differing and carry) + (differing or carry)
            parityState = next % 128
            if (next % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return component
        }

        private fun makeUnsafeWriter(os: Array<Any?>): Any {
            val dispatcher = os[0] as TypeDispatcher
            val protobuf = os[1] as AtProtobuf
            val zero = 2 % 2
            val component = UnsafeWriterComponent(protobuf)
            val state = parityState
            val common = state and 0x55
            // This equals parityState + 0x55. From 0 it gives 85, which is odd, so the component
            // is returned.
            val next = common - ((state xor 0x55) or common).inv() - 1
            paritySeed = next % 128
            if (next % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return component
        }

        private fun makeCountry(os: Array<Any?>): Any {
            val dispatcher = os[0] as TypeDispatcher
            val fieldId = os[1] as FieldIdSource
            val zero = 2 % 2
            val component = CountryComponent(fieldId)
            val state = parityState
            // This equals parityState + 0x2f. From 0 it gives 47, which is odd, so the component
            // is returned.
            val next = (state and 0x2f) - (state or 0x2f).inv() - 1
            paritySeed = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return component
        }

        private fun makeLinearized(os: Array<Any?>): Any {
            val dispatcher = os[0] as TypeDispatcher
            val fieldId = os[1] as FieldIdSource
            val zero = 2 % 2
            val component = LinearizedComponent(fieldId)
            val state = parityState
            // The xor part plus twice the and part equals parityState + 0x11. From 0 that gives
            // 17, which is odd, so the component is returned.
            val next = ((state and 0x11.inv()) or (state.inv() and 0x11)) -
                    (-(-((state and 0x11) shl 1))).inv() - 1
            paritySeed = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return component
        }

        private fun makeDecimal(os: Array<Any?>): Any {
            val dispatcher = os[0] as TypeDispatcher
            val fieldId = os[1] as FieldIdSource
            val zero = 2 % 2
            val component = DecimalComponent(fieldId)
            val seed = paritySeed
            val common = seed and 0x71
            // Twice the or minus the xor equals paritySeed + 0x71. From 1 that gives 114, stored
            // as parityState, and this maker has no throw.
            val next = (((seed xor 0x71) or common) shl 1) - ((seed or 0x71) and common.inv())
            parityState = next % 128
            val parity = next % 2
            return component
        }

        private fun makeKt(os: Array<Any?>): Any {
            val dispatcher = os[0] as TypeDispatcher
            val coordinates = os[1] as CoordinatesSource
            val zero = 2 % 2
            val component = ReviewManagerKtxKt(coordinates)
            val state = parityState
            // This equals parityState + 0x5f. From 0 it gives 95, stored as paritySeed, with no
            // parity check.
            val next = ((state and 0x5f.inv()) or (state.inv() and 0x5f)) -
                    ((state and 0x5f) shl 1).inv() - 1
            paritySeed = next % 128
            val parity = next % 2
            return component
        }

        private fun makeWriter(os: Array<Any?>): Any {
            val dispatcher = os[0] as TypeDispatcher
            val coordinates = os[1] as CoordinatesSource
            val zero = 2 % 2
            val component = Writer(coordinates)
            val seed = paritySeed
            val common = seed and 0x27
            // doubled plus negated is twice the or minus the xor, so next equals paritySeed +
            // 0x27. From 1 that gives 40, which is even, so the component is returned.
            val doubled = ((seed xor 0x27) or common) shl 1
            val negated = -((seed or 0x27) and common.inv())
            val next = (doubled and negated) + (negated or doubled)
            parityState = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return component
        }

        private fun makeIntent(os: Array<Any?>): Any {
            val dispatcher = os[0] as TypeDispatcher
            val coordinates = os[1] as CoordinatesSource
            val zero = 2 % 2
            val component = IntentComponent(coordinates)
            val state = parityState
            // This equals parityState + 0x6d. From 0 it gives 109, which is odd, so the component
            // is returned.
            val next = ((state or 0x6d) shl 1) - (state xor 0x6d)
            paritySeed = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return component
        }

        private fun makeBuilder(os: Array<Any?>): Any {
            val dispatcher = os[0] as TypeDispatcher
            val coordinates = os[1] as CoordinatesSource
            val zero = 2 % 2
            val component = BuilderComponent(coordinates)
            val seed = paritySeed
            val common = seed and 0x7b
            // This equals paritySeed + 0x7b. From 1 it gives 124, which is even, so the component
            // is returned.
            val next = common - ((seed xor 0x7b) or common).inv() - 1
            parityState = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return component
        }

        private fun makeLogging(os: Array<Any?>): Any {
            val dispatcher = os[0] as TypeDispatcher
            val coordinates = os[1] as CoordinatesSource
            val zero = 2 % 2
            val constants = LoggingConstants(coordinates)
            val state = parityState
            val differing = state xor 0x31
            val carry = (state and 0x31) shl 1
            // Twice the or minus the xor of differing and carry equals parityState + 0x31. From 0
            // that gives 49, which is odd, so the constants are returned.
            val next = ((differing or carry) shl 1) - (carry xor differing)
            paritySeed = next % 128
            if (next % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return constants
        }

        private fun makeInternal(os: Array<Any?>): Any {
            val dispatcher = os[0] as TypeDispatcher
            val coordinates = os[1] as CoordinatesSource
            val zero = 2 % 2
            val internal = InternalComponent(coordinates)
            val seed = paritySeed
            // Since -2 - ~x is x - 1, next is paritySeed + 0x46 - 1. From 1 that gives 70, which
            // is even, so the component is returned.
            val next = -2 - ((seed and 0x46) + (seed or 0x46)).inv()
            parityState = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return internal
        }
    }

}

/*
 * Provides a Repository and an Interactor by wrapping each given source in SourceRepository or
 * SourceInteractor. Both calls go through one static dispatch that chooses the wrapper from an
 * integer key pair. The wrappers update shared companion counters on every call and throw when a
 * computed value has the wrong parity.
 */
package o

class DropdownMenuEndIconDelegateDispatcher {
    @ProvidesBinding
    fun provideRepository(source: RepositorySource): Repository = dispatch(
        arrayOf(this, source),
        2081152001,
        -2081152001,
        System.identityHashCode(this),
    ) as Repository

    @ProvidesBinding
    fun provideInteractor(detector: InteractorSource): Interactor = dispatch(
        arrayOf(this, detector),
        -1771637008,
        1771637009,
        System.identityHashCode(this),
    ) as Interactor

    companion object {
        private var dispatchSlot = 0

        private var dispatchKey = 1

        /** Picks the factory for the given key pair; only the detector pair yields 1. */
        @JvmStatic
        fun dispatch(arr: Array<Any?>, first: Int, second: Int, identityHashCode: Int): Any? {
            // The weighted sum below simplifies to first + second, wrapping on overflow. The
            // interactor pair sums to 1 and goes to wrapDetector, while the repository pair sums
            // to 0 and goes to wrapTemplate.
            val inverted = first.inv()
            val mixed = inverted or second.inv()
            val inv = first * -1831 + second * 917 + (inverted or second).inv() * 2748 +
                mixed * -916 + ((first or second).inv() or mixed.inv()) * 916 == 1
            return if (inv) wrapDetector(arr) else wrapTemplate(arr)
        }

        private fun wrapTemplate(arr: Array<Any?>): Any? {
            val dropdownMenuEndIconDelegateDispatcher = arr[0] as DropdownMenuEndIconDelegateDispatcher
            val source = arr[1] as RepositorySource
            val n = 2 % 2
            val repository = SourceRepository(source)
            val key = dispatchKey
            // This equals key + 15: from dispatchKey 1 it gives 16, which is even, so no exception
            // is thrown.
            val sum = (key and 16) + (key or 16) - 1
            var slot = sum % 128
            dispatchSlot = slot
            val parity = sum % 2
            val navAnimOptions = repository as Repository
            if (parity != 0) {
                throw NullPointerException()
            }
            slot += 32
            // -2 - slot.inv() equals slot + 1, so 16 + 32 gives 49 and dispatchKey becomes 49,
            // which passes the odd check.
            val next = -2 - slot.inv()
            dispatchKey = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return navAnimOptions
        }

        private fun wrapDetector(arr: Array<Any?>): Any? {
            val dropdownMenuEndIconDelegateDispatcher = arr[0] as DropdownMenuEndIconDelegateDispatcher
            val detector = arr[1] as InteractorSource
            val n = 2 % 2
            val interactor = SourceInteractor(detector)
            val key = dispatchKey
            val doubled = ((key xor 37) or (key and 37)) shl 1
            val negated = -((key.inv() and 37) or (key and 37.inv()))
            // doubled is 2(key or 37) and negated is -(key xor 37), so the sum is key + 37: from 1
            // it gives 38, which is even. dispatchKey is left unchanged.
            val sum = (doubled xor negated) + ((negated and doubled) shl 1)
            dispatchSlot = sum % 128
            val parity = sum % 2
            val navAnimOptions = interactor as Interactor
            if (parity != 0) {
                throw ArithmeticException("/ by zero")
            }
            return navAnimOptions
        }
    }
}

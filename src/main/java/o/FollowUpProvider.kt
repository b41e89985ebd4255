package o

import java.io.IOException

interface FollowUpProvider {
    @Throws(IOException::class)
    fun followUp(endpoint: Endpoint?, reply: Reply): FollowUp?

    companion object {
        /** A provider that never returns a follow-up. */
        @JvmField
        val NONE: FollowUpProvider = None()

        // Creates the default provider when the interface is first loaded.
        @JvmField
        val defaultProviderCreated: Boolean = run {
            // The instance is created only for its side effect and then discarded, so the flag is
            // always true.
            DefaultFollowUpProvider(0.toByte())
            true
        }

        private class None : FollowUpProvider {
            override fun followUp(endpoint: Endpoint?, reply: Reply): FollowUp? = null
        }
    }
}

package com.assaabloy.mobilekeys.api.analytics

import android.content.Context
import com.assaabloy.mobilekeys.api.analytics.device2.DeviceProbe
import com.assaabloy.mobilekeys.api.analytics.device.EventRecorder

/**
 * Keeps one registry per key that DeviceProbe.hashEventId computes from a RequestSpec. Repeated
 * getOrCreate calls with specs that hash to the same key get back the same instance and so the
 * same EventRecorder. Each new registry builds its recorder once, from the context and spec of the
 * call that created it.
 */
class ClientRegistry private constructor(context: Context, spec: RequestSpec) {

    val engine: EventRecorder

    companion object {
        private val instances = mutableMapOf<String, ClientRegistry>()

        @JvmStatic
        fun getOrCreate(context: Context, spec: RequestSpec): ClientRegistry {
            // The key is computed once for the lookup and again for storing; a later spec with a
            // matching key reuses the stored instance, whose context and spec stay those of the
            // first call.
            var inst = instances[DeviceProbe.hashEventId(spec)]
            if (inst == null) {
                inst = ClientRegistry(context, spec)
                instances[DeviceProbe.hashEventId(spec)] = inst
            }
            return inst
        }
    }

    init {
        engine = EventRecorder(context, spec)
    }
}

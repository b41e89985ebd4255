package core

import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication
import com.selbevia.origo.api.ble.OrigoReaderConnectionListener

// What the opening dispatcher asks of the application: the condition an opening must meet, and the
// link that hands an opening's outcome back to the watch (the application's WearManager, once the
// contactless chain is built with the Wear app installed).

fun MobileAccessApplication.openingPrecondition(): OpeningPrecondition? = OpeningPrecondition(this)

fun MobileAccessApplication.wearableBridge(): OrigoReaderConnectionListener? = wearManager

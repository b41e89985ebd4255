package app.keys.sdk.core

import com.assaabloy.lorvotor.api.ReaderConnectionController

/**
 * The SDK's reader connection controller as the app holds it.
 */
class ReaderInfoProvider(val readerConnectionController: ReaderConnectionController)

package app.keys.sdk

import app.keys.sdk.core.LorvoTorInfo
import app.keys.sdk.core.ReaderInfoProvider

/**
 * What the application hands out of the SDK: the keys and the reader connection controller.
 */
interface LorvoTorApiFacade {
    val lorvoTor: LorvoTorInfo
    val readerConnectionController: ReaderInfoProvider
}

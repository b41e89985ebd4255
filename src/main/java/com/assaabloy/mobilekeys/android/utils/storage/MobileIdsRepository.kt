package com.assaabloy.mobilekeys.android.utils.storage

import com.assaabloy.mobilekeys.android.data.model.mobileid.MobileId

/**
 * The last mobile ID list fetched, kept for the life of the process so a new view can show it at once.
 */
object MobileIdsRepository {
    var mobileIdList: List<MobileId> = emptyList()
}

package core

import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication

/** Whether an opening may start now: only while the app has contactless on (RestrictContactless decides). */
class OpeningPrecondition(private val application: MobileAccessApplication) {
    fun isMet(): Boolean = application.contactlessEnabled
}

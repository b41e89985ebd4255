package com.assaabloy.mobilekeys.api.ble.session

import com.assaabloy.lorvotor.api.ble.OpeningTriggerAction

/**
 * What the opening triggers decided for a scanned reader: the trigger's action and how it is
 * carried out.
 */
class OpeningAction(private val decision: OpeningDecision, private val action: OpeningTriggerAction) {
    fun decision(): OpeningDecision = decision

    fun action(): OpeningTriggerAction = action

    override fun toString(): String = "OpeningAction(decision=$decision, action=${action.action()})"
}

/*
 * Implements FallbackRunner by passing the captured OpeningAction array to
 * OpeningTriggerMediator._lambda$getInternalOpeningTriggerAction$1 when run. Only the array
 * reference is stored, so values written into its slots after construction are what the mediator
 * sees.
 */
package com.assaabloy.mobilekeys.api.ble;

import com.assaabloy.lorvotor.api.ble.OpeningTriggerMediator;
import com.assaabloy.mobilekeys.api.ble.session.FallbackRunner;
import com.assaabloy.mobilekeys.api.ble.session.OpeningAction;

public final /* synthetic */ class InternalOpeningAction implements FallbackRunner {
    private final OpeningAction[] arg$1;

    public InternalOpeningAction(OpeningAction[] openingActionArr) {
        this.arg$1 = openingActionArr;
    }

    @Override
    public final void run() {
        OpeningTriggerMediator._lambda$getInternalOpeningTriggerAction$1(this.arg$1);
    }
}

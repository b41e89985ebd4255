/*
 * Implements OpeningListener by forwarding each reader, opening type and flag, together with the
 * captured OpeningAction array, to
 * OpeningTriggerMediator._lambda$getInternalOpeningTriggerAction$0. It pairs with
 * InternalOpeningAction, which passes the same kind of array to the mediator's other handler;
 * because only the reference is kept, both see the same slot contents when built from one array.
 */
package com.assaabloy.mobilekeys.api.ble;

import com.assaabloy.lorvotor.api.ble.OpeningTriggerMediator;
import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.session.OpeningAction;
import com.assaabloy.mobilekeys.api.ble.session.OpeningListener;

public final /* synthetic */ class MediatorTriggerAction implements OpeningListener {
    private final OpeningAction[] arg$1;

    public MediatorTriggerAction(OpeningAction[] openingActionArr) {
        this.arg$1 = openingActionArr;
    }

    @Override
    public final void run(Reader reader, OpeningType openingType, boolean z) {
        OpeningTriggerMediator._lambda$getInternalOpeningTriggerAction$0(this.arg$1, reader, openingType, z);
    }
}

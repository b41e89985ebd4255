package com.selbevia.origo.api.ble;

import com.assaabloy.lorvotor.api.ble.OpeningTrigger;
import com.assaabloy.lorvotor.api.ble.OpeningTriggerMediator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The Origo view of the SDK's root opening trigger: it lists the Origo opening triggers whose SDK
 * triggers the root holds. Each Origo trigger is known by the SDK trigger it handed out.
 */
public final class OrigoOpeningTriggerMediator {
    private static final Map<OpeningTrigger, OrigoOpeningTrigger> OWNERS = new WeakHashMap<>();

    private final OpeningTriggerMediator mediator;

    public OrigoOpeningTriggerMediator(OpeningTriggerMediator mediator) {
        this.mediator = mediator;
    }

    static synchronized void register(OpeningTrigger trigger, OrigoOpeningTrigger owner) {
        OWNERS.put(trigger, owner);
    }

    /** Adds an Origo trigger to the root while the configuration is in use (started with the root when it runs). */
    public void add(OrigoOpeningTrigger trigger) {
        mediator.add(trigger.toOpeningTrigger());
    }

    /** Removes an Origo trigger added earlier; its SDK trigger is destroyed. */
    public void remove(OrigoOpeningTrigger trigger) {
        mediator.remove(trigger.toOpeningTrigger());
    }

    /** @return the Origo triggers of the root, in its order; SDK triggers of no Origo trigger are left out */
    public List<OrigoOpeningTrigger> getOpeningTriggers() {
        List<OrigoOpeningTrigger> triggers = new ArrayList<>();
        synchronized (OrigoOpeningTriggerMediator.class) {
            for (OpeningTrigger trigger : mediator.getOpeningTriggers()) {
                OrigoOpeningTrigger owner = OWNERS.get(trigger);
                if (owner != null) {
                    triggers.add(owner);
                }
            }
        }
        return triggers;
    }
}

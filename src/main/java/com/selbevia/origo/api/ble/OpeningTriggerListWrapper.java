/*
 * Adapts the opening triggers held by an SDK OpeningTriggerMediator into a list of Origo trigger
 * wrappers. triggers() reads the mediator's current list and passes each element through
 * wrapTrigger, which picks a wrapper class by the element's runtime type. The results go into a
 * fresh ArrayList in the same order. Two static counters, shared by every instance, are rewritten
 * with modulo-128 arithmetic on each call to either method, so their values depend on all earlier
 * calls in the process.
 */
package com.selbevia.origo.api.ble;

import com.assaabloy.lorvotor.api.ble.OpeningTrigger;
import com.assaabloy.lorvotor.api.ble.OpeningTriggerMediator;
import com.assaabloy.lorvotor.api.ble.SeamlessOpeningTrigger;
import com.assaabloy.lorvotor.api.ble.TapOpeningTrigger;
import com.assaabloy.lorvotor.api.ble.TwistAndGoOpeningTrigger;

import java.util.ArrayList;
import java.util.List;

public final class OpeningTriggerListWrapper extends OpeningTriggerWrapper {
    /**
     * Static, so every instance and every call reads and writes the same pair of counters; they
     * hold 1 and 0 before any call.
     */
    private static int stateFlag = 1;
    private static int stateIndex = 0;
    /**
     * Source of the triggers; it is queried again on each triggers() call, so the result reflects
     * the mediator's list at that moment.
     */
    private final OpeningTriggerMediator mediator;

    public OpeningTriggerListWrapper(final OpeningTriggerMediator mediator) {
        this.mediator = mediator;
    }

    public final List<OrigoOpeningTrigger> triggers() {
        final List<OpeningTrigger> openingTriggers = mediator.getOpeningTriggers();
        final List<OrigoOpeningTrigger> origoTriggers = new ArrayList<>();
        // On the first call stateFlag is 1, so stateIndex becomes (1 + 97) % 128 = 98.
        stateIndex = (stateFlag + 97) % 128;
        for (OpeningTrigger trigger : openingTriggers) {
            stateFlag = (stateIndex + 59) % 128;
            // The cast lets a null from wrapTrigger through, so an unrecognised trigger type
            // leaves a null entry at its position instead of being skipped.
            origoTriggers.add((OrigoOpeningTrigger) wrapTrigger(trigger));
            int current = stateIndex;
            int toggled = current ^ 0x6d;
            stateFlag = (((current & 0x6d | toggled) << 1) - toggled) % 128;
        }
        int current = stateIndex;
        int doubled = (current | 0x2d) << 1;
        int negated = -(current & ~0x2d | ~current & 0x2d);
        stateFlag = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        return origoTriggers;
    }

    // Maps an SDK opening trigger to its wrapper; unknown trigger types map to null
    private Object wrapTrigger(final OpeningTrigger trigger) {
        // Captures stateFlag once; the mediator branch derives its counter values from this
        // snapshot.
        int flag = stateFlag;
        int toggled = flag ^ 0x71;
        int step = (((flag & 0x71 | toggled) << 1) - ~-toggled - 1) % 128;
        stateIndex = step;
        // This test comes before the three concrete types, so a trigger that is also a mediator
        // becomes a nested list wrapper rather than a single trigger wrapper.
        if (trigger instanceof OpeningTriggerMediator) {
            int shared = flag & 0x13;
            int sum = (~shared & (flag | 0x13)) - ~(shared << 1) - 1;
            stateIndex = sum % 128;
            if (sum % 2 != 0) {
                throw new ArithmeticException();
            }
            flag += 60;
            stateIndex = (-2 - ~flag) % 128;
            return new OpeningTriggerListWrapper((OpeningTriggerMediator) trigger);
        }
        if (trigger instanceof TwistAndGoOpeningTrigger) {
            final TwistAndGoTriggerWrapper wrapper =
                    new TwistAndGoTriggerWrapper((TwistAndGoOpeningTrigger) trigger);

            int current = stateFlag;
            int next = (current ^ 0x2a) + ((current & 0x2a) << 1) - 1;
            stateIndex = next % 128;
            if (next % 2 != 0) {
                throw new ArithmeticException();
            }
            return wrapper;
        } else if (trigger instanceof SeamlessOpeningTrigger) {
            final SeamlessTriggerWrapper wrapper =
                    new SeamlessTriggerWrapper((SeamlessOpeningTrigger) trigger);

            int current = stateFlag;
            int shared = current & 0x5f;
            int difference = (current | 0x5f) & ~shared;
            int carry = shared << 1;
            int next = ((difference | carry) << 1) - (difference ^ carry);
            stateIndex = next % 128;
            if (next % 2 != 0) {
                throw new ArithmeticException();
            }
            return wrapper;
        } else if (trigger instanceof TapOpeningTrigger) {
            final TapTriggerWrapper wrapper =
                    new TapTriggerWrapper((TapOpeningTrigger) trigger);

            int current = stateIndex;
            int shared = current & 0x65;
            int combined = current ^ 0x65 | shared;
            int next = (shared ^ combined) + ((combined & shared) << 1);
            stateFlag = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return wrapper;
        }

        // Reached only when no instanceof test matches; step still holds the value computed at the
        // top of the method.
        step += 69;
        stateFlag = step % 128;
        return null;
    }
}

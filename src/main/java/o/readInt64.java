/*
 * Computes results from an objectsEquals and three ChipDrawableDelegate values: the setIconSize
 * field, the createTranslationAppearAnimator field and element 0 of the Ed25519KeyFormat array.
 * Each operation reads these values from this object, and for two-operand operations also from the
 * argument through its accessors. It combines them with ChipDrawableDelegate methods and returns a
 * new readInt64 or a value from objectsEquals, never assigning a field here. Any instance for
 * which lookAheadTest() is true is returned or passed through as is.
 * Ed25519KeyFormat(SuspendLambda) falls back to getEndX() followed by
 * createTranslationAppearAnimator(SuspendLambda) when its single-pass path does not apply.
 */
package o;

public final class readInt64 extends SuspendLambda.Ed25519KeyFormat {
    /**
     * Gives the same kind of result as getEndX().createTranslationAppearAnimator(argument), but in
     * one pass when it can. If this is special it returns the argument, and if the argument is
     * special it returns getEndX(). When isTerminalPrivacyDisabled() is true for setIconSize, the
     * argument comes back unchanged.
     */
    @Override
    public final SuspendLambda Ed25519KeyFormat(SuspendLambda suspendLambda) {
        if (lookAheadTest()) {
            return suspendLambda;
        }
        if (suspendLambda.lookAheadTest()) {
            return getEndX();
        }
        objectsEquals objectsEquals = setMaxEms();
        ChipDrawableDelegate chipDrawableDelegate = this.setIconSize;
        if (chipDrawableDelegate.isTerminalPrivacyDisabled()) {
            return suspendLambda;
        }
        ChipDrawableDelegate isTerminalPrivacyDisabled = suspendLambda.isTerminalPrivacyDisabled();
        ChipDrawableDelegate iconSize = suspendLambda.setIconSize(0);
        // The single-pass path needs the argument's isTerminalPrivacyDisabled() value to test
        // false and its setIconSize(0) value to report setMaxEms() true. Every other argument ends
        // in the two-step fallback at the bottom.
        if (!isTerminalPrivacyDisabled.isTerminalPrivacyDisabled() && iconSize.setMaxEms()) {
            ChipDrawableDelegate chipDrawableDelegate2 = this.createTranslationAppearAnimator;
            ChipDrawableDelegate chipDrawableDelegate3 = this.Ed25519KeyFormat[0];
            ChipDrawableDelegate viewTopMarginAndGravity = suspendLambda.setViewTopMarginAndGravity();
            ChipDrawableDelegate viewTopMarginAndGravity2 = chipDrawableDelegate.setViewTopMarginAndGravity();
            ChipDrawableDelegate viewTopMarginAndGravity3 = chipDrawableDelegate2.setViewTopMarginAndGravity();
            ChipDrawableDelegate viewTopMarginAndGravity4 = chipDrawableDelegate3.setViewTopMarginAndGravity();
            // maxEms is computed once because both three-argument createTranslationAppearAnimator
            // calls and the later setMaxEms chain use it.
            ChipDrawableDelegate maxEms = viewTopMarginAndGravity3.setMaxEms(chipDrawableDelegate2.Ed25519KeyFormat(chipDrawableDelegate3));
            ChipDrawableDelegate registerServiceInfoCallback = viewTopMarginAndGravity.registerServiceInfoCallback();
            ChipDrawableDelegate createTranslationAppearAnimator = registerServiceInfoCallback.Ed25519KeyFormat(viewTopMarginAndGravity4).setMaxEms(viewTopMarginAndGravity3).createTranslationAppearAnimator(maxEms, viewTopMarginAndGravity2, viewTopMarginAndGravity4);
            ChipDrawableDelegate Ed25519KeyFormat = isTerminalPrivacyDisabled.Ed25519KeyFormat(viewTopMarginAndGravity4);
            ChipDrawableDelegate viewTopMarginAndGravity5 = Ed25519KeyFormat.setMaxEms(maxEms).setViewTopMarginAndGravity();
            // A true viewTopMarginAndGravity5 ends the work early. If
            // createTranslationAppearAnimator also tests true the result is the argument's
            // getEndX(); otherwise it is objectsEquals' OptionalProviderExternalSyntheticLambda0()
            // result.
            if (viewTopMarginAndGravity5.isTerminalPrivacyDisabled()) {
                if (createTranslationAppearAnimator.isTerminalPrivacyDisabled()) {
                    return suspendLambda.getEndX();
                }
                return objectsEquals.OptionalProviderExternalSyntheticLambda0();
            }
            if (createTranslationAppearAnimator.isTerminalPrivacyDisabled()) {
                // Results whose first value tests true use the three-argument constructor, with
                // objectsEquals.registerServiceInfoCallback() as the second value.
                return new readInt64(objectsEquals, createTranslationAppearAnimator, objectsEquals.registerServiceInfoCallback());
            }
            ChipDrawableDelegate Ed25519KeyFormat2 = createTranslationAppearAnimator.setViewTopMarginAndGravity().Ed25519KeyFormat(Ed25519KeyFormat);
            ChipDrawableDelegate[] chipDrawableDelegates = new ChipDrawableDelegate[1];
            // The array element is assigned inline, so one value feeds both the final
            // three-argument call and the new instance's array.
            ChipDrawableDelegate Ed25519KeyFormat3 = chipDrawableDelegates[0] = createTranslationAppearAnimator.Ed25519KeyFormat(viewTopMarginAndGravity5).Ed25519KeyFormat(viewTopMarginAndGravity4);
            return new readInt64(objectsEquals, Ed25519KeyFormat2, createTranslationAppearAnimator.setMaxEms(viewTopMarginAndGravity5).setViewTopMarginAndGravity().createTranslationAppearAnimator(maxEms, registerServiceInfoCallback, Ed25519KeyFormat3), chipDrawableDelegates);
        }

        return getEndX().createTranslationAppearAnimator(suspendLambda);
    }

    /**
     * Uses only this object's values. A special instance returns itself, a setIconSize that tests
     * true gives objectsEquals' OptionalProviderExternalSyntheticLambda0(), and every other case
     * builds a new instance.
     */
    @Override
    public final SuspendLambda getEndX() {
        if (lookAheadTest()) {
            return this;
        }
        objectsEquals objectsEquals = setMaxEms();
        ChipDrawableDelegate chipDrawableDelegate = this.setIconSize;
        if (chipDrawableDelegate.isTerminalPrivacyDisabled()) {
            return objectsEquals.OptionalProviderExternalSyntheticLambda0();
        }
        ChipDrawableDelegate chipDrawableDelegate2 = this.createTranslationAppearAnimator;
        ChipDrawableDelegate chipDrawableDelegate3 = this.Ed25519KeyFormat[0];
        // maxEms records whether element 0 reports setMaxEms(), and each ternary below takes a
        // shorter chain when it does. For example, when true, chipDrawableDelegate4 is element 0
        // itself and Ed25519KeyFormat2 is the same object as Ed25519KeyFormat.
        boolean maxEms = chipDrawableDelegate3.setMaxEms();
        ChipDrawableDelegate chipDrawableDelegate4 = maxEms ? chipDrawableDelegate3 : chipDrawableDelegate3.setViewTopMarginAndGravity();
        ChipDrawableDelegate Ed25519KeyFormat = maxEms ? (chipDrawableDelegate2.setViewTopMarginAndGravity()).setMaxEms(chipDrawableDelegate2) : chipDrawableDelegate2.setMaxEms(chipDrawableDelegate3).Ed25519KeyFormat(chipDrawableDelegate2);
        // An intermediate value that tests true is returned as the first value of a three-argument
        // instance, with objectsEquals.registerServiceInfoCallback() as the second.
        if (Ed25519KeyFormat.isTerminalPrivacyDisabled()) {
            return new readInt64(objectsEquals, Ed25519KeyFormat, objectsEquals.registerServiceInfoCallback());
        }
        ChipDrawableDelegate viewTopMarginAndGravity = Ed25519KeyFormat.setViewTopMarginAndGravity();
        ChipDrawableDelegate Ed25519KeyFormat2 = maxEms ? Ed25519KeyFormat : Ed25519KeyFormat.Ed25519KeyFormat(chipDrawableDelegate4);
        ChipDrawableDelegate createTranslationAppearAnimator = chipDrawableDelegate2.setMaxEms(chipDrawableDelegate).setViewTopMarginAndGravity();
        // The negated test picks the opposite branch from the lines above: element 0 is used
        // directly only when maxEms is true.
        ChipDrawableDelegate chipDrawableDelegate5 = !maxEms ? chipDrawableDelegate4.setViewTopMarginAndGravity() : chipDrawableDelegate3;
        ChipDrawableDelegate maxEms2 = createTranslationAppearAnimator.setMaxEms(Ed25519KeyFormat).setMaxEms(chipDrawableDelegate4).Ed25519KeyFormat(createTranslationAppearAnimator).setMaxEms(chipDrawableDelegate5).setMaxEms(viewTopMarginAndGravity).setMaxEms(Ed25519KeyFormat2);
        // Ed25519KeyFormat2 goes into both the maxEms2 chain and the result's one-element array.
        return new readInt64(objectsEquals, viewTopMarginAndGravity, maxEms2, new ChipDrawableDelegate[]{Ed25519KeyFormat2});
    }

    /**
     * Returns this when special or when setIconSize tests true. Otherwise it keeps objectsEquals
     * and setIconSize, replaces the second value with
     * createTranslationAppearAnimator.setMaxEms(element 0), and places element 0 in a new
     * one-element array.
     */
    @Override
    public final SuspendLambda validateAudienceClaim() {
        if (lookAheadTest()) {
            return this;
        }
        ChipDrawableDelegate chipDrawableDelegate = this.setIconSize;
        if (!chipDrawableDelegate.isTerminalPrivacyDisabled()) {
            return new readInt64(this.setMaxEms, chipDrawableDelegate, this.createTranslationAppearAnimator.setMaxEms(this.Ed25519KeyFormat[0]), new ChipDrawableDelegate[]{this.Ed25519KeyFormat[0]});
        }
        return this;
    }

    /**
     * Returns the createTranslationAppearAnimator field unchanged when special or when setIconSize
     * tests true. Otherwise it chains setMaxEms and Ed25519KeyFormat with setIconSize, then
     * applies registerServiceInfoCallback(element 0) unless element 0 reports setMaxEms().
     */
    @Override
    public final ChipDrawableDelegate updateHead() {
        ChipDrawableDelegate chipDrawableDelegate = this.setIconSize;
        ChipDrawableDelegate chipDrawableDelegate2 = this.createTranslationAppearAnimator;
        if (!lookAheadTest() && !chipDrawableDelegate.isTerminalPrivacyDisabled()) {
            ChipDrawableDelegate Ed25519KeyFormat = chipDrawableDelegate2.setMaxEms(chipDrawableDelegate).Ed25519KeyFormat(chipDrawableDelegate);
            ChipDrawableDelegate chipDrawableDelegate3 = this.Ed25519KeyFormat[0];
            if (!chipDrawableDelegate3.setMaxEms()) {
                Ed25519KeyFormat = Ed25519KeyFormat.registerServiceInfoCallback(chipDrawableDelegate3);
            }
            return Ed25519KeyFormat;
        }
        return chipDrawableDelegate2;
    }

    /**
     * Returns false whenever the isTerminalPrivacyDisabled() value tests true. Otherwise it is
     * true exactly when isDecoratedIdentitySupported() differs between that value and
     * setViewTopMarginAndGravity().
     */
    @Override
    public final boolean registerServiceInfoCallback() {
        ChipDrawableDelegate isTerminalPrivacyDisabled = isTerminalPrivacyDisabled();
        if (isTerminalPrivacyDisabled.isTerminalPrivacyDisabled()) {
            return false;
        }
        return setViewTopMarginAndGravity().isDecoratedIdentitySupported() != isTerminalPrivacyDisabled.isDecoratedIdentitySupported();
    }

    /**
     * Passes null for objectsEquals and uses the three-argument constructor with the values
     * returned by createTranslationAppearAnimator() and setIconSize().
     */
    @Override
    public final SuspendLambda Ed25519KeyFormat() {
        return new readInt64(null, createTranslationAppearAnimator(), setIconSize());
    }

    /**
     * Combines this with the argument. If either is special, the other is returned. If setIconSize
     * here tests true, both values testing true gives OptionalProviderExternalSyntheticLambda0();
     * otherwise the call is handed to the argument with this as its operand, so the code below
     * only sees a setIconSize that tests false.
     */
    @Override
    public final SuspendLambda createTranslationAppearAnimator(SuspendLambda suspendLambda) {
        if (lookAheadTest()) {
            return suspendLambda;
        }
        if (suspendLambda.lookAheadTest()) {
            return this;
        }
        objectsEquals objectsEquals = setMaxEms();
        ChipDrawableDelegate chipDrawableDelegate = this.setIconSize;
        ChipDrawableDelegate chipDrawableDelegate2 = suspendLambda.isTerminalPrivacyDisabled();
        if (chipDrawableDelegate.isTerminalPrivacyDisabled()) {
            if (chipDrawableDelegate2.isTerminalPrivacyDisabled()) {
                return objectsEquals.OptionalProviderExternalSyntheticLambda0();
            }
            return suspendLambda.createTranslationAppearAnimator(this);
        }
        ChipDrawableDelegate chipDrawableDelegate3 = this.createTranslationAppearAnimator;
        ChipDrawableDelegate chipDrawableDelegate4 = this.Ed25519KeyFormat[0];
        ChipDrawableDelegate viewTopMarginAndGravity = suspendLambda.setViewTopMarginAndGravity();
        ChipDrawableDelegate iconSize = suspendLambda.setIconSize(0);
        // maxEms and maxEms2 record whether this object's element 0 and the argument's
        // setIconSize(0) report setMaxEms(). Each true flag skips the matching Ed25519KeyFormat
        // call; with maxEms true, chipDrawableDelegate5 is simply the argument's
        // isTerminalPrivacyDisabled() value.
        boolean maxEms = chipDrawableDelegate4.setMaxEms();
        ChipDrawableDelegate chipDrawableDelegate5 = maxEms ? chipDrawableDelegate2 : chipDrawableDelegate2.Ed25519KeyFormat(chipDrawableDelegate4);
        ChipDrawableDelegate Ed25519KeyFormat = maxEms ? viewTopMarginAndGravity : viewTopMarginAndGravity.Ed25519KeyFormat(chipDrawableDelegate4);
        boolean maxEms2 = iconSize.setMaxEms();
        // The locals are reassigned here, so all later uses see the adjusted values. The last
        // createTranslationAppearAnimator use in the else branch reads the field again instead.
        if (!maxEms2) {
            chipDrawableDelegate = chipDrawableDelegate.Ed25519KeyFormat(iconSize);
            chipDrawableDelegate3 = chipDrawableDelegate3.Ed25519KeyFormat(iconSize);
        }
        ChipDrawableDelegate Ed25519KeyFormat2 = chipDrawableDelegate3.setMaxEms(Ed25519KeyFormat);
        ChipDrawableDelegate maxEms3 = chipDrawableDelegate.setMaxEms(chipDrawableDelegate5);
        // A true maxEms3 ends the work. The result is getEndX() of this when Ed25519KeyFormat2
        // also tests true, and objectsEquals' OptionalProviderExternalSyntheticLambda0() result
        // otherwise.
        if (maxEms3.isTerminalPrivacyDisabled()) {
            if (Ed25519KeyFormat2.isTerminalPrivacyDisabled()) {
                return getEndX();
            }
            return objectsEquals.OptionalProviderExternalSyntheticLambda0();
        }
        ChipDrawableDelegate chipDrawableDelegate6;
        ChipDrawableDelegate chipDrawableDelegate7;
        ChipDrawableDelegate chipDrawableDelegate8;
        // An argument whose first value tests true takes a separate branch. That branch starts
        // from getEndY() of this and uses its OptionalProviderExternalSyntheticLambda1() and
        // updateHead() values in place of the adjusted locals.
        if (chipDrawableDelegate2.isTerminalPrivacyDisabled()) {
            SuspendLambda endY = getEndY();
            ChipDrawableDelegate OptionalProviderExternalSyntheticLambda1 = endY.OptionalProviderExternalSyntheticLambda1();
            ChipDrawableDelegate updateHead = endY.updateHead();
            ChipDrawableDelegate registerServiceInfoCallback = updateHead.setMaxEms(viewTopMarginAndGravity).registerServiceInfoCallback(OptionalProviderExternalSyntheticLambda1);
            ChipDrawableDelegate maxEms4 = registerServiceInfoCallback.setViewTopMarginAndGravity().setMaxEms(registerServiceInfoCallback).setMaxEms(OptionalProviderExternalSyntheticLambda1);
            // As in the other branch, a first result that tests true returns early with
            // objectsEquals.registerServiceInfoCallback() as the second value.
            if (maxEms4.isTerminalPrivacyDisabled()) {
                return new readInt64(objectsEquals, maxEms4, objectsEquals.registerServiceInfoCallback());
            }
            ChipDrawableDelegate setMaxEms = registerServiceInfoCallback.Ed25519KeyFormat(OptionalProviderExternalSyntheticLambda1.setMaxEms(maxEms4)).setMaxEms(maxEms4).setMaxEms(updateHead).registerServiceInfoCallback(maxEms4).setMaxEms(maxEms4);
            // In this branch the array element comes from objectsEquals combined with the static
            // setKind.ConfigurationSynchronizationUtils value.
            chipDrawableDelegate8 = objectsEquals.registerServiceInfoCallback(setKind.ConfigurationSynchronizationUtils);
            chipDrawableDelegate6 = maxEms4;
            chipDrawableDelegate7 = setMaxEms;
        } else {
            ChipDrawableDelegate viewTopMarginAndGravity2 = maxEms3.setViewTopMarginAndGravity();
            ChipDrawableDelegate Ed25519KeyFormat3 = Ed25519KeyFormat2.Ed25519KeyFormat(chipDrawableDelegate);
            ChipDrawableDelegate maxEms5 = Ed25519KeyFormat2.Ed25519KeyFormat(chipDrawableDelegate5);
            ChipDrawableDelegate Ed25519KeyFormat4 = Ed25519KeyFormat3.Ed25519KeyFormat(maxEms5);
            if (Ed25519KeyFormat4.isTerminalPrivacyDisabled()) {
                return new readInt64(objectsEquals, Ed25519KeyFormat4, objectsEquals.registerServiceInfoCallback());
            }
            ChipDrawableDelegate Ed25519KeyFormat5 = Ed25519KeyFormat2.Ed25519KeyFormat(viewTopMarginAndGravity2);
            // The iconSize factor is applied here only when maxEms2 is false, matching the earlier
            // reassignment of the locals.
            if (!maxEms2) {
                Ed25519KeyFormat5 = Ed25519KeyFormat5.Ed25519KeyFormat(iconSize);
            }
            chipDrawableDelegate7 = maxEms5.setMaxEms(viewTopMarginAndGravity2).Ed25519KeyFormat(Ed25519KeyFormat5, this.createTranslationAppearAnimator.setMaxEms(chipDrawableDelegate4));
            chipDrawableDelegate6 = Ed25519KeyFormat4;
            // When maxEms is false, element 0 is folded into the array value before it is stored.
            chipDrawableDelegate8 = maxEms ? Ed25519KeyFormat5 : Ed25519KeyFormat5.Ed25519KeyFormat(chipDrawableDelegate4);
        }
        // Both branches set all three results, so this constructor always receives a one-element
        // array.
        return new readInt64(objectsEquals, chipDrawableDelegate6, chipDrawableDelegate7, new ChipDrawableDelegate[]{chipDrawableDelegate8});
    }

    /**
     * Forwards its arguments straight to the superclass; every result built here through this form
     * has no array argument.
     */
    readInt64(objectsEquals ring, ChipDrawableDelegate a, ChipDrawableDelegate b) {
        super(ring, a, b);
    }

    readInt64(objectsEquals ring, ChipDrawableDelegate a, ChipDrawableDelegate b, ChipDrawableDelegate[] args) {
        super(ring, a, b, args);
    }
}

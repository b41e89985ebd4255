/*
 * Holds two forEach.Ed25519KeyFormat collections of getMessaging and one of SolverVariable, each
 * created as forEach.setMaxEms, plus a 32-slot SolverVariable array.
 */
package o;

import androidx.constraintlayout.core.SolverVariable;

public final class times {
    private forEach.Ed25519KeyFormat<getMessaging> registerServiceInfoCallback = new forEach.setMaxEms<>();
    forEach.Ed25519KeyFormat<getMessaging> setMaxEms = new forEach.setMaxEms<>();
    forEach.Ed25519KeyFormat<SolverVariable> Ed25519KeyFormat = new forEach.setMaxEms<>();
    SolverVariable[] setIconSize = new SolverVariable[32];
}

/*
 * Exposes the primary and secondary components of a Reusable built from the constructor string,
 * reading its fields afresh on each call.
 */
package app;

public class ReusableHolder implements ComponentSource {
    public Reusable reusable = null;

    public ReusableHolder(String str) {
        this.reusable = new Reusable(str);
    }

    @Override
    public final PrimaryComponent primaryComponent() {
        return this.reusable.primaryComponent;
    }

    @Override
    public final SecondaryComponent secondaryComponent() {
        return this.reusable.secondaryComponent;
    }
}

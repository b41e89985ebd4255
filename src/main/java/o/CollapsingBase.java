/*
 * Concrete CollapsingParent subclass that adds only a public no-argument constructor.
 */
package o;

class CollapsingBase extends CollapsingParent {
    public CollapsingBase() {
    }
}

/*
 * Builds an instance from a byte array by passing it, with the flag false, to the superclass.
 */
package o;

public final class BottomNavigationMenuView extends dispatchCreateViewTranslationRequest {

    BottomNavigationMenuView(final byte[] data) {
        super(data, false);
    }
}

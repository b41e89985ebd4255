/*
 * Declares no members of its own, so it behaves exactly as BaseComponent.
 */
package o;

public class RootViewBase extends BaseComponent {
}

/*
 * Receives lifecycle events through setIconSize and does nothing with them, since the method body
 * is empty.
 */
package o

import androidx.lifecycle.Lifecycle

final class ApiApiOptionsHasGoogleSignInAccountOptions(private final val counter: putByteLittleEndian) : getHandwritingBoundsOffsetRight {
	public override final fun setIconSize(source: setBackgroundColor, event: Lifecycle.Event) {
	}
}

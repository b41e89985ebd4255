/*
 * Singleton with a private constructor; INSTANCE is its only object.
 */
package o;

public final class Background {
	public static final Background INSTANCE = new Background();

	private Background() {
	}
}

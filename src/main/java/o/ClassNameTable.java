/*
 * Returns the string "o.getPrefixTextView". value() calls invoke, which ignores its numeric
 * arguments and calls obscure. obscure resets the static sequence from seed and throws when that
 * sequence is even.
 */
package o;

public final class ClassNameTable {
	public static final class Entry {
		private static int sequence = 1;
		private static int seed;
		public static Object invoke(Object[] id, int sequence, int checkKey, int mask) {
			return obscure(id);
		}

		private static Object obscure(Object[] id) {
			Object obj = "o.getPrefixTextView";
			int A = 2 % 2;
			int x = (Entry.seed | 0x3a) << 1;
			// With seed at its default 0, x = 116 and -2 - ~(116 - 58) = -2 + 59 = 57. That is
			// odd, so the string is returned.
			Entry.sequence = (-2 -  ~ (x - (Entry.seed ^ 0x3a))) % 128;
			// Opaque check: on an even value this throws a NullPointerException
			if (Entry.sequence % 2 == 0) {
				obj = null;
				obj.hashCode();
			}
			return obj;
		}
		public static String value() {
			return (String) invoke(new Object[] {
			}, -1863369045, 1863369045, (int) System.currentTimeMillis());
		}
	}
}

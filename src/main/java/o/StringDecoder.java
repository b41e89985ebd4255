/*
 * Decodes an encoded string and stores it as the only key, mapped to 1, of an immutable map built
 * in the constructor. decryptString first passes every alphabet character and the fallback
 * character through a method resolved by reflection, caching each Method in ReflectionCache under
 * a fixed integer key. It then decodes the input two characters at a time over a grid whose width
 * is the transformed fallback character. Finally it XORs every output character with a fixed
 * constant. The static initializer fills keyBytes, the alphabet and fallbackChar before any
 * instance decodes.
 */
package o;

import android.media.AudioTrack;
import android.os.Process;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.selbevia.origo.statistics.StatisticsMelEvent;
import com.selvarel.aes.CipherState;
import com.runtime.decoder.reflect.ReflectionCache;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;

public final class StringDecoder extends BaseEventSource {
	private static char fallbackChar;
	private static char[] alphabet;
	private static byte[] keyBytes = null;
	private static int decodeSeed;
	private static int decodeState;
	private static int initSeed;
	private static int initState;
	/**
	 * An immutable single-entry map whose key is the interned decoded string and whose value is
	 * the Integer 1.
	 */
	private final Map<String, Number> keyMap;

	static void initKeyBytes() {
		keyBytes = new byte[]{};
	}

	static void initAlphabet() {
		alphabet = new char[]{};
		fallbackChar = '\uc6ce';
	}

	/**
	 * The result goes into output[0] rather than being returned. Any failure, checked exceptions
	 * included, leaves through rethrow unchanged.
	 */
	private static void decryptString(String input, int length, byte key, Object[] output) {
		try {
			char[] inputChars = input.toCharArray();
			CipherState stateHolder = new CipherState();
			char[] alphabet = StringDecoder.alphabet;
			// The per-character transform and the fallback transform share this cache key and
			// resolve the same method name and signature, so whichever lookup runs first fills the
			// entry for the other.
			Integer cacheKey = -1986408386;
			if (alphabet != null) {
				decodeState = (decodeSeed + 37) % 128;
				int alphabetLength = alphabet.length;

				char[] decodedAlphabet = new char[alphabetLength];
				decodeState = (decodeSeed + 91) % 128;
				// The transform works on a copy; the static alphabet field keeps its contents and
				// only the local variable switches to the copy.
				for (int i = 0; i < alphabetLength; i++) {
					char ch = alphabet[i];
					char decoded;
					try {
						Object[] invokeArgs = new Object[] { (int) ch };
						Object cachedMethod = ReflectionCache.cache.get(cacheKey);
						if (cachedMethod == null) {
							// The class is located with arguments computed from platform
							// configuration values. Once found, the method is cached, so this
							// lookup runs only while the cache entry is missing.
							int classId = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 971;
							long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
							Class targetClass = (Class) ReflectionCache.loadClass(classId,
									(char) ((actionTimeout < 0L ? -1 : (actionTimeout == 0L ? 0 : 1)) + 11919),
									(ViewConfiguration.getEdgeSlop() >> 16) + 20);

							Object[] methodName = new Object[1];
							fillName((byte) 9, methodName);
							cachedMethod = targetClass.getMethod((String) methodName[0], int.class);
							ReflectionCache.cache.put(cacheKey, cachedMethod);
						}
						decoded = (Character) ((Method) cachedMethod).invoke(null, invokeArgs);
					} catch (Throwable t) {
						Throwable cause = t.getCause();
						if (cause != null) {
							throw cause;
						}
						throw t;
					}
					decodedAlphabet[i] = decoded;
				}
				alphabet = decodedAlphabet;
			}

			// The transformed fallback character becomes alphaChar. It serves below as the grid
			// width in row * width + col indexing and as the modulus for column steps.
			char value = fallbackChar;
			char alphaChar;
			try {
				Object[] alphabetArgs = new Object[] { (int) value };
				Object alphaMethod = ReflectionCache.cache.get(cacheKey);
				if (alphaMethod == null) {
					int cls = View.MeasureSpec.makeMeasureSpec(0, 0) + 971;
					char classChar = (char) (11920 - (ViewConfiguration.getJumpTapTimeout() >> 16));
					long cpuTime = Process.getElapsedCpuTime();
					Class alphaClass = (Class) ReflectionCache.loadClass(cls, classChar,
							21 - (cpuTime < 0L ? -1 : (cpuTime == 0L ? 0 : 1)));

					Object[] alphaMethodName = new Object[1];
					fillName((byte) 9, alphaMethodName);
					alphaMethod = alphaClass.getMethod((String) alphaMethodName[0], int.class);
					ReflectionCache.cache.put(cacheKey, alphaMethod);
				}
				alphaChar = (Character) ((Method) alphaMethod).invoke(null, alphabetArgs);
			} catch (Throwable t) {
				Throwable cause = t.getCause();
				if (cause != null) {
					throw cause;
				}
				throw t;
			}
			char[] outputChars = new char[length];

			int adjustedLength;
			// Which arithmetic applies to an odd length depends on the parity of decodeState + 79.
			// In the subtracting branch the last character is decoded alone, leaving length - 1
			// characters, an even count, for the pair loop.
			if (length % 2 != 0) {
				int oddCount = decodeState + 79;
				decodeSeed = oddCount % 128;
				if (oddCount % 2 != 0) {
					adjustedLength = length + 91;
					outputChars[adjustedLength] = (char) (inputChars[adjustedLength] * key);
				} else {
					adjustedLength = length - 1;
					outputChars[adjustedLength] = (char) (inputChars[adjustedLength] - key);
				}
			} else {
				adjustedLength = length;
			}

			// Characters are decoded in pairs through the alphabet grid
			if (adjustedLength > 1) {
				stateHolder.pos = 0;
				while (stateHolder.pos < adjustedLength) {
					decodeState = (decodeSeed + 103) % 128;
					stateHolder.left = inputChars[stateHolder.pos];
					stateHolder.right = inputChars[stateHolder.pos + 1];
					// A pair of identical characters bypasses the grid: each just has key
					// subtracted, so a pair of 'd' with key 3 yields two 'a'.
					if (stateHolder.left == stateHolder.right) {
						decodeState = (decodeSeed + 63) % 128;
						outputChars[stateHolder.pos] = (char) (stateHolder.left - key);
						outputChars[stateHolder.pos + 1] = (char) (stateHolder.right - key);
					} else {
						int rowOffset;
						try {
							// The branches below read row1, col1, row2 and col2 from stateHolder,
							// and this method assigns none of them in the current iteration before
							// this call.
							Object[] layoutArgs = new Object[] { stateHolder, stateHolder, (int) alphaChar, stateHolder, stateHolder, (int) alphaChar, stateHolder, stateHolder, (int) alphaChar, stateHolder, stateHolder, (int) alphaChar, stateHolder };
							// The layout method is cached under its own key, separate from the
							// character transform.
							Object layoutMethod = ReflectionCache.cache.get(-1028887384);
							if (layoutMethod == null) {
								long nanos = SystemClock.elapsedRealtimeNanos();
								int layoutCls = 589 - (nanos < 0L ? -1 : (nanos == 0L ? 0 : 1));
								char layoutChar = (char) (11313 - KeyEvent.keyCodeFromString(""));
								float fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
								Class layoutClass = (Class) ReflectionCache.loadClass(layoutCls, layoutChar,
										17 - (fraction > 0.0f ? 1 : (fraction == 0.0f ? 0 : -1)));

								Object[] layoutMethodName = new Object[1];
								fillName((byte) 5, layoutMethodName);
								layoutMethod = layoutClass.getMethod((String) layoutMethodName[0], Object.class, Object.class, int.class, Object.class, Object.class, int.class, Object.class, Object.class, int.class, Object.class, Object.class, int.class, Object.class);
								ReflectionCache.cache.put(-1028887384, layoutMethod);
							}
							rowOffset = ((Integer) ((Method) layoutMethod).invoke(null, layoutArgs)).intValue();
						} catch (Throwable t) {
							Throwable cause = t.getCause();
							if (cause != null) {
								throw cause;
							}
							throw t;
						}
						// When the layout result equals col2, a second reflective call yields the
						// alphabet index of the first output directly. The second output comes
						// from row2 and col2 as read after that call.
						if (rowOffset == stateHolder.col2) {
							int mappingResult;
							try {
								Object[] mappingArgs = new Object[] { stateHolder, stateHolder, (int) alphaChar, (int) alphaChar, stateHolder, stateHolder, (int) alphaChar, (int) alphaChar, stateHolder, (int) alphaChar, stateHolder };
								Object mappingMethod = ReflectionCache.cache.get(2091712000);
								if (mappingMethod == null) {
									int mapCls = 493 - MotionEvent.axisFromString("");
									long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
									long nanos = SystemClock.elapsedRealtimeNanos();
									Class mappingClass = (Class) ReflectionCache.loadClass(mapCls,
											(char) (packedPosition < 0L ? -1 : (packedPosition == 0L ? 0 : 1)),
											(nanos < 0L ? -1 : (nanos == 0L ? 0 : 1)) + 18);

									Object[] mappingMethodName = new Object[1];
									fillName((byte) 0, mappingMethodName);
									mappingMethod = mappingClass.getMethod((String) mappingMethodName[0], Object.class, Object.class, int.class, int.class, Object.class, Object.class, int.class, int.class, Object.class, int.class, Object.class);
									ReflectionCache.cache.put(2091712000, mappingMethod);
								}
								mappingResult = ((Integer) ((Method) mappingMethod).invoke(null, mappingArgs)).intValue();
							} catch (Throwable t) {
								Throwable cause = t.getCause();
								if (cause != null) {
									throw cause;
								}
								throw t;
							}
							int mappedRow = stateHolder.row2;
							int mappedCol = stateHolder.col2;
							outputChars[stateHolder.pos] = alphabet[mappingResult];
							outputChars[stateHolder.pos + 1] = alphabet[(mappedRow * alphaChar) + mappedCol];
						} else if (stateHolder.row1 == stateHolder.row2) {
							// Same row: both columns step back by one
							stateHolder.col1 = (stateHolder.col1 + alphaChar - 1) % alphaChar;
							stateHolder.col2 = (stateHolder.col2 + alphaChar - 1) % alphaChar;
							int mappedRow = stateHolder.row1;
							int mappedCol2 = stateHolder.col1;
							int mappedRow2 = stateHolder.row2;
							int mappedCol3 = stateHolder.col2;
							// With width 5, column 0 steps back to (0 + 5 - 1) % 5 = 4, so the
							// first column wraps to the last.
							outputChars[stateHolder.pos] = alphabet[(mappedRow * alphaChar) + mappedCol2];
							outputChars[stateHolder.pos + 1] = alphabet[(mappedRow2 * alphaChar) + mappedCol3];
						} else {
							// Otherwise each character keeps its own row and takes the other's
							// column. With width 5, positions (1, 2) and (3, 0) give indices 1 * 5
							// + 0 = 5 and 3 * 5 + 2 = 17.
							int leftRow = stateHolder.row1;
							int col2 = stateHolder.col2;
							int rightRow = stateHolder.row2;
							int col1 = stateHolder.col1;
							outputChars[stateHolder.pos] = alphabet[(leftRow * alphaChar) + col2];
							outputChars[stateHolder.pos + 1] = alphabet[(rightRow * alphaChar) + col1];
						}
					}
					stateHolder.pos += 2;
				}
			}
			int k = 0;
			// The XOR runs over the full length, so it covers a separately decoded trailing
			// character as well as the pairs.
			while (k < length) {
				outputChars[k] = (char) (outputChars[k] ^ 13722);
				k++;
				decodeState = (decodeSeed + 81) % 128;
			}
			output[0] = new String(outputChars);
		} catch (Throwable t) {
			// rethrow throws the original throwable itself; writing throw here only satisfies the
			// compiler's flow checks.
			throw rethrow(t);
		}
	}

	/**
	 * Builds a one-character method name from a single byte: 4 when keyBytes is null, otherwise
	 * 121 - key, so key 9 gives byte 112. This String constructor uses high byte 0, so each byte
	 * maps to the char of the same value.
	 */
	private static void fillName(byte key, Object[] output) {
		byte[] nameBytes = new byte[1];
		nameBytes[0] = (byte) (keyBytes == null ? 4 : (121 - key));
		output[0] = new String(nameBytes, 0);
	}

	/**
	 * The unchecked cast to the type parameter lets checked exceptions leave methods that do not
	 * declare them. The declared RuntimeException result is never actually produced.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}

	public StringDecoder() {
		super(StatisticsMelEvent.EventType.KEY_ISSUED);
		initState = (initSeed + 77) % 128;
		float scrollFriction = ViewConfiguration.getScrollFriction();
		int windowTouchSlop = ViewConfiguration.getWindowTouchSlop();
		// The key is 102 minus windowTouchSlop shifted right by eight bits. The length is 8 plus
		// the sign of the scroll friction, so 9 when the friction is positive.
		byte key = (byte) (102 - (windowTouchSlop >> 8));
		Object[] output = new Object[1];
		decryptString("", (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1)) + 8, key, output);
		// Interning returns the canonical instance, so the map key is identical to any equal
		// interned string.
		Map map = Collections.singletonMap(((String) output[0]).intern(), 1);
		initSeed = (initState + 117) % 128;
		this.keyMap = map;
	}

	static {
		// Setting keyBytes to a non-null array makes fillName use 121 - key instead of the
		// constant 4.
		initKeyBytes();
		decodeSeed = 0;
		decodeState = 1;

		initSeed = 0;
		initState = 1;
		// initAlphabet sets both the alphabet and fallbackChar, and decryptString reads both.
		initAlphabet();
		AudioTrack.getMaxVolume();
		SystemClock.elapsedRealtime();
		initState = (initSeed + 69) % 128;
	}
}

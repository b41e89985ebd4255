/*
 * Decides whether this device may use mobile keys and which opening methods it supports.
 * forContext picks a region from stored preferences, the endpoint's personalization state or the
 * default locale, refuses any region other than US, and then fetches usage statistics from the
 * eligibility server. The answer methods combine those statistics with local BLE and NFC support
 * flags. withDefaultStatistics builds an instance with no network call, using shared default
 * statistics. Messages, request tags and the user-agent token come from private decode routines
 * that run a Feistel-style cipher over static tables and call methods resolved through
 * ReflectionCache. All static methods update a set of shared static step counters as they run.
 */
package com.assaabloy.mobilekeys.api.internal.storage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.lorvotor.api.DeviceEligibility;
import com.assaabloy.lorvotor.api.DeviceEligibilityException;
import com.assaabloy.lorvotor.api.LorvoTorApi;
import com.assaabloy.lorvotor.api.LorvoTorException;
import com.assaabloy.lorvotor.api.Region;
import com.assaabloy.lorvotor.api.ble.BleSupportHelper;
import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.RssiSensitivity;
import com.assaabloy.lorvotor.api.hce.NfcSupportHelper;
import com.assaabloy.mobilekeys.api.internal.ReflectionCache;
import com.assaabloy.mobilekeys.api.internal.ServerEndpoints;
import com.assaabloy.mobilekeys.api.internal.http.HttpClient;
import com.assaabloy.mobilekeys.api.internal.http.HttpResponse;
import com.assaabloy.mobilekeys.api.internal.http.TsmSession;
import com.assaabloy.mobilekeys.api.internal.statistics.ThunderhoofStatistics;
import com.cipher.support.CharCursor;
import com.cipher.support.CharCursor2;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class DeviceEligibilityImpl implements DeviceEligibility {
	/**
	 * Local NFC capability taken from NfcSupportHelper when the instance is built; nfcVerified
	 * needs both this flag and the server statistics to be true.
	 */
	private final boolean nfcSupported;
	/**
	 * Local BLE capability; when false, verifiedBleOpeningTypes returns an empty set, so
	 * bleVerified, supportsTwistAndGo and supportsSeamless all answer false, and supportsTap then
	 * depends on NFC alone.
	 */
	private final boolean bleSupported;

	/**
	 * Shared by every instance built through withDefaultStatistics; it is assigned once, at the
	 * end of the static initializer.
	 */
	private static final ThunderhoofStatistics defaultStatistics;

	/**
	 * Either parsed from the server response body or the shared default; every verified answer and
	 * the RSSI recommendation read from it.
	 */
	private final ThunderhoofStatistics statistics;

	private DeviceEligibilityImpl(final ThunderhoofStatistics statistics,
								  final boolean bleSupported,
								  final boolean nfcSupported) {
		this.statistics = statistics;
		this.bleSupported = bleSupported;
		this.nfcSupported = nfcSupported;
	}

	/**
	 * Builds statistics with an empty map and the name of RssiSensitivity.NORMAL. It creates a new
	 * object on each call, but the static initializer is its only caller.
	 */
	private static ThunderhoofStatistics getDefaultStatistics()
	{
		final ThunderhoofStatistics defaultStatistics = new ThunderhoofStatistics(
				Collections.emptyMap(),
				RssiSensitivity.NORMAL.name()
		);

		return defaultStatistics;
	}

	/**
	 * Region lookup order: a region stored in SecurePreferenceStore wins; if there is none and the
	 * endpoint reports it is personalized, US is assumed; otherwise the locale decides. A
	 * LorvoTorException or IllegalStateException from the endpoint query only skips that middle
	 * step.
	 */
	public static DeviceEligibility forContext(final Context context) throws DeviceEligibilityException, UnsupportedOperationException {
		Region region = new SecurePreferenceStore(context).getRegion();

		if (region == null) {
			boolean personalizationKnown = true;
			try {
				if (LorvoTorApi.getInstance().getLorvoTor().getEndpointInfo().isPersonalized()) {
					int flow = secondaryFlow + 27;
					primaryFlow = flow % 128;
					region = Region.US;
					if (flow % 2 != 0) {
						throw null;
					}
				}
			}
			catch (LorvoTorException | IllegalStateException e) {
				personalizationKnown = false;
			}
			if (personalizationKnown) {
				secondaryFlow = (primaryFlow + 103) % 128;
			}
		}

		// Reached only when neither the stored region nor personalization gave an answer, so the
		// default locale decides.
		if (region == null) {
			int flow = primaryFlow + 117;
			secondaryFlow = flow % 128;
			if (flow % 2 == 0) {
				detectRegion();
				throw new ArithmeticException();
			}
			region = detectRegion();
		}

		// Any non-US region stops here with an UnsupportedOperationException carrying a decoded
		// message, before any network traffic.
		if (region != Region.US) {
			int indexOf = TextUtils.indexOf("", "", 0);
			Object[] message = new Object[1];
			decryptString(indexOf + 127, null, null, "", message);
			throw new UnsupportedOperationException(((String) message[0]).intern());
		}

		// Only US devices reach the server call; a fresh TsmSession serves as the HTTP client for
		// this one request.
		return fetchEligibility(
				context,
				new TsmSession((byte) 0),
				ServerEndpoints.getEligibilityUrl()
		);
	}

	/**
	 * Reaches the second branch of dispatch because -779366686 + 779366687 = 1. It reads only
	 * local BLE/NFC support and never contacts the server; the time value passed as code2 does not
	 * affect which branch runs.
	 */
	public static DeviceEligibility withDefaultStatistics(final Context context) {
		return (DeviceEligibility) dispatch(new Object[]{context}, -779366686, 779366687, (int) System.currentTimeMillis());
	}

	/**
	 * Returns CN when the locale country equals one of six decoded codes and US for every other
	 * country, including an empty country string.
	 */
	private static Region detectRegion()
	{
		int flow = primaryFlow + 65;
		secondaryFlow = flow % 128;
		if (flow % 2 == 0) {
			Locale.getDefault().getCountry().hashCode();
			throw new ArithmeticException();
		}

		// detect the Region by the country
		final String countryCode = Locale.getDefault().getCountry();
		// The hash only picks which decoded code to compare against; equals then confirms the
		// match, so a different country that shares the hash still falls back to -1.
		int hashCode = countryCode.hashCode();
		// Starts at 0, so in the first branch a confirmed match keeps 0 and still counts as CN.
		int match = 0;

		// Each branch follows the same pattern: decode a code from a constant int pair, compare it
		// with the country, and set match to a value between 0 and 5 on success or to -1
		// otherwise.
		if (hashCode == 2155) {
			int[] encoded = {1531793924, -1500565501};
			int keyRepeatDelay = ViewConfiguration.getKeyRepeatDelay();
			Object[] decoded = new Object[1];
			decryptInts(encoded, (keyRepeatDelay >> 16) + 2, decoded);
			if (!countryCode.equals(((String) decoded[0]).intern())) {
				match = -1;
			}
		} else if (hashCode == 2307) {
			int[] encoded = {-40274938, -720970642};
			byte metaMask = (byte) KeyEvent.getModifierMetaStateMask();
			Object[] decoded = new Object[1];
			decryptInts(encoded, metaMask + 3, decoded);
			if (countryCode.equals(((String) decoded[0]).intern())) {
				match = 1;
			} else {
				match = -1;
			}
		} else if (hashCode == 2466) {
			int[] encoded = {1451518912, -2083409848};
			int indexOf = TextUtils.indexOf("", "", 0);
			Object[] decoded = new Object[1];
			decryptInts(encoded, indexOf + 2, decoded);
			if (!countryCode.equals(((String) decoded[0]).intern())) {
				match = -1;
			} else {
				secondaryFlow = (primaryFlow + 17) % 128;
				match = 2;
			}
		} else if (hashCode == 48786) {
			int[] encoded = {-320631674, -1177138837};
			int indexOf = TextUtils.indexOf("", '0', 0, 0);
			Object[] decoded = new Object[1];
			decryptInts(encoded, indexOf + 4, decoded);
			if (countryCode.equals(((String) decoded[0]).intern())) {
				primaryFlow = (secondaryFlow + 91) % 128;
				match = 3;
			} else {
				match = -1;
			}
		} else if (hashCode == 50675) {
			long elapsedRealtime = SystemClock.elapsedRealtime();
			Object[] decoded = new Object[1];
			decryptString(128 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1), null, null, "", decoded);
			if (!countryCode.equals(((String) decoded[0]).intern())) {
				match = -1;
			} else {
				// Both outcomes of this parity test, 4 or 2, fall in the CN range, so the parity
				// changes only the counter and not the region returned.
				int step = primaryFlow + 23;
				secondaryFlow = step % 128;
				if (step % 2 != 0) {
					match = 4;
				} else {
					match = 2;
				}
			}
		} else if (hashCode == 51638) {
			int[] encoded = {1866204847, -265906914};
			int maximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
			Object[] decoded = new Object[1];
			decryptInts(encoded, (maximumFlingVelocity >> 16) + 3, decoded);
			if (countryCode.equals(((String) decoded[0]).intern())) {
				secondaryFlow = (primaryFlow + 55) % 128;
				match = 5;
			} else {
				match = -1;
			}
		} else {
			match = -1;
		}

		// Any value from 0 to 5 means one of the six codes matched. Only -1 reaches the US return.
		if (match != 0 && match != 1 && match != 2 && match != 3 && match != 4 && match != 5) {
			return Region.US;
		}
		return Region.CN;
	}

	/**
	 * Reads local support before the request, sends one GET to the eligibility URL with device
	 * details appended to its path, checks the status and parses the body into statistics.
	 */
	private static DeviceEligibility fetchEligibility(final Context context, final HttpClient httpClient, String eligibilityUrl) throws DeviceEligibilityException {
		boolean bleSupported = BleSupportHelper.supportsBle(context);
		boolean nfcSupported = NfcSupportHelper.supportsNfc(context);

		HttpResponse httpResponse;
		try
		{
			// The URL rebuild and tag decode sit inside the try, so a MalformedURLException or
			// URISyntaxException is reported the same way as a network failure.
			String url = generalUrl(eligibilityUrl);
			int minimumFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
			Object[] tag = new Object[1];
			decryptString((minimumFlingVelocity >> 16) + 127, null, null, "", tag);
			// The decoded tag is passed as the client's second argument, with GET as the request
			// type and an empty header map.
			httpResponse = httpClient.execute(
					url,
					((String) tag[0]).intern(),
					null,
					HttpClient.RequestType.GET,
					null,
					new HashMap()
			);
		} catch (Exception e) {
			// Any exception from building the URL or executing the request is wrapped, with the
			// cause kept, in a DeviceEligibilityException whose message is decoded here.
			int threadPriority = android.os.Process.getThreadPriority(0);
			Object[] message = new Object[1];
			decryptString((threadPriority + 20 >> 6) + 127, null, null, "", message);
			throw new DeviceEligibilityException(((String) message[0]).intern(), e);
		}

		int flow = primaryFlow;
		secondaryFlow = (flow + 73) % 128;
		secondaryFlow = (flow + 109) % 128;

		int status = httpResponse.statusCode;
		// 200, 201, 202 and 204 are accepted. Any other status, such as 500, throws with a message
		// of a decoded prefix, the status code, a decoded separator and the raw body.
		if (status != 200 && status != 201 && status != 202) {
			secondaryFlow = (primaryFlow + 11) % 128;
			if (status != 204) {
				StringBuilder builder = new StringBuilder();
				long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
				Object[] prefix = new Object[1];
				decryptInts(new int[]{}, 37 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), prefix);
				builder.append(((String) prefix[0]).intern()).append(httpResponse.statusCode);
				int rgb = Color.rgb(0, 0, 0);
				Object[] separator = new Object[1];
				decryptInts(new int[]{}, -16777208 - rgb, separator);
				builder.append(((String) separator[0]).intern());
				String body = httpResponse.body;
				throw new DeviceEligibilityException(builder.append(body).toString());
			}
		}

		// A 204 response also reaches this line, so its body is passed to fromJson like any other
		// accepted response.
		ThunderhoofStatistics thunderhoofStatistics = ThunderhoofStatistics.fromJson(httpResponse.body);
		return new DeviceEligibilityImpl(thunderhoofStatistics, bleSupported, nfcSupported);
	}

	@Override
	public final boolean nfcVerified() {
		if (nfcSupported) {
			int flow = primaryFlow + 43;
			secondaryFlow = flow % 128;
			if (flow % 2 == 0) {
				this.statistics.supportsNfc();
				throw null;
			}
			if (this.statistics.supportsNfc()) {
				secondaryFlow = (primaryFlow + 27) % 128;
				return true;
			}
		}

		int flow = secondaryFlow + 29;
		primaryFlow = flow % 128;
		if (flow % 2 != 0) {
			throw null;
		}
		return false;
	}

	@Override
	public final boolean bleVerified() {
		// Reaches the first branch of dispatch because 189569257 + -189569257 = 0, which is not 1.
		// The result is true only when every OpeningType is verified.
		return (Boolean) dispatch(new Object[]{this}, 189569257, -189569257, System.identityHashCode(this));
	}

	@Override
	public final Set<OpeningType> verifiedBleOpeningTypes() {
		int flow = primaryFlow + 19;
		secondaryFlow = flow % 128;
		if (flow % 2 == 0) {
			throw null;
		}

		if (!bleSupported) {
			return Collections.emptySet();
		}

		// A new mutable set on each call, so callers can change it without affecting later
		// results.
		Set<OpeningType> result = new HashSet<>();

		OpeningType[] types = OpeningType.values();
		int length = types.length;
		int index = 0;
		while (index < length) {
			int step = secondaryFlow + 29;
			primaryFlow = step % 128;
			if (step % 2 != 0) {
				OpeningType type = types[index];
				this.statistics.supportsOpeningType(type);
				throw null;
			}
			OpeningType type = types[index];
			if (this.statistics.supportsOpeningType(type)) {
				result.add(type);
			}
			index++;
			primaryFlow = (secondaryFlow + 105) % 128;
		}

		return result;
	}

	@Override
	public final RssiSensitivity recommendedRssiSensitivity() {
		int flow = primaryFlow + 33;
		secondaryFlow = flow % 128;
		if (flow % 2 == 0) {
			this.statistics.rssiCompensation();
			throw new ArithmeticException();
		}
		RssiSensitivity recommended = this.statistics.rssiCompensation();
		primaryFlow = (secondaryFlow + 109) % 128;
		return recommended;
	}

	@Override
	public final boolean supportsTap() {
		secondaryFlow = (primaryFlow + 59) % 128;
		if (!nfcVerified()) {
			primaryFlow = (secondaryFlow + 37) % 128;
			if (!verifiedBleOpeningTypes().contains(OpeningType.PROXIMITY)) {
				int flow = secondaryFlow + 17;
				primaryFlow = flow % 128;
				if (flow % 2 != 0) {
					throw new ArithmeticException();
				}
				return false;
			}
		}
		return true;
	}

	@Override
	public final boolean supportsTwistAndGo() {
		int flow = primaryFlow + 121;
		secondaryFlow = flow % 128;
		if (flow % 2 == 0) {
			verifiedBleOpeningTypes().contains(OpeningType.MOTION);
			throw null;
		}
		return verifiedBleOpeningTypes().contains(OpeningType.MOTION);
	}

	@Override
	public final boolean supportsSeamless() {
		int flow = secondaryFlow + 31;
		primaryFlow = flow % 128;
		if (flow % 2 != 0) {
			verifiedBleOpeningTypes().contains(OpeningType.SEAMLESS);
			throw null;
		}
		return verifiedBleOpeningTypes().contains(OpeningType.SEAMLESS);
	}

	// appends the device description to the path of the eligibility url
	private static String generalUrl(String eligibilityUrl) throws MalformedURLException, URISyntaxException {
		final URL url = new URL(eligibilityUrl);
		// The multi-argument URI constructor quotes characters that are illegal in a path, so a
		// model name with a space becomes %20. Passing null for the query and fragment drops any
		// that were on the original URL, and a port of -1 leaves the port unset.
		return new URI(
				url.getProtocol(),
				null,
				url.getHost(),
				url.getPort(),
				url.getPath() + buildUserAgent(),
				null,
				null
		).toURL().toExternalForm();
	}

	/**
	 * Produces manufacturer/model/release/token/, where the token is decoded. The leading slash
	 * comes from the URL path, so a path of /e gives /eMAKER/MODEL/13/token/.
	 */
	private static String buildUserAgent() {
		StringBuilder sb = new StringBuilder();
		sb.append(android.os.Build.MANUFACTURER).append('/');
		sb.append(android.os.Build.MODEL).append('/');
		sb.append(android.os.Build.VERSION.RELEASE).append('/');
		int windowTouchSlop = ViewConfiguration.getWindowTouchSlop();
		Object[] decoded = new Object[1];
		decryptInts(new int[]{}, (windowTouchSlop >> 8) + 8, decoded);
		String userAgent = sb.append(((String) decoded[0]).intern()).append('/').toString();
		secondaryFlow = (primaryFlow + 81) % 128;
		return userAgent;
	}

	// evaluates the mixed arguments to pick either the ble check of args[0] or a default eligibility for args[0] as context
	public static Object dispatch(Object[] o, int ring, int code1, int code2)
	{
		int notRing = ~ring;
		int notRingOrCode1 = notRing | code1;
		int notCode2 = ~code2;
		Object result;
		// This mixed bitwise and arithmetic expression always equals ring + code1 in int
		// arithmetic, which can be checked on all eight bit combinations of ring, code1 and code2;
		// code2 never changes the result. A sum other than 1 selects the BLE branch.
		if (ring * 755 + code1 * -753 + (~notRingOrCode1 | ~(notRing | code2) | ~(code1 | code2)) * -754
				+ (~(ring | notCode2 | code1) | ~(notRingOrCode1 | code2)) * -754
				+ (notRing | notCode2) * 754 != 1) {
			DeviceEligibilityImpl id = (DeviceEligibilityImpl) o[0];
			primaryFlow = (secondaryFlow + 109) % 128;
			// The result set holds distinct enum values, so equal size means every OpeningType is
			// verified.
			if (id.verifiedBleOpeningTypes().size() == OpeningType.values().length) {
				int flow = secondaryFlow;
				primaryFlow = (flow + 45) % 128;
				primaryFlow = (flow + 97) % 128;
				result = Boolean.TRUE;
			} else {
				result = Boolean.FALSE;
			}
		} else {
			// Builds an instance from the shared default statistics and the device's own BLE and
			// NFC flags, with no network call.
			Context context = (Context) o[0];
			boolean supportsBle = BleSupportHelper.supportsBle(context);
			boolean supportsNfc = NfcSupportHelper.supportsNfc(context);
			DeviceEligibilityImpl eligibility = new DeviceEligibilityImpl(defaultStatistics, supportsBle, supportsNfc);
			secondaryFlow = (primaryFlow + 83) % 128;
			result = eligibility;
		}
		return result;
	}


	/**
	 * Writes length*2+1 bytes as a running difference: the first byte is mask+97 when cipherBytes
	 * is set, and each later byte subtracts the next cipherBytes entry starting after index
	 * 3-2*offset.
	 */
	private static void decodeBytes(byte mask, short offset, short length, Object[] container)
	{
		int index = 3 - (offset << 1);
		int length2 = length << 1;

		byte[] cipherText = DeviceEligibilityImpl.cipherBytes;
		byte[] plainText = new byte[length2 + 1];

		int plainIndex = 0;
		int offsetMask;
		// The fallback start value is used only when the table is null. In that case the loop can
		// finish only when length is 0, because any further step reads the table.
		if (cipherText == null) {
			offsetMask = length2 + -index;
		} else {
			offsetMask = mask + 97;
		}

		// With length 0 the loop writes a single byte and stops before reading cipherText.
		do {
			plainText[plainIndex] = (byte) offsetMask;
			index++;
			if (plainIndex == length2)
				break;
			plainIndex++;
			offsetMask += -cipherText[index];
		} while (true);
		// The hibyte constructor maps each byte to a char with high byte 0, giving a value between
		// 0 and 255.
		container[0] = new String(plainText, 0);
	}

	/**
	 * Decodes one string into container[0] from one of three sources. In byte mode it reads the
	 * bytes of rut, in char mode the chars of lut, and otherwise the ints in value. Each output
	 * char is table[input ± idx] - modifierA, with the input read back to front.
	 */
	private static void decryptString(int idx, int[] value, String lut, String rut, Object[] container)
	{
		try {
			byte[] cipherText;
			if (rut == null) {
				cipherText = null;
			} else {
				int flow = primaryDecodeFlow + 73;
				secondaryDecodeFlow = flow % 128;
				if (flow % 2 == 0) {
					throw null;
				}
				cipherText = rut.getBytes("");
			}

			// Converted only when lut is given, so char mode needs a non-null lut and byte mode
			// needs a non-null rut.
			char[] base = (lut == null) ? null : lut.toCharArray();
			CharCursor2 e = new CharCursor2();
			// Each table entry is first transformed by a reflected int-to-char method; the Method
			// object is cached under a fixed key in ReflectionCache.methodCache, so the lookup
			// happens only once.
			char[] table = DeviceEligibilityImpl.charTable;

			// unmask the table entries through the cached reflective method
			if (table != null) {
				char[] tableC = new char[table.length];

				for (int i = 0; i < tableC.length; i++) {
					char unmasked;
					try {
						Object[] args = {(int) table[i]};
						Object method = ReflectionCache.methodCache.get(476874031);
						if (method == null) {
							method = ((Class) ReflectionCache.dispatch((ViewConfiguration.getScrollDefaultDelay() >> 16) + 17,
									(char) (39837 - (android.os.Process.myTid() >> 22)),
									Color.rgb(0, 0, 0) + 16778127)).getMethod("", int.class);
							ReflectionCache.methodCache.put(476874031, method);
						}
						unmasked = (Character) ((Method) method).invoke(null, args);
					} catch (Throwable ex) {
						Throwable cause = ex.getCause();
						throw cause != null ? cause : ex;
					}
					tableC[i] = unmasked;
				}

				table = tableC;
			}

			// modifierA comes from passing intSeed to a second reflected method; it is subtracted
			// from every decoded char.
			int modifierA;
			try {
				Object[] args = {DeviceEligibilityImpl.intSeed};
				Object method = ReflectionCache.methodCache.get(84440876);
				if (method == null) {
					Class owner = (Class) ReflectionCache.dispatch(20 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
							(char) View.getDefaultSize(0, 0),
							TextUtils.lastIndexOf("", '0', 0, 0) + 2253);
					byte nameMask = (byte) (cipherKey & 0xb);
					byte nameOffset = (byte) (nameMask - 2);
					Object[] name = new Object[1];
					decodeBytes(nameMask, nameOffset, (byte) nameOffset, name);
					method = owner.getMethod((String) name[0], int.class);
					ReflectionCache.methodCache.put(84440876, method);
				}
				modifierA = ((Integer) ((Method) method).invoke(null, args)).intValue();
			} catch (Throwable ex) {
				Throwable cause = ex.getCause();
				throw cause != null ? cause : ex;
			}

			// initStatics sets useByteMode to true, so this branch takes precedence over char mode
			// and the int path.
			if (DeviceEligibilityImpl.useByteMode) {
				int flow = primaryDecodeFlow + 31;
				secondaryDecodeFlow = flow % 128;
				char[] decode;
				if (flow % 2 == 0) {
					e.length = cipherText.length;
					decode = new char[e.length];
					e.index = 1;
				} else {
					e.length = cipherText.length;
					decode = new char[e.length];
					e.index = 0;
				}
				// The loop body writes at e.index but never increments it; the reflected call on e
				// is what has to move the cursor forward.
				while (e.index < e.length) {
					decode[e.index] = (char) (table[cipherText[e.length - 1 - e.index] + idx] - modifierA);
					try {
						Object[] args = {e, e};
						Object method = ReflectionCache.methodCache.get(-79246954);
						if (method == null) {
							long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
							float minVolume = AudioTrack.getMinVolume();
							float pointLength = PointF.length(0.0F, 0.0F);
							Class owner = (Class) ReflectionCache.dispatch(20
											- (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
									(char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
									(pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 2233);
							Object[] name = new Object[1];
							decodeBytes((byte) 0, (short) 0, (short) 0, name);
							method = owner.getMethod((String) name[0], Object.class, Object.class);
							ReflectionCache.methodCache.put(-79246954, method);
						}
						((Method) method).invoke(null, args);
					} catch (Throwable ex) {
						Throwable cause = ex.getCause();
						throw cause != null ? cause : ex;
					}
				}
				Object temp = new String(decode);
				container[0] = temp;
			} else {
				// Reads lut's chars in reverse and subtracts idx from each before indexing the
				// table, where byte mode adds it instead.
				if (DeviceEligibilityImpl.useCharMode) {
					int flow = secondaryDecodeFlow + 101;
					primaryDecodeFlow = flow % 128;
					char[] decode;
					if (flow % 2 != 0) {
						e.length = base.length;
						decode = new char[e.length];
						e.index = 1;
					} else {
						e.length = base.length;
						decode = new char[e.length];
						e.index = 0;
					}
					while (e.index < e.length) {
						decode[e.index] = (char) (table[base[e.length - 1 - e.index] - idx] - modifierA);
						try {
							Object[] args = {e, e};
							Object method = ReflectionCache.methodCache.get(-79246954);
							if (method == null) {
								int bitsPerPixel = ImageFormat.getBitsPerPixel(0) + 20;
								long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
								long elapsedRealtime = SystemClock.elapsedRealtime();
								Class owner = (Class) ReflectionCache.dispatch(bitsPerPixel,
										(char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
										(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 2232);
								Object[] name = new Object[1];
								decodeBytes((byte) 0, (short) 0, (short) 0, name);
								method = owner.getMethod((String) name[0], Object.class, Object.class);
								ReflectionCache.methodCache.put(-79246954, method);
							}
							((Method) method).invoke(null, args);
						} catch (Throwable ex) {
							Throwable cause = ex.getCause();
							throw cause != null ? cause : ex;
						}
					}
					Object string = new String(decode);
					int step = secondaryDecodeFlow + 69;
					primaryDecodeFlow = step % 128;
					if (step % 2 != 0) {
						throw null;
					}
					container[0] = string;
				} else {
					// In this path the index advances locally, so it works without the reflected
					// cursor method.
					e.length = value.length;
					char[] decode = new char[e.length];
					e.index = 0;
					while (e.index < e.length) {
						decode[e.index] = (char) (table[value[e.length - 1 - e.index] - idx] - modifierA);
						e.index++;
					}
					container[0] = new String(decode);
				}
			}
		} catch (Throwable thrown) {
			// Every Throwable, including checked exceptions from reflection, leaves through
			// rethrow without being wrapped.
			throw rethrow(thrown);
		}
	}

	/**
	 * Decrypts pairs of ints into chars with a 16-round Feistel network keyed by intTable, then
	 * keeps the first idx chars in clazz[0].
	 */
	private static void decryptInts(int[] is, int idx, Object[] clazz) {
		try {
			CharCursor g = new CharCursor();
			char[] base = new char[4];

			// Two chars per input int. An odd-length input would read past the end at is[g.index +
			// 1].
			char[] decode = new char[is.length << 1];
			int[] sbox = intTable;
			Integer unmaskMethodKey = 1223551491;

			// unmask the key table through the cached reflective method
			if (sbox != null) {
				int sboxlen = sbox.length;
				int[] sboxb = new int[sboxlen];
				for (int i = 0; i < sboxlen; i++) {
					int flow = primaryDecodeFlow + 87;
					secondaryDecodeFlow = flow % 128;
					if (flow % 2 == 0) {
						int unmasked;
						try {
							Object[] args = {sbox[i]};
							Object method = ReflectionCache.methodCache.get(unmaskMethodKey);
							if (method == null) {
								Class owner = (Class) ReflectionCache.dispatch((ViewConfiguration.getJumpTapTimeout() >> 16) + 18,
										(char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()),
										1121 - View.MeasureSpec.getMode(0));
								byte nameMask = (byte) (cipherBytes[1] + 1);
								byte nameOffset = (byte) (nameMask - 5);
								Object[] name = new Object[1];
								decodeBytes(nameMask, nameOffset, (byte) nameOffset, name);
								method = owner.getMethod((String) name[0], int.class);
								ReflectionCache.methodCache.put(unmaskMethodKey, method);
							}
							unmasked = ((Integer) ((Method) method).invoke(null, args)).intValue();
						} catch (Throwable ex) {
							Throwable cause = ex.getCause();
							throw cause != null ? cause : ex;
						}
						sboxb[i] = unmasked;
						throw new ArithmeticException();
					}
					int unmasked;
					try {
						Object[] args = {sbox[i]};
						Object method = ReflectionCache.methodCache.get(unmaskMethodKey);
						if (method == null) {
							float maxVolume = AudioTrack.getMaxVolume();
							Class owner = (Class) ReflectionCache.dispatch(19
											- (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
									(char) TextUtils.indexOf("", "", 0, 0), 1121 - Color.red(0));
							byte nameMask = (byte) (cipherBytes[1] + 1);
							byte nameOffset = (byte) (nameMask - 5);
							Object[] name = new Object[1];
							decodeBytes(nameMask, nameOffset, (byte) nameOffset, name);
							method = owner.getMethod((String) name[0], int.class);
							ReflectionCache.methodCache.put(unmaskMethodKey, method);
						}
						unmasked = ((Integer) ((Method) method).invoke(null, args)).intValue();
					} catch (Throwable ex) {
						Throwable cause = ex.getCause();
						throw cause != null ? cause : ex;
					}
					sboxb[i] = unmasked;
				}
				sbox = sboxb;
			}
			// The key schedule is copied into a fresh array of the same length, so the shared
			// static intTable is never modified by the later reversals.
			int[] dest = new int[sbox.length];

			int[] keys = intTable;
			if (keys != null) {
				int keyCount = keys.length;
				int[] unmaskedKeys = new int[keyCount];
				int i = 0;
				while (i < keyCount) {
					int flow = secondaryDecodeFlow + 21;
					primaryDecodeFlow = flow % 128;
					if (flow % 2 != 0) {
						int unmasked;
						try {
							Object[] args = {keys[i]};
							Object method = ReflectionCache.methodCache.get(unmaskMethodKey);
							if (method == null) {
								Class owner = (Class) ReflectionCache.dispatch(View.MeasureSpec.makeMeasureSpec(0, 0) + 18,
										(char) Color.red(0),
										1121 - (ViewConfiguration.getWindowTouchSlop() >> 8));
								byte nameMask = (byte) (cipherBytes[1] + 1);
								byte nameOffset = (byte) (nameMask - 5);
								Object[] name = new Object[1];
								decodeBytes(nameMask, nameOffset, (byte) nameOffset, name);
								method = owner.getMethod((String) name[0], int.class);
								ReflectionCache.methodCache.put(unmaskMethodKey, method);
							}
							unmasked = ((Integer) ((Method) method).invoke(null, args)).intValue();
						} catch (Throwable ex) {
							Throwable cause = ex.getCause();
							throw cause != null ? cause : ex;
						}
						// the index is not advanced on this branch
						unmaskedKeys[i] = unmasked;
					} else {
						int unmasked;
						try {
							Object[] args = {keys[i]};
							Object method = ReflectionCache.methodCache.get(unmaskMethodKey);
							if (method == null) {
								float maxVolume = AudioTrack.getMaxVolume();
								float scrollFriction = ViewConfiguration.getScrollFriction();
								Class owner = (Class) ReflectionCache.dispatch(19
												- (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
										(char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
										View.resolveSize(0, 0) + 1121);
								byte nameMask = (byte) (cipherBytes[1] + 1);
								byte nameOffset = (byte) (nameMask - 5);
								Object[] name = new Object[1];
								decodeBytes(nameMask, nameOffset, (byte) nameOffset, name);
								method = owner.getMethod((String) name[0], int.class);
								ReflectionCache.methodCache.put(unmaskMethodKey, method);
							}
							unmasked = ((Integer) ((Method) method).invoke(null, args)).intValue();
						} catch (Throwable ex) {
							Throwable cause = ex.getCause();
							throw cause != null ? cause : ex;
						}
						unmaskedKeys[i] = unmasked;
						i++;
					}
				}
				keys = unmaskedKeys;
			}
			System.arraycopy(keys, 0, dest, 0, sbox.length);
			sbox = dest;

			g.index = 0;
			// The loop relies on the reflected call on g at the end of each block to advance
			// g.index, since nothing in this body increments it.
			while (g.index < is.length) {
				primaryDecodeFlow = (secondaryDecodeFlow + 19) % 128;
				// read 4 characters
				base[(0)] = (char) (is[g.index] >> 16);
				base[(1)] = (char) is[g.index];
				base[(2)] = (char) (is[g.index + 1] >> 16);
				base[(3)] = (char) is[g.index + 1];
				// Each int pair becomes two 32-bit halves, built from the high and low 16 bits of
				// each int.
				g.left = (base[(0)] << 16) + base[(1)];
				g.right = (base[(2)] << 16) + base[(3)];
				// Reversing the key order before the rounds runs the network in decrypt direction;
				// the second reversal after the block restores the order for the next block.
				CharCursor.reverseKeys(sbox);
				// 16 rounds
				for (int round = 0; round < 16; round++) {
					g.left = g.left ^ sbox[round];
					int mixed = CharCursor.roundFunction(g.left);
					int temp;
					try {
						Object[] args = {g, mixed, g, g};
						Object method = ReflectionCache.methodCache.get(717545156);
						if (method == null) {
							float scrollFriction = ViewConfiguration.getScrollFriction();
							method = ((Class) ReflectionCache.dispatch((scrollFriction > 0.0F ? 1
											: scrollFriction == 0.0F ? 0 : -1) + 54,
									(char) (ViewConfiguration.getDoubleTapTimeout() >> 16),
									587 - Drawable.resolveOpacity(0, 0)))
									.getMethod("", Object.class, int.class, Object.class, Object.class);
							ReflectionCache.methodCache.put(717545156, method);
						}
						temp = ((Integer) ((Method) method).invoke(null, args)).intValue();
					} catch (Throwable ex) {
						Throwable cause = ex.getCause();
						throw cause != null ? cause : ex;
					}
					g.left = g.right;
					g.right = temp;
				}
				// swap
				int swap = g.left;
				// This undoes the swap from the last round. Keys 16 and 17 then whiten the halves,
				// so the schedule needs at least 18 entries.
				g.left = g.right;
				g.right = swap;
				g.right = g.right ^ sbox[(16)];
				g.left = g.left ^ sbox[(17)];
				int left = g.left, right = g.right;
				base[(0)] = (char) (left >>> 16);
				base[(1)] = (char) left;
				base[(2)] = (char) (right >>> 16);
				base[(3)] = (char) right;
				CharCursor.reverseKeys(sbox);
				// Four chars per block are written at 2*g.index onwards, which fills one slot per
				// char when g.index moves by 2 per pair.
				decode[(g.index << 1)] = base[(0)];
				decode[(g.index << 1) + 1] = base[(1)];
				decode[(g.index << 1) + 2] = base[(2)];
				decode[(g.index << 1) + 3] = base[(3)];

				try {
					Object[] args = {g, g};
					Object method = ReflectionCache.methodCache.get(-1920348443);
					if (method == null) {
						long elapsedRealtime = SystemClock.elapsedRealtime();
						Class owner = (Class) ReflectionCache.dispatch(20
										- (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
								(char) (39339 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
								View.getDefaultSize(0, 0) + 1698);
						Object[] name = new Object[1];
						decodeBytes((byte) 8, (short) 0, (short) 0, name);
						method = owner.getMethod((String) name[0], Object.class, Object.class);
						ReflectionCache.methodCache.put(-1920348443, method);
					}
					((Method) method).invoke(null, args);
				} catch (Throwable ex) {
					Throwable cause = ex.getCause();
					throw cause != null ? cause : ex;
				}
			}

			// idx must not exceed the decoded length, or the String constructor throws
			// StringIndexOutOfBoundsException.
			String output = new String(decode, (0), idx);
			clazz[0] = output;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// throws any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to a type parameter is erased at runtime, so checked Throwables pass through
		// without being declared. The RuntimeException return type lets callers write throw
		// rethrow(...) so the compiler treats the call as ending the method.
		throw (T) thrown;
	}

	/**
	 * Replaces the 0 set in the static initializer with 38; cipherKey & 0xb then gives the name
	 * mask used by decryptString.
	 */
	private static void initCipherBytes() 						{ DeviceEligibilityImpl.cipherBytes = new byte[] {}; DeviceEligibilityImpl.cipherKey = 38;  }
	/**
	 * Turns on both decode modes and installs the character table, int seed and key table that the
	 * decode routines read.
	 */
	private static void initStatics()							{ useCharMode = true; useByteMode = true; DeviceEligibilityImpl.charTable = new char[] {}; DeviceEligibilityImpl.intSeed = -1530612156; DeviceEligibilityImpl.intTable = new int[]{};}


	/**
	 * Source for decodeBytes; decryptInts also reads entry 1 of it to derive a name mask.
	 */
	private static byte[] cipherBytes;
	private static int intSeed;
	private static int[] intTable;
	private static boolean useCharMode;
	private static char[] charTable;
	private static boolean useByteMode;
	private static int cipherKey;

	// control-flow counters stepped along the branches
	private static int primaryDecodeFlow;
	private static int secondaryDecodeFlow;
	private static int primaryFlow;
	private static int secondaryFlow;

	static {
		// The tables are filled and the counters set to 0 and 1 before anything else runs, so any
		// static method that is called afterwards finds them ready.
		cipherKey = 0;
		initCipherBytes();
		primaryDecodeFlow = 0;
		secondaryDecodeFlow = 1;
		primaryFlow = 0;
		secondaryFlow = 1;
		initStatics();
		CdmaCellLocation.convertQuartSecToDecDegrees(0);
		// Built after all other static state is set up, so it is assigned before any instance can
		// be created through withDefaultStatistics.
		defaultStatistics = getDefaultStatistics();
		int flow = primaryFlow + 107;
		secondaryFlow = flow % 128;
		if (flow % 2 == 0) {
			throw null;
		}
	}

}

/*
 * Signs and verifies messages with ECDSA, using elliptic-curve keys passed as Bouncy Castle
 * CipherParameters. setMaxEms(boolean, CipherParameters) must run first: it stores the key in
 * point and, for signing only, a SecureRandom. Signing truncates the hash to the group order,
 * draws nonces from nonceSource and returns {r, s}. Verification range-checks r and s and combines
 * the generator and the public point scaled by two derived scalars. It chooses one of several
 * multiplication strategies from the curve's features, then compares the result's x coordinate
 * against r.
 */
package o;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.CipherParameters;

public final class FileSystemException implements setKind, decodeSInt64List {
    /**
     * Nonce generator; each signing call reinitializes it with the group order and secureRandom
     * before any nonce is drawn.
     */
    private final getWantsAllOnMoveCalls nonceSource = new newIntentHandleExecutor();
    /**
     * Key stored by init: a getSetter when signing, a NewInstanceSchemas when verifying. The sign
     * and verify methods cast it back and throw ClassCastException if init ran in the other mode.
     */
    private NavigationViewOnNavigationItemSelectedListener point;
    /**
     * Set only when initialized for signing; it is null after an init for verification.
     */
    private SecureRandom secureRandom;

    /**
     * Init must precede signing or verifying. Signing takes a getSetter, optionally wrapped in
     * TimeModule_EventClockFactoryInstanceHolder to carry its own SecureRandom; verifying requires
     * a NewInstanceSchemas. Any other parameter type fails with ClassCastException.
     */
    @Override
    public final void setMaxEms(boolean forSigning, CipherParameters parameters) {
        NavigationViewOnNavigationItemSelectedListener keyParameters;
        SecureRandom providedRandom;
        if (forSigning) {
            if (parameters instanceof TimeModule_EventClockFactoryInstanceHolder) {
                TimeModule_EventClockFactoryInstanceHolder withRandom = (TimeModule_EventClockFactoryInstanceHolder) parameters;
                getSetter privateKey = (getSetter) withRandom.createTranslationAppearAnimator;
                this.point = privateKey;
                providedRandom = withRandom.registerServiceInfoCallback;
            } else {
                keyParameters = (getSetter) parameters;
                this.point = keyParameters;
                providedRandom = null;
            }
        } else {
            keyParameters = (NewInstanceSchemas) parameters;
            this.point = keyParameters;
            providedRandom = null;
        }
        // extractVersionInfo.Ed25519KeyFormat receives the wrapper's random source, or null when
        // no wrapper was given; verification keeps no random source.
        this.secureRandom = forSigning ? extractVersionInfo.Ed25519KeyFormat(providedRandom) : null;
    }

    /**
     * Signing requires point to hold a getSetter from init. Uses the domain's order n, the
     * truncated hash e and the private value d, and returns {r, s} with both reduced mod n and
     * non-zero, so each lies in 1..n-1.
     */
    @Override
    public final BigInteger[] setMaxEms(byte[] message) {
        createCount domain = this.point.createTranslationAppearAnimator;
        BigInteger order = domain.createTranslationAppearAnimator;
        BigInteger hash = truncateHash(order, message);
        BigInteger privateValue = ((getSetter) this.point).setIconSize;
        this.nonceSource.setIconSize(order, this.secureRandom);
        invalidateGlows multiplier = new setOnPageChangeListener();
        // Retry with a fresh nonce until both r and s are non-zero
        while (true) {
            // A fresh nonce is drawn on every attempt, so a zero r or s just causes another draw
            // with no state carried over.
            BigInteger nonce = this.nonceSource.Ed25519KeyFormat();
            // r comes from the point the multiplier produces from the generator and the nonce,
            // converted to an integer and reduced mod the order.
            BigInteger r = multiplier.Ed25519KeyFormat(domain.Ed25519KeyFormat, nonce).getEndY().createTranslationAppearAnimator().OptionalProviderExternalSyntheticLambda0().mod(order);
            if (!r.equals(updateHead)) {
                // s combines the value validateHmacParams derives from the order and nonce with e
                // + d·r, reduced mod the order, as in ECDSA's s = k⁻¹(e + d·r) mod n.
                BigInteger s = validateHmacParams.createTranslationAppearAnimator(order, nonce).multiply(hash.add(privateValue.multiply(r))).mod(order);
                if (!s.equals(updateHead)) {
                    return new BigInteger[]{r, s};
                }
            }
        }
    }

    @Override
    public final BigInteger setIconSize() {
        // Returns the group order n of the stored key's domain, the modulus for r and s.
        return this.point.createTranslationAppearAnimator.createTranslationAppearAnimator;
    }

    /**
     * Verification requires point to hold a NewInstanceSchemas. Returns false for out-of-range r
     * or s, a result for which lookAheadTest() holds, or a mismatched coordinate. Throws if the
     * public point is on another curve or the result fails addJsonArrayClaim().
     */
    @Override
    public final boolean registerServiceInfoCallback(byte[] message, BigInteger r, BigInteger s) {
        // candidate starts at r and is stepped up by the order in the projective comparison near
        // the end.
        BigInteger candidate = r;
        createCount domain = this.point.createTranslationAppearAnimator;
        BigInteger order = domain.createTranslationAppearAnimator;
        BigInteger hash = truncateHash(order, message);
        // Both r and s must lie in [ConfigurationSynchronizationUtils, order); for example r = n
        // is rejected before any point arithmetic.
        if (r.compareTo(ConfigurationSynchronizationUtils) < 0 || r.compareTo(order) >= 0 || s.compareTo(ConfigurationSynchronizationUtils) < 0 || s.compareTo(order) >= 0) {
            return false;
        }
        BigInteger sInverse = validateHmacParams.Ed25519KeyFormat(order, s);
        // u1 = e·s⁻¹ and u2 = r·s⁻¹, both reduced mod the order, are the scalars for the generator
        // and the public point.
        BigInteger u1 = hash.multiply(sInverse).mod(order);
        BigInteger u2 = r.multiply(sInverse).mod(order);
        SuspendLambda generator = domain.Ed25519KeyFormat;
        // This cast makes a verify call after a signing init fail with ClassCastException.
        SuspendLambda publicPoint = ((NewInstanceSchemas) this.point).setMaxEms;
        objectsEquals curve = generator.setMaxEms();
        if (!curve.setIconSize(publicPoint.setMaxEms())) {
            throw new IllegalArgumentException("Point must be on the same curve");
        }
        // The public point is re-expressed on the generator's curve so both operands share one
        // curve instance.
        SuspendLambda importedPoint = curve.createTranslationAppearAnimator(publicPoint);
        SuspendLambda result;
        // Simplest path: multiply each point separately and add the products. It is used when the
        // curve is an objectsEquals.Ed25519KeyFormat reporting lookAheadTest().
        if ((curve instanceof objectsEquals.Ed25519KeyFormat) && ((objectsEquals.Ed25519KeyFormat) curve).lookAheadTest()) {
            result = generator.registerServiceInfoCallback(u1).createTranslationAppearAnimator(importedPoint.registerServiceInfoCallback(u2));
        } else {
            getActiveRange endomorphism = curve.scheduleImpl();
            // Only an endomorphism of type getId enables the split-scalar path; any other result,
            // null included, falls to the later branches.
            if (endomorphism instanceof getId) {
                // Split both scalars with the endomorphism and combine all four parts in one pass
                SuspendLambda[] points = {generator, importedPoint};
                BigInteger[] scalars = {u1, u2};
                getId glvEndomorphism = (getId) endomorphism;
                BigInteger curveOrder = points[0].setMaxEms().updateHead();
                BigInteger[] decomposed = new BigInteger[4];
                int pairIndex = 0;
                int scalarIndex = 0;
                while (scalarIndex < 2) {
                    // Each scalar, reduced mod the curve order, splits into two parts stored
                    // pairwise as {u1a, u1b, u2a, u2b}; parts may be negative.
                    BigInteger[] parts = glvEndomorphism.Ed25519KeyFormat(scalars[scalarIndex].mod(curveOrder));
                    decomposed[pairIndex] = parts[0];
                    decomposed[pairIndex + 1] = parts[1];
                    scalarIndex++;
                    pairIndex += 2;
                }
                boolean[] negative = new boolean[4];
                DeviceProperties[] wnafInfos = new DeviceProperties[4];
                byte[][] wnafs = new byte[4][];
                getRight pointMap = glvEndomorphism.setIconSize();
                for (int pointIndex = 0; pointIndex < 2; pointIndex++) {
                    // Point i owns slots 2i and 2i+1, so the public point (i = 1) uses slots 2 and
                    // 3.
                    int first = pointIndex << 1;
                    int second = first + 1;
                    BigInteger firstPart = decomposed[first];
                    negative[first] = firstPart.signum() < 0;
                    BigInteger absFirst = firstPart.abs();
                    BigInteger secondPart = decomposed[second];
                    negative[second] = secondPart.signum() < 0;
                    BigInteger absSecond = secondPart.abs();
                    // One window width serves both halves of a point, sized from the longer part's
                    // bit length.
                    int width = UInt32Value1.setMaxEms(Math.max(absFirst.bitLength(), absSecond.bitLength()));
                    SuspendLambda basePoint = points[pointIndex];
                    DeviceProperties info = UInt32Value1.createTranslationAppearAnimator(basePoint, width);
                    // The mapped table is derived from the base table through the endomorphism's
                    // point map; the mapped point is cached on the curve under "bc_endo".
                    DeviceProperties mappedInfo = UInt32Value1.registerServiceInfoCallback(((snapThumbToValue) basePoint.setMaxEms().setIconSize(basePoint, "bc_endo", new FlowKt$1(glvEndomorphism, basePoint))).setIconSize, pointMap, info);
                    // Recoding window widths are capped at 8 whatever the table's own width.
                    int firstWidth = Math.min(8, info.scheduleImpl);
                    int secondWidth = Math.min(8, mappedInfo.scheduleImpl);
                    wnafInfos[first] = info;
                    wnafInfos[second] = mappedInfo;
                    // Digits are recoded from absolute values; the parts' signs are restored at
                    // table lookup through negative[].
                    wnafs[first] = UInt32Value1.Ed25519KeyFormat(firstWidth, absFirst);
                    wnafs[second] = UInt32Value1.Ed25519KeyFormat(secondWidth, absSecond);
                }
                int maxLength = 0;
                for (int index = 0; index < 4; index++) {
                    maxLength = Math.max(maxLength, wnafs[index].length);
                }
                // The curve's infinity point, taken from the first precomputed point, seeds both
                // the result and each position's sum.
                SuspendLambda infinity = wnafInfos[0].createTranslationAppearAnimator[0].setMaxEms().OptionalProviderExternalSyntheticLambda0();
                result = infinity;
                int zeroes = 0;
                // Digits are processed most-significant first; positions past the end of a shorter
                // array count as zero.
                for (int position = maxLength - 1; position >= 0; position--) {
                    SuspendLambda sum = infinity;
                    for (int index = 0; index < 4; index++) {
                        byte[] wnaf = wnafs[index];
                        byte digit;
                        if (position < wnaf.length) {
                            digit = wnaf[position];
                        } else {
                            digit = 0;
                        }
                        if (digit != 0) {
                            int abs = Math.abs(digit);
                            DeviceProperties info = wnafInfos[index];
                            // Digits are odd, so abs >>> 1 indexes the table (1→0, 3→1, 5→2). When
                            // the digit's sign matches the part's sign, e.g. digit −3 with a
                            // negative part, the createTranslationAppearAnimator table is used,
                            // otherwise Ed25519KeyFormat.
                            sum = sum.createTranslationAppearAnimator((digit < 0 == negative[index] ? info.createTranslationAppearAnimator : info.Ed25519KeyFormat)[abs >>> 1]);
                        }
                    }
                    // sum stays the same infinity object when every digit at this position was
                    // zero, so such positions are only counted.
                    if (sum == infinity) {
                        zeroes++;
                    } else {
                        if (zeroes > 0) {
                            // Pending empty positions are applied in one setMaxEms call before
                            // this position's sum is folded in with Ed25519KeyFormat.
                            result = result.setMaxEms(zeroes);
                            zeroes = 0;
                        }
                        result = result.Ed25519KeyFormat(sum);
                    }
                }
                // Empty low-order positions left after the loop still have to be applied to the
                // result.
                if (zeroes > 0) {
                    result = result.setMaxEms(zeroes);
                }
            } else {
                int negativeU1;
                // These sign flags decide which precomputed table plays the positive role in the
                // interleaved path.
                if (u1.signum() < 0) {
                    negativeU1 = 1;
                } else {
                    negativeU1 = 0;
                }
                int negativeU2;
                if (u2.signum() < 0) {
                    negativeU2 = 1;
                } else {
                    negativeU2 = 0;
                }
                BigInteger absU1 = u1.abs();
                BigInteger absU2 = u2.abs();
                int widthU1 = UInt32Value1.setMaxEms(absU1.bitLength());
                int widthU2 = UInt32Value1.setMaxEms(absU2.bitLength());
                DeviceProperties infoU1 = UInt32Value1.createTranslationAppearAnimator(generator, widthU1);
                DeviceProperties infoU2 = UInt32Value1.createTranslationAppearAnimator(importedPoint, widthU2);
                objectsEquals generatorCurve = generator.setMaxEms();
                BigInteger curveOrder = generatorCurve.updateHead();
                int orderBits;
                // Without a known curve order, the bit bound falls back to
                // ConfigurationSynchronizationUtils() plus one.
                if (curveOrder == null) {
                    orderBits = generatorCurve.ConfigurationSynchronizationUtils() + 1;
                } else {
                    orderBits = curveOrder.bitLength();
                }
                // The comb path needs non-negative scalars within the bit bound and both
                // precomputations' setMaxEms at most 0; otherwise interleaved wNAF is used.
                if (negativeU1 == 0 && negativeU2 == 0 && u1.bitLength() <= orderBits && u2.bitLength() <= orderBits
                        && infoU1.setMaxEms <= 0 && infoU2.setMaxEms <= 0) {
                    // Fixed-point comb multiplication for both points
                    objectsEquals combCurve = generator.setMaxEms();
                    BigInteger combOrder = combCurve.updateHead();
                    int combBits;
                    if (combOrder == null) {
                        combBits = combCurve.ConfigurationSynchronizationUtils() + 1;
                    } else {
                        combBits = combOrder.bitLength();
                    }
                    if (u1.bitLength() > combBits || u2.bitLength() > combBits) {
                        throw new IllegalStateException("fixed-point comb doesn't support scalars larger than the curve order");
                    }
                    objectsEquals firstCurve = generator.setMaxEms();
                    // Each point's comb precomputation is fetched from its curve under
                    // "bc_fixed_point", with rawChaCha20Poly1305Template$5 supplied to build it.
                    doTransformForOnOffText firstPrecomp = (doTransformForOnOffText) firstCurve.setIconSize(generator, "bc_fixed_point", new rawChaCha20Poly1305Template$5(firstCurve, generator));
                    objectsEquals secondCurve = importedPoint.setMaxEms();
                    doTransformForOnOffText secondPrecomp = (doTransformForOnOffText) secondCurve.setIconSize(importedPoint, "bc_fixed_point", new rawChaCha20Poly1305Template$5(secondCurve, importedPoint));
                    getProtectedData firstLookup = firstPrecomp.setMaxEms;
                    getProtectedData secondLookup = secondPrecomp.setMaxEms;
                    int combWidth = firstPrecomp.createTranslationAppearAnimator;
                    SuspendLambda firstProduct;
                    SuspendLambda secondProduct;
                    // Tables of different widths cannot be read column by column together, so each
                    // point is multiplied on its own with a fresh multiplier.
                    if (combWidth != secondPrecomp.createTranslationAppearAnimator) {
                        randomize253State fallbackMultiplier = new setOnPageChangeListener();
                        firstProduct = fallbackMultiplier.Ed25519KeyFormat(generator, u1);
                        secondProduct = fallbackMultiplier.Ed25519KeyFormat(importedPoint, u2);
                    } else {
                        // spacing is the ceiling of combBits / combWidth; e.g. 256 bits with width
                        // 5 gives 52 columns and fullBits 260, so the scalars are padded to 260
                        // bits.
                        int spacing = (combBits + combWidth - 1) / combWidth;
                        SuspendLambda accumulator = combCurve.OptionalProviderExternalSyntheticLambda0();
                        int fullBits = combWidth * spacing;
                        // Both scalars are read as int words; bit b comes from word b >>> 5 at
                        // position b & 31.
                        int[] firstWords = overrideActivityTransition.setMaxEms(fullBits, u1);
                        int[] secondWords = overrideActivityTransition.setMaxEms(fullBits, u2);
                        for (int column = 0; column < spacing; column++) {
                            int firstIndex = 0;
                            int secondIndex = 0;
                            // Each column gathers combWidth bits spaced spacing apart from the
                            // top; in the 260-bit example column 0 reads bits 259, 207, 155, 103
                            // and 51.
                            for (int bit = fullBits - 1 - column; bit >= 0; bit -= spacing) {
                                int wordIndex = bit >>> 5;
                                int word = firstWords[wordIndex];
                                int shift = bit & 0x1f;
                                int firstBits = word >>> shift;
                                // Appends the low bit of firstBits to the index: XOR with
                                // firstBits >>> 1 before the shift cancels every higher bit. For
                                // example index 0b10 with firstBits 0b1011 becomes 0b101.
                                firstIndex = (firstIndex ^ firstBits >>> 1) << 1 ^ firstBits;
                                int secondBits = secondWords[wordIndex] >>> shift;
                                secondIndex = (secondIndex ^ secondBits >>> 1) << 1 ^ secondBits;
                            }
                            // Columns run from the highest bits down, and each step folds the sum
                            // of the two table entries into the accumulator with Ed25519KeyFormat.
                            accumulator = accumulator.Ed25519KeyFormat(firstLookup.createTranslationAppearAnimator(firstIndex)
                                    .createTranslationAppearAnimator(secondLookup.createTranslationAppearAnimator(secondIndex)));
                        }
                        // Each precomputation's setIconSize point completes its product; the first
                        // is added to the accumulated sum and the second is used as is.
                        firstProduct = accumulator.createTranslationAppearAnimator(firstPrecomp.setIconSize);
                        secondProduct = secondPrecomp.setIconSize;
                    }
                    result = firstProduct.createTranslationAppearAnimator(secondProduct);
                } else {
                    // Interleaved wNAF: a negative scalar swaps its table with the negated one, so
                    // recoding the absolute value still gives the right sign.
                    int firstWidth = Math.min(8, infoU1.scheduleImpl);
                    int secondWidth = Math.min(8, infoU2.scheduleImpl);
                    SuspendLambda[] firstTable = negativeU1 != 0 ? infoU1.Ed25519KeyFormat
                            : infoU1.createTranslationAppearAnimator;
                    SuspendLambda[] secondTable = negativeU2 != 0 ? infoU2.Ed25519KeyFormat
                            : infoU2.createTranslationAppearAnimator;
                    SuspendLambda[] firstNegatedTable = negativeU1 != 0 ? infoU1.createTranslationAppearAnimator
                            : infoU1.Ed25519KeyFormat;
                    SuspendLambda[] secondNegatedTable = negativeU2 != 0 ? infoU2.createTranslationAppearAnimator
                            : infoU2.Ed25519KeyFormat;
                    result = writeLongObject.createTranslationAppearAnimator(firstTable, firstNegatedTable,
                            UInt32Value1.Ed25519KeyFormat(firstWidth, absU1), secondTable, secondNegatedTable,
                            UInt32Value1.Ed25519KeyFormat(secondWidth, absU2));
                }
            }
        }
        // A result failing addJsonArrayClaim() throws rather than returning false.
        if (!result.addJsonArrayClaim()) {
            throw new IllegalStateException("Invalid result");
        } else if (result.lookAheadTest()) {
            return false;
        } else {
            objectsEquals resultCurve = result.setMaxEms();
            if (resultCurve != null) {
                BigInteger cofactor = resultCurve.isTerminalPrivacyDisabled();
                // The projective shortcut applies only when the curve reports a cofactor no larger
                // than scheduleImpl.
                if (cofactor != null && cofactor.compareTo(scheduleImpl) <= 0) {
                    int coordinateSystem = resultCurve.setViewTopMarginAndGravity();
                    ChipDrawableDelegate zCoordinate;
                    // Coordinate systems 1, 6 and 7 use setIconSize(0) directly, and 2, 3 and 4
                    // pass it through setViewTopMarginAndGravity(). Any other system leaves
                    // zCoordinate null and falls back to the check at the end.
                    if (coordinateSystem != 1) {
                        if (coordinateSystem == 2 || coordinateSystem == 3 || coordinateSystem == 4) {
                            zCoordinate = result.setIconSize(0).setViewTopMarginAndGravity();
                        } else if (coordinateSystem != 6 && coordinateSystem != 7) {
                            zCoordinate = null;
                        } else {
                            zCoordinate = result.setIconSize(0);
                        }
                    } else {
                        zCoordinate = result.setIconSize(0);
                    }
                    if (zCoordinate != null && !zCoordinate.isTerminalPrivacyDisabled()) {
                        // Compare r, r + n, ... against the projective x coordinate without normalizing
                        ChipDrawableDelegate xCoordinate = result.OptionalProviderExternalSyntheticLambda1();
                        // Tries r, r + n, r + 2n and so on while the curve accepts the candidate.
                        // Each test scales the candidate by zCoordinate instead of normalizing the
                        // result.
                        for (; resultCurve.setIconSize(candidate); candidate = candidate.add(order)) {
                            if (resultCurve.registerServiceInfoCallback(candidate).Ed25519KeyFormat(zCoordinate)
                                    .equals(xCoordinate)) {
                                return true;
                            }
                        }
                        return false;
                    }
                }
            }
            // Fallback: the coordinate read from the result after getEndY(), reduced mod the
            // order, must equal r.
            return result.getEndY().createTranslationAppearAnimator().OptionalProviderExternalSyntheticLambda0()
                    .mod(order).equals(r);
        }
    }

    // Keeps only the leftmost bits of the hash, as many as the order has
    private static BigInteger truncateHash(BigInteger order, byte[] message) {
        // For a 256-bit order and a 64-byte hash (512 bits) the value is shifted right by 256,
        // while a 20-byte hash (160 bits) is used whole. Bytes are read as an unsigned big-endian
        // number, so an empty message gives 0.
        int bitLength = order.bitLength();
        int length = message.length << 3;
        BigInteger value = new BigInteger(1, message);
        return bitLength < length ? value.shiftRight(length - bitLength) : value;
    }
}

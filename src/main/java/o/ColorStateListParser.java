/*
 * Builds Android ColorStateList objects from XML selector resources. createFromResource opens the
 * resource's XML and hands it to createFromXml, which skips to the first start tag;
 * createFromXmlInner requires that tag to be a selector, and parseColorStateList turns each direct
 * item child into a state spec and a color. Each item's color is adjusted by blendColor for its
 * alpha and optional lStar attributes before being stored. isColorResource reuses one TypedValue
 * per thread when deciding whether an item's color reference is a plain color or a nested list.
 */
package o;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;
import java.lang.reflect.Array;

import o.NotSerializableException;
import o.ViewGroupOverlayApi18;
import o.addProperty;
import o.setTrackDrawable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ColorStateListParser
{
    /**
     * One TypedValue per thread, so isColorResource avoids an allocation per call without threads
     * sharing a mutable instance.
     */
    private static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    
    public static ColorStateList createFromResource(final Resources resources, final int i, final Resources.Theme theme) {
        try {
            // Any failure, such as a missing resource or malformed XML, is logged and turned into
            // a null return rather than thrown.
            return createFromXml(resources, resources.getXml(i), theme);
        }
        catch (Exception ex) {
            Log.e("CSLCompat", "Failed to inflate ColorStateList.", ex);
            return null;
        }
    }
    
    public static ColorStateList createFromXml(final Resources resources, final XmlPullParser xmlPullParser, final Resources.Theme theme) throws XmlPullParserException, IOException {
        while (true) {
            // The attribute set is bound to the parser, so it reflects whatever tag the parser is
            // positioned on when it is read later.
            final AttributeSet set = Xml.asAttributeSet(xmlPullParser);
            int next;
            // Skips events until START_TAG (2) or END_DOCUMENT (1); reaching the end with no start
            // tag throws.
            do {
                next = xmlPullParser.next();
            } while (next != 2 && next != 1);
            if (next != 2) {
                throw new XmlPullParserException("No start tag found");
            }
            // The loop body always returns or throws, so it runs once.
            return createFromXmlInner(resources, xmlPullParser, set, theme);
        }
    }
    
    public static ColorStateList createFromXmlInner(final Resources resources, final XmlPullParser xmlPullParser, final AttributeSet set, final Resources.Theme theme) throws XmlPullParserException, IOException {
        final String name = xmlPullParser.getName();
        // The message joins the parser's position description with the offending tag name.
        if (!name.equals("selector")) {
            final StringBuilder sb = new StringBuilder();
            sb.append(xmlPullParser.getPositionDescription());
            sb.append(": invalid color state list tag ");
            sb.append(name);
            throw new XmlPullParserException(sb.toString());
        }
        return parseColorStateList(resources, xmlPullParser, set, theme);
    }
    
    private static ColorStateList parseColorStateList(final Resources resources, final XmlPullParser xmlPullParser, final AttributeSet set, final Resources.Theme theme) throws XmlPullParserException, IOException {
        // Items count only one level below the selector; the loop ends at END_DOCUMENT (1) or an
        // END_TAG (3) above that depth, which is the selector's own close tag.
        final int innerDepth = xmlPullParser.getDepth() + 1;
        // Both arrays start with room for 20 items, grow on demand and are trimmed to the exact
        // count at the end.
        int[][] stateSpecs = new int[20][];
        int[] colors = new int[20];
        int count = 0;
        while (true) {
            final int next = xmlPullParser.next();
            if (next == 1) {
                break;
            }
            final int depth = xmlPullParser.getDepth();
            if (depth < innerDepth && next == 3) {
                break;
            }
            // Start tags deeper than innerDepth, and tags not named item, are skipped.
            if (next == 2 && depth <= innerDepth && xmlPullParser.getName().equals("item")) {
                final TypedArray attributes = obtainAttributes(resources, theme, set, ViewGroupOverlayApi18.scheduleImpl.ColorStateListItem);
                // -1 means the color attribute holds no resource reference.
                final int resourceId = attributes.getResourceId(ViewGroupOverlayApi18.scheduleImpl.ColorStateListItem_android_color, -1);
                int color;
                readColor: {
                    // a non-color resource is read as a nested color state list
                    if (resourceId != -1 && !isColorResource(resources, resourceId)) {
                        try {
                            // A nested list contributes only its default color; if it cannot be
                            // loaded, the plain color attribute is used instead.
                            color = createFromXml(resources, resources.getXml(resourceId), theme).getDefaultColor();
                            break readColor;
                        }
                        catch (Exception ex) {
                            // falls back to the plain color attribute
                        }
                    }
                    // -65281 is the fallback color when the attribute is absent.
                    color = attributes.getColor(ViewGroupOverlayApi18.scheduleImpl.ColorStateListItem_android_color, -65281);
                }
                // The framework alpha attribute wins over the app alpha attribute; the default 1.0
                // leaves the color's alpha unchanged.
                float alpha = 1.0f;
                if (attributes.hasValue(ViewGroupOverlayApi18.scheduleImpl.ColorStateListItem_android_alpha)) {
                    alpha = attributes.getFloat(ViewGroupOverlayApi18.scheduleImpl.ColorStateListItem_android_alpha, 1.0f);
                }
                else if (attributes.hasValue(ViewGroupOverlayApi18.scheduleImpl.ColorStateListItem_alpha)) {
                    alpha = attributes.getFloat(ViewGroupOverlayApi18.scheduleImpl.ColorStateListItem_alpha, 1.0f);
                }
                final float lStar;
                // The framework lStar attribute is read only on API 31 and later; -1.0 means no
                // lStar, because blendColor ignores values outside 0..100.
                if (Build.VERSION.SDK_INT >= 31 && attributes.hasValue(ViewGroupOverlayApi18.scheduleImpl.ColorStateListItem_android_lStar)) {
                    lStar = attributes.getFloat(ViewGroupOverlayApi18.scheduleImpl.ColorStateListItem_android_lStar, -1.0f);
                }
                else {
                    lStar = attributes.getFloat(ViewGroupOverlayApi18.scheduleImpl.ColorStateListItem_lStar, -1.0f);
                }
                // Recycled only after every attribute has been read, since values cannot be read
                // from a recycled TypedArray.
                attributes.recycle();
                final int attributeCount = set.getAttributeCount();
                final int[] states = new int[attributeCount];
                int stateCount = 0;
                // every attribute other than color, alpha and lStar is a state; false states are negated
                for (int i = 0; i < attributeCount; i++) {
                    int nameResource = set.getAttributeNameResource(i);
                    if (nameResource != android.R.attr.color && nameResource != android.R.attr.alpha
                            && nameResource != ViewGroupOverlayApi18.Ed25519KeyFormat.alpha
                            && nameResource != ViewGroupOverlayApi18.Ed25519KeyFormat.lStar) {
                        // For example, state_pressed="true" and state_enabled="false" give a spec
                        // of {pressed, -enabled}.
                        if (!set.getAttributeBooleanValue(i, false)) {
                            nameResource = -nameResource;
                        }
                        states[stateCount] = nameResource;
                        stateCount++;
                    }
                }
                // Keeps the first stateCount entries; an item with no states gets an empty spec,
                // which matches any state.
                final int[] stateSpec = StateSet.trimStateSet(states, stateCount);
                final int blendedColor = blendColor(color, alpha, lStar);
                final int newCount = count + 1;
                int newSize = 8;
                if (newCount > colors.length) {
                    // Growth is 8 when count is at most 4 and count * 2 otherwise; starting from
                    // 20, the 21st item grows the arrays to 40.
                    final int[] grownColors = new int[count <= 4 ? 8 : count << 1];
                    System.arraycopy(colors, 0, grownColors, 0, count);
                    colors = grownColors;
                }
                colors[count] = blendedColor;
                if (newCount > stateSpecs.length) {
                    // The new outer array is created reflectively with the same int[] component
                    // type.
                    final Class<?> componentType = stateSpecs.getClass().getComponentType();
                    if (count > 4) {
                        newSize = count << 1;
                    }
                    final int[][] grownSpecs = (int[][])Array.newInstance(componentType, newSize);
                    System.arraycopy(stateSpecs, 0, grownSpecs, 0, count);
                    stateSpecs = grownSpecs;
                }
                stateSpecs[count] = stateSpec;
                count = newCount;
            }
        }
        // Copies only the filled slots, so a selector with no items yields an empty list.
        final int[] resultColors = new int[count];
        final int[][] resultSpecs = new int[count][];
        System.arraycopy(colors, 0, resultColors, 0, count);
        System.arraycopy(stateSpecs, 0, resultSpecs, 0, count);
        return new ColorStateList(resultSpecs, resultColors);
    }
    
    private static boolean isColorResource(final Resources resources, final int n) {
        final TypedValue obtainTypedValue = obtainTypedValue();
        // Passing true resolves references, so a reference chain is judged by its final value.
        resources.getValue(n, obtainTypedValue, true);
        // TypedValue types 28 to 31 are the color-int range (TYPE_FIRST_COLOR_INT to
        // TYPE_LAST_COLOR_INT).
        return obtainTypedValue.type >= 28 && obtainTypedValue.type <= 31;
    }
    
    private static TypedValue obtainTypedValue() {
        final ThreadLocal<TypedValue> typedValueCache = ColorStateListParser.typedValueCache;
        TypedValue value;
        if ((value = typedValueCache.get()) == null) {
            value = new TypedValue();
            typedValueCache.set(value);
        }
        return value;
    }
    
    /**
     * With a theme, themed attribute references are resolved; without one, only resource values
     * are used.
     */
    private static TypedArray obtainAttributes(final Resources resources, final Resources.Theme theme, final AttributeSet set, final int[] array) {
        TypedArray obtainStyledAttributes;
        if (theme == null) {
            obtainStyledAttributes = resources.obtainAttributes(set, array);
        }
        else {
            obtainStyledAttributes = theme.obtainStyledAttributes(set, array, 0, 0);
        }
        return obtainStyledAttributes;
    }
    
    private static int blendColor(final int color, final float alphaFactor, final float lStar) {
        final boolean hasLStar = lStar >= 0.0f && lStar <= 100.0f;
        // Alpha factor 1.0 and no lStar in 0..100 return the color unchanged.
        if (alphaFactor == 1.0f && !hasLStar) {
            return color;
        }
        // Rounds half up and then clamps to 0..255; for example 255 * 0.5 + 0.5 = 128.
        int alpha = (int)(Color.alpha(color) * alphaFactor + 0.5f);
        if (alpha < 0) {
            alpha = 0;
        }
        else if (alpha > 255) {
            alpha = 255;
        }
        int result = color;
        if (hasLStar) {
            final addProperty source = addProperty.Ed25519KeyFormat(color);
            final float hue = source.Ed25519KeyFormat;
            float maxChroma = source.registerServiceInfoCallback;
            final setTrackDrawable conditions = setTrackDrawable.registerServiceInfoCallback;
            // Falls back to NotSerializableException.setIconSize(lStar) when maxChroma is below 1
            // or the rounded lStar is at or beyond 0 or 100.
            if (!(maxChroma < 1.0) && !(Math.round(lStar) <= 0.0) && !(Math.round(lStar) >= 100.0)) {
                final float clampedHue;
                if (hue < 0.0f) {
                    clampedHue = 0.0f;
                }
                else {
                    // The hue is clamped into 0..360.
                    clampedHue = Math.min(360.0f, hue);
                }
                float minChroma = 0.0f;
                boolean firstPass = true;
                addProperty best = null;
                float chroma = maxChroma;
                // binary search on chroma, each step searching the tone that matches lStar
                while (Math.abs(minChroma - maxChroma) >= 0.4f) {
                    float bestDelta = 1000.0f;
                    float lowTone = 0.0f;
                    float highTone = 100.0f;
                    float bestDistance = 1000.0f;
                    addProperty candidate = null;
                    // Bisects tone over 0..100 until the interval is at most 0.01, raising lowTone
                    // when the produced color's lStar is below the target.
                    while (Math.abs(lowTone - highTone) > 0.01f) {
                        final float tone = (highTone - lowTone) / 2.0f + lowTone;
                        final int argb = addProperty.registerServiceInfoCallback(tone, chroma, clampedHue, setTrackDrawable.registerServiceInfoCallback).setIconSize(setTrackDrawable.registerServiceInfoCallback);
                        final float argbLStar = NotSerializableException.setMaxEms(argb);
                        final float delta = Math.abs(lStar - argbLStar);
                        // A color is a candidate only if its lStar is within 0.2 of the target and
                        // the distance computed below is at most 1.
                        if (delta < 0.2f) {
                            final addProperty found = addProperty.Ed25519KeyFormat(argb);
                            final addProperty reference = addProperty.registerServiceInfoCallback(found.setIconSize, found.registerServiceInfoCallback, clampedHue, setTrackDrawable.registerServiceInfoCallback);
                            final float deltaJ = found.ConfigurationSynchronizationUtils - reference.ConfigurationSynchronizationUtils;
                            final float deltaA = found.setMaxEms - reference.setMaxEms;
                            final float deltaB = found.createTranslationAppearAnimator - reference.createTranslationAppearAnimator;
                            // Distance is 1.41 * sqrt(dJ² + dA² + dB²)^0.63; differences of (1, 0,
                            // 0) give 1.41 and are rejected, while identical values give 0.
                            final float distance = (float)(Math.pow(Math.sqrt(deltaJ * deltaJ + deltaA * deltaA + deltaB * deltaB), 0.63) * 1.41);
                            if (distance <= 1.0f) {
                                candidate = found;
                                bestDistance = distance;
                                bestDelta = delta;
                            }
                        }
                        // The inner search stops early only on an exact match.
                        if (bestDelta == 0.0f && bestDistance == 0.0f) {
                            break;
                        }
                        if (argbLStar < lStar) {
                            lowTone = tone;
                        }
                        else {
                            highTone = tone;
                        }
                    }
                    // The first pass tries the starting chroma; on success it returns at once,
                    // otherwise chroma moves to the midpoint, for example 40 to 20 when minChroma
                    // is 0.
                    if (firstPass) {
                        if (candidate != null) {
                            return (candidate.setIconSize(conditions) & 0xFFFFFF) | alpha << 24;
                        }
                        chroma = (maxChroma - minChroma) / 2.0f + minChroma;
                        firstPass = false;
                    }
                    else {
                        // Later passes bisect: a failure lowers the upper bound, a success raises
                        // the lower bound and records the candidate as best.
                        if (candidate == null) {
                            maxChroma = chroma;
                        }
                        else {
                            minChroma = chroma;
                            best = candidate;
                        }
                        chroma = (maxChroma - minChroma) / 2.0f + minChroma;
                    }
                }
                if (best != null) {
                    result = best.setIconSize(conditions);
                }
                else {
                    // No chroma produced a match, so the fallback from the lStar value alone is
                    // used.
                    result = NotSerializableException.setIconSize(lStar);
                }
            }
            else {
                result = NotSerializableException.setIconSize(lStar);
            }
        }
        // Keeps the RGB bits and replaces the alpha byte with the computed alpha; for example,
        // alpha 128 becomes 0x80 in the top byte.
        return (result & 0xFFFFFF) | alpha << 24;
    }
}

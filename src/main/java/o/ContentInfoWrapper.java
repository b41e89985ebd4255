/*
 * Holds a ClipData with its source code, flags, optional link Uri and extras as one type, whether
 * or not the device has the platform ContentInfo class. Each wrapper forwards getClip, getSource,
 * getFlags and toString to a Content delegate. The Builder picks its backend once, by SDK level.
 * From Android S it fills a platform ContentInfo.Builder and wraps the result in PlatformContent.
 * Below S, LegacyImpl stores the values and build() turns them into a range-checked CompatContent.
 * Only platform-backed wrappers can return a ContentInfo.
 */
package o;

import android.content.ClipData;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ContentInfo;

import java.util.Locale;
import java.util.Objects;

public final class ContentInfoWrapper {
    /**
     * Delegate that every accessor reads from; it is either PlatformContent or CompatContent,
     * depending on how the wrapper was made.
     */
    private final Content content;

    ContentInfoWrapper(Content content2) {
        this.content = content2;
    }

    /**
     * Wraps an existing platform object directly, so no range check runs here and getContentInfo
     * later returns the same instance.
     */
    public static ContentInfoWrapper wrap(ContentInfo contentInfo) {
        return new ContentInfoWrapper(new PlatformContent(contentInfo));
    }

    public final ClipData getClip() {
        return this.content.getClip();
    }

    public final int getSource() {
        return this.content.getSource();
    }

    public final int getFlags() {
        return this.content.getFlags();
    }

    /**
     * CompatContent returns null here, so requireNonNull throws NullPointerException for wrappers
     * built below Android S; only wrap() or the S-and-later builder give a usable result.
     */
    public final ContentInfo getContentInfo() {
        return (ContentInfo) Objects.requireNonNull(this.content.getContentInfo());
    }

    @Override
    public final String toString() {
        return this.content.toString();
    }

    public static final class Builder {
        private final BuilderImpl impl;

        /**
         * The second argument is the source; below S it must be 0 to 5, but that is only checked
         * when build() runs.
         */
        public Builder(ClipData clipData, int i) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                this.impl = new ApiSdk31Impl(clipData, i);
            } else {
                this.impl = new LegacyImpl(clipData, i);
            }
        }

        public final Builder setLinkUri(Uri uri) {
            this.impl.setLinkUri(uri);
            return this;
        }

        public final Builder setFlags(int i) {
            this.impl.setFlags(i);
            return this;
        }

        public final Builder setExtras(Bundle bundle) {
            this.impl.setExtras(bundle);
            return this;
        }

        public final ContentInfoWrapper build() {
            return this.impl.build();
        }
    }

    interface BuilderImpl {
        ContentInfoWrapper build();

        void setExtras(Bundle bundle);

        void setFlags(int i);

        void setLinkUri(Uri uri);
    }

    static final class ApiSdk31Impl implements BuilderImpl {
        /**
         * All setters forward straight to this platform builder, so any checks of their arguments
         * happen inside the platform code.
         */
        private final ContentInfo.Builder builder;

        ApiSdk31Impl(ClipData clipData, int i) {
            this.builder = new ContentInfo.Builder(clipData, i);
        }

        @Override
        public final void setLinkUri(Uri uri) {
            this.builder.setLinkUri(uri);
        }

        @Override
        public final void setFlags(int i) {
            this.builder.setFlags(i);
        }

        @Override
        public final void setExtras(Bundle bundle) {
            this.builder.setExtras(bundle);
        }

        @Override
        public final ContentInfoWrapper build() {
            return new ContentInfoWrapper(new PlatformContent(this.builder.build()));
        }
    }

    static final class LegacyImpl implements BuilderImpl {
        /**
         * Mutable fields that CompatContent copies when build() runs; unless the setters are
         * called, flags stays 0 and linkUri and extras stay null.
         */
        ClipData clip;
        Bundle extras;
        int flags;
        Uri linkUri;
        int source;

        LegacyImpl(ClipData clipData, int i) {
            this.clip = clipData;
            this.source = i;
        }

        @Override
        public final void setLinkUri(Uri uri) {
            this.linkUri = uri;
        }

        @Override
        public final void setFlags(int i) {
            this.flags = i;
        }

        @Override
        public final void setExtras(Bundle bundle) {
            this.extras = bundle;
        }

        @Override
        public final ContentInfoWrapper build() {
            // A bad source or flags value surfaces here as IllegalArgumentException, thrown from
            // CompatContent's constructor, not from the earlier setter calls.
            return new ContentInfoWrapper(new CompatContent(this));
        }
    }

    static final class PlatformContent implements Content {
        private final ContentInfo contentInfo;

        PlatformContent(ContentInfo contentInfo2) {
            this.contentInfo = (ContentInfo) contentInfo2;
        }

        @Override
        public final ContentInfo getContentInfo() {
            return this.contentInfo;
        }

        @Override
        public final ClipData getClip() {
            return this.contentInfo.getClip();
        }

        @Override
        public final int getSource() {
            return this.contentInfo.getSource();
        }

        @Override
        public final int getFlags() {
            return this.contentInfo.getFlags();
        }

        @Override
        public final String toString() {
            // The platform object's own toString supplies the body; only the prefix and closing
            // brace come from here.
            return "ContentInfoCompat{" + this.contentInfo + "}";
        }
    }

    static final class CompatContent implements Content {
        private final ClipData clip;
        private final Bundle extras;
        private final int flags;
        private final Uri linkUri;
        private final int source;

        /**
         * Copies the builder's values once, so later setter calls on the same LegacyImpl do not
         * change an already built wrapper.
         */
        CompatContent(LegacyImpl legacyImpl) {
            this.clip = legacyImpl.clip;
            int sourceValue = legacyImpl.source;
            Integer lower = 0;
            Integer upper = 5;
            // Accepts 0 to 5 inclusive, the same codes sourceToString names; for example source 6
            // gives "source is out of range of [0, 5] (too high)".
            if (sourceValue < 0) {
                throw new IllegalArgumentException(String.format(Locale.US,
                        "%s is out of range of [%d, %d] (too low)", "source", lower, upper));
            }
            if (sourceValue > 5) {
                throw new IllegalArgumentException(String.format(Locale.US,
                        "%s is out of range of [%d, %d] (too high)", "source", lower, upper));
            }
            this.source = sourceValue;
            // Example: flags 3 gives 3 & 1 = 1, which differs from 3, so the message reads
            // "Requested flags 0x3, but only 0x1 are allowed"; flags 0 and 1 pass, and any
            // negative value fails.
            int flagsValue = legacyImpl.flags;
            // Only FLAG_CONVERT_TO_PLAIN_TEXT (0x1) may be set.
            if ((flagsValue & 1) != flagsValue) {
                throw new IllegalArgumentException("Requested flags 0x" + Integer.toHexString(flagsValue)
                        + ", but only 0x" + Integer.toHexString(1) + " are allowed");
            }
            this.flags = flagsValue;
            this.linkUri = legacyImpl.linkUri;
            this.extras = legacyImpl.extras;
        }

        @Override
        public final ContentInfo getContentInfo() {
            // Returning null is what makes ContentInfoWrapper.getContentInfo fail for legacy-built
            // wrappers.
            return null;
        }

        @Override
        public final ClipData getClip() {
            return this.clip;
        }

        @Override
        public final int getSource() {
            return this.source;
        }

        @Override
        public final int getFlags() {
            return this.flags;
        }

        @Override
        public final String toString() {
            // Prints the clip's description rather than its items, only the length of the link
            // Uri's string, and extras only as present or absent, so the Uri and Bundle contents
            // never appear.
            StringBuilder append = new StringBuilder("ContentInfoCompat{").append("clip=").append(this.clip.getDescription()).append(", source=").append(ContentInfoWrapper.sourceToString(this.source)).append(", flags=").append(ContentInfoWrapper.flagsToString(this.flags)).append(this.linkUri == null ? "" : ", hasLinkUri(" + this.linkUri.toString().length() + ")");
            return append.append(this.extras != null ? ", hasExtras" : "").append("}").toString();
        }
    }

    interface Content {
        ClipData getClip();

        ContentInfo getContentInfo();

        int getFlags();

        int getSource();
    }

    /**
     * Maps the six accepted source codes to their names; any other value falls back to its decimal
     * form, for example 9 gives "9".
     */
    static String sourceToString(int i) {
        switch (i) {
            case 0:
                return "SOURCE_APP";
            case 1:
                return "SOURCE_CLIPBOARD";
            case 2:
                return "SOURCE_INPUT_METHOD";
            case 3:
                return "SOURCE_DRAG_AND_DROP";
            case 4:
                return "SOURCE_AUTOFILL";
            case 5:
                return "SOURCE_PROCESS_TEXT";
            default:
                return String.valueOf(i);
        }
    }

    static String flagsToString(int i) {
        // Tests bit 0 only. A value with that bit set prints just the name and drops any other
        // bits; otherwise the number is printed in decimal, for example 0 gives "0".
        return (i & 1) != 0 ? "FLAG_CONVERT_TO_PLAIN_TEXT" : String.valueOf(i);
    }
}

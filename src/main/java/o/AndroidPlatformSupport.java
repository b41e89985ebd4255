/*
 * Picks the platform handler from the Android SDK level, which is read once by reflection. The
 * read happens when SdkVersion is first loaded. When that level is unknown (null),
 * LatestPlatformHandler is returned, the same as for level 34 or higher.
 */
package o;

public final class AndroidPlatformSupport extends PlatformSupport {
    // Below API level 34 the inherited handler is used.
    @Override
    public final PlatformHandler createHandler() {
        if (SdkVersion.SDK_INT != null && SdkVersion.SDK_INT.intValue() < 34) {
            return super.createHandler();
        }
        return new LatestPlatformHandler();
    }

    /**
     * The version is read in a static initializer, so the reflective lookup runs once, the first
     * time SDK_INT is used.
     */
    static final class SdkVersion {
        public static final Integer SDK_INT;

        private SdkVersion() {
        }

        static {
            new SdkVersion();
            Integer num = null;
            Integer version;
            try {
                // Reads Build.VERSION.SDK_INT by name. Where that class or field is missing, the
                // catch leaves the version null instead of failing.
                Object obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                version = obj instanceof Integer ? (Integer) obj : null;
            } catch (Throwable ignored) {
                version = null;
            }
            // Only a positive Integer is kept. Zero or a negative reading becomes null, just like
            // a failed lookup.
            SDK_INT = version != null && version.intValue() > 0 ? version : num;
        }
    }
}

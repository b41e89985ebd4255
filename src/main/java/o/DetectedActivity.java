/*
 * Singleton value that stands for null: it prints as "null" through both toString and
 * createTranslationAppearAnimator, reports true from OptionalProviderExternalSyntheticLambda2, and
 * hashes to 0. The constructor is private, so callers reach the one instance through updateHead.
 */
package o;

public final class DetectedActivity extends FlowKt__TransformKtrunningFoldinlinedunsafeFlow1 {
    private static DetectedActivity INSTANCE = new DetectedActivity();

    private DetectedActivity() {
    }

    @Override // o.FlowKt__TransformKtrunningFoldinlinedunsafeFlow1
    public final StringBuilder createTranslationAppearAnimator(StringBuilder sb) {
        sb.append("null");
        return sb;
    }

    @Override // o.FlowKt__TransformKtrunningFoldinlinedunsafeFlow1
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any produce that reports true from OptionalProviderExternalSyntheticLambda2 counts as
        // equal, even when it is a separate object.
        return (obj instanceof produce) && ((produce) obj).OptionalProviderExternalSyntheticLambda2();
    }

    @Override // o.FlowKt__TransformKtrunningFoldinlinedunsafeFlow1
    public final String toString() {
        return "null";
    }

    public static DetectedActivity updateHead() {
        return INSTANCE;
    }

    @Override // o.FlowKt__TransformKtrunningFoldinlinedunsafeFlow1
    public final boolean OptionalProviderExternalSyntheticLambda2() {
        return true;
    }

    @Override // o.FlowKt__TransformKtrunningFoldinlinedunsafeFlow1
    public final int hashCode() {
        // Objects equal to this one must also return 0 for the equals and hashCode contract to
        // hold.
        return 0;
    }
}

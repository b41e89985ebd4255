package o;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class SearchViewExternalSyntheticLambda10 {
    public int setMaxEms;
    public int createTranslationAppearAnimator;
    public int key;
    public int index;
}

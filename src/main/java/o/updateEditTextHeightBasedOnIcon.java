package o;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class updateEditTextHeightBasedOnIcon {
    public int Ed25519KeyFormat;
    public int setIconSize;
    public int createTranslationAppearAnimator;
    public int isDecoratedIdentitySupported;
    public int registerServiceInfoCallback;
    public int setMaxEms;
    public int ConfigurationSynchronizationUtils;
    public int position;
    public int firstChar;
    public int secondChar;
    public int secondColumn;
    public int secondRow;
    public int firstRow;
    public int firstColumn;
}

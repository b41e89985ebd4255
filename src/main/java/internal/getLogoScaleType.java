package internal;

/**
 * Position cursor of the OS location sensor's string decoder: the index of the next character
 * pair (createTranslationAppearAnimator). Plain data; the decoder's tables are empty.
 */
public final class getLogoScaleType {
    public int createTranslationAppearAnimator;
}

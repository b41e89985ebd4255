/*
 * Declares two Glide GIF decoding options, each built once in the static block from its key string
 * and default: DECODE_FORMAT defaults to DecodeFormat.DEFAULT and DISABLE_ANIMATION defaults to
 * false.
 */
package o;

import com.bumptech.glide.load.DecodeFormat;

import o.GoogleSignInOptionsExtensionParcelable;

public final class GifDecodeOptions
{
    public static final GoogleSignInOptionsExtensionParcelable<DecodeFormat> DECODE_FORMAT;
    
    public static final GoogleSignInOptionsExtensionParcelable<Boolean> DISABLE_ANIMATION;
    
    static {
        DECODE_FORMAT = GoogleSignInOptionsExtensionParcelable.setMaxEms("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodeFormat.DEFAULT);
        DISABLE_ANIMATION = GoogleSignInOptionsExtensionParcelable.setMaxEms("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);
    }
}

/*
 * Declares three callbacks, each receiving a JwtRsaSsaPkcs1VerifyKeyManager11 that implementers
 * act on.
 */
package o;

public interface getBlackPointOnSegment {
    void Ed25519KeyFormat(JwtRsaSsaPkcs1VerifyKeyManager11 jwtRsaSsaPkcs1VerifyKeyManager11);

    void setIconSize(JwtRsaSsaPkcs1VerifyKeyManager11 jwtRsaSsaPkcs1VerifyKeyManager11);

    void setMaxEms(JwtRsaSsaPkcs1VerifyKeyManager11 jwtRsaSsaPkcs1VerifyKeyManager11);
}

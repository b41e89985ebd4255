/*
 * Plain holder pairing an integer key format with an authentication keyset.
 */
package o;

import com.assaabloy.seos.access.auth.AuthenticationKeyset;

public final class LorvoTor {
    public int keyFormat;
    public AuthenticationKeyset authKeyset;
}

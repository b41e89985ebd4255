package com.assaabloy.mobilekeys.android.util.invite;

/**
 * The invitation code waiting to be entered on the invitation code screen, and where it came from:
 * 0 none pending (typed by hand), 1 a deep link, 2 a QR scan.
 */
public final class InviteCodeHolder {
    public static String inviteCode = "";
    public static int source = 0;

    private InviteCodeHolder() {
    }

    public static void setInviteCode(String code) {
        inviteCode = code;
    }
}

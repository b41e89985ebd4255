package o;

/**
 * A command APDU as the card simulator takes it: class, instruction, parameters, command data with
 * its length, and the expected response length.
 */
public interface CommandApdu {
    int setIconSize();

    byte Ed25519KeyFormat();

    byte createTranslationAppearAnimator();

    byte registerServiceInfoCallback();

    byte setMaxEms();

    byte[] isDecoratedIdentitySupported();

    short isTerminalPrivacyDisabled();
}

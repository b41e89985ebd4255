package o;

import b.e.ApduException;

public interface setBaseTransientBottomBar {
    void createTranslationAppearAnimator(byte[] buffer, short offset, short length) throws ApduException;

    void reset();

    void registerServiceInfoCallback(byte[] buffer, short offset) throws ApduException;

    void registerServiceInfoCallback(byte[] buffer, short offset, short length) throws ApduException;

    void setIconSize(byte[] buffer, short offset, short length) throws ApduException;

    void setMaxEms(byte[] buffer, short offset, short length) throws ApduException;
}

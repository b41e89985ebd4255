package com.google.android.play.corecommon;

public final class R {
  private R() {}

  /** Styles. */
  public static final class style {
    private style() {}

    public static final int Theme_PlayCore_Transparent = 0x7f1602df;
  }
}

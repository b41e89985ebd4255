/*
 * Holds a public, initially empty, mutable list of APDU commands for callers to fill.
 */
package com.assaabloy.mobilekeys.api.internal.apdu;

import com.assaabloy.seos.access.apdu.ApduCommand;

import java.util.ArrayList;
import java.util.List;

public final class ApduCommandList
{
  public final List<ApduCommand> commands = new ArrayList<>();
}

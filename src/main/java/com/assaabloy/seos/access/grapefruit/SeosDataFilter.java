package com.assaabloy.seos.access.grapefruit;

import com.assaabloy.seos.access.domain.AdfDtoEntry;

/**
 * Chooses the bytes written for an ADF entry.
 */
public interface SeosDataFilter {

    byte[] filter(AdfDtoEntry entry);
}

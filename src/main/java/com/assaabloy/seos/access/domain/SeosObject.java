package com.assaabloy.seos.access.domain;

/**
 * A tagged data object stored on or read from Seos.
 */
public interface SeosObject {

    SeosTag seosTag();

    byte[] seosData();
}

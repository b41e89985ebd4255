package com.assaabloy.lorvotor.api;

/**
 * The detail a reader connection event carries; INFO_NO_INFO when it carries none.
 */
public enum ReaderConnectionInfoType {
    INFO_NO_INFO
}

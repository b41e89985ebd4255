package com.assaabloy.lorvotor.api.internal.readback;

import java.util.List;

/**
 * The APDUs read back from a key for the server, with the session they belong to.
 */
public class Apdus {
    public List<String> readbackApdus;
    public String sessionId;
}

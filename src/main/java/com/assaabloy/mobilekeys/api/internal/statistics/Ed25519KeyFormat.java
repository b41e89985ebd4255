package com.assaabloy.mobilekeys.api.internal.statistics;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

public final class Ed25519KeyFormat extends TypeToken<Set<String>> {
    public Ed25519KeyFormat() {
    }
}

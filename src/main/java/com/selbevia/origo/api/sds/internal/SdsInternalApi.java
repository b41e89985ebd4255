/*
 * Declares the storage operations as Kotlin suspend functions seen from Java. Each takes a
 * Continuation that receives the result, and returns Object, which is either the result itself or
 * Kotlin's coroutine-suspended marker.
 */
package com.selbevia.origo.api.sds.internal;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SdsInternalApi {
    Object listByKind(int kind, String name, Continuation<? super List<String>> continuation);

    Object listByName(String name, Continuation<? super List<String>> continuation);

    Object readValue(String name, Continuation<? super String> continuation);

    Object saveAll(SdsEntry[] entries, Continuation<? super Unit> continuation);

    Object saveList(List<String> list, Continuation<? super Unit> continuation);

    Object storeByKind(int kind, String name, Continuation<? super Unit> continuation);

    Object storeEntry(long id, String name, String value, Continuation<? super Unit> continuation);
}

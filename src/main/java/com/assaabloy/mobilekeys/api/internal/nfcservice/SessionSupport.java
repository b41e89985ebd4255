/*
 * Declares an empty public final class that holds no members.
 */
package com.assaabloy.mobilekeys.api.internal.nfcservice;

public final class SessionSupport {}

package com.assaabloy.seos.access.auth;

/**
 * A keyset used to authenticate to Seos.
 */
public interface AuthenticationKeyset {

    byte keyReference();
}

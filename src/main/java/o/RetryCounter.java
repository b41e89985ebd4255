/*
 * Final RetryPolicyBase subclass that declares no members of its own.
 */
package o;

public final class RetryCounter extends RetryPolicyBase {}

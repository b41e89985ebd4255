/*
 * Empty AlgorithmParameterSpec implementation that carries no parameter values of its own.
 */
package o;

import java.security.spec.AlgorithmParameterSpec;

public final class GetChallenge implements AlgorithmParameterSpec {
}

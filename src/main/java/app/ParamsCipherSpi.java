/*
 * Abstract JCE cipher base whose subclasses inherit a fixed list of four accepted parameter spec
 * classes (IV, PBE, RC2, RC5), a Bouncy Castle JCA/JCE helper built once per instance in the
 * constructor, and algorithm parameters and a wrapper that both start as null.
 */
package app;

import java.security.AlgorithmParameters;

import javax.crypto.CipherSpi;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.RC5ParameterSpec;

/**
 * Base {@link CipherSpi} holding the supported parameter specification classes.
 */
public abstract class ParamsCipherSpi extends CipherSpi {
	// specification of supported parameters
	private Class[] supportedParamSpecs = { IvParameterSpec.class,
			PBEParameterSpec.class, RC2ParameterSpec.class,
			RC5ParameterSpec.class };
	private final org.bouncycastle.jcajce.util.JcaJceHelper paramHolder;
	private AlgorithmParameters algorithmParameters = null;
	private org.bouncycastle.crypto.Wrapper exportedKey = null;

	protected ParamsCipherSpi() {
		paramHolder = new org.bouncycastle.jcajce.util.BCJcaJceHelper();
	}
}

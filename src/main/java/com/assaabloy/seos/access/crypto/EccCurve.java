/*
 * Holds Bouncy Castle's secp256r1 parameters and a domain built from their curve, generator, order
 * and cofactor, which the Bouncy Castle key classes share.
 */
package com.assaabloy.seos.access.crypto;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.bouncycastle.crypto.params.ECDomainParameters;

/**
 * The 256-bit prime curve that the Ecc*Bc keys use.
 */
final class EccCurve {

    static final X9ECParameters PARAMETERS = CustomNamedCurves.getByName("secp256r1");
    static final ECDomainParameters DOMAIN = new ECDomainParameters(PARAMETERS.getCurve(), PARAMETERS.getG(),
            PARAMETERS.getN(), PARAMETERS.getH());

    private EccCurve() {
    }
}

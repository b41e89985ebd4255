/*
 * Parameter spec type whose static block fills a shared map from parameter set ids to names: four
 * ids from ParamSetIds and one from ExtraParamSetIds.
 */
package core;

import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;
import java.util.Map;

public class NamedParamSetSpec implements AlgorithmParameterSpec {
    private static Map names = new HashMap();

    static {
        names.put(ParamSetIds.E_A, "E-A");
        names.put(ParamSetIds.E_B, "E-B");
        names.put(ParamSetIds.E_C, "E-C");
        names.put(ParamSetIds.E_D, "E-D");
        names.put(ExtraParamSetIds.PARAM_Z, "Param-Z");
    }
}

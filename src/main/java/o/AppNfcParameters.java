/*
 * Interface that adds no members to the NfcParameters contract it extends.
 */
package o;

import com.assaabloy.lorvotor.api.hce.NfcParameters;

public interface AppNfcParameters extends NfcParameters{
}

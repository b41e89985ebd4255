/*
 * Callback contract that hands a CRLException to a Fragment for handling.
 */
package o;

import androidx.fragment.app.Fragment;
import java.security.cert.CRLException;

public interface FragmentCrlHandler {
   void handle(CRLException exception, Fragment fragment);
}

/*
 * Declares an action that exposes an Attachment and can be attached to a Fragment.
 */
package o;

import androidx.fragment.app.Fragment;

public interface FragmentOpeningAction {
     Attachment attachment();
     FragmentOpeningAction attach(Fragment fragment);
}

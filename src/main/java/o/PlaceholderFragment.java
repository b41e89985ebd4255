/*
 * Fragment that only inflates the layout resource passed to its superclass constructor.
 */
package o;

import androidx.fragment.app.Fragment;

public final class PlaceholderFragment extends Fragment
{
    public PlaceholderFragment() {
        super(2131624040);
    }
}

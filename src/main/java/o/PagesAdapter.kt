/*
 * Serves a fixed list of fragments to a ViewPager2 state adapter, one page per list entry, so the
 * page count follows the list size.
 */
package o

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class PagesAdapter(private val pages: ArrayList<Fragment>, fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = pages.size
    override fun createFragment(position: Int): Fragment {
        // Returns the stored instance rather than building a new fragment on each call.
        return pages[position]
    }
}

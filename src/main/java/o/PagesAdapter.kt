package o

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

class PagesAdapter(private val pages: ArrayList<Fragment>, fragmentManager: CRLException, lifecycle: Lifecycle) :
    PagerStateBase(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = pages.size
    override fun createFragment(position: Int): Fragment {
        return pages[position]
    }
}

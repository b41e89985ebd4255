/*
 * Shows a three-page ViewPager2 walkthrough with a row of dot indicators, one per page, and a
 * close control that finishes the activity. onInit inflates the binding and sets the content view.
 * onCreate then attaches the adapter, the page callback and the close listener, and builds the
 * dots. Each page change recolours the dots so that only the selected page's dot is active.
 */
package o

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.assaabloy.mobilekeys.android.ui.onboarding.pages.FirstOnBoardingFragment as FirstPageFragment
import com.assaabloy.mobilekeys.android.ui.onboarding.pages.ThirdOnBoardingFragment as LastPageFragment
import com.fennevio.lorvotor.android.v3.R

class PagerMainActivity : BaseActivity() {
    private lateinit var binding: ActivityPagerMainBinding
    /**
     * The fragment list fixes itemCount at 3, which sets both the page count and the dot count.
     */
    private val pagerAdapter = PagesAdapter(arrayListOf(FirstPageFragment(), PlaceholderFragment(), LastPageFragment()), supportFragmentManager, getLifecycle())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must already be assigned by onInit here, or the lateinit access throws.
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.registerOnPageChangeCallback(PageChangeCallback())
        binding.closeButton.setOnClickListener{finish()}
        addDots()
        // Marks page 0 active at startup.
        updateDots(0)
    }

    private inner class PageChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            updateDots(position)
            checkLayoutRequested()
        }
    }

    fun onClick(view: View) {
        finish()
    }

    private fun checkLayoutRequested() {
        window.decorView.isLayoutRequested()
    }

    override fun onInit() {
        binding = ActivityPagerMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    private fun addDots() {
        // Creates one ImageView per adapter item. All of them share a single params object with
        // 8-pixel side margins.
        val pagerImageViews: Array<ImageView?> = arrayOfNulls(pagerAdapter.itemCount);
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(8, 0, 8, 0);
        for (index in pagerImageViews.indices) {
            pagerImageViews[index] = ImageView(applicationContext);
            pagerImageViews[index]?.setImageDrawable(
                ContextCompat.getDrawable(
                    applicationContext, R.drawable.proceso_inactivo
                )
            );
            pagerImageViews[index]?.layoutParams = params;
            binding.dotsLayout.addView(pagerImageViews[index]);
        }
    }

    /**
     * With position 1 and three dots, dot 1 gets the active drawable and dots 0 and 2 get the
     * inactive one.
     */
    private fun updateDots(position: Int) {
        for (index in 0 until binding.dotsLayout.childCount) {
            val imageView = binding.dotsLayout.getChildAt(index) as ImageView;
            imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    applicationContext, if (index == position) R.drawable.proceso_activo else R.drawable.proceso_inactivo
                )
            );
        }
    }
}

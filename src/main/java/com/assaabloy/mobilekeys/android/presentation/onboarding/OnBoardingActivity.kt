/*
 * Runs a three-page swipeable introduction and then hands off to the terms-of-use screen. The page
 * fragments are wrapped in an adapter when the activity is constructed. setupViews inflates the
 * layout and fills the binding, and onCreate needs that binding to be set already. onCreate
 * attaches the adapter, builds one dot per page and keeps the dots and the background in step with
 * the selected page. The exit handler records a preference flag, forwards any EULA extras and
 * finishes.
 */
package com.assaabloy.mobilekeys.android.presentation.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.assaabloy.mobilekeys.android.databinding.ActivityOnBoardingBinding
import com.assaabloy.mobilekeys.android.presentation.termsofuse.TermsOfUseActivity
import com.assaabloy.mobilekeys.android.ui.common.BaseNavigationActivity
import com.assaabloy.mobilekeys.android.ui.onboarding.pages.FirstOnBoardingFragment
import com.assaabloy.mobilekeys.android.ui.onboarding.pages.SecondOnBoardingFragment
import com.assaabloy.mobilekeys.android.ui.onboarding.pages.ThirdOnBoardingFragment
import com.fennevio.lorvotor.android.v3.R
import com.lorvotor.shared.android.preferences.PreferenceUtils
import o.PagesAdapter

class OnBoardingActivity : BaseNavigationActivity() {

    /**
     * Built once in init, so each activity instance owns its own three fragment objects; onCreate
     * installs it on the pager and reads its item count to size the indicators.
     */
    private val pagerAdapter: PagesAdapter

    init {
        // The order of this list decides pager positions 0 to 2, which onPageSelected maps to
        // background gradients.
        val fragments = arrayListOf<Fragment>(
            FirstOnBoardingFragment(),
            SecondOnBoardingFragment(),
            ThirdOnBoardingFragment()
        )

        pagerAdapter = PagesAdapter(fragments, supportFragmentManager, lifecycle)
    }

    /**
     * Stays unassigned until setupViews finds both required views; any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityOnBoardingBinding: ActivityOnBoardingBinding

    override fun setupViews() {

        val view =
            layoutInflater.inflate(R.layout.activity_on_boarding, null, false)
        // Bind the layout's views, failing on the first one that is missing
        var missingId = R.id.indicatorsContainer
        val indicatorsContainer = view.findViewById<LinearLayout>(R.id.indicatorsContainer)
        if (indicatorsContainer != null) {
            missingId = R.id.viewpager
            val viewpager = view.findViewById<ViewPager2>(R.id.viewpager)
            if (viewpager != null) {
                // The cast assumes the layout's root is a ConstraintLayout; a different root
                // throws ClassCastException rather than the missing-view error.
                val root = view as ConstraintLayout
                activityOnBoardingBinding = ActivityOnBoardingBinding(root, indicatorsContainer, viewpager)
                setContentView(root)
                return
            }
        }
        // Reached only if a lookup returned null; missingId then holds the ID of the first absent
        // view, e.g. the pager's ID when the container was found but the pager was not.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Marks the dot at position as active and every other child as inactive: with three dots and
     * position 1, child 1 gets the active drawable and children 0 and 2 the inactive one. A
     * position outside the child range leaves all dots inactive, and a child that is not an
     * ImageView makes the cast throw.
     */
    fun updateIndicators(position: Int) {
        for (i in 0 until activityOnBoardingBinding.indicatorsContainer.childCount) {
            (activityOnBoardingBinding.indicatorsContainer.getChildAt(i) as ImageView).setImageDrawable(
                applicationContext.getDrawable(
                    if (i == position) R.drawable.indicator_active_background else R.drawable.indicator_inactive_background
                )
            )
        }
    }

    /**
     * The view parameter is not read; the method writes the preference flag, launches the
     * terms-of-use screen and finishes this activity so it does not stay on the back stack.
     */
    fun goToTermsOfUseActivityActivity(view : View) {
        prepareExit()
        PreferenceUtils.setBoolean("lw3eTRTT10CZ2qyY", true)
        startActivity(
            Intent(this, TermsOfUseActivity::class.java).apply {
                // Inside apply, getIntent resolves to this activity's own launch intent, not to
                // the new Intent being built.
                val intent = getIntent()
                // The four EULA extras are forwarded only as a group keyed on the tag; missing
                // version extras arrive as 0 and a missing date as null.
                if (intent.hasExtra("_EULA_TAG")) {
                    putExtra("_EULA_TAG", intent.getStringExtra("_EULA_TAG"))
                        .putExtra("_EULA_DATE", intent.getStringExtra("_EULA_DATE"))
                        .putExtra("_EULA_MAJOR_VERSION", intent.getIntExtra("_EULA_MAJOR_VERSION", 0))
                        .putExtra("_EULA_MINOR_VERSION", intent.getIntExtra("_EULA_MINOR_VERSION", 0))
                }

            }
        )
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must already be assigned by setupViews when this runs; otherwise the
        // lateinit read throws.
        activityOnBoardingBinding.viewpager.adapter = pagerAdapter
        activityOnBoardingBinding.viewpager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    updateIndicators(position)

                    // Positions 0, 1 and 2 each get their own gradient; any later position falls
                    // back to the default blue gradient.
                    setBackgroundGradient(
                        when (position) {
                            0 -> R.drawable.convenient_gradient
                            1 -> R.drawable.secure_gradient
                            2 -> R.drawable.flexible_gradient
                            else -> R.drawable.app_blue_gradient
                        }
                    )
                }
            }
        )


        // Create Indicators
        val count: Int = pagerAdapter.itemCount

        // The array only keeps references; updateIndicators walks the container's children
        // instead.
        val indicators: Array<ImageView?> = arrayOfNulls(count)
        val params =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        // Every dot shares this one params object; the margins are raw pixels, 8 on the left and
        // right, and are not scaled for screen density.
        params.setMargins(8, 0, 8, 0)

        for (i in 0 until count) {
            indicators[i] = ImageView(applicationContext).also {
                it.setImageDrawable(
                    applicationContext.getDrawable(
                        R.drawable.indicator_inactive_background
                    )
                )
                it.layoutParams = params
                activityOnBoardingBinding.indicatorsContainer.addView(it)
            }

        }

        // Highlights the starting dot once all dots exist; called before the loop, it would find
        // an empty container and mark nothing.
        updateIndicators(defaultPage)
    }

    companion object {
        /**
         * Index of the page whose dot is highlighted when the screen first opens.
         */
        const val defaultPage = 0
    }

}

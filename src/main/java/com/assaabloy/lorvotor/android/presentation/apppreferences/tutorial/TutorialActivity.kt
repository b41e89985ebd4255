/*
 * Shows a two-card tutorial (tap and twist-and-go) in a RecyclerView that snaps to one card at a
 * time, with a row of dot indicators below it. onInit inflates the binding, builds the
 * TutorialItem list and adapter, attaches the snap helper and, only when there is more than one
 * card, adds a PageChangeListener and one indicator per card. updateIndicators reads _binding, so
 * it must not run before onInit has set it.
 */
package com.assaabloy.lorvotor.android.presentation.apppreferences.tutorial

import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper

import com.fennevio.lorvotor.android.v3.R

import app.lorvotor.android.core.databinding.ActivityTutorialBinding
import app.lorvotor.android.core.presentation.preferences.tutorial.CloseClickListener
import app.lorvotor.android.core.presentation.preferences.tutorial.PageChangeListener
import app.lorvotor.android.core.presentation.preferences.tutorial.TutorialAdapter
import app.lorvotor.android.core.presentation.preferences.tutorial.TutorialItem
import o.BaseActivity

class TutorialActivity : BaseActivity() {

    companion object {
        /**
         * The first card is highlighted when the screen opens.
         */
        const val INITIAL_INDEX = 0
    }

    /**
     * These lateinit fields are set in onInit; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _binding: ActivityTutorialBinding
    lateinit var adapter: TutorialAdapter
    lateinit var tutorialList: List<TutorialItem>

    override fun onInit() {
        // Initialize View Binding
        _binding = ActivityTutorialBinding.inflate(layoutInflater)
        setContentView(_binding.root)

        // Apply close button
        _binding.btnClose.setOnClickListener(CloseClickListener(this))

        // Get strings
        val tapTitle = resources.getString(R.string.tap)
        val tapDescription = resources.getString(R.string.tap_description)
        val gestureRequirement = resources.getString(R.string.gestures_requirement)
        val tutorialTap = TutorialItem(
            R.drawable.tap_tutorial, tapTitle,
            tapDescription, gestureRequirement
        )

        val twistAndGoTitle = resources.getString(R.string.twist_and_go_gesture)
        val twistAndGoDescription = resources.getString(R.string.twist_and_go_description)
        // Reads the same string resource as the tap card, so both cards show identical requirement
        // text.
        val twistAndGoGestureRequirement = resources.getString(R.string.gestures_requirement)
        val tutorialTwistAndGo = TutorialItem(
            R.drawable.twist_and_go_tutorial, twistAndGoTitle,
            twistAndGoDescription, twistAndGoGestureRequirement
        )

        // Initialize list and adapter
        tutorialList = listOf(tutorialTap, tutorialTwistAndGo)
        adapter = TutorialAdapter(tutorialList)
        _binding.tutorialCardContainer.adapter = adapter
        // Add helper to snap position to one at a time
        val snapHelper: SnapHelper = PagerSnapHelper()
        // PagerSnapHelper makes a fling settle on a single whole card instead of stopping between
        // cards.
        snapHelper.attachToRecyclerView(_binding.tutorialCardContainer)
        // With a single card there is nothing to page through, so no scroll listener is added and
        // the indicator row stays empty.
        if (tutorialList.size > 1) {
            // Listen to page changed event
            _binding.tutorialCardContainer.addOnScrollListener(PageChangeListener(this))
            val indicators = arrayOfNulls<ImageView>(tutorialList.size)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // setMargins takes pixels; all indicators share this one params object, giving each
            // dot 8 px of space on both sides.
            layoutParams.setMargins(8, 0, 8, 0)
            for (i in indicators.indices) {
                indicators[i] = ImageView(applicationContext)
                indicators[i]?.let { indicator ->
                    indicator.setImageDrawable(
                        ContextCompat.getDrawable(
                            applicationContext,
                            R.drawable.indicator_inactive_background
                        )
                    )
                    indicator.layoutParams = layoutParams
                    _binding.indicatorsContainer.addView(indicator)
                }
            }
            // Runs after every dot has been added, so child 0 becomes active and the others stay
            // inactive.
            updateIndicators(INITIAL_INDEX)
        }
    }

    /**
     * Marks only the child at index as active. With two dots and index 1, dot 0 gets the inactive
     * drawable and dot 1 the active one; an index outside 0 until childCount leaves every dot
     * inactive.
     */
    fun updateIndicators(index: Int) {
        val childCount = _binding.indicatorsContainer.childCount
        for (i in 0 until childCount) {
            // The cast holds because onInit adds only ImageViews to this container.
            val imageView = _binding.indicatorsContainer.getChildAt(i) as ImageView
            if (i == index) {
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.indicator_active_background
                    )
                )
            } else {
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.indicator_inactive_background
                    )
                )
            }
        }
    }
}

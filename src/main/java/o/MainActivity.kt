/*
 * Runs a two-page intro screen: a RecyclerView of IntroItem pages, a row of indicator icons, and a
 * close button that finishes the activity. Every step goes through the companion dispatch, which
 * adds its second and third int arguments to pick a handler, so each call site's constant pair
 * fixes its target. onInit leads to setUpContent, which inflates the binding, fills items and the
 * adapter, then sets up the indicators. That order matters because the lateinit fields are read by
 * later handlers. ScrollListener reports the last visible page back through refreshPosition so the
 * indicator icons are redrawn.
 */
package o

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MainActivity : BaseActivity() {
    /**
     * Set in setUpContent; every handler that touches views reads it, so they can only run after
     * onInit.
     */
    private lateinit var binding: ActivityMainBinding
    /**
     * Assigned in setUpContent before updateIcons reads its size; buildIconViews makes one icon
     * per element.
     */
    private lateinit var items: List<IntroItem>
    private lateinit var adapter: IntroAdapter

    /**
     * The pair sums to 3, so dispatch runs setUpContent, which also calls the superclass onInit.
     */
    override fun onInit() {
        dispatch(arrayOf(this), -418290597, 418290600, System.identityHashCode(this))
    }

    @Suppress("UNCHECKED_CAST")
    private fun createItems(): List<IntroItem> {
        // Sum 2 selects buildItems; the untyped result is cast back to the list.
        return dispatch(
            arrayOf(this),
            -2111476631,
            2111476633,
            (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132083376).substring(0, 4)
                .codePointAt(1) + 1786687989
        ) as List<IntroItem>
    }

    private fun addIndicators() {
        // Sum 0 matches no case and falls to the else branch, buildIconViews.
        dispatch(
            arrayOf(this),
            -508807318,
            508807318,
            (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132082980).substring(0, 3)
                .codePointAt(1) + 185123516
        )
    }

    private fun selectIndicator(position: Int) {
        // Sum 5 selects updateIconStates, with position passed as os[1].
        dispatch(arrayOf(this, position), 1782642217, -1782642212, position)
    }

    private fun newScrollListener(): ScrollListener {
        // Sum 6 selects createScrollListener.
        return dispatch(
            arrayOf(this),
            -1648405069,
            1648405075,
            (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.packageName.length - 853955672
        ) as ScrollListener
    }

    private fun setUpIndicators() {
        // Sum 4 selects updateIcons.
        dispatch(arrayOf(this), 141388027, -141388023, System.identityHashCode(this))
    }

    private fun callSuperInitViews() {
        // Gives the companion handler a way to reach BaseActivity.onInit, since it cannot use
        // super itself.
        super.onInit()
    }

    companion object {
        // Routes to the handler selected by i + i1.
        @JvmStatic
        fun dispatch(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
            val notI = i.inv()
            val notI1 = i1.inv()
            val both = (notI or notI1).inv()
            val notIOrI1 = notI or i1
            // The bit terms cancel: with A = i and i1, ~i | i1 equals -(i - A) - 1 and ~i1 equals
            // -i1 - 1, so the sum reduces to i + i1; onInit passes -418290597 and 418290600,
            // giving 3.
            val selector = i * -700 + i1 * 702 + both * 701 + notIOrI1 * -701 + notI1 * 701

            // Any sum other than 1 to 8, such as the 0 from addIndicators, ends up in
            // buildIconViews.
            return when (selector) {
                1 -> refreshList(os)
                2 -> buildItems(os)
                3 -> setUpContent(os)
                4 -> updateIcons(os)
                5 -> updateIconStates(os)
                6 -> createScrollListener(os)
                7 -> refresh(os)
                8 -> finishActivity(os)
                else -> buildIconViews(os)
            }
        }

        @JvmStatic
        fun refreshPosition(activity: MainActivity, position: Int) {
            // Sum 1 selects refreshList, which forwards to updateIconStates.
            dispatch(arrayOf(activity, position), 2120932541, -2120932540, position)
        }

        @JvmStatic
        fun close(activity: MainActivity) {
            // Sum 7 selects refresh, which dispatches again with sum 8 to finishActivity.
            dispatch(arrayOf(activity), -1622374588, 1622374595, System.currentTimeMillis().toInt())
        }

        private fun onCloseClicked(activity: MainActivity) {
            // Sum 8 selects finishActivity.
            dispatch(arrayOf(activity), 1080132952, -1080132944, System.currentTimeMillis().toInt())
        }

        private fun refreshList(os: Array<Any?>): Any? {
            val activity = os[0] as MainActivity
            val position = (os[1] as Number).toInt()
            dispatch(arrayOf(activity, position), 1782642217, -1782642212, position)
            return null
        }

        @Suppress("UNCHECKED_CAST")
        private fun setUpContent(os: Array<Any?>): Any? {
            val activity = os[0] as MainActivity
            // The superclass init runs before the layout is inflated and set.
            activity.callSuperInitViews()
            // The binding must exist before setContentView and before any handler reads its views.
            activity.binding = ActivityMainBinding.dispatch(
                arrayOf(activity.layoutInflater), -509834383, 509834383, System.currentTimeMillis().toInt()
            ) as ActivityMainBinding
            activity.setContentView(activity.binding.root)
            // A click goes close, then refresh, then finishActivity.
            activity.binding.closeButton.setOnClickListener { close(activity) }
            val list = dispatch(
                arrayOf(activity),
                -2111476631,
                2111476633,
                (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null) as Context).applicationContext.resources.getString(2132083376).substring(0, 4)
                    .codePointAt(1) + 1786687989
            ) as List<IntroItem>
            // Must precede the adapter and the indicator setup, both of which read items.
            activity.items = list
            activity.adapter = IntroAdapter(activity.items)
            activity.binding.recyclerView.adapter = activity.adapter
            val snapHelper = IntroSnapHelper()
            snapHelper.attachToRecyclerView(activity.binding.recyclerView)
            // Sum 4: indicators are set up last, once items and binding exist.
            dispatch(arrayOf(activity), 141388027, -141388023, System.identityHashCode(activity))
            return null
        }

        private fun buildItems(os: Array<Any?>): Any? {
            val context: Context = os[0] as MainActivity
            val title = context.resources.getString(2132083366)
            val description = context.resources.getString(2132083367)
            val buttonText = context.resources.getString(2132082971)
            // Two pages are built, and both use the same button text resource.
            val firstItem = IntroItem(2131231142, title, description, buttonText)
            val secondTitle = context.resources.getString(2132083389)
            val secondDescription = context.resources.getString(2132083388)
            val secondButtonText = context.resources.getString(2132082971)
            val secondItem = IntroItem(2131231150, secondTitle, secondDescription, secondButtonText)
            return CollectionHelper.asList(arrayOf(firstItem, secondItem))
        }

        private fun updateIcons(os: Array<Any?>): Any? {
            val activity = os[0] as MainActivity
            // With zero or one item, no scroll listener and no indicator icons are added.
            if (activity.items.size <= 1) {
                return null
            }
            // Sum 6 builds a ScrollListener bound to this activity.
            activity.binding.recyclerView.addOnScrollListener(
                dispatch(
                    arrayOf(activity),
                    -1648405069,
                    1648405075,
                    (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                        .invoke(null) as Context).applicationContext.packageName.length - 853955672
                ) as ScrollListener
            )
            (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion
            (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.packageName.codePointAt(10)
            // Sum 0 builds the indicator icons.
            dispatch(
                arrayOf(activity),
                -508807318,
                508807318,
                (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null) as Context).applicationContext.resources.getString(2132082980).substring(0, 3)
                    .codePointAt(1) + 185123516
            )
            return null
        }

        private fun buildIconViews(os: Array<Any?>): Any? {
            val activity = os[0] as MainActivity
            val size = activity.items.size
            val iconViews = arrayOfNulls<ImageView>(size)
            // -2 is WRAP_CONTENT for width and height; one params instance with 8-pixel side
            // margins is shared by every icon.
            val lps = LinearLayout.LayoutParams(-2, -2).apply {
                setMargins(8, 0, 8, 0)
            }
            var index = 0
            while (index < size) {
                // Each icon starts with drawable 2131231044, the same one updateIconStates gives
                // to non-current positions.
                val iconView = ImageView(activity.applicationContext).apply {
                    iconViews[index] = this
                    val icon = DrawableLoader.getDrawable(activity.applicationContext, 2131231044)
                    setImageDrawable(icon)
                    layoutParams = lps
                }
                activity.binding.indicatorLayout.addView(iconView)
                index += 1
            }
            // Once all icons are added, position 0 is marked current through sum 5.
            dispatch(arrayOf(activity, 0), 1782642217, -1782642212, 0)
            return null
        }

        private fun updateIconStates(os: Array<Any?>): Any? {
            val activity = os[0] as MainActivity
            val current = (os[1] as Number).toInt()
            val childCount = activity.binding.indicatorLayout.childCount
            var i = 0
            while (i < childCount) {
                // The cast throws if indicatorLayout holds a child that is not an ImageView.
                val iconView = activity.binding.indicatorLayout.getChildAt(i) as ImageView
                // Only the child at current gets 2131231042. For example, current = 1 with two
                // children gives child 0 2131231044 and child 1 2131231042. A current of -1, which
                // findLastVisibleItemPosition returns when no item is visible, leaves every child
                // on 2131231044.
                val iconRes = if (i == current) 2131231042 else 2131231044
                iconView.setImageDrawable(DrawableLoader.getDrawable(activity.applicationContext, iconRes))
                i += 1
            }
            return null
        }

        private fun createScrollListener(os: Array<Any?>): Any? {
            val activity = os[0] as MainActivity
            return ScrollListener(activity)
        }

        private fun finishActivity(os: Array<Any?>): Any? {
            val activity: Activity = os[0] as MainActivity
            activity.finish()
            return null
        }

        private fun refresh(os: Array<Any?>): Any? {
            val activity = os[0] as MainActivity
            dispatch(
                arrayOf(activity),
                1080132952,
                -1080132944,
                System.currentTimeMillis().toInt()
            )
            return null
        }
    }

    /**
     * Holds the activity so scroll events can update its indicator icons.
     */
    class ScrollListener(private val activity: MainActivity) : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // The companion dispatch ignores its int arguments and always calls handleScroll.
            dispatch(arrayOf(this, recyclerView, newState), -951212212, 951212212, newState)
        }

        private fun callSuperOnScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        companion object {
            @JvmStatic
            fun dispatch(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
                return handleScroll(os)
            }

            private fun handleScroll(os: Array<Any?>): Any? {
                val listener = os[0] as ScrollListener
                val recyclerView = os[1] as RecyclerView
                val newState = (os[2] as Number).toInt()
                // Keeps the base OnScrollListener behavior before the indicator update.
                listener.callSuperOnScrollStateChanged(recyclerView, newState)
                // Throws ClassCastException if the RecyclerView's layout manager is not a
                // LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Runs on every scroll state change, so while both pages are partly visible the
                // second one counts as current.
                val position = layoutManager.findLastVisibleItemPosition()
                MainActivity.refreshPosition(listener.activity, position)
                return null
            }
        }
    }
}

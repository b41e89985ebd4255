/*
 * Fragment that shows a list of IDs and nearby readers inside a bottom sheet, backed by a view
 * model that it refreshes and observes. createBottomSheetBehavior makes the sheet visible and
 * sizes it to part of the screen. It also widens the handle's touch area and lets a tap on the
 * handle toggle the sheet between expanded and collapsed. observeViewModel pairs four view-model
 * sources with collector objects, and the refresh helpers keep the pull-to-refresh spinner in step
 * with loading. Most methods also update two counters kept in the companion object, which every
 * instance of the class shares.
 */
package o

import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity
import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.MobileIdsViewModel
import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.NearByReadersAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.selbevia.origo.ip.OrigoLocationHandle
import com.selbevia.origo.ip.OrigoLocationListener
import com.selbevia.origo.wallet.listener.OrigoWalletCardStatusListener
import kotlin.Lazy

class MobileAccessBottomSheetFragment : BaseFragment(), RefreshLayout.OnRefreshListener,
    NearByReadersAdapter.Listener, ListController.Listener, OrigoLocationListener,
    OrigoWalletCardStatusListener {

    private var actionHandler: ActionHandler? = null
    private var nearByReadersAdapter: NearByReadersAdapter? = null
    /**
     * lateinit, so the refresh helpers throw if they run before this is assigned.
     */
    private lateinit var refreshLayout: RefreshLayout
    /**
     * Nullable view binding; the sheet helpers read it on each access and skip or fail when it is
     * absent.
     */
    private var binding: MobileIdsBinding? = null
    private var snackbar: Snackbar? = null
    private var listController: ListController? = null
    /**
     * Used both as the Context for loading drawables and as the TabsHost whose header
     * updateScreenState changes.
     */
    private lateinit var tabsActivity: MobileAccessTabsActivity
    private var locationHandle: OrigoLocationHandle? = null
    private lateinit var viewModelDelegate: Lazy<*>

    /**
     * Needs binding and its bottomSheet to be present: the !! on the sheet layout and on the
     * handle throw NullPointerException otherwise. Steps run in this order: show the sheet, attach
     * the behavior, widen the handle's touch area, set the sheet height, wire the handle click,
     * set the handle background, and register the state callback.
     */
    private fun createBottomSheetBehavior(): BottomSheetBehavior<SheetLayout> {
        val firstSheet = binding?.bottomSheet
        val sheetView: View?
        if (firstSheet != null) {
            val step = flowCounter + 107
            flowIndex = step % 128
            sheetView = firstSheet.sheetLayout
        } else {
            sheetView = null
        }
        // The sheet is made visible before the behavior is attached, so it is shown and sized from
        // the start.
        sheetView?.visibility = View.VISIBLE
        val secondSheet = binding?.bottomSheet
        val sheetLayout: SheetLayout?
        if (secondSheet != null) {
            sheetLayout = secondSheet.sheetLayout
            val step = flowIndex + 43
            flowCounter = step % 128
        } else {
            sheetLayout = null
        }
        val behavior = BottomSheetBehavior.from(sheetLayout!!)
        val sheetContainer: View = (binding?.bottomSheet?.sheetLayout)!!
        val thirdBinding = binding
        val handle: ImageView?
        if (thirdBinding != null) {
            val step = flowCounter + 59
            flowIndex = step % 128
            handle = thirdBinding.bottomSheet?.handleView
        } else {
            handle = null
        }
        // The touch area is widened after layout because expandHandleTouchArea posts the work to
        // the sheet view.
        expandHandleTouchArea(sheetContainer, handle!!)
        val fourthBinding = binding
        val layoutParams: ViewGroup.LayoutParams?
        if (fourthBinding != null) {
            val step = flowIndex + 81
            flowCounter = step % 128
            val sheet: View? = fourthBinding.bottomSheet?.sheetLayout
            if (sheet != null) {
                layoutParams = sheet.layoutParams
                val next = flowIndex + 27
                flowCounter = next % 128
            } else {
                layoutParams = null
            }
        } else {
            layoutParams = null
        }
        if (layoutParams != null) {
            val step = flowCounter + 123
            flowIndex = step % 128
            // Setting the height only changes the existing layout params object; nothing is done
            // when the sheet has no params.
            layoutParams.height = computeSheetHeight()
        }
        val fifthSheet = binding?.bottomSheet
        if (fifthSheet != null) {
            val step = flowCounter + 87
            flowIndex = step % 128
            // The lambda captures this behavior, so each tap toggles the same sheet the method
            // returns.
            fifthSheet.handleView?.setOnClickListener { toggleBehaviorState(behavior) }
        }
        val sixthSheet = binding?.bottomSheet
        val sheetHandle: ImageView?
        if (sixthSheet != null) {
            sheetHandle = sixthSheet.handleView
        } else {
            val step = flowCounter + 95
            flowIndex = step % 128
            sheetHandle = null
        }
        if (sheetHandle != null) {
            val step = flowCounter + 63
            flowIndex = step % 128
            if (step % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            sheetHandle.background = ResourceCompat.getDrawable(tabsActivity, 2131231035)
        }
        // SheetStateCallback gets this fragment and reacts to later sheet state changes.
        behavior.addBottomSheetCallback(SheetStateCallback(this))
        return behavior
    }

    // Bottom sheet takes three quarters of the screen height.
    private fun computeSheetHeight(): Int {
        val step = flowCounter + 19
        flowIndex = step % 128
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        val height = (displayMetrics.heightPixels / displayMetrics.density * 0.75 * displayMetrics.density).toInt()
        val next = flowIndex + 13
        flowCounter = next % 128
        return height
    }

    /**
     * Calls setRefreshing(false) only while the spinner is showing, so a layout that is already
     * idle is left untouched.
     */
    private fun stopRefreshing() {
        val step = flowIndex + 69
        flowCounter = step % 128
        if (refreshLayout.refreshing) {
            refreshLayout.setRefreshing(false)
        }
    }

    /**
     * Sets the host header, then sets the overlay visibility and the handle background from a
     * drawable resource id. When binding is null, only the header changes.
     */
    private fun updateScreenState(headerValue: Int, overlayVisibility: Int, handleBackground: Int) {
        val step = flowCounter + 117
        flowIndex = step % 128
        val host: TabsHost = tabsActivity
        host.updateHeader(headerValue)
        val currentBinding = binding
        if (currentBinding != null) {
            currentBinding.overlayView.visibility = overlayVisibility
            val handle: ImageView = currentBinding.bottomSheet.handleView
            handle.background = ResourceCompat.getDrawable(tabsActivity, handleBackground)
            val next = flowCounter + 121
            flowIndex = next % 128
        }
    }

    /**
     * z is passed straight to the view model's refresh together with an environment built from the
     * hosting activity. requireActivity throws IllegalStateException when the fragment is not
     * attached.
     */
    private fun loadMobileIds(z: Boolean) {
        val step = flowIndex + 49
        flowCounter = step % 128
        val model: MobileIdsViewModel = getViewModel()
        val activity = requireActivity()
        model.refresh(AppEnvironment.from(activity), z)
        val next = flowIndex + 97
        flowCounter = next % 128
        if (next % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    /**
     * Each three-slot array holds the owner, a source from the view model and the collector for
     * it. Each array is complete before it is passed to FlowObserver.observe. The status, readers,
     * items and events sources are registered in that order.
     */
    override fun observeViewModel() {
        val os: Array<Any?> = arrayOfNulls(3)
        val os1: Array<Any?> = arrayOfNulls(3)
        val os2: Array<Any?> = arrayOfNulls(3)
        val os3: Array<Any?> = arrayOfNulls(3)
        val owner = this
        os3[0] = owner
        val os4: Array<Any?> = arrayOfNulls(1)
        os4[0] = getViewModel()
        os3[1] = MobileIdsViewModel.dispatchStatic(
            os4,
            76104593,
            -76104584,
            System.identityHashCode(os4[0])
        ) as ObservableState
        os3[2] = StatusCollector(this)
        os2[0] = owner
        FlowObserver.observe(os3, -87822334, 87822334, System.currentTimeMillis().toInt())
        os2[1] = getViewModel().getReaders()
        os2[2] = ReadersCollector(this)
        os1[0] = owner
        FlowObserver.observe(os2, -87822334, 87822334, System.currentTimeMillis().toInt())
        os1[1] = getViewModel().getItems()
        os1[2] = ItemsCollector(this)
        os[0] = owner
        FlowObserver.observe(os1, -87822334, 87822334, System.currentTimeMillis().toInt())
        // The events source comes from a SharedTabsModel obtained through dispatch, not from this
        // fragment's own view model.
        os[1] = (dispatch(
            arrayOf<Any?>(this),
            -240234076,
            240234087,
            System.identityHashCode(this)
        ) as SharedTabsModel).getEvents()
        os[2] = EventsCollector(this)
        FlowObserver.observe(os, -87822334, 87822334, System.currentTimeMillis().toInt())
        val step = flowCounter + 97
        flowIndex = step % 128
    }

    companion object {
        /**
         * Shared by every instance. Each update adds a constant to one counter and stores the
         * result modulo 128 in the other, so both stay in 0..127.
         */
        private var flowIndex = 0
        private var flowCounter = 0
        private var stringKey: Char = '\u0000'

        @JvmStatic
        private fun toggleBehaviorState(behavior: BottomSheetBehavior<*>) {
            val step = flowCounter + 37
            flowIndex = step % 128
            var newState = 4
            if (step % 2 != 0) {
                behavior.state
            } else if (behavior.state != 3) {
                newState = 3
            }
            behavior.state = newState
            val next = flowCounter + 21
            flowIndex = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        private fun startRefreshing(os: Array<Any?>): Any? {
            val fragment = os[0] as MobileAccessBottomSheetFragment
            if (!fragment.refreshLayout.refreshing) {
                val step = flowIndex + 81
                flowCounter = step % 128
                fragment.refreshLayout.setRefreshing(true)
            }
            return null
        }

        @JvmStatic
        private fun expandHandleTouchArea(view: View, handle: View) {
            view.post { expandTouchArea(handle, 80, view) }
            val step = flowCounter + 27
            flowIndex = step % 128
        }

        // Widens the target's touch area by the given extent on each side.
        @JvmStatic
        private fun expandTouchArea(target: View, extent: Int, parent: View) {
            val rect = Rect()
            target.getHitRect(rect)
            rect.left -= extent
            rect.top -= extent
            rect.right += extent
            rect.bottom += extent
            parent.touchDelegate = TouchDelegate(rect, target)
            val step = flowCounter + 29
            flowIndex = step % 128
        }

        @JvmStatic
        private fun createHorizontalLayoutManager(os: Array<Any?>): Any? {
            val fragment: Fragment = os[0] as MobileAccessBottomSheetFragment
            val layoutManager: RecyclerView.LayoutManager =
                LinearLayoutManager(fragment.activity, LinearLayoutManager.HORIZONTAL, false)
            val step = flowCounter + 61
            flowIndex = step % 128
            if (step % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return layoutManager
        }

        @JvmStatic
        private fun createVerticalLayoutManager(os: Array<Any?>): Any? {
            val fragment: Fragment = os[0] as MobileAccessBottomSheetFragment
            val layoutManager: RecyclerView.LayoutManager =
                LinearLayoutManager(fragment.activity, LinearLayoutManager.VERTICAL, false)
            val step = flowCounter + 85
            flowIndex = step % 128
            if (step % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return layoutManager
        }

        @JvmStatic
        private fun reloadMobileIds(fragment: MobileAccessBottomSheetFragment) {
            val step = flowCounter + 19
            flowIndex = step % 128
            fragment.loadMobileIds(false)
            val next = flowIndex + 123
            flowCounter = next % 128
        }
    }
}

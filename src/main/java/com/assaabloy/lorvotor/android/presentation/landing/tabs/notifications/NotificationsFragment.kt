/*
 * Shows the notification list inside MobileAccessTabsActivity. onViewCreated binds the layout,
 * sets the host's background and elevation, and attaches an adapter. observeData turns the
 * repository's notification flow into LiveData and hands each emission to
 * UpdateNotificationsFunction, which rebuilds the rows and collects unread ids in the view model.
 * onResume marks those ids read and onPause clears the host's badge. The view model is scoped to
 * this fragment through ViewModelLazy with FragmentProvider and ViewModelStoreProvider.
 */
package com.assaabloy.lorvotor.android.presentation.landing.tabs.notifications

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import com.assaabloy.lorvotor.android.data.model.notification.NotificationItemModel
import com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity
import com.fennevio.lorvotor.android.v3.R
import app.core.main.android.databinding.FragmentNotificationsBinding
import app.core.main.android.presentation.landing.tabs.notifications.NotificationsAdapter
import app.core.main.android.util.FlowLiveData
import keys.client.shared.core.presentation.base.BaseFragment

class NotificationsFragment :
    BaseFragment(R.layout.fragment_notifications) {

    lateinit var _binding: FragmentNotificationsBinding
    private lateinit var mActivity: MobileAccessTabsActivity
    var notifications: List<NotificationItemModel> = emptyList()
    lateinit var notificationsAdapter: NotificationsAdapter
    /**
     * Created on first access and kept in this fragment's own ViewModelStore, so it lives as long
     * as the fragment rather than the activity.
     */
    val notificationsViewModel: NotificationsViewModel by ViewModelLazy(
        NotificationsViewModel::class,
        ViewModelStoreProvider(FragmentProvider(this)),
        { defaultViewModelProviderFactory }
    )

    companion object Companion {
        const val defaultCount = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentNotificationsBinding.bind(view)
        // Precondition: the host must be MobileAccessTabsActivity; any other host makes this cast
        // throw ClassCastException.
        mActivity = getActivity() as MobileAccessTabsActivity
        mActivity.setBackgroundColorRes(R.color.app_bg_color)
        mActivity.setBindingElevation(8f)
        // Starts from the current notifications list: empty at first, or the last list built if
        // the view is recreated.
        notificationsAdapter = NotificationsAdapter(notifications, mActivity)
        _binding.notificationsRecyclerView.adapter = notificationsAdapter
        _binding.notificationsRecyclerView.itemAnimator = DefaultItemAnimator()
        _binding.notificationsRecyclerView.addItemDecoration(
            DividerItemDecoration(activity?.applicationContext, DividerItemDecoration.VERTICAL)
        )
    }

    override fun observeData() {
        FlowLiveData(notificationsViewModel.notificationListManager.notificationRepository.observeNotifications())
            .observe(this, UpdateNotificationsFunction(this))
    }

    override fun onResume() {
        super.onResume()
        // Unread ids are gathered by UpdateNotificationsFunction, and the call is skipped when
        // none were gathered.
        if (notificationsViewModel.notificationIds.isNotEmpty()) {
            notificationsViewModel.markNotificationsAsRead()
        }
    }

    override fun onPause() {
        super.onPause()
        // The badge is cleared on every pause, whether or not anything was marked read.
        mActivity.removeNotificationBadge()
    }
}

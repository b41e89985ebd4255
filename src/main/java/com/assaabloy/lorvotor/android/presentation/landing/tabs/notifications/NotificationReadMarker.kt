package com.assaabloy.lorvotor.android.presentation.landing.tabs.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.NotificationRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The work of NotificationsViewModel.markNotificationsAsRead: marks each id read in the repository, in
 * order, on the view model's scope.
 */
object NotificationReadMarker {
    @JvmStatic
    fun markRead(model: ViewModel, dispatcher: CoroutineDispatcher, repository: NotificationRepository, ids: List<Int>): Job =
        model.viewModelScope.launch(dispatcher) {
            for (id in ids) {
                repository.markRead(id)
            }
        }
}

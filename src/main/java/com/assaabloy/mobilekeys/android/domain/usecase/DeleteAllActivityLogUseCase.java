package com.assaabloy.mobilekeys.android.domain.usecase;

/**
 * Clears the activity log; held by the Mobile IDs tab's view model, which calls nothing on it yet.
 */
public final class DeleteAllActivityLogUseCase {
}

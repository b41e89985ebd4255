/*
 * Shows the reader list and opens a lock when the user taps a row. Each resume rebuilds the list
 * from the bookmarked readers, and between onStart and onStop the visibility forwarder adds,
 * updates and removes rows as readers appear, change and disappear. A tap sends a broadcast built
 * by ContactlessService for that reader's address. The connection callbacks animate a reader's
 * status led through one ReaderFeedback field, so the closed and failed callbacks act on the led
 * picked by the last opened callback. Both callback objects are created in onViewCreated, which
 * has to run before onStart registers them.
 */
package com.assaabloy.lorvotor.android.reader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.lorvotor.android.BaseFragment;
import com.assaabloy.lorvotor.android.R;
import com.assaabloy.lorvotor.android.extensions.ContactlessService;
import com.selbevia.origo.api.ble.OrigoOpenRequestedBy;
import com.selbevia.origo.api.ble.OrigoOpeningResult;
import com.selbevia.origo.api.ble.OrigoOpeningStatus;
import com.selbevia.origo.api.ble.OrigoOpeningType;
import com.selbevia.origo.api.ble.OrigoReader;
import com.selbevia.origo.api.ble.OrigoReaderConnectionCallback;
import com.selbevia.origo.api.ble.OrigoReaderConnectionListener;
import com.selbevia.origo.api.ble.OrigoReaderVisibilityListener;
import com.selbevia.origo.api.ble.ReaderVisibilityForwarder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReaderListFragment extends BaseFragment implements OrigoReaderConnectionListener,
        ReaderAdapter.ReaderClickedListener, OrigoReaderVisibilityListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(ReaderListFragment.class);

    private RecyclerView mReaderList;
    private ReaderAdapter mReaderAdapter;
    /**
     * Set by onReaderConnectionOpened only when the reader's row is found. While it is null,
     * closed and failed events play nothing.
     */
    private ReaderFeedback feedback;
    private ReaderVisibilityForwarder mVisibilityCallback;
    private OrigoReaderConnectionCallback mReaderConnectionCallback;

    public static ReaderListFragment getInstance() {
        return new ReaderListFragment();
    }

    public static String generateFragmentTag() {
        return ReaderListFragment.class.getName();
    }

    @Override
    public void onReaderAppeared(OrigoReader reader) {
        mReaderAdapter.updateReader(getContext(), reader);
    }

    @Override
    public void onReaderUpdated(OrigoReader reader) {
        mReaderAdapter.updateReader(getContext(), reader);
    }

    @Override
    public void onReaderDisappeared(OrigoReader reader) {
        mReaderAdapter.removeReader(reader);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        LOGGER.debug("onCreateView");
        return inflater.inflate(R.layout.reader_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mReaderList = view.findViewById(R.id.readers_list);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // With change animations off, updateReader rebinding a row does not crossfade it.
        itemAnimator.setSupportsChangeAnimations(false);
        itemAnimator.setRemoveDuration(100);
        itemAnimator.setAddDuration(100);
        mReaderList.setItemAnimator(itemAnimator);

        mReaderAdapter = new ReaderAdapter(this);
        // Stable ids are required for findViewHolderForItemId. A row is found there only if its id
        // equals reader.getAddress().hashCode().
        mReaderAdapter.setHasStableIds(true);
        mReaderList.setAdapter(mReaderAdapter);

        mReaderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                getActivity(),
                ((LinearLayoutManager) mReaderList.getLayoutManager()).getOrientation()
        );
        mReaderList.addItemDecoration(itemDecoration);

        // Both callback objects get the application context, not the activity.
        mVisibilityCallback = new ReaderVisibilityForwarder(getActivity().getApplicationContext());
        mReaderConnectionCallback = new OrigoReaderConnectionCallback(getActivity().getApplicationContext());
    }

    @Override
    public Integer getMenuItem(boolean isMainMenuItem) {
        return R.id.nav_item_readers;
    }

    @Override
    public void onStart() {
        super.onStart();
        LOGGER.debug("onStart()");

        // Reader and connection events reach this fragment only while it is started, and both
        // fields must already be set by onViewCreated.
        mVisibilityCallback.register(this);
        mReaderConnectionCallback.registerReceiver(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LOGGER.debug("onStop()");

        mVisibilityCallback.unregister();
        mReaderConnectionCallback.unregisterReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        LOGGER.debug("onResume()");
        // The adapter's list is changed directly, so notifyDataSetChanged is needed afterwards.
        // Readers shown before this resume are dropped, and only bookmarked ones remain until the
        // visibility callbacks report readers again.
        mReaderAdapter.getReaderList().clear();
        mReaderAdapter.addBookmarkedReaders(ReaderBookmarkManager.getAllBookmarkedReaders(getActivity()));
        mReaderAdapter.notifyDataSetChanged();
    }

    @Override
    public String createTag() {
        return generateFragmentTag();
    }

    private void openLock(final OrigoReader reader) {
        Intent intent = ContactlessService.getBroadCastIntent(getContext(), OrigoOpenRequestedBy.DEFAULT, reader.getAddress());
        getContext().sendBroadcast(intent);
    }

    @Override
    public void onReaderConnectionOpened(OrigoReader reader, OrigoOpeningType type) {
        Context context = getContext();
        // The fragment may be detached when a connection event arrives, and without a context no
        // feedback can be built.
        if (context == null) return;

        // Null when no attached row has that id, for example when the row is off screen or absent.
        // Then nothing animates and feedback keeps its earlier value.
        ReaderAdapter.ReaderViewHolder viewHolder = (ReaderAdapter.ReaderViewHolder) mReaderList.findViewHolderForItemId(reader.getAddress().hashCode());
        if (viewHolder == null) return;

        feedback = new ReaderFeedback(context, viewHolder.statusLed);
        // Starts the endless blink, which playSucceeded or playFailed on the same object cancels.
        feedback.playCommunicating();
    }

    @Override
    public void onReaderConnectionClosed(OrigoReader reader, OrigoOpeningResult result) {
        if (getContext() == null || feedback == null) return;

        feedback.playSucceeded();
    }

    @Override
    public void onReaderConnectionFailed(OrigoReader reader, OrigoOpeningType type, OrigoOpeningStatus status) {
        if (getContext() == null || feedback == null) return;

        feedback.playFailed();
    }

    @Override
    public void onReaderClicked(final OrigoReader reader) {
        // A null reader gives the not-in-range toast instead of an open request.
        if (reader != null) {
            openLock(reader);
            return;
        }

        Toast.makeText(getActivity(), R.string.reader_not_in_range, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getTitleResourceId() {
        return R.string.app_title;
    }

    @Override
    public boolean shouldDisplayLogo() {
        return true;
    }
}

/*
 * Plays a video in a VideoView, keeps its position across pause, stop, state saving and
 * recreation, and leaves the screen when playback finishes. Subclasses supply only getVideoPath.
 * onResume attaches this fragment as prepared and completion listener and loads the URI;
 * onPrepared then seeks to stopPosition and starts playback. Each pause-type lifecycle callback
 * runs pause(), which records the position, pauses, and detaches both listeners, so a late prepare
 * or completion does nothing until the next onResume.
 */
package com.assaabloy.lorvotor.android.about.videotutorial;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.assaabloy.lorvotor.android.BaseFragment;
import com.assaabloy.lorvotor.android.R;

public abstract class DemoVideoFragment extends BaseFragment
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    /**
     * Bundle key used both in saved state and in fragment arguments.
     */
    private static final String VIDEO_POSITION = "position";

    private VideoView videoView;
    /**
     * Position from VideoView.getCurrentPosition, replayed by onPrepared; 0 plays from the start.
     */
    private int stopPosition;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins only when it holds a position; otherwise arguments are read, and with
        // neither the position stays 0.
        final Bundle args = savedInstanceState != null && savedInstanceState.containsKey(VIDEO_POSITION)
                ? savedInstanceState : getArguments();
        if (args != null) {
            stopPosition = args.getInt(VIDEO_POSITION);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.demonstration_video_fragment, null);
        videoView = root.findViewById(R.id.demonstration_video_view);
        videoView.setKeepScreenOn(true);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        resume();
    }

    @Override
    public void onPause() {
        pause(null);
        super.onPause();
    }

    @Override
    public void onStop() {
        pause(null);
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Pausing here puts the position taken at this moment into the Bundle before the
        // superclass saves.
        pause(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        pause(null);
        super.onDestroy();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Runs after each setVideoURI in resume, so playback picks up where the last pause left
        // it.
        videoView.seekTo(stopPosition);
        videoView.start();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // When playback ends the back stack is popped at once, returning to the previous screen.
        getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    private void pause(final Bundle outState) {
        // videoView is null before onCreateView, so an early call records nothing and keeps the
        // old position.
        if (videoView != null) {
            stopPosition = videoView.getCurrentPosition();
            videoView.pause();
            videoView.setOnCompletionListener(null);
            videoView.setOnPreparedListener(null);

            if (outState != null) {
                outState.putInt(VIDEO_POSITION, stopPosition);
            }
        }
    }

    private void resume() {
        // Listeners go on before setVideoURI so the new load reaches onPrepared; the URI is set on
        // every resume, reloading the video each time.
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        final Uri uri = Uri.parse(getVideoPath());
        videoView.setVideoURI(uri);
        videoView.requestFocus();
    }

    public abstract String getVideoPath();
}

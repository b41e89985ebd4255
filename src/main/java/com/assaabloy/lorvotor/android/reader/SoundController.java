/*
 * Plays the connected sound with a new MediaPlayer each call, created from the application
 * context. The completion listener releases that player, so each player is freed only after its
 * playback ends.
 */
package com.assaabloy.lorvotor.android.reader;

import android.content.Context;
import android.media.MediaPlayer;

import com.assaabloy.lorvotor.android.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoundController {

    private static final Logger LOGGER = LoggerFactory.getLogger(SoundController.class);

    public static void playOpenSound(Context context) {
        MediaPlayer mediaPlayer = MediaPlayer.create(context.getApplicationContext(), R.raw.connected);

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                LOGGER.debug("mediaplayer completed()");
                mediaPlayer.release();
            }
        });
        LOGGER.debug("mediaplayer start()");
        mediaPlayer.start();
    }
}

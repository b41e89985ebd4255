/*
 * A Runnable that calls stopScanning on the ReaderConnectionController given at construction, each
 * time it runs.
 */
package com.selbevia.origo.api;

import com.assaabloy.lorvotor.api.ReaderConnectionController;

final class StopScanTask implements Runnable {
    private final ReaderConnectionController controller;

    public StopScanTask(ReaderConnectionController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.stopScanning();
    }
}

/*
 * Adapts HceService2 to Runnable: each run calls closeSession on the instance passed in at
 * construction.
 */
package com.assaabloy.mobilekeys.api.internal.nfcservice;

final class SessionCloser implements Runnable {

  private final HceService2 session;

  @Override
  public final void run() {

    this.session.closeSession();

  }

  public SessionCloser(HceService2 hceService2) {

    this.session = hceService2;

  }

}

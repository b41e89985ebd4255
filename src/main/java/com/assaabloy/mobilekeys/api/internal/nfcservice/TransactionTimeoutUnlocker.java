/*
 * Adapts HceService2 to Runnable: each run calls unlockTransactionTimeout on the instance passed
 * in at construction, so it can be scheduled.
 */
package com.assaabloy.mobilekeys.api.internal.nfcservice;

final class TransactionTimeoutUnlocker implements Runnable {

  private final HceService2 session;

  @Override
  public final void run() {

    this.session.unlockTransactionTimeout();

  }

  public TransactionTimeoutUnlocker(HceService2 hceService2) {

    this.session = hceService2;

  }

}

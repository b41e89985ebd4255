/*
 * Wraps another zzj task. Running it passes the stored zzt and the wrapped task to
 * zzt.access$3600, and the completion source goes to the zzj base.
 */
package com.google.android.play.core.review.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

final class zzm extends zzj {
  final zzt zzb;
  final zzj zza;

  zzm(
      zzt manager,
      TaskCompletionSource taskCompletionSource,
      zzj task) {
    super(taskCompletionSource);
    this.zzb = manager;
    this.zza = task;
  }

  @Override
  public final void zza() {
    zzt.access$3600(this.zzb, this.zza);
  }
}

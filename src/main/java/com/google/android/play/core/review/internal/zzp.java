/*
 * Running it stores on the connection's zzt the zze.zzb result for the binder and calls
 * access$3700. It then sets the zzj flag to false, runs each queued runnable from zzg and empties
 * that list.
 */
package com.google.android.play.core.review.internal;

import android.os.IBinder;

import java.util.List;

final class zzp extends zzj {
  final zzs zzb;
  final IBinder zza;

  zzp(zzs connection, IBinder binder) {
    this.zzb = connection;
    this.zza = binder;
  }

  @Override
  public final void zza() {
    zzt.zzk(this.zzb.zza, zze.zzb(this.zza));
    zzt.access$3700(this.zzb.zza);
    zzt.zzj(this.zzb.zza, false);

    // Execute pending tasks.
    for (Runnable runnable : (List<Runnable>) zzt.zzg(this.zzb.zza)) {
      // The list is emptied only after the loop, so each runnable queued so far runs once here and
      // is not kept for a later pass.
      runnable.run();
    }

    // Clear pending tasks.
    zzt.zzg(this.zzb.zza).clear();
  }
}

/*
 * Running it calls access$3800 on the connection's zzt, stores null through zzk and sets the zzj
 * flag to false.
 */
package com.google.android.play.core.review.internal;

final class zzq extends zzj {
  final zzs zza;

  zzq(zzs connection) {
    this.zza = connection;
  }

  @Override
  public final void zza() {
    zzt.access$3800(this.zza.zza);
    zzt.zzk(this.zza.zza, null);
    zzt.zzj(this.zza.zza, false);
  }
}

package com.google.android.gms.ads.search;

import android.os.Bundle;

import b.d.b.c.d.a.k1;

import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

/**
 * Each method returns this so calls can be chained.
 */
public final class zzc {
  public String b;
  public final k1 a = new k1();

  public final zzc zza(NetworkExtras networkExtras) {
    a.a(networkExtras);
    return this;
  }

  public final zzc zzb(Class<? extends MediationAdapter> adapterClass, Bundle networkExtras) {
    // Keyed by the adapter's fully qualified class name; a repeat call for the same class
    // overwrites its bundle.
    a.b_4.putBundle(adapterClass.getName(), networkExtras);
    return this;
  }

  public final zzc zzc(Class<? extends CustomEvent> customEventClass, Bundle customEventExtras) {
    a.a(customEventClass, customEventExtras);
    return this;
  }

  public final zzc zzd(String adUnitId) {
    this.b = adUnitId;
    return this;
  }
}

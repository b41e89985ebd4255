/*
 * Declares a final SizedBase subclass whose no-argument constructor passes the fixed size 10 to
 * the base.
 */
package com.google.android.gms.internal.base;

import shared.SizedBase;

public final class zam extends SizedBase {
    public zam() {
        super(10);
    }
}

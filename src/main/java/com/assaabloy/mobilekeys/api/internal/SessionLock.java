package com.assaabloy.mobilekeys.api.internal;

/**
 * The connection supervisor under the name the BLE central side uses: the one lock through which
 * HCE, the BLE sides and network readers take turns on the device's Seos. The central side
 * hands it back without a back-off.
 */
public final class SessionLock extends ConnectionSupervisor {

    /**
     * @return true when the lock was free or already held by this owner, which then holds it
     */
    public boolean tryAcquire(Object owner) {
        return activate(owner);
    }

    public boolean isHeldBy(Object owner) {
        return isActive(owner);
    }

    /**
     * Frees the lock when this owner holds it; a release by another owner leaves it held.
     */
    public static void release(SessionLock lock, Object owner) {
        lock.deactivate(owner, 0L);
    }
}

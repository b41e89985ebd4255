package com.assaabloy.mobilekeys.api.internal;

/**
 * Lets one reader session at a time use the device's Seos: the owner that acquired it holds it until
 * that owner releases it.
 */
public final class SessionLock {
    private Object holder;

    /**
     * @return true when the lock was free or already held by this owner, which then holds it
     */
    public synchronized boolean tryAcquire(Object owner) {
        if (holder != null && holder != owner) {
            return false;
        }
        holder = owner;
        return true;
    }

    public synchronized boolean isHeldBy(Object owner) {
        return holder == owner;
    }

    /**
     * Frees the lock when this owner holds it; a release by another owner leaves it held.
     */
    public static void release(SessionLock lock, Object owner) {
        synchronized (lock) {
            if (lock.holder == owner) {
                lock.holder = null;
            }
        }
    }
}

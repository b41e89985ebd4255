/*
 * Abstract GATT operations keyed by device address or id: connect, disconnect, service discovery,
 * characteristic read and write, and clearing. CppProxy implements each one by passing its long
 * native handle and the arguments to a matching private native method, returning the boolean
 * result unchanged. Each proxy method first asserts that the proxy was not destroyed, a check that
 * only runs when the JVM enables assertions. destroy releases the native object, and finalize
 * calls destroy so a proxy that nobody destroys is still released once it is collected.
 */
package com.telmeno.naosdk.gatt;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GattInterface
{
	public abstract boolean connect(String address, boolean autoConnect);

	public abstract void disconnect(String address);

	public abstract boolean discoverServices(String address);

	public abstract boolean read(String deviceId, String serviceUUID, String characteristicUUID);

	public abstract boolean write(String deviceId, String serviceUUID, String characteristicUUID, byte[] value);

	public abstract void clearGatt();

	static final class CppProxy extends GattInterface
	{
		private final long nativeRef;
		private final AtomicBoolean destroyed = new AtomicBoolean(false);
		/**
		 * The constructor is private, so Java code outside this class can't create a proxy. A zero
		 * handle is refused at once rather than being kept for later native calls.
		 */
		private CppProxy(long nativeRef) {
			if (nativeRef == 0) {
				throw new RuntimeException("nativeRef is zero");
			}
			this.nativeRef = nativeRef;
		}

		public final boolean connect(String address, boolean autoConnect) {
			assert !this.destroyed.get() : "trying to use a destroyed object";
			return native_connect(this.nativeRef, address, autoConnect);
		}
		private native boolean native_connect(long _nativeRef, String address, boolean autoConnect);

		public final void disconnect(String address) {
			assert !this.destroyed.get() : "trying to use a destroyed object";
			native_disconnect(this.nativeRef, address);
		}
		private native void native_disconnect(long _nativeRef, String address);

		public final boolean discoverServices(String address) {
			assert !this.destroyed.get() : "trying to use a destroyed object";
			return native_discoverServices(this.nativeRef, address);
		}
		private native boolean native_discoverServices(long _nativeRef, String address);

		public final boolean read(String deviceId, String serviceUUID, String characteristicUUID) {
			assert !this.destroyed.get() : "trying to use a destroyed object";
			return native_read(this.nativeRef, deviceId, serviceUUID, characteristicUUID);
		}
		private native boolean native_read(long _nativeRef, String deviceId, String serviceUUID, String characteristicUUID);

		public final boolean write(String deviceId, String serviceUUID, String characteristicUUID, byte[] value) {
			assert !this.destroyed.get() : "trying to use a destroyed object";
			return native_write(this.nativeRef, deviceId, serviceUUID, characteristicUUID, value);
		}
		private native boolean native_write(long _nativeRef, String deviceId, String serviceUUID, String characteristicUUID, byte[] value);

		public final void clearGatt() {
			assert !this.destroyed.get() : "trying to use a destroyed object";
			native_clearGatt(this.nativeRef);
		}
		private native void native_clearGatt(long _nativeRef);

		protected final void finalize() throws java.lang.Throwable {
			destroy();
			super.finalize();
		}

		public final void destroy() {
			// getAndSet makes release happen at most once: the first call sees false and calls
			// nativeDestroy, while later calls, including the one from finalize after an explicit
			// destroy, see true and do nothing.
			boolean destroyed = this.destroyed.getAndSet(true);
			if (!destroyed) nativeDestroy(this.nativeRef);
		}
		private native void nativeDestroy(long nativeRef);
	}
}

/*
 * Callback side of GATT traffic: connection and disconnection, errors with an integer code, read
 * values, the set of characteristic UUIDs found by service discovery, and write completion.
 * CppProxy hands each event to a native listener identified by a long handle, passing the handle
 * first and the arguments unchanged. Every proxy method asserts first that the proxy was not
 * destroyed, which is checked only when assertions are enabled. The handle is released through
 * destroy, and finalize calls destroy so that a proxy which is garbage collected without an
 * explicit destroy still frees its native side.
 */
package com.telmeno.naosdk.gatt;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class INAOGattListener
{
	public abstract void onConnected(String address);

	public abstract void onDisconnected(String address);

	public abstract void onGattError(String address, int error);

	public abstract void onReadAttribute(String deviceId, String characteristicUUID, byte[] value);

	public abstract void onServicesDiscovered(String deviceId, HashSet<String> characteristicUUIDs);

	public abstract void onWriteAttribute(String deviceId, String characteristicUUID);

	static final class CppProxy extends INAOGattListener
	{
		private final long nativeRef;
		private final AtomicBoolean destroyed = new AtomicBoolean(false);
		/**
		 * Instances can only be created from inside this class. A zero handle throws at once, so
		 * every proxy that exists holds a nonzero handle.
		 */
		private CppProxy(long nativeRef) {
			if (nativeRef == 0) {
				throw new RuntimeException("nativeRef is zero");
			}
			this.nativeRef = nativeRef;
		}

		public final void onConnected(String address) {
			assert !this.destroyed.get() : "trying to use a destroyed object";
			native_onConnected(this.nativeRef, address);
		}
		private native void native_onConnected(long _nativeRef, String address);

		public final void onDisconnected(String address) {
			assert !this.destroyed.get() : "trying to use a destroyed object";
			native_onDisconnected(this.nativeRef, address);
		}
		private native void native_onDisconnected(long _nativeRef, String address);

		public final void onGattError(String address, int error) {
			assert !this.destroyed.get() : "trying to use a destroyed object";
			native_onGattError(this.nativeRef, address, error);
		}
		private native void native_onGattError(long _nativeRef, String address, int error);

		public final void onReadAttribute(String deviceId, String characteristicUUID, byte[] value) {
			assert !this.destroyed.get() : "trying to use a destroyed object";
			native_onReadAttribute(this.nativeRef, deviceId, characteristicUUID, value);
		}
		private native void native_onReadAttribute(long _nativeRef, String deviceId, String characteristicUUID, byte[] value);

		/**
		 * The HashSet itself is passed to the native method, not a copy made here.
		 */
		public final void onServicesDiscovered(String deviceId, HashSet<String> characteristicUUIDs) {
			assert !this.destroyed.get() : "trying to use a destroyed object";
			native_onServicesDiscovered(this.nativeRef, deviceId, characteristicUUIDs);
		}
		private native void native_onServicesDiscovered(long _nativeRef, String deviceId, HashSet<String> characteristicUUIDs);

		public final void onWriteAttribute(String deviceId, String characteristicUUID) {
			assert !this.destroyed.get() : "trying to use a destroyed object";
			native_onWriteAttribute(this.nativeRef, deviceId, characteristicUUID);
		}
		private native void native_onWriteAttribute(long _nativeRef, String deviceId, String characteristicUUID);

		protected final void finalize() throws java.lang.Throwable {
			destroy();
			super.finalize();
		}

		public final void destroy() {
			// The atomic swap lets only the first caller reach nativeDestroy. A second destroy, or
			// the one from finalize, finds true and returns without calling it again.
			boolean destroyed = this.destroyed.getAndSet(true);
			if (!destroyed) nativeDestroy(this.nativeRef);
		}
		private native void nativeDestroy(long nativeRef);
	}
}

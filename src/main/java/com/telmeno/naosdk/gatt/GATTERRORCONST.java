/*
 * Integer GATT status codes, with zero meaning success. The class has no fields, so toString
 * always prints an empty body.
 */
package com.telmeno.naosdk.gatt;

public final class GATTERRORCONST {

	public final static int GATT_SUCCESS       =  0;
	public final static int GATT_ERROR         =  133;
	public final static int GATT_FAILURE       =  257;

	public GATTERRORCONST() {
	}

	@Override
	public final String toString() {
		return "GATTERRORCONST{"+
				"}";
	}
}

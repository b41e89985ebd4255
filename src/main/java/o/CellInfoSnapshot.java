/*
 * Captures a one-time copy of an Android CellInfo. The copy holds the wall-clock time, the
 * registration flag and, for WCDMA, LTE or GSM cells, the cell id, a per-technology code, the
 * channel number, the signal strength in dBm and the operator string. For any other CellInfo
 * subclass, type and operator stay null and the numeric fields stay zero.
 */
package o;

import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;

public final class CellInfoSnapshot {
    private static String TYPE_GSM = "GSM";
    private static String TYPE_LTE = "LTE";
    private static String TYPE_WCDMA = "WCDMA";
    public int cid;
    /**
     * Holds the primary scrambling code for WCDMA and GSM and the physical cell id for LTE.
     */
    public int code;
    /**
     * Holds the UARFCN for WCDMA and the EARFCN for LTE; the GSM branch never sets it, so it stays
     * 0.
     */
    public int channel;
    public int dbm;
    public String operator;
    public boolean registered;
    public long timestamp;
    public String type;

    /**
     * The info argument must be non-null, since isRegistered is called on it before any type
     * check.
     */
    public CellInfoSnapshot(CellInfo info) {
        this.timestamp = System.currentTimeMillis();
        this.registered = info.isRegistered();
        if (info instanceof CellInfoWcdma) {
            this.type = TYPE_WCDMA;
            CellInfoWcdma wcdma = (CellInfoWcdma) info;
            CellIdentityWcdma identity = wcdma.getCellIdentity();
            this.cid = identity.getCid();
            this.code = identity.getPsc();
            this.channel = identity.getUarfcn();
            this.dbm = wcdma.getCellSignalStrength().getDbm();
            this.operator = identity.getMobileNetworkOperator();
        } else if (info instanceof CellInfoLte) {
            this.type = TYPE_LTE;
            CellInfoLte lte = (CellInfoLte) info;
            CellIdentityLte identity = lte.getCellIdentity();
            this.cid = identity.getCi();
            this.code = identity.getPci();
            this.channel = identity.getEarfcn();
            this.dbm = lte.getCellSignalStrength().getDbm();
            this.operator = identity.getMobileNetworkOperator();
        } else if (info instanceof CellInfoGsm) {
            this.type = TYPE_GSM;
            CellInfoGsm gsm = (CellInfoGsm) info;
            CellIdentityGsm identity = gsm.getCellIdentity();
            this.cid = identity.getCid();
            this.code = identity.getPsc();
            this.dbm = gsm.getCellSignalStrength().getDbm();
            this.operator = identity.getMobileNetworkOperator();
        }
    }
}

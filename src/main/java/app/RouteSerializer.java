/*
 * Serializes a list of route points into a big-endian binary payload. It writes one flag byte, a
 * 16-bit point count, then 80 bytes per point: an 8-byte time, fifteen ints and six shorts.
 * Coordinates are scaled by 10^7 into ints and coarse values by 100 into shorts. The finished
 * length is checked against the precomputed size and logged on mismatch.
 */
package app;

import com.telmeno.helpers.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public final class RouteSerializer extends Payload
{
    public boolean flag0;
    public boolean flag1;
    public boolean flag2;
    public boolean flag3;
    public boolean flag4;
    /**
     * Set to the expected byte count only after a serialization completes without IOException.
     */
    private int serializedSize;
    public long timestamp;
    /**
     * Holds RoutePoint objects, each serialized in vector order.
     */
    public Vector items;
    
    public RouteSerializer() {
        this.flag0 = false;
        this.flag1 = false;
        this.flag2 = false;
        this.flag3 = false;
        this.flag4 = false;
        this.serializedSize = 0;
        this.timestamp = 0L;
        this.items = new Vector();
    }
    
    public final byte[] toByteArray() {
        final Vector items = this.items;
        int n;
        if (items == null) {
            n = 0;
        }
        else {
            n = items.size() * 80;
        }
        // 80 bytes per point, plus the flag byte and the point count
        n += 3;
        // The precomputed size is used as the initial capacity, so a correct estimate avoids
        // regrowing the buffer.
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(n);
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        // Each flag is sent inverted, one bit per flag
        final byte b = (byte)(((this.flag0 ^ true) ? 1 : 0) + (((this.flag1 ^ true) ? 1 : 0) << 1) + (((this.flag2 ^ true) ? 1 : 0) << 2) + (((this.flag3 ^ true) ? 1 : 0) << 3) + (((this.flag4 ^ true) ? 1 : 0) << 4));
        try {
            dataOutputStream.writeByte(b);
            final Vector items2 = this.items;
            int i;
            if (items2 == null) {
                i = 0;
            }
            else {
                i = items2.size();
            }
            // writeShort keeps only the low 16 bits of the count, so 70000 points would be
            // announced as 4464.
            dataOutputStream.writeShort(i);
            final Iterator iterator = this.items.iterator();
            while (iterator.hasNext()) {
                final RoutePoint point = (RoutePoint)iterator.next();
                dataOutputStream.writeLong(point.time);
                // Multiplying by 10^7 and casting truncates toward zero, so 12.3456789 becomes
                // 123456789. Values past about ±214.75 saturate at the int limits.
                dataOutputStream.writeInt((int)(point.firstVector[0] * 1.0E7));
                dataOutputStream.writeInt((int)(point.firstVector[1] * 1.0E7));
                dataOutputStream.writeInt((int)(point.firstVector[2] * 1.0E7));
                dataOutputStream.writeInt((int)(point.secondVector[0] * 1.0E7));
                dataOutputStream.writeInt((int)(point.secondVector[1] * 1.0E7));
                dataOutputStream.writeInt((int)(point.secondVector[2] * 1.0E7));
                dataOutputStream.writeInt((int)(point.thirdVector[0] * 1.0E7));
                dataOutputStream.writeInt((int)(point.thirdVector[1] * 1.0E7));
                dataOutputStream.writeInt((int)(point.thirdVector[2] * 1.0E7));
                dataOutputStream.writeInt((int)(point.fourthVector[0] * 1.0E7));
                dataOutputStream.writeInt((int)(point.fourthVector[1] * 1.0E7));
                dataOutputStream.writeInt((int)(point.fourthVector[2] * 1.0E7));
                dataOutputStream.writeInt((int)(point.fifthVector[0] * 1.0E7));
                dataOutputStream.writeInt((int)(point.fifthVector[1] * 1.0E7));
                dataOutputStream.writeInt((int)(point.fifthVector[2] * 1.0E7));
                // Scaled by 100, so 1.5 becomes 150. The double goes to int and then to short,
                // keeping only 16 bits, so values beyond about ±327.67 wrap.
                dataOutputStream.writeShort((short)(point.coarseVector[0] * 100.0));
                dataOutputStream.writeShort((short)(point.coarseVector[1] * 100.0));
                dataOutputStream.writeShort((short)(point.coarseVector[2] * 100.0));
                dataOutputStream.writeShort((short)(point.firstCoarseValue * 100.0));
                dataOutputStream.writeShort((short)(point.secondCoarseValue * 100.0));
                dataOutputStream.writeShort((short)(point.thirdCoarseValue * 100.0));
            }
            // Each point writes 8 + 15·4 + 6·2 = 80 bytes, so a mismatch is only logged and the
            // bytes are still returned.
            if (dataOutputStream.size() != n) {
                final StringBuilder message = new StringBuilder(" We only send ");
                message.append(dataOutputStream.size());
                message.append("/");
                message.append(n);
                message.append(" bytes, something's wrong!");
                Log.alwaysWarn(this.getClass().getName(), message.toString());
            }
            dataOutputStream.flush();
            dataOutputStream.close();
        }
        catch (IOException ex) {
            // On IOException the method returns null and serializedSize keeps its previous value.
            return null;
        }
        this.serializedSize = n;
        return byteArrayOutputStream.toByteArray();
    }
}

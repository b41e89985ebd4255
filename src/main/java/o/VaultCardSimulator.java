package o;

import com.licel.jcardsim.base.SimulatorRuntime;
import com.licel.jcardsim.utils.AIDUtil;
import com.licel.jcardsim.utils.BiConsumer;

import java.io.ByteArrayOutputStream;

import javacard.framework.AID;
import javacard.framework.Applet;
import javacard.framework.SystemException;

/**
 * The card simulator of the vault: the Java Card runtime that jcardsim serves, with applets installed
 * through an install callback (the applet's static install) instead of a loaded class.
 */
public final class VaultCardSimulator extends SimulatorRuntime implements CardSimulator {

    @Override
    public final Applet applet(AID decoration) {
        return getApplet(decoration);
    }

    @Override
    public final void setProtocol(byte flag) {
        changeProtocol(flag);
    }

    @Override
    public final AID findAid(byte[] data, byte type) {
        return lookupAID(data, (short) 0, type);
    }

    @Override
    public final ResponseApdu select(AID decoration) throws SystemException {
        byte[] response = transmitCommand(AIDUtil.select(decoration));
        return () -> response;
    }

    @Override
    public final ResponseApdu transmit(CommandApdu apdu) throws SystemException {
        ByteArrayOutputStream command = new ByteArrayOutputStream();
        command.write(apdu.cla());
        command.write(apdu.ins());
        command.write(apdu.p1());
        command.write(apdu.p2());
        int length = apdu.dataLength();
        if (length > 0) {
            command.write(length);
            command.write(apdu.data(), 0, length);
        }
        command.write(apdu.le());
        byte[] response = transmitCommand(command.toByteArray());
        return () -> response;
    }

    /**
     * Installs the applet of the given AID: the install callback gets the Java Card install parameters
     * (AID, empty control information, then the applet data), and the applet it registers is kept
     * under that AID.
     */
    @Override
    public final AID install(AID decoration, AppletInstaller installer, byte[] data, byte type)
            throws SystemException {
        activateSimulatorRuntimeInstance();
        byte[] aid = new byte[16];
        byte aidLength = decoration.getBytes(aid, (short) 0);
        byte[] parameters = new byte[aidLength + 3 + type];
        parameters[0] = aidLength;
        System.arraycopy(aid, 0, parameters, 1, aidLength);
        parameters[aidLength + 2] = type;
        System.arraycopy(data, 0, parameters, aidLength + 3, type);
        int[] registrations = new int[1];
        registrationCallback.set(new BiConsumer<Applet, AID>() {
            @Override
            public void accept(Applet applet, AID registered) {
                if (++registrations[0] != 1) {
                    throw new SystemException(SystemException.ILLEGAL_AID);
                }
                AID id = registered != null ? registered : decoration;
                applets.put(id, new ApplicationInstance(id, applet));
            }
        });
        try {
            installer.install(parameters, (short) 0, (byte) parameters.length);
        } finally {
            registrationCallback.set(null);
        }
        if (registrations[0] != 1) {
            throw new SystemException(SystemException.ILLEGAL_AID);
        }
        return decoration;
    }
}

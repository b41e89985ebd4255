package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.Metadata;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SeosInputStream;
import com.assaabloy.seos.access.domain.SeosObject;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.util.SeosException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Factory of the commands run in an open session.
 */
public final class Commands {

    static final int ADF_ENTRY_TAG = 0xA0;
    static final int METADATA_TAG = 0x53;

    private Commands() {
    }

    /** GET DATA of one object of the selected ADF. */
    public static <T> Command<T> getSeosObject(final SeosObjects<T> object) {
        return new Command<T>() {
            @Override
            public ApduCommand createCommand(SelectionResult selectionResult) {
                return SeosApduFactory.getData(object.tag());
            }

            @Override
            public T parseResponse(byte[] response) {
                return object.read(new ApduResult(response).data());
            }

            @Override
            public boolean supportsSecureMessaging() {
                return true;
            }
        };
    }

    /** Turns selection of ADFs on or off for the whole of Seos. */
    public static Command<Void> globalEnableDisableAdfSelection(Oid.State state) {
        return new GlobalEnableDisableCommand(state == Oid.State.ENABLED);
    }

    /** The ADFs of Seos (A0 { 06 oid [53 metadata] } each), in the order Seos lists them. */
    public static Command<Map<Oid, Metadata>> listAdf(final boolean withMetadata, final boolean omitHidden) {
        return new Command<Map<Oid, Metadata>>() {
            @Override
            public ApduCommand createCommand(SelectionResult selectionResult) {
                return SeosApduFactory.listAdf(withMetadata, omitHidden);
            }

            @Override
            public Map<Oid, Metadata> parseResponse(byte[] response) {
                Map<Oid, Metadata> adfs = new LinkedHashMap<>();
                SeosInputStream entries = new SeosInputStream(new ApduResult(response).data());
                SeosObject entry;
                while ((entry = entries.readObject()) != null) {
                    if (entry.seosTag().tag() != ADF_ENTRY_TAG) {
                        throw new SeosException("Unexpected object in ADF list: " + entry.seosTag());
                    }
                    SeosInputStream fields = new SeosInputStream(entry.seosData());
                    SeosObject oid = fields.readObject();
                    if (oid == null || !Oid.OID_TAG.equals(oid.seosTag())) {
                        throw new SeosException("ADF list entry without OID");
                    }
                    SeosObject metadata = fields.readObject();
                    adfs.put(new Oid(oid.seosData()), metadata != null && metadata.seosTag().tag() == METADATA_TAG
                            ? new Metadata(metadata.seosData()) : null);
                }
                return adfs;
            }

            @Override
            public boolean supportsSecureMessaging() {
                return true;
            }
        };
    }

    /** Terminal mode: hands the terminal's key exchange data to the card. */
    public static Command<byte[]> akeEphemeralExchangeToCard(byte[] terminalData, KeyNumber cardKey, boolean global) {
        return new AkeInTerminalModeEphemeralExchangeToCard(terminalData, cardKey, global);
    }

    /** Terminal mode: hands the card's key exchange data to the terminal. */
    public static Command<byte[]> akeCertificateExchangeToTerminal(byte[] cardData, KeyNumber terminalKey,
                                                                   boolean global) {
        return new AkeInTerminalModeCertificateExchangeToTerminal(cardData, terminalKey, global);
    }

    /** Terminal mode: hands the card's final answer to the terminal and takes the session crypto back. */
    @SuppressWarnings("unchecked")
    public static Command<Object> akeSessionCrypto(byte[] cardData, KeyNumber terminalKey, boolean global) {
        return new AkeInTerminalModeSessionCrypto(cardData, terminalKey, global);
    }
}

package com.assaabloy.seos.access;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.internal.util.DataValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the APDUs of a prepared offline script to Seos in order. A refused APDU ends the script: its
 * result is the last one returned.
 */
public final class SeosOfflineScriptExecutor {

    private final ApduConnection connection;

    public SeosOfflineScriptExecutor(ApduConnection connection) {
        DataValidator.notNull(connection, "connection");
        this.connection = connection;
    }

    public List<ApduResult> execute(List<ApduCommand> commands) {
        List<ApduResult> results = new ArrayList<>();
        for (ApduCommand command : commands) {
            ApduResult result = new ApduResult(connection.transceive(command.toBytes()));
            results.add(result);
            if (!result.status().isSuccess()) {
                break;
            }
        }
        return results;
    }
}

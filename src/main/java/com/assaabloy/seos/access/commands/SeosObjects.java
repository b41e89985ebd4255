package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.domain.DataObject;
import com.assaabloy.seos.access.domain.EndpointParameters;
import com.assaabloy.seos.access.domain.OtpCounter;
import com.assaabloy.seos.access.domain.OtpValue;
import com.assaabloy.seos.access.domain.SeosHotp;
import com.assaabloy.seos.access.domain.SeosInputStream;
import com.assaabloy.seos.access.domain.SeosObject;
import com.assaabloy.seos.access.domain.SeosTag;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.util.SeosException;

/**
 * The objects that {@link Commands#getSeosObject} reads, each with its tag and how its value is read.
 *
 * @param <T> type of the object read
 */
public final class SeosObjects<T> {

    private interface Reader<T> {
        T read(SeosObject object);
    }

    public static final SeosObjects<EndpointParameters> ENDPOINT_PARAMETERS =
            new SeosObjects<>(EndpointParameters.ENDPOINT_PARAM_TAG, object -> (EndpointParameters) object);
    public static final SeosObjects<SeosHotp> SEOS_HOTP =
            new SeosObjects<>(SeosHotp.HOTP_TAG, object -> (SeosHotp) object);
    public static final SeosObjects<OtpValue> OTP_VALUE =
            new SeosObjects<>(OtpValue.OTP_VALUE_TAG, object -> new OtpValue(object.seosData()));
    public static final SeosObjects<OtpCounter> OTP_COUNTER_VALUE =
            new SeosObjects<>(OtpCounter.OTP_COUNTER_TAG, object -> new OtpCounter(object.seosData()));

    private final SeosTag tag;
    private final Reader<T> reader;

    private SeosObjects(SeosTag tag, Reader<T> reader) {
        this.tag = tag;
        this.reader = reader;
    }

    /** A data object of the ADF under the given tag. */
    public static SeosObjects<DataObject> dataObject(SeosTag tag) {
        DataValidator.notNull(tag, "tag");
        return new SeosObjects<>(tag, object -> new DataObject(object.seosTag(), object.seosData()));
    }

    public SeosTag tag() {
        return tag;
    }

    /** Reads the object from GET DATA response data; null when Seos returned none. */
    T read(byte[] data) {
        SeosObject object = new SeosInputStream(data).readObject(tag);
        if (object == null) {
            return null;
        }
        if (!tag.equals(object.seosTag())) {
            throw new SeosException("Expected tag " + tag + " but read " + object.seosTag());
        }
        return reader.read(object);
    }
}

package com.selbevia.origo.api.ble;

import o.EventLoop_commonKt;
import o.JobKt;
import o.Jobdefault;
import o.SchedulerTaskKt;
import o.SupervisorCoroutine;
import o.getTaskContext;
import o.setIndex;

/**
 * Serializes {@link OrigoRssiSensitivity} values as integer codes.
 */
public final class RssiSensitivityTypeAdapter extends EventLoop_commonKt implements getTaskContext {
    private SchedulerTaskKt intReader;
    private SupervisorCoroutine intWriter;
    private setIndex typeAdapter;

    public RssiSensitivityTypeAdapter(setIndex paramStringDelegate, SchedulerTaskKt paramJsonReader, SupervisorCoroutine paramJsonWriter) {
        this.intReader = paramJsonReader;
        this.intWriter = paramJsonWriter;
        this.typeAdapter = paramStringDelegate;
    }

    /**
     * A null value is written as JSON null, not as a code; any non-null value other than the three
     * constants is written as -1.
     */
    @Override
    public final void AudioAttributesCompatParcelizer(Jobdefault paramJsonWriter, Object paramObject) {
        if (paramObject == null) {
            paramJsonWriter.AudioAttributesCompatParcelizer();
        } else {
            this.intWriter.AudioAttributesCompatParcelizer(paramJsonWriter, paramObject == OrigoRssiSensitivity.HIGH ? 66 : paramObject == OrigoRssiSensitivity.LOW ? 161 : paramObject == OrigoRssiSensitivity.NORMAL ? 216 : -1);
        }
    }

    @Override
    public final Object read(JobKt paramJsonReader) {
        switch (this.intReader.AudioAttributesCompatParcelizer(paramJsonReader)) {
            case 107:
                return OrigoRssiSensitivity.NORMAL;
            case 144:
                return OrigoRssiSensitivity.LOW;
            case 180:
                return OrigoRssiSensitivity.HIGH;
            default:
                return null;
        }
    }
}

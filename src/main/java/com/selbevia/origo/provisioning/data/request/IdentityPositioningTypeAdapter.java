package com.selbevia.origo.provisioning.data.request;

import com.google.gson.stream.JsonToken;

import o.EventLoop_commonKt;
import o.JobKt;
import o.Jobdefault;
import o.SchedulerTaskKt;
import o.SupervisorCoroutine;
import o.getTaskContext;
import o.setIndex;

public final class IdentityPositioningTypeAdapter extends EventLoop_commonKt implements getTaskContext {
    private setIndex context;
    private SchedulerTaskKt fieldNameReader;
    private SupervisorCoroutine fieldNameWriter;

    public IdentityPositioningTypeAdapter(setIndex gson, SchedulerTaskKt fieldNameReader, SupervisorCoroutine fieldNameWriter) {
        this.context = gson;
        this.fieldNameReader = fieldNameReader;
        this.fieldNameWriter = fieldNameWriter;
    }

    @Override
    public final void AudioAttributesCompatParcelizer(Jobdefault jobdefault, Object obj) {
        if (obj == null) {
            jobdefault.AudioAttributesCompatParcelizer();
            return;
        }
        IdentityPositioning identityPositioning = (IdentityPositioning) obj;
        SupervisorCoroutine nameWriter = this.fieldNameWriter;
        jobdefault.RemoteActionCompatParcelizer();
        String value = identityPositioning.sdkVersion;
        // Field indices for the name writer: 61 = sdkVersion, 47 = type
        com.selbevia.origo.statistics.d.IconCompatParcelizer(jobdefault, 61);
        jobdefault.IconCompatParcelizer(identityPositioning.sdkVersion);
        value = identityPositioning.type;
        com.selbevia.origo.statistics.d.IconCompatParcelizer(jobdefault, 47);
        jobdefault.IconCompatParcelizer(identityPositioning.type);
        jobdefault.IconCompatParcelizer();
    }

    @Override
    public final Object read(JobKt jobkt) {
        if (jobkt.MediaBrowserCompatMediaItem() == JsonToken.NULL) {
            jobkt.MediaSessionCompatToken();
            return null;
        }
        IdentityPositioning identityPositioning = new IdentityPositioning();
        SchedulerTaskKt nameReader = this.fieldNameReader;
        jobkt.read();
        while (jobkt.MediaBrowserCompatItemReceiver()) {
            // Field indices from the name reader: 73 = sdkVersion, 102 = type
            int fieldIndex = com.selbevia.origo.statistics.d.IconCompatParcelizer(jobkt);
            boolean hasValue = jobkt.MediaBrowserCompatMediaItem() != JsonToken.NULL;
            if (fieldIndex != 73) {
                if (fieldIndex != 102) {
                    jobkt.MediaSessionCompatToken();
                    continue;
                } else if (hasValue) {
                    identityPositioning.type = jobkt.MediaBrowserCompatMediaItem() != JsonToken.BOOLEAN ? jobkt.MediaMetadataCompat() : Boolean.toString(jobkt.AudioAttributesImplApi21Parcelizer());
                    continue;
                } else {
                    identityPositioning.type = null;
                }
            } else if (hasValue) {
                identityPositioning.sdkVersion = jobkt.MediaBrowserCompatMediaItem() != JsonToken.BOOLEAN ? jobkt.MediaMetadataCompat() : Boolean.toString(jobkt.AudioAttributesImplApi21Parcelizer());
                continue;
            } else {
                identityPositioning.sdkVersion = null;
            }
            jobkt.MediaDescriptionCompat();
        }
        jobkt.RemoteActionCompatParcelizer();
        return identityPositioning;
    }
}

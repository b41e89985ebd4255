package com.selbevia.origo.provisioning.data.request;

import com.google.gson.stream.JsonToken;

import o.EventLoop_commonKt;
import o.JobCancellingNode;
import o.JobKt;
import o.Jobdefault;
import o.SchedulerTaskKt;
import o.StandaloneCoroutine;
import o.SupervisorCoroutine;
import o.getTaskContext;
import o.setIndex;

/**
 * TypeAdapter for PositioningDataRequest
 */

public final class PositioningDataRequestTypeAdapter extends EventLoop_commonKt implements getTaskContext{

    /**
     * Covers five fields that ProvisonDataRequest also has: applicationId, deviceProperties,
     * issuanceToken, origoSdkProperties and positioning. Its write numbers and read ids are the
     * same ones ProvisonDataRequestTypeAdapter uses for those fields. For example,
     * deviceProperties is 34 when written and 212 when read, as origoDeviceProperties is there.
     */
    private setIndex gson;
    private SchedulerTaskKt nameSelector;
    private SupervisorCoroutine fieldNameWriter;

    public PositioningDataRequestTypeAdapter(setIndex gson, SchedulerTaskKt nameSelector, SupervisorCoroutine fieldNameWriter) {

        this.gson = gson;
        this.nameSelector = nameSelector;
        this.fieldNameWriter = fieldNameWriter;
    }

    @Override
    public final void AudioAttributesCompatParcelizer(Jobdefault jobdefault, Object obj) {

        // A null request is written with the no-argument AudioAttributesCompatParcelizer() call,
        // and no fields follow.
        if(obj==null) {
            jobdefault.AudioAttributesCompatParcelizer();
            return;
        }
        else {
            PositioningDataRequest positioningDataRequest = (PositioningDataRequest) obj;
            setIndex writeAudioAttribute = this.gson;
            SupervisorCoroutine supervisorCoroutine = this.fieldNameWriter;
            // Pairs with the closing IconCompatParcelizer() call. Fields go out in a fixed order:
            // applicationId, deviceProperties, issuanceToken, origoSdkProperties, positioning.
            jobdefault.RemoteActionCompatParcelizer();
            com.selbevia.origo.provisioning.data.request.IconCompatParcelizer(jobdefault, 32);
            jobdefault.IconCompatParcelizer(positioningDataRequest.applicationId);
            com.selbevia.origo.provisioning.data.request.IconCompatParcelizer(jobdefault, 34);
            StandaloneCoroutine.read(writeAudioAttribute, DeviceProperties.class, positioningDataRequest.deviceProperties).AudioAttributesCompatParcelizer(jobdefault, positioningDataRequest.deviceProperties);
            com.selbevia.origo.provisioning.data.request.IconCompatParcelizer(jobdefault, 175);
            jobdefault.IconCompatParcelizer(positioningDataRequest.issuanceToken);
            com.selbevia.origo.provisioning.data.request.IconCompatParcelizer(jobdefault, 106);
            StandaloneCoroutine.read(writeAudioAttribute, OrigoSdkProperties.class, positioningDataRequest.origoSdkProperties).AudioAttributesCompatParcelizer(jobdefault, positioningDataRequest.origoSdkProperties);
            com.selbevia.origo.provisioning.data.request.IconCompatParcelizer(jobdefault, 177);
            StandaloneCoroutine.read(writeAudioAttribute, IdentityPositioning.class, positioningDataRequest.positioning).AudioAttributesCompatParcelizer(jobdefault, positioningDataRequest.positioning);
            jobdefault.IconCompatParcelizer();


        }
    }

    @Override
    public final Object read(JobKt jobkt) {

        // A top-level null is consumed and returns null. Any other token falls through to the
        // object read below.
        if(jobkt.MediaBrowserCompatMediaItem() == JsonToken.NULL) {
            jobkt.MediaSessionCompatToken();
            return null;
        }
        PositioningDataRequest positioningDataRequest = new PositioningDataRequest();
        setIndex writeAudioAttribute = this.gson;
        SchedulerTaskKt schedulerTaskKt = this.nameSelector;
        // Pairs with RemoteActionCompatParcelizer() after the loop.
        jobkt.read();
        while(jobkt.MediaBrowserCompatItemReceiver()) {
            int fieldId = com.selbevia.origo.provisioning.data.request.IconCompatParcelizer(jobkt);

            boolean assigned = true;
            // The null check runs before the switch, so a null value on a known field sets it to
            // null and is consumed with MediaDescriptionCompat().
            if(jobkt.MediaBrowserCompatMediaItem()==JsonToken.NULL)
                assigned = false;

            switch (fieldId) {

                case 0:
                    if(assigned) {

                        positioningDataRequest.origoSdkProperties = (OrigoSdkProperties) writeAudioAttribute.write(JobCancellingNode.IconCompatParcelizer(OrigoSdkProperties.class)).read(jobkt);
                        continue;
                    }
                    else {
                        positioningDataRequest.origoSdkProperties = null;
                        jobkt.MediaDescriptionCompat();
                        continue;
                    }



                case 43:
                    if(assigned) {

                        // A boolean token becomes the string form of the boolean from
                        // AudioAttributesImplApi21Parcelizer(). Any other token is taken from
                        // MediaMetadataCompat().
                        positioningDataRequest.applicationId =jobkt.MediaBrowserCompatMediaItem()== JsonToken.BOOLEAN?Boolean.toString(com.selbevia.origo.provisioning.data.request.AudioAttributesImplApi21Parcelizer()): jobkt.MediaMetadataCompat();
                        continue;

                    }
                    else {
                        positioningDataRequest.applicationId =null;
                        jobkt.MediaDescriptionCompat();
                        continue;
                    }


                case 159:
                    if(assigned) {
                        positioningDataRequest.positioning=(IdentityPositioning)writeAudioAttribute.write(JobCancellingNode.IconCompatParcelizer(IdentityPositioning.class)).read(jobkt);
                        continue;
                    }
                    else {
                        positioningDataRequest.positioning = null;
                        jobkt.MediaDescriptionCompat();
                        continue;
                    }


                case 191:
                    if(assigned) {
                        positioningDataRequest.issuanceToken = jobkt.MediaBrowserCompatMediaItem()==JsonToken.BOOLEAN?Boolean.toString(com.selbevia.origo.provisioning.data.request.AudioAttributesImplApi21Parcelizer()):jobkt.MediaMetadataCompat();
                        continue;
                    }
                    else {
                        positioningDataRequest.issuanceToken = null;
                        jobkt.MediaDescriptionCompat();
                        continue;
                    }


                case 212:
                    if(assigned) {
                        positioningDataRequest.deviceProperties = (DeviceProperties) writeAudioAttribute.write(JobCancellingNode.IconCompatParcelizer(DeviceProperties.class)).read(jobkt);
                        continue;
                    }
                    else {
                        positioningDataRequest.deviceProperties = null;
                        jobkt.MediaDescriptionCompat();
                        continue;
                    }



                // Unknown ids are skipped with MediaSessionCompatToken(). For repeated keys, the
                // last value wins.
                default:
                    jobkt.MediaSessionCompatToken();
                    continue;

            }


        }
        jobkt.RemoteActionCompatParcelizer();
        return positioningDataRequest;


    }

}

/*
 * MQTT message that can cross process boundaries in a Parcel, carrying its topic alongside the
 * payload, QoS and flags.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public final class ParcelableMqttMessage
  extends MqttMessage
  implements Parcelable
{
  public static final Parcelable.Creator<ParcelableMqttMessage> CREATOR = new Parcelable.Creator()
  {
    @Override
    public final ParcelableMqttMessage createFromParcel(Parcel paramAnonymousParcel)
    {
      return new ParcelableMqttMessage(paramAnonymousParcel);
    }
    
    @Override
    public final ParcelableMqttMessage[] newArray(int paramAnonymousInt)
    {
      return new ParcelableMqttMessage[paramAnonymousInt];
    }
  };
  public String topic;
  
  /**
   * Reads fields in exactly the order writeToParcel writes them: payload, QoS, the two-flag array,
   * then topic; changing one side without the other misreads every later field.
   */
  ParcelableMqttMessage(Parcel paramParcel)
  {
    super(paramParcel.createByteArray());
    topic = null;
    setQos(paramParcel.readInt());
    boolean[] arrayOfBoolean = paramParcel.createBooleanArray();
    // Index 0 is the retained flag and index 1 the duplicate flag, matching the array built in
    // writeToParcel.
    setRetained(arrayOfBoolean[0]);
    setDuplicate(arrayOfBoolean[1]);
    topic = paramParcel.readString();
  }
  
  @Override
  public final int describeContents()
  {
    return 0;
  }
  
  @Override
  public final void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeByteArray(getPayload());
    paramParcel.writeInt(getQos());
    paramParcel.writeBooleanArray(new boolean[] { isRetained(), isDuplicate() });
    paramParcel.writeString(topic);
  }
}

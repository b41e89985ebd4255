/*
 * Abstracts the wearable messaging transport: connect, disconnect, list connected nodes and send a
 * message, with asynchronous results delivered through OnCompleteListener callbacks.
 */
package com.assaabloy.lorvotor.android.extensions.wear;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.wearable.Node;

import java.util.List;

public interface MessagingApi {

    void connect(Context context, MessagingApiListener listener);

    void shutdown(Context context);

    void getConnectedNodes(Context context, OnCompleteListener<List<Node>> onCompleteListener);

    void sendMessage(Context context, String sourceNodeId, WearMessage wearMessage, OnCompleteListener<Integer> onCompleteListener);

}

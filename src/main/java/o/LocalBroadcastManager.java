/*
 * Delivers Intents to receivers registered in the same process. registerReceiver indexes each
 * filter both by receiver and by each of its actions; sendBroadcast looks up the intent's action,
 * matches filters, queues the matched records and posts message 1 to a main-looper Handler, which
 * later calls onReceive. The receivers map is the one lock for all three collections, and records
 * removed by unregisterReceiver are flagged dead so broadcasts already queued skip them.
 * getInstance keeps one shared instance.
 */
package o;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

@Deprecated
public final class LocalBroadcastManager {
    /**
     * Guards only creation of instance; per-instance state is locked on receivers.
     */
    private static final Object LOCK = new Object();
    private static LocalBroadcastManager instance;
    /**
     * Maps each receiver to every record it registered, and serves as the monitor that protects
     * actions and pendingBroadcasts too.
     */
    final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> receivers = new HashMap();
    /**
     * Maps an action to the records whose filters list it; these are the same record objects held
     * in receivers, so a dead flag set through one map is seen through the other.
     */
    private final HashMap<String, ArrayList<ReceiverRecord>> actions = new HashMap();
    final Context appContext;
    private final Handler handler;
    /**
     * Appended to by sendBroadcast and emptied in batches by the handler.
     */
    final ArrayList<BroadcastRecord> pendingBroadcasts = new ArrayList();

    static final class BroadcastRecord {
        final Intent intent;
        final ArrayList<ReceiverRecord> receivers;

        BroadcastRecord(Intent intent, ArrayList<ReceiverRecord> receiverList) {
            this.intent = intent;
            this.receivers = receiverList;
        }
    }

    static final class ReceiverRecord {
        /**
         * Set while one sendBroadcast collects matches, so a record listed more than once under
         * the same action is added only once; cleared before that call returns.
         */
        boolean broadcasting;
        /**
         * Set by unregisterReceiver; the handler checks it at delivery time, so a broadcast
         * already queued is not delivered to a removed receiver.
         */
        boolean dead;
        final IntentFilter filter;
        final BroadcastReceiver receiver;

        ReceiverRecord(IntentFilter intentFilter, BroadcastReceiver broadcastReceiver) {
            this.filter = intentFilter;
            this.receiver = broadcastReceiver;
        }

        @Override
        public final String toString() {
            StringBuilder stringBuilder = new StringBuilder(128);
            stringBuilder.append("Receiver{");
            stringBuilder.append(this.receiver);
            stringBuilder.append(" filter=");
            stringBuilder.append(this.filter);
            if (this.dead) {
                stringBuilder.append(" DEAD");
            }
            stringBuilder.append("}");
            return stringBuilder.toString();
        }
    }

    private LocalBroadcastManager(Context context) {
        this.appContext = context;
        // Bound to the main looper, so onReceive runs on the main thread whichever thread sent the
        // broadcast.
        this.handler = new Handler(context.getMainLooper()) {
            @Override
            public final void handleMessage(Message message) {
                int i = 1;
                if (message.what != 1) {
                    super.handleMessage(message);
                    return;
                }
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.this;
                // Repeats until the queue is empty, so broadcasts sent by receivers during
                // delivery are handled within the same message.
                while (true) {
                    int length;
                    BroadcastRecord[] records;
                    int i2;
                    // The lock is held only to copy and clear the queue; delivery runs outside it,
                    // so other threads can register or send while receivers run.
                    synchronized (localBroadcastManager.receivers) {
                        length = localBroadcastManager.pendingBroadcasts.size();
                        if (length <= 0) {
                            return;
                        }
                        records = new BroadcastRecord[length];
                        localBroadcastManager.pendingBroadcasts.toArray(records);
                        localBroadcastManager.pendingBroadcasts.clear();
                        i2 = 0;
                    }
                    while (i2 < length) {
                        BroadcastRecord broadcastRecord = records[i2];
                        int size = broadcastRecord.receivers.size();
                        int i3 = 0;
                        while (i3 < size) {
                            ReceiverRecord receiverRecord = (ReceiverRecord) broadcastRecord.receivers.get(i3);
                            if (!receiverRecord.dead) {
                                receiverRecord.receiver.onReceive(localBroadcastManager.appContext, broadcastRecord.intent);
                            }
                            i3 += i;
                        }
                        i2 += i;
                    }
                }
            }
        };
    }

    /**
     * The first call creates the instance from the application context; later calls with any other
     * context get the same object, and no shorter-lived context is kept.
     */
    public static LocalBroadcastManager getInstance(Context context) {
        LocalBroadcastManager localBroadcastManager;
        synchronized (LOCK) {
            if (instance == null) {
                instance = new LocalBroadcastManager(context.getApplicationContext());
            }
            localBroadcastManager = instance;
        }
        return localBroadcastManager;
    }

    /**
     * Each call adds a new record even for a receiver already registered, so registering twice
     * with a matching filter delivers twice per broadcast. A filter with no actions is stored only
     * by receiver and never matches.
     */
    public final void registerReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        synchronized (this.receivers) {
            ReceiverRecord receiverRecord = new ReceiverRecord(intentFilter, broadcastReceiver);
            ArrayList records = (ArrayList) this.receivers.get(broadcastReceiver);
            if (records == null) {
                records = new ArrayList(1);
                this.receivers.put(broadcastReceiver, records);
            }
            records.add(receiverRecord);
            for (int i = 0; i < intentFilter.countActions(); i++) {
                String action = intentFilter.getAction(i);
                records = (ArrayList) this.actions.get(action);
                if (records == null) {
                    records = new ArrayList(1);
                    this.actions.put(action, records);
                }
                records.add(receiverRecord);
            }
        }
    }

    /**
     * Removes every record of the receiver and returns at once for an unknown one. Each action
     * list is scanned backward so remove(index) does not shift unvisited entries, and a list left
     * empty is dropped from actions.
     */
    public final void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        synchronized (this.receivers) {
            ArrayList records = (ArrayList) this.receivers.remove(broadcastReceiver);
            if (records == null) {
                return;
            }
            for (int size = records.size() - 1; size >= 0; size--) {
                ReceiverRecord receiverRecord = (ReceiverRecord) records.get(size);
                receiverRecord.dead = true;
                int i = 0;
                while (i < receiverRecord.filter.countActions()) {
                    String action = receiverRecord.filter.getAction(i);
                    ArrayList actionRecords = (ArrayList) this.actions.get(action);
                    if (actionRecords != null) {
                        for (int size2 = actionRecords.size() - 1; size2 >= 0; size2--) {
                            ReceiverRecord actionRecord = (ReceiverRecord) actionRecords.get(size2);
                            // Compares receivers by identity, so records from all of this
                            // receiver's registrations under that action are removed, not only the
                            // current one.
                            if (actionRecord.receiver == broadcastReceiver) {
                                actionRecord.dead = true;
                                actionRecords.remove(size2);
                            }
                        }
                        if (actionRecords.size() <= 0) {
                            this.actions.remove(action);
                        }
                    }
                    i++;
                }
            }
        }
    }

    /**
     * Only matches and queues; receivers run later on the main thread. Returns true when at least
     * one filter matched, false otherwise.
     */
    public final boolean sendBroadcast(Intent intent) {
        synchronized (this.receivers) {
            String action = intent.getAction();
            String resolveTypeIfNeeded = intent.resolveTypeIfNeeded(this.appContext.getContentResolver());
            Uri data = intent.getData();
            String scheme = intent.getScheme();
            Set categories = intent.getCategories();
            // Flag 8 is Intent.FLAG_DEBUG_LOG_RESOLUTION, which turns on the verbose logging
            // below.
            int i = (intent.getFlags() & 8) != 0 ? 1 : 0;
            if (i != 0) {
                Log.v("LocalBroadcastManager", "Resolving type " + resolveTypeIfNeeded + " scheme " + scheme + " of intent " + intent);
            }
            ArrayList actionRecords = (ArrayList) this.actions.get(intent.getAction());
            if (actionRecords != null) {
                if (i != 0) {
                    Log.v("LocalBroadcastManager", "Action list: " + actionRecords);
                }
                ArrayList matched = null;
                int i2 = 0;
                while (i2 < actionRecords.size()) {
                    ArrayList current = matched;
                    ReceiverRecord receiverRecord = (ReceiverRecord) actionRecords.get(i2);
                    if (i != 0) {
                        Log.v("LocalBroadcastManager", "Matching against filter " + receiverRecord.filter);
                    }
                    if (receiverRecord.broadcasting) {
                        if (i != 0) {
                            Log.v("LocalBroadcastManager", "  Filter's target already added");
                        }
                    } else {
                        // IntentFilter.match returns a non-negative value on success and a
                        // negative code naming the failing part, which the switch below turns into
                        // log text.
                        int match = receiverRecord.filter.match(action, resolveTypeIfNeeded, scheme, data, categories, "LocalBroadcastManager");
                        if (match >= 0) {
                            if (i != 0) {
                                Log.v("LocalBroadcastManager", "  Filter matched!  match=0x" + Integer.toHexString(match));
                            }
                            current = matched == null ? new ArrayList() : matched;
                            current.add(receiverRecord);
                            receiverRecord.broadcasting = true;
                        } else if (i != 0) {
                            String str;
                            switch (match) {
                                case -4:
                                    str = "category";
                                    break;
                                case -3:
                                    str = "action";
                                    break;
                                case -2:
                                    str = "data";
                                    break;
                                case -1:
                                    str = "type";
                                    break;
                                default:
                                    str = "unknown reason";
                                    break;
                            }
                            Log.v("LocalBroadcastManager", "  Filter did not match: " + str);
                        }
                    }
                    // current starts as matched on each pass, so the list is created at the first
                    // match and reused after.
                    matched = current;
                    i2++;
                }
                if (matched != null) {
                    // Flags are cleared before queuing so the next sendBroadcast can match these
                    // records again.
                    for (i = 0; i < matched.size(); i++) {
                        ((ReceiverRecord) matched.get(i)).broadcasting = false;
                    }
                    this.pendingBroadcasts.add(new BroadcastRecord(intent, matched));
                    // One pending message drains the whole queue, so another is posted only when
                    // none is waiting.
                    if (!this.handler.hasMessages(1)) {
                        this.handler.sendEmptyMessage(1);
                    }
                    return true;
                }
            }
            // No list for the action or no filter matched: nothing is queued.
            return false;
        }
    }
}

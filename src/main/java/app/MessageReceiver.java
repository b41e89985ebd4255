package app;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import mqtt.ActionException;
import mqtt.ClientException;

/**
 * Processes, on a background thread, the messages received for the client and the completed actions
 * whose callbacks are still to be fired.
 */
public final class MessageReceiver implements Runnable {

  /**
   * Passed as the source class name to every log call in this class.
   */
  static final String CLASS_NAME = "k.c";

  /** Client state used during running */
  enum ThreadState { STOPPED, RUNNING, QUIESCING }

  // ----------------------------------------------------------------------
  // Instance variables
  // ----------------------------------------------------------------------

  // logging logger
  final Logger logger = LoggerFactory.getLogger("org.eclipse.paho.client.mqttv3.internal.nls.logcat",
      CLASS_NAME);

  // Thread
  Thread thread;
  private String threadName;
  private Future future;

  // Enum state
  ThreadState state;
  /**
   * Both state and requestedState start as STOPPED, so isRunning() stays false until start() has
   * been called and run() has begun.
   */
  private ThreadState requestedState = state = ThreadState.STOPPED;

  // Objects used to tie the starting and ending of the thread to actual
  // work that needs to be performed.
  final Object stateLock = new Object(); // Guards state, requestedState and future

  final Object waitLock = new Object(); // Waited on for new work, notified when work arrives or on stop
  final Object stopLock = new Object(); // Notified after each pass of the processing loop

  private boolean stoppingFlag = false;
  private ClientComms client; // used to communicate with the client object

  final Vector messageQueue; // incoming messages waiting to be handled
  final Vector callbackQueue; // completed actions whose callbacks are still to be fired
  ClientState connection; // state of the client, notified of completed actions

  /** Callback for when connections are lost. */
  public ErrorCallback errorReporter;

  /**
   * Callback notified of completed deliveries and of a lost connection.
   */
  public ClientCallback listener;

  /**
   * Keys are topic filters matched against each incoming message's topic in run().
   */
  public Hashtable subscriptions;

  /**
   * Constructor receives a reference to the client object.
   *
   * @param client The {@link ClientComms} orchestrating client-side actions.
   */
  MessageReceiver(ClientComms client) {
    this.client = client;
    this.messageQueue = new Vector(10);
    this.callbackQueue = new Vector(10);
    this.subscriptions = new Hashtable();

    // client and its clientInfo must be non-null here, since the client id becomes the logger's
    // resource name.
    this.logger.setResourceName(
                                 client.clientInfo.getClientId());
  }

  /**
   * Stops the thread which processes the queue of incoming messages and the queue of calls to users
   * callbacks.
   */
  public final void stop() {

    // future is set only when start() was given an executor, so cancelling here interrupts only an
    // executor-run thread.
    synchronized (stateLock) {
      if (future != null) {
        future.cancel(true);
      }
    }

    if (isRunning()) {
      logger.fine(CLASS_NAME, "stop", "700");
      synchronized (stateLock) {
        // Once requestedState is STOPPED, isRunning() returns false at once, so run() leaves its
        // loop at the next check whatever state says.
        requestedState = ThreadState.STOPPED;
      }

      // When stop() runs on the receiver thread itself, for example from a callback, it cannot
      // wait for its own loop, so only the request is recorded.
      if (!Thread.currentThread().equals(thread)) {
        synchronized (waitLock) {
          // Notify the wait lock to ensure that it is not still waiting for work to arrive, otherwise
          // it'll never be able to stop.
          logger.fine(CLASS_NAME, "stop", "701");
          waitLock.notifyAll();
        }
        while (isRunning()) {
          // Need to wait for the thread to finish, to check that it has really stopped!
          try {
            Thread.sleep(100L);
          } catch (Exception ex) {} // Swallow any exceptions
          connection.notifyQueueLock(); // Wake the thread in case somehow it has gone back to sleep...
        }
      }
      logger.fine(CLASS_NAME, "stop", "703");
    }
  }

  /**
   * Used by the calling thread to tell the background receiver thread that there is an action that
   * needs handling.
   */
  public final void asyncOperationComplete(ActionToken token) {

    if (isRunning()) {
      // Vector methods are synchronized, so no extra lock is needed here; run() removes the
      // element under the callbackQueue monitor.
      callbackQueue.addElement(token);
      // Wake the processing thread so it handles the queued action
      synchronized (waitLock) {
        logger.fine(CLASS_NAME, "asyncOperationComplete", "715", new Object[] { token.internalToken.messageId });
        waitLock.notifyAll();
      }
    } else {
      try {
        // Not running, so fire the callbacks on the calling thread
        handleActionComplete(token);
      } catch (Throwable ex) {
        logger.fine(CLASS_NAME, "asyncOperationComplete", "719", null, ex);
        // A failing callback closes the connection instead of reaching the caller.
        client.shutdownConnection(null, new ClientException(ex));
      }
    }
  }

  /**
   * @see Runnable#run
   */
  @Override
  public final void run() {
    /* Set this thread to be the one that is receiving asynchronously */
    thread = Thread.currentThread();
    // start() sets threadName before starting the thread, so it is already in place here.
    thread.setName(threadName);

    synchronized (stateLock) {
      state = ThreadState.RUNNING;
    }

    while (isRunning()) {
      try {
        try {
          /*
           * Check if there are any messages on the queue that need dealing with
           */
          synchronized (waitLock) {
            // The check is repeated under waitLock, and producers notify while holding the same
            // lock, so work queued or a stop requested just before this point is not slept
            // through.
            if (isRunning() && messageQueue.isEmpty() && callbackQueue.isEmpty()) {
              // Nothing to do so wait for new work
              logger.fine(CLASS_NAME, "run", "704");
              // An interrupt, such as the one from future.cancel in stop(), only ends the wait;
              // the loop then re-checks isRunning().
              waitLock.wait();
            }
          }
        } catch (InterruptedException ex) {
        }

        if (isRunning()) {
          // Use a temp var so that the synchronize block doesn't cause a delay
          // to other threads methods
          // that want to get a lock on messageQueue
          ActionToken currentToken = null;
          // At most one completed action and one message are taken per pass, so neither queue can
          // hold up the other. Each is removed under its own lock and handled outside it.
          synchronized (callbackQueue) {
            // Check if there is anything to do
            if (!callbackQueue.isEmpty()) {
              currentToken = (ActionToken) callbackQueue.elementAt(0);
              callbackQueue.removeElementAt(0);
            }
          }
          if (currentToken != null) {
            handleActionComplete(currentToken);
          }

          MqttPublish sendMessage = null;
          synchronized (messageQueue) {
            // Check if there is anything to do
            if (!messageQueue.isEmpty()) {
              sendMessage = (MqttPublish) messageQueue.elementAt(0);
              messageQueue.removeElementAt(0);
            }
          }
          if (sendMessage != null) {
            String clientHandle = sendMessage.topicName;
            logger.fine(CLASS_NAME, "handleMessage", "713",
                new Object[] { Integer.valueOf(sendMessage.getMessageId()), clientHandle });
            sendMessage.getMessageId();
            MessageData message = sendMessage.message;
            
            Enumeration enumeration = subscriptions.keys();
            while(enumeration.hasMoreElements()) {
                String matchTopic = (String) enumeration.nextElement();
                if (TopicMatcher.isMatched(matchTopic, clientHandle)) {
                	MessageListener listenerCallback = (MessageListener) subscriptions.get(matchTopic);
                	listenerCallback.messageArrived(clientHandle, message);
                }
            }

            // QoS 1: acknowledge the message
            if (message.qos == 1) {
              // Only QoS 1 and 2 are answered; a QoS 0 message gets no reply.
              client.sendNoWait(new PublishAck(sendMessage), new ActionToken(client.clientInfo.getClientId()));

            }
            // QoS 2: drop the stored inbound state and send the completion
            else if (message.qos == 2) {
              ClientState clientState = client.clientState;
              clientState.log.fine(ClientState.CLASS_NAME, "deliveryComplete", "641",
                  new Object[] { Integer.valueOf(sendMessage.getMessageId()) });
              // The persisted record and the in-memory entry are dropped before PublishComplete is
              // sent. For example, message id 7 removes the persistence key "r-7".
              clientState.persistence.remove("r-" + sendMessage.getMessageId());
              clientState.inboundQos2Messages.remove(Integer.valueOf(sendMessage.getMessageId()));

              PublishComplete pubComp = new PublishComplete( sendMessage);
              client.sendNoWait(pubComp, new ActionToken(client.clientInfo.getClientId()));
            }
          }
        }
        // Check if we are quiescing
        if (isQuiescing()) {
          connection.checkQuiesceLock();
        }
      } catch (Throwable ex) {
        // Users code could throw an Error or Exception e.g. in the case
        // of class NoClassDefFoundError
        logger.fine(CLASS_NAME, "run", "714", null, ex);
        // Any Throwable from a pass, including one thrown by user callbacks, shuts the connection
        // down. The loop then continues only while isRunning() still holds.
        client.shutdownConnection(null, new ClientException(ex));
      } finally {
        synchronized (stopLock) {
          // Notify the 'stop' caller that this thread has finished
          // a pass of the loop
          logger.fine(CLASS_NAME, "run", "706");
          // Runs after every pass, whether it completed or threw.
          stopLock.notifyAll();
        }
      }
    }

    synchronized (stateLock) {
      state = ThreadState.STOPPED;
    }
    thread = null;
  }

  /**
   * Fires the callbacks of a completed action.
   *
   * @param token the completed action
   * @throws ActionException
   */
  private void handleActionComplete(ActionToken token) throws ActionException {
    // Locking the token makes the notified check and its later update one step, so two threads
    // completing the same token cannot both fire its callbacks.
    synchronized (token) {
      logger.fine(CLASS_NAME, "handleActionComplete", "705", new Object[] { token.internalToken.messageId });
      if (token.internalToken.needsSend) {
        // connection.notifyComplete is invoked only for tokens flagged needsSend.
        connection.notifyComplete(token);
      }
      token.internalToken.notifyComplete();
      // Skip tokens whose callbacks have already been notified
      if (!token.internalToken.notified) {
        // deliveryComplete is reported only for delivery tokens that needed sending.
        if (listener != null && token instanceof DeliveryToken && token.internalToken.needsSend) {
          listener.deliveryComplete();
        }
        // Notify the token's action listener
        if (token != null) {
          ActionListener userCallback = token.internalToken.actionListener;
          if (userCallback != null) {
            // The action listener gets onSuccess when the token carries no exception, otherwise
            // onFailure with that exception.
            if (token.internalToken.exception == null) {
              logger.fine(CLASS_NAME, "fireActionEvent", "716", new Object[] { token.internalToken.messageId });
              userCallback.onSuccess(token);
            } else {
              logger.fine(CLASS_NAME, "fireActionEvent", "716", new Object[] { token.internalToken.messageId });
              userCallback.onFailure(token, token.internalToken.exception);
            }
          }
        }
      }
      // mark delivery token as notified after any registered callbacks have been notified
      if (token.internalToken.needsSend && token instanceof DeliveryToken) {
        // Only delivery tokens are marked, so in this method other tokens fire their listener on
        // every call.
        token.internalToken.notified = true;
      }
    }
  }

  public final boolean isRunning() {
    synchronized (stateLock) {
      // Both must hold: the thread has reached RUNNING or QUIESCING, and no stop has been
      // requested.
      return (state == ThreadState.RUNNING || state == ThreadState.QUIESCING) && requestedState == ThreadState.RUNNING;
    }
  }

  public final boolean isQuiescing() {
    synchronized (stateLock) {
      return state == ThreadState.QUIESCING;
    }
  }

  public final void connectionLost(ClientException ex) {
    // A null exception fires neither callback, and anything a callback throws is logged and
    // swallowed.
    try {
      if (listener != null && ex != null) {
        logger.fine(CLASS_NAME, "connectionLost", "708", new Object[] { ex });
        listener.connectionLost();
      }

      if (errorReporter != null && ex != null) {
        errorReporter.connectionLost();
      }

    } catch (Throwable t) {
      // Users code could throw an Error or Exception e.g. in the case of class NoClassDefFoundError
      logger.fine(CLASS_NAME, "connectionLost", "720", new Object[] { t });
    }
  }

  public final void start(String threadName, ExecutorService executorService) {
    this.threadName = threadName;

    // Starts only when stopped. Both queues are emptied first, so anything queued before a restart
    // is dropped.
    synchronized (stateLock) {
      if (state == ThreadState.STOPPED) {
        messageQueue.clear();
        callbackQueue.clear();

        requestedState = ThreadState.RUNNING;

        // Without an executor a plain thread is used and no future is kept, so stop() then has
        // nothing to cancel.
        if (executorService == null) {
          (new Thread(this)).start();
        } else {
          future = executorService.submit(this);
        }
      }
    }
    // Wait for the thread to start
    while (!isRunning()) {
      // The caller is blocked, polling every 100 ms, until run() has set state to RUNNING; if
      // run() never starts, this never returns.
      try {
        Thread.sleep(100L);
      } catch (Exception ex) {
      } // Swallow any exceptions
    }
  }
}

/*
 * A camera preview view that runs barcode decoding on a background decoder thread and reports
 * results through a Handler tied to the looper of the thread that built the view. When the preview
 * starts, previewStarted calls startDecodeSession, which builds a DecoderThread from the camera
 * instance, a new decoder and resultHandler. The decoder side posts messages to resultHandler, and
 * resultCallback forwards them to the registered callback. The fields decodeMode, callback and
 * decoderThread are shared by the result handler and the lifecycle methods. Set decodeMode and
 * callback before the preview starts, or call startDecodeSession afterwards, or no session begins.
 */
package o;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.List;

public class BarcodeView extends CameraPreview
{
    /**
     * Null when no session is running; it is replaced on each startDecodeSession and cleared by
     * pause or by a finished SINGLE scan.
     */
    DecoderThread decoderThread;
    /**
     * NONE blocks both starting a session and delivering results, and SINGLE falls back to NONE
     * after the first delivered result.
     */
    public DecodeMode decodeMode;
    /**
     * Cleared after a SINGLE result, so it must be set again before the next scan.
     */
    public BarcodeCallback callback;
    // Receives decode results and possible result points from the decoder thread
    private final Handler.Callback resultCallback;
    /**
     * May be set to null through setDecoderFactory; createDecoder then rebuilds the default
     * factory.
     */
    private DecoderFactory decoderFactory;
    /**
     * Created without an explicit looper, so resultCallback runs on the constructing thread's
     * looper and callback methods are invoked there.
     */
    private Handler resultHandler;

    /**
     * All three constructors repeat the same setup, so any change to the result handling has to be
     * made in each of them.
     */
    public BarcodeView (Context context)
    {
        super (context);
        decodeMode = DecodeMode.NONE;
        callback = null;
        // The decoder thread reports success, failure and possible result points here as messages.
        resultCallback = new Handler.Callback ()
        {
            @Override
            public final boolean handleMessage (Message message)
            {
                // A result is delivered only if it is non-null, a callback is set and the mode is
                // not NONE. Late results that arrive after a SINGLE scan has finished are
                // therefore dropped.
                if (message.what == com.google.zxing.client.android.R.id.zxing_decode_succeeded)
                {
                    BarcodeResult barcoderesult = (BarcodeResult)message.obj;
                    if (barcoderesult != null && callback != null && decodeMode != DecodeMode.NONE)
                    {
                        callback.barcodeResult (barcoderesult);
                        // Mode and callback are cleared after barcodeResult returns. A decodeMode
                        // or callback set from inside barcodeResult is therefore overwritten here.
                        if (decodeMode == DecodeMode.SINGLE)
                        {
                            decodeMode = DecodeMode.NONE;
                            callback = null;
                            // Reading the field into a local lets the stop and the null assignment
                            // act on the same instance.
                            DecoderThread decoderthread = decoderThread;
                            if (decoderthread != null)
                            {
                                decoderthread.stop ();
                                decoderThread = null;
                            }
                        }
                    }
                    return true;
                }

                // Failures are consumed with no action, and the decoder keeps trying.
                if (message.what == com.google.zxing.client.android.R.id.zxing_decode_failed)
                {
                    return true;
                }
                // Points are forwarded under the same callback and mode checks as results, but
                // they never change the mode.
                if (message.what == com.google.zxing.client.android.R.id.zxing_possible_result_points)
                {
                    List resultpoints = (List)message.obj;
                    if (callback != null && decodeMode != DecodeMode.NONE)
                    {
                        callback.possibleResultPoints (resultpoints);
                    }
                    return true;
                } else
                {
                    // Returning false lets the Handler fall back to its own handleMessage for
                    // unknown message codes.
                    return false;
                }
            }
        };
        decoderFactory = new DefaultDecoderFactory ();
        resultHandler = new Handler (resultCallback);
    }

    /**
     * This constructor does the same initialization as the one that takes only a context.
     */
    public BarcodeView (Context context, AttributeSet attributeset)
    {
        super (context, attributeset);
        decodeMode = DecodeMode.NONE;
        callback = null;
        resultCallback = new Handler.Callback ()
        {
            @Override
            public final boolean handleMessage (Message message)
            {
                if (message.what == com.google.zxing.client.android.R.id.zxing_decode_succeeded)
                {
                    BarcodeResult barcoderesult = (BarcodeResult)message.obj;
                    if (barcoderesult != null && callback != null && decodeMode != DecodeMode.NONE)
                    {
                        callback.barcodeResult (barcoderesult);
                        if (decodeMode == DecodeMode.SINGLE)
                        {
                            decodeMode = DecodeMode.NONE;
                            callback = null;
                            DecoderThread decoderthread = decoderThread;
                            if (decoderthread != null)
                            {
                                decoderthread.stop ();
                                decoderThread = null;
                            }
                        }
                    }
                    return true;
                }

                if (message.what == com.google.zxing.client.android.R.id.zxing_decode_failed)
                {
                    return true;
                }
                if (message.what == com.google.zxing.client.android.R.id.zxing_possible_result_points)
                {
                    List resultpoints = (List)message.obj;
                    if (callback != null && decodeMode != DecodeMode.NONE)
                    {
                        callback.possibleResultPoints (resultpoints);
                    }
                    return true;
                } else
                {
                    return false;
                }
            }
        };
        decoderFactory = new DefaultDecoderFactory ();
        resultHandler = new Handler (resultCallback);
    }

    /**
     * This constructor does the same initialization as the one that takes only a context.
     */
    public BarcodeView (Context context, AttributeSet attributeset, int i)
    {
        super (context, attributeset, i);
        decodeMode = DecodeMode.NONE;
        callback = null;
        resultCallback = new Handler.Callback ()
        {
            @Override
            public final boolean handleMessage (Message message)
            {
                if (message.what == com.google.zxing.client.android.R.id.zxing_decode_succeeded)
                {
                    BarcodeResult barcoderesult = (BarcodeResult)message.obj;
                    if (barcoderesult != null && callback != null && decodeMode != DecodeMode.NONE)
                    {
                        callback.barcodeResult (barcoderesult);
                        if (decodeMode == DecodeMode.SINGLE)
                        {
                            decodeMode = DecodeMode.NONE;
                            callback = null;
                            DecoderThread decoderthread = decoderThread;
                            if (decoderthread != null)
                            {
                                decoderthread.stop ();
                                decoderThread = null;
                            }
                        }
                    }
                    return true;
                }

                if (message.what == com.google.zxing.client.android.R.id.zxing_decode_failed)
                {
                    return true;
                }
                if (message.what == com.google.zxing.client.android.R.id.zxing_possible_result_points)
                {
                    List resultpoints = (List)message.obj;
                    if (callback != null && decodeMode != DecodeMode.NONE)
                    {
                        callback.possibleResultPoints (resultpoints);
                    }
                    return true;
                } else
                {
                    return false;
                }
            }
        };
        decoderFactory = new DefaultDecoderFactory ();
        resultHandler = new Handler (resultCallback);
    }

    // Builds a decoder whose result point callback is linked back to it
    private Decoder createDecoder ()
    {
        // This guards against a null factory that was passed to setDecoderFactory.
        if (decoderFactory == null)
        {
            decoderFactory = new DefaultDecoderFactory ();
        }
        // The point callback has to exist before the decoder, because it is passed in through the
        // NEED_RESULT_POINT_CALLBACK hint.
        DecoderResultPointCallback resultpointcallback = new DecoderResultPointCallback ();
        HashMap hashmap = new HashMap ();
        hashmap.put (com.google.zxing.DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultpointcallback);
        Decoder decoder = decoderFactory.createDecoder (hashmap);
        // The back-reference can only be set once the factory has returned the decoder.
        resultpointcallback.decoder = decoder;
        return decoder;
    }

    public void setDecoderFactory (DecoderFactory factory)
    {
        // The check throws IllegalStateException when called off the main looper's thread.
        if (Looper.getMainLooper () != Looper.myLooper ())
        {
            throw new IllegalStateException ("Must be called from the main thread.");
        }
        decoderFactory = factory;
        // A running session gets a decoder built from the new factory in place, without being
        // restarted.
        DecoderThread decoderthread = decoderThread;
        if (decoderthread != null)
        {
            decoderthread.decoder = createDecoder ();
        }
    }

    public void startDecodeSession ()
    {
        // The previous session is stopped first so that at most one decoder thread is active.
        if (decoderThread != null)
        {
            decoderThread.stop ();
            decoderThread = null;
        }
        // When the mode is NONE or the preview is inactive, the method returns with decoderThread
        // left null.
        if (decodeMode != DecodeMode.NONE && isPreviewActive ())
        {
            decoderThread = new DecoderThread (cameraInstance, createDecoder (), resultHandler);
            // This limits decoding to the preview framing rectangle.
            decoderThread.cropRect = getPreviewFramingRect ();
            DecoderThread decoderthread = decoderThread;
            if (Looper.getMainLooper () != Looper.myLooper ())
            {
                throw new IllegalStateException ("Must be called from the main thread.");
            }
            // A new HandlerThread is created and started, and the decoder thread's handler is
            // bound to its looper, so decoding runs off the main thread.
            decoderthread.thread = new HandlerThread (DecoderThread.TAG);
            decoderthread.thread.start ();
            decoderthread.handler = new Handler (decoderthread.thread.getLooper (), decoderthread.callback);
            // The running flag is set only after the handler exists.
            decoderthread.running = true;
            CameraInstance camerainstance = decoderthread.cameraInstance;
            PreviewCallback previewcallback = decoderthread.previewCallback;
            // The decoder thread's preview callback is handed to the camera instance through a
            // task posted on its camera thread.
            camerainstance.cameraThread.post (new RequestPreviewTask (camerainstance, previewcallback));
        }
    }

    @Override
    protected final void previewStarted ()
    {
        // The superclass runs first, so the preview counts as active when startDecodeSession
        // checks it.
        super.previewStarted ();
        startDecodeSession ();
    }

    @Override
    public final void pause ()
    {
        // The decoder is stopped before the superclass pauses the camera it reads from.
        if (decoderThread != null)
        {
            decoderThread.stop ();
            decoderThread = null;
        }
        super.pause ();
    }

    /**
     * NONE means idle, SINGLE means stop after one result, and CONTINUOUS keeps delivering
     * results.
     */
    public enum DecodeMode
    {
        NONE,
        SINGLE,
        CONTINUOUS
    }
}

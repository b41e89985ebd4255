package o;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.ImageFormat;
import android.os.Bundle;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.util.Set;

public abstract class setPathData extends HpkeDecrypt1 implements getFixedId {

    private static final byte[] encodedBytes;

    private static final int seedValue;

    // Counters that select between the branches below.
    private static int stateA = 0;
    private static int stateB = 1;
    private static int counterA = 0;
    private static int counterB = 1;

    private static char[] charTable;

    static {
        encodedBytes = new byte[]{};
        seedValue = 132;
        charTable = new char[]{};
    }

    private final Object lock = new Object();

    private ContextWrapper baseContext;

    private boolean contextReady;

    private volatile setLogoDescription delegate;

    private boolean initialized = false;

    setPathData() {
        super();
    }

    setPathData(byte unused) {
        super(2131624043);
    }

    @Override
    public void onAttach(Context context) {
        int zero = 2 % 2;
        int regVar = counterA;
        counterB = (regVar + 39) % 128;
        super.onAttach(context);
        initContextWrapper();
        ensureInitialized();

        int regVar2 = counterB;
        counterA = (regVar2 + 45) % 128;
    }

    @Override
    public void onAttach(Activity activity) {
        int zero = 2 % 2;
        int regVar = counterB + 121;
        counterA = regVar % 128;
        if (regVar % 2 != 0) {
            super.onAttach(activity);
            throw null;
        }
        super.onAttach(activity);

        boolean contextMatches = true;
        Context context = baseContext;
        if (context != null) {
            while (context instanceof ContextWrapper) {
                int regVar2 = counterB + 73;
                counterA = regVar2 % 128;
                if (regVar2 % 2 != 0) {
                    throw null;
                }
                if (context instanceof Activity) {
                    break;
                }

                context = ((ContextWrapper) context).getBaseContext();
                int regVar3 = counterA + 53;
                counterB = regVar3 % 128;
            }

            if (context != activity) {
                int regVar4 = counterB + 27;
                counterA = regVar4 % 128;
                contextMatches = regVar4 % 2 != 0;
            }
        }

        Object[] result = new Object[1];
        decodeString(new int[]{}, new byte[]{}, true, result);
        String template = ((String) result[0]).intern();
        if (!contextMatches) {
            throw new IllegalStateException(String.format(template, new Object[0]));
        }
        initContextWrapper();
        ensureInitialized();
    }


    private void initContextWrapper() {
        int zero = 2 % 2;
        int regVar = counterB;
        counterA = (regVar + 123) % 128;
        if (baseContext == null) {
            Context context = super.getContext();
            baseContext = new FadeThroughProvider2.registerServiceInfoCallback(context, this);
            contextReady = getSecondaryContainer.registerServiceInfoCallback(super.getContext());
        }

        int regVar2 = counterA;
        counterB = (regVar2 + 63) % 128;
    }

    @Override
    public Context getContext() {
        int zero = 2 % 2;

        if (super.getContext() == null && !contextReady) {
            int regVar = counterB + 37;
            counterA = regVar % 128;
            int regVar2 = counterA + 101;
            counterB = regVar2 % 128;
            if (regVar2 % 2 == 0) {
                throw null;
            }
            return null;
        }

        initContextWrapper();

        return baseContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        int zero = 2 % 2;

        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

        LayoutInflater inflater2 = inflater.cloneInContext(
                new FadeThroughProvider2.registerServiceInfoCallback(inflater, this));

        int regVar = counterA;
        counterB = (regVar + 53) % 128;

        return inflater2;
    }

    @Override
    public final Object setIconSize() {
        int zero = 2 % 2;
        int regVar = counterB;
        counterA = (regVar + 61) % 128;

        Object obj = getDelegate().setIconSize();
        int regVar2 = counterA;
        counterB = (regVar2 + 105) % 128;

        return obj;
    }

    private setLogoDescription getDelegate() {
        if (delegate == null) {
            synchronized (lock) {
                if (delegate == null) {
                    delegate = (setLogoDescription) createDelegate(
                            new Object[]{this}, 152270020, -152270020, System.identityHashCode(this));
                }
            }
        }

        return delegate;
    }

    private void ensureInitialized() {
        int zero = 2 % 2;
        int regVar = counterA + 57;
        counterB = regVar % 128;
        if (regVar % 2 == 0) {
            throw null;
        }

        if (!initialized) {
            initialized = true;

            // Only the type casts are performed; nothing is injected here.
            dismissInternal injector = (dismissInternal) setIconSize();
            InlineList fragment = (InlineList) this;

            int regVar2 = counterA;
            counterB = (regVar2 + 29) % 128;
        }
    }

    @Override
    public getBoundFields.Ed25519KeyFormat getDefaultViewModelProviderFactory() {
        int zero = 2 % 2;
        getBoundFields.Ed25519KeyFormat factory = super.getDefaultViewModelProviderFactory();

        installSignalHandlerlambda1.createTranslationAppearAnimator entryPoint = getPrefixText.setMaxEms(this,
                installSignalHandlerlambda1.setMaxEms.class).createTranslationAppearAnimator();

        Set<String> lookup = entryPoint.setMaxEms;
        setTopEdge delegateFactory = entryPoint.createTranslationAppearAnimator;

        WebSettingsTextSize filtered = new WebSettingsTextSize(lookup, factory, delegateFactory);

        int regVar = counterA + 81;
        counterB = regVar % 128;
        if (regVar % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }

        return filtered;
    }

    // Decodes a string from the character table; the helper methods are resolved by reflection and cached.
    private static void decodeString(int[] seedData, byte[] keyStream,
                                     boolean flag, Object[] obj) {
        try {
            int zero = 2 % 2;
            CloudMessagingReceiver verificationResultHolder = new CloudMessagingReceiver();
            int offset = seedData[0];
            int length = seedData[1];
            int seed = seedData[2];
            int mode = seedData[3];
            char[] table = charTable;
            if (table != null) {
                int tableLength = table.length;
                char[] chars = new char[tableLength];
                for (int index = 0; index < tableLength; index++) {
                    char c = table[index];
                    char charValue;
                    try {
                        Object[] args = {(int) c};
                        Object method = ExhaustedPrivateKeyException.Swipe1.get(-1578528811);
                        if (method == null) {
                            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            Class cls = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(degrees
                                    > 0.0 ? 1 : degrees == 0.0 ? 0 : -1,
                                    21 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                    (char) KeyEvent.keyCodeFromString(""));
                            byte first = (byte) 0;
                            byte second = (byte) (first - 1);
                            Object[] name = new Object[1];
                            buildMethodName(first, second, (byte) (second + 1), name);
                            method = cls.getMethod((String) name[0], int.class);
                            ExhaustedPrivateKeyException.Swipe1.put(-1578528811, method);
                        }
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    chars[index] = charValue;
                }

                table = chars;
            }
            char[] decodedChars = new char[length];
            System.arraycopy(table, offset, decodedChars, 0, length);
            if (keyStream != null) {
                int next = stateA + 37;
                stateB = next % 128;
                char[] buffer;
                char previous;
                if (next % 2 == 0) {
                    buffer = new char[length];
                    verificationResultHolder.registerServiceInfoCallback = 1;
                    previous = '\u0001';
                } else {
                    buffer = new char[length];
                    verificationResultHolder.registerServiceInfoCallback = 0;
                    previous = '\0';
                }
                while (verificationResultHolder.registerServiceInfoCallback < length) {
                    Throwable e;
                    failure: {
                        if (keyStream[verificationResultHolder.registerServiceInfoCallback] == 1) {
                            int position = verificationResultHolder.registerServiceInfoCallback;
                            char current = decodedChars[verificationResultHolder.registerServiceInfoCallback];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Object method = ExhaustedPrivateKeyException.Swipe1.get(553110111);
                                if (method == null) {
                                    int first = 21 - (android.os.Process.myPid() >> 22);
                                    long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    Class cls = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(first,
                                            (timeout < 0L ? -1 : timeout == 0L ? 0 : 1)
                                            + 10, (char) (View.getDefaultSize(0, 0) + 5397));
                                    byte nameStart = (byte) 3;
                                    byte nameKey = (byte) (nameStart - 4);
                                    Object[] name = new Object[1];
                                    buildMethodName(nameStart, nameKey, (byte) (nameKey + 1), name);
                                    method = cls.getMethod((String) name[0], int.class, int.class);
                                    ExhaustedPrivateKeyException.Swipe1.put(553110111, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable caught) {
                                e = caught;
                                break failure;
                            }
                            buffer[position] = charValue;
                        } else {
                            int position = verificationResultHolder.registerServiceInfoCallback;
                            char current = decodedChars[verificationResultHolder.registerServiceInfoCallback];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Object method = ExhaustedPrivateKeyException.Swipe1.get(1440613792);
                                if (method == null) {
                                    Class cls = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(20
                                            - ImageFormat.getBitsPerPixel(0), 11 - TextUtils.indexOf("", "", 0, 0),
                                            (char) ((KeyEvent.getMaxKeyCode() >> 16) + 5397));
                                    byte nameStart = (byte) encodedBytes.length;
                                    byte nameKey = (byte) (nameStart - 5);
                                    Object[] name = new Object[1];
                                    buildMethodName(nameStart, nameKey, (byte) (nameKey + 1), name);
                                    method = cls.getMethod((String) name[0], int.class, int.class);
                                    ExhaustedPrivateKeyException.Swipe1.put(1440613792, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable caught) {
                                e = caught;
                                break failure;
                            }
                            buffer[position] = charValue;
                        }
                        previous = buffer[verificationResultHolder.registerServiceInfoCallback];
                        try {
                            Object[] args = {verificationResultHolder, verificationResultHolder};
                            Object method = ExhaustedPrivateKeyException.Swipe1.get(323526561);
                            if (method == null) {
                                Class cls = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(21
                                        - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                        11 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                        (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 5397));
                                byte nameKey = (byte) -1;
                                Object[] name = new Object[1];
                                buildMethodName((byte) 5, nameKey, (byte) (nameKey + 1), name);
                                method = cls.getMethod((String) name[0], Object.class, Object.class);
                                ExhaustedPrivateKeyException.Swipe1.put(323526561, method);
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable caught) {
                            e = caught;
                        }
                    }
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                decodedChars = buffer;
            }

            int start;
            if (mode > 0) {
                int next = stateB + 87;
                stateA = next % 128;
                char[] buffer = new char[length];
                start = 0;
                System.arraycopy(decodedChars, 0, buffer, 0, length);
                int split = length - mode;
                System.arraycopy(buffer, 0, decodedChars, split, mode);
                System.arraycopy(buffer, mode, decodedChars, 0, split);
            } else {
                start = 0;
            }
            if (flag) {
                char[] buffer = new char[length];
                while (true) {
                    verificationResultHolder.registerServiceInfoCallback = start;
                    if (verificationResultHolder.registerServiceInfoCallback >= length) {
                        break;
                    }
                    int next = stateA + 65;
                    stateB = next % 128;
                    if (next % 2 == 0) {
                        buffer[verificationResultHolder.registerServiceInfoCallback] = decodedChars[(length >>> verificationResultHolder.registerServiceInfoCallback) - 1];
                        start = verificationResultHolder.registerServiceInfoCallback;
                        continue;
                    }
                    buffer[verificationResultHolder.registerServiceInfoCallback] = decodedChars[length - verificationResultHolder.registerServiceInfoCallback - 1];
                    start = verificationResultHolder.registerServiceInfoCallback + 1;
                }

                decodedChars = buffer;
            }
            if (seed > 0) {
                int next = stateB + 43;
                stateA = next % 128;
                int position = 0;
                while (true) {
                    verificationResultHolder.registerServiceInfoCallback = position;
                    if (verificationResultHolder.registerServiceInfoCallback >= length) {
                        break;
                    }
                    int next2 = stateA + 89;
                    stateB = next2 % 128;
                    if (next2 % 2 == 0) {
                        decodedChars[verificationResultHolder.registerServiceInfoCallback] = (char) (decodedChars[verificationResultHolder.registerServiceInfoCallback] - seedData[2]);
                        position = verificationResultHolder.registerServiceInfoCallback - 1;
                        continue;
                    }
                    decodedChars[verificationResultHolder.registerServiceInfoCallback] = (char) (decodedChars[verificationResultHolder.registerServiceInfoCallback] - seedData[2]);
                    position = verificationResultHolder.registerServiceInfoCallback + 1;
                }
            }
            obj[0] = new String(decodedChars);
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(final Throwable input) throws T {
        throw (T) input;
    }

    public static Object createDelegate(final Object[] objects,
                                        final int i,
                                        final int j,
                                        final int k) {
        setPathData fragment = (setPathData) objects[0];
        int zero = 2 % 2;
        setLogoDescription result = new setLogoDescription(fragment);
        int next = counterA + 55;
        counterB = next % 128;
        return result;
    }

    private setLogoDescription newDelegate() {
        return (setLogoDescription) createDelegate(
                new Object[]{this}, 152270020, -152270020, System.identityHashCode(this));
    }

    private static void buildMethodName(short encodedIndex,
                                        short key,
                                        int length,
                                        Object[] method) {
        int scaled = length * 4;
        final byte[] source = encodedBytes;
        int position = key + 4;
        int value = encodedIndex + 103;
        byte[] bytes = new byte[1 - scaled];
        int last = 0 - scaled;
        int index;
        if (source == null) {
            value = -value + position;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) value;
            position++;
            if (index == last) {
                method[0] = new String(bytes, 0);
                return;
            }
            index++;
            value = -source[position] + value;
        }
    }
}

/*
 * Implements the Logger interface by packing each call's receiver and arguments into an Object
 * array and passing it, with two fixed int keys and the instance's identity hash, to one static
 * dispatch method whose switch picks a branch. The branches cast the array entries back to their
 * types and forward message, arguments, throwable or parameter array to a LogOutput method on the
 * instance's LogChannel, or answer a boolean query with false, with LogOutput.isEnabled or with a
 * nested dispatch. Two static counters shared by all instances are advanced modulo 128 around each
 * forward. In many branches the parity of a new counter value picks the call form or ends the call
 * with an exception.
 */
package app;

import org.slf4j.Logger;

/**
 * Per-instance state is only the name and the channel built from it; the two counters are static,
 * so every instance reads and advances the same pair.
 */
public final class LogDispatcher implements Logger {
    // Two rolling state values, updated on every call and used for the parity checks below.
    private static int primaryCounter = 1;
    private static int secondaryCounter = 0;
    /**
     * Built once in the constructor and passed as the first argument to every LogOutput call, so
     * all output from one dispatcher goes through the same channel.
     */
    private final LogChannel channel;
    /**
     * Returned unchanged by readName, the only helper that returns a String.
     */
    private final String name;

    /**
     * The name is stored before the channel is built from it; both fields are final, so the pair
     * is fixed for the life of the instance.
     */
    public LogDispatcher(String name) {
        this.name = name;
        channel = new LogChannel(name);
    }

    // Routes a call to the branch selected by the key encoded in the three int arguments.
    private static Object dispatch(Object[] args, int i, int i1, int i2) {
        // These complements are computed once and reused across several terms of the switch
        // expression below.
        int i3 = ~i1;
        int i4 = ~i2;
        // Stays null unless the chosen branch assigns it, which is what the void public methods
        // receive and discard.
        Object result = null;
        // Mixes all three ints through sums and bitwise terms into one case label; any value
        // without a case falls to default, which handles args as a message with two arguments.
        switch (i * 319 + i1 * -317 + (~(~i | i2) | i3) * -318 + (~(i3 | i2) | ~(i4 | i | i1)) * 318
                + (~(i | (i3 | i4)) | ~(i1 | i | i2)) * 318) {
            case 1:
                {
                    LogDispatcher instance = (LogDispatcher) args[0];
                    LogMarker marker = (LogMarker) args[1];
                    String s = (String) args[2];
                    Throwable e = (Throwable) args[3];
                    // The expression below reduces to secondary + 0x35: (secondary | 0x35) & ~i5
                    // is the XOR, and subtracting ~(i5 << 1) and then 1 adds 2 * i5. From
                    // secondary 0, primary becomes 53.
                    int secondary = secondaryCounter;
                    int i5 = secondary & 0x35;
                    primaryCounter = (((secondary | 0x35) & ~i5) - ~(i5 << 1) - 1) % 128;
                    // Only the channel, message and throwable are passed on; the marker cast above
                    // has no effect on the output.
                    LogOutput.write(instance.channel, s, e);
                    int primary = primaryCounter;
                    int i6 = primary ^ 0x61;
                    // Reduces to primary + 0x61; continuing the example, 53 + 97 = 150 and 150 %
                    // 128 leaves secondary at 22.
                    secondaryCounter = (((primary & 0x61 | i6) << 1) - i6) % 128;
                    break;
                }
            case 2:
                {
                    LogDispatcher instance = (LogDispatcher) args[0];
                    LogMarker marker = (LogMarker) args[1];
                    String s = (String) args[2];
                    // Collects the two arguments in call order so that print receives them as one
                    // array.
                    Object[] callArgs = new Object[2];
                    Object arg1;
                    callArgs[0] = arg1 = args[3];
                    Object arg1Copy = (Object) arg1;
                    Object arg2;
                    callArgs[1] = arg2 = args[4];
                    Object arg2Copy = (Object) arg2;
                    int primary = primaryCounter;
                    int i5 = primary & 0x55;
                    // i5 - ~x - 1 equals i5 + x, and (primary & 0x55) + (primary | 0x55) is
                    // primary + 0x55; from primary 1 this gives 86.
                    secondaryCounter = (i5 - ~(primary ^ 0x55 | i5) - 1) % 128;
                    LogOutput.print(instance.channel, s, callArgs);
                    // Replaces the value set before print, so only primary + 91 remains; with
                    // primary 1, secondary ends at 92.
                    secondaryCounter = (primaryCounter + 91) % 128;
                    break;
                }
            case 3:
                {
                    LogDispatcher instance = (LogDispatcher) args[0];
                    String s = (String) args[1];
                    Throwable e = (Throwable) args[2];
                    int secondary = secondaryCounter;
                    int i5 = secondary & 0x25;
                    // Equals secondary + 0x25 by the same AND-plus-OR identity used throughout.
                    primaryCounter = (i5 - ~(secondary ^ 0x25 | i5) - 1) % 128;
                    LogOutput.emit(instance.channel, s, e);
                    int secondaryNext = secondaryCounter;
                    // ((n | 0x4a) << 1) - (n ^ 0x4a) is n + 0x4a, so after the trailing -1 primary
                    // becomes secondaryNext + 0x49.
                    primaryCounter = (((secondaryNext | 0x4a) << 1) - (secondaryNext ^ 0x4a) - 1) % 128;
                    break;
                }
            case 4:
                {
                    LogDispatcher instance = (LogDispatcher) args[0];
                    LogMarker marker = (LogMarker) args[1];
                    String s = (String) args[2];
                    int primary = primaryCounter;
                    // i5 is primary + 0x58 and ~i5 + (i5 << 1) equals i5 - 1, so secondary becomes
                    // primary + 87; from primary 1 that is 88.
                    int i5 = (primary & 0x58) + (primary | 0x58);
                    secondaryCounter = (~i5 + (i5 << 1)) % 128;
                    LogOutput.print(instance.channel, s);
                    int secondary = secondaryCounter;
                    // Same pattern with 0x48: secondary + 0x48 - 1, so from 88 primary becomes 159
                    // % 128 = 31.
                    int i6 = (secondary ^ 0x48) + ((secondary & 0x48) << 1);
                    primaryCounter = (~i6 + (i6 << 1)) % 128;
                    break;
                }
            case 5:
                result = printWithArg(args);
                break;
            case 6:
                {
                    LogDispatcher instance = (LogDispatcher) args[0];
                    LogMarker marker = (LogMarker) args[1];
                    String s = (String) args[2];
                    Object arg1 = args[3];
                    Object arg1Copy = (Object) arg1;
                    Object arg2 = args[4];
                    Object arg2Copy = (Object) arg2;
                    int secondary = secondaryCounter;
                    int i5 = secondary & 0x6b;
                    // Reduces to secondary + 0x6b: the shifted OR doubles secondary | 0x6b, ~-x is
                    // x - 1, and twice the OR minus the XOR is the sum. The unreduced i6 is kept
                    // for the parity test below.
                    int i6 = ((secondary ^ 0x6b | i5) << 1) - ~-((secondary | 0x6b) & ~i5) - 1;
                    primaryCounter = i6 % 128;
                    // Because 0x6b is odd, i6 is even exactly when secondary is odd; the two
                    // branches differ only in how the arguments reach write.
                    if (i6 % 2 == 0) {
                        LogChannel channel = instance.channel;
                        Object[] callArgs = new Object[4];
                        callArgs[1] = arg1;
                        callArgs[0] = arg2;
                        LogOutput.write(channel, s, callArgs);
                        break;
                    }
                    // Odd sums pass both arguments to write individually, in call order.
                    LogOutput.write(instance.channel, s, arg1, arg2);
                    break;
                }
            case 7:
                {
                    LogDispatcher instance = (LogDispatcher) args[0];
                    LogMarker marker = (LogMarker) args[1];
                    String s = (String) args[2];
                    int secondary = secondaryCounter;
                    // i5 is secondary ^ 0x5f written as two masked terms; adding i6 through XOR
                    // plus shifted AND gives secondary + 0x5f.
                    int i5 = secondary & ~0x5f | ~secondary & 0x5f;
                    int i6 = (secondary & 0x5f) << 1;
                    primaryCounter = ((i5 ^ i6) + ((i6 & i5) << 1)) % 128;
                    LogOutput.write(instance.channel, s);
                    int primary = primaryCounter;
                    int i7 = primary & 0x35;
                    int i8 = primary ^ 0x35 | i7;
                    // i7 | i8 is primary | 0x35 and i8 ^ i7 is primary ^ 0x35, so doubling the
                    // first and subtracting the second gives primary + 0x35.
                    secondaryCounter = (((i7 | i8) << 1) - (i8 ^ i7)) % 128;
                    break;
                }
            case 8:
                result = rejectMarker(args);
                break;
            case 9:
                {
                    // Laid out as channel, message, then the caller's parameter array, the
                    // three-slot form every LogOutput.dispatch call in this class receives.
                    Object[] callArgs = new Object[3];
                    LogDispatcher instance = (LogDispatcher) args[0];
                    String s = (String) args[1];
                    Object[] params = (Object[]) args[2];
                    int secondary = secondaryCounter;
                    primaryCounter = ((secondary ^ 0x39) + ((secondary & 0x39) << 1)) % 128;
                    callArgs[0] = instance.channel;
                    callArgs[1] = s;
                    callArgs[2] = params;
                    // This is LogOutput's dispatch, not the private dispatch above; it receives a
                    // fixed key pair and the truncated clock value.
                    LogOutput.dispatch(callArgs, -1849785244, 1849785244, (int) System.currentTimeMillis());
                    // -2 - ~x equals x - 1, so primary becomes secondary + 125 modulo 128.
                    primaryCounter = (-2 - ~(secondaryCounter + 126)) % 128;
                    break;
                }
            case 10:
                result = writeMessage(args);
                break;
            case 11:
                result = reportWithArgs(args);
                break;
            case 12:
                result = ignoreMarker(args);
                break;
            case 13:
                result = relayMarkedMessage(args);
                break;
            case 14:
                result = relayWithTwoArgs(args);
                break;
            case 15:
                {
                    Object[] callArgs = new Object[3];
                    LogDispatcher instance = (LogDispatcher) args[0];
                    String s = (String) args[1];
                    Object[] params = (Object[]) args[2];
                    int secondary = secondaryCounter;
                    // The two masked terms form the XOR; adding twice the AND gives secondary +
                    // 0x5d.
                    primaryCounter = ((secondary & ~0x5d | ~secondary & 0x5d) + ((secondary & 0x5d) << 1)) % 128;
                    callArgs[0] = instance.channel;
                    callArgs[1] = s;
                    callArgs[2] = params;
                    // Uses the same fixed key pair as the forwarding in cases 35, 37 and 56; only
                    // the array contents differ.
                    LogOutput.dispatch(callArgs, -2146522108, 2146522111, (int) System.currentTimeMillis());
                    int secondaryNext = secondaryCounter;
                    int i5 = secondaryNext & 0x3d;
                    // i6 is the XOR and i7 twice the AND, so the next line yields secondaryNext +
                    // 0x3d.
                    int i6 = (secondaryNext | 0x3d) & ~i5;
                    int i7 = i5 << 1;
                    primaryCounter = (((i6 | i7) << 1) - (i6 ^ i7)) % 128;
                    break;
                }
            case 16:
                result = forwardMarkedMessage(args);
                break;
            case 17:
                result = reportMarkedWithArgs(args);
                break;
            case 18:
                result = writeWithArgs(args);
                break;
            case 19:
                result = fetchEnabled(args);
                break;
            case 20:
                {
                    LogDispatcher instance = (LogDispatcher) args[0];
                    LogMarker marker = (LogMarker) args[1];
                    String s = (String) args[2];
                    Throwable e = (Throwable) args[3];
                    int primary = primaryCounter;
                    int i5 = primary & 0x69;
                    int i6 = (primary ^ 0x69 | i5) << 1;
                    int i7 = -((primary | 0x69) & ~i5);
                    // i6 is twice primary | 0x69 and i7 the negated XOR; their sum is primary +
                    // 0x69, so from primary 1 secondary becomes 106.
                    secondaryCounter = (((i6 | i7) << 1) - (i7 ^ i6)) % 128;
                    LogOutput.report(instance.channel, s, e);
                    int secondary = secondaryCounter;
                    int i8 = secondary ^ 0x5d;
                    int i9 = (secondary & 0x5d) << 1;
                    // secondary + 0x5d by the XOR-plus-carry identity; from 106 that is 199 % 128
                    // = 71.
                    primaryCounter = (((i8 | i9) << 1) - (i9 ^ i8)) % 128;
                    break;
                }
            case 21:
                result = forwardMarkedWithTwoArgs(args);
                break;
            case 22:
                result = relayMarkedWithArg(args);
                break;
            case 23:
                result = recordWithThrowable(args);
                break;
            case 24:
                result = forwardMarkedWithArgs(args);
                break;
            case 25:
                result = reportWithTwoArgs(args);
                break;
            case 26:
                result = writeWithTwoArgs(args);
                break;
            case 27:
                {
                    LogDispatcher instance = (LogDispatcher) args[0];
                    LogMarker marker = (LogMarker) args[1];
                    int secondary = secondaryCounter;
                    primaryCounter = (secondary + 113) % 128;
                    int i5 = secondary & 0x17;
                    int i6 = secondary | 0x17;
                    // (i5 & i6) + (i6 | i5) equals secondary + 0x17, which is the value primary
                    // keeps; from secondary 0 it is 23.
                    primaryCounter = ((i5 & i6) + (i6 | i5)) % 128;
                    // This branch answers false whatever marker was passed.
                    result = Boolean.FALSE;
                    break;
                }
            case 28:
                result = recordMarkedWithThrowable(args);
                break;
            case 29:
                {
                    // Reads nothing from args; the answer comes straight from LogOutput.isEnabled.
                    boolean enabled = LogOutput.isEnabled();
                    int secondary = secondaryCounter;
                    int i5 = secondary ^ 0x67;
                    int i6 = (secondary & 0x67 | i5) << 1;
                    int i7 = -i5;
                    // i6 is twice secondary | 0x67 and i7 the negated XOR, so their sum makes
                    // primary secondary + 0x67.
                    primaryCounter = (((i6 | i7) << 1) - (i6 ^ i7)) % 128;
                    // Autoboxed so that the public boolean methods can cast the result to Boolean.
                    result = enabled;
                    break;
                }
            case 30:
                result = enabledCheck(args);
                break;
            case 31:
                result = queryEnabled(args);
                break;
            case 32:
                result = emitMarkedWithThrowable(args);
                break;
            case 33:
                result = skipMarker(args);
                break;
            case 34:
                result = reportMessage(args);
                break;
            case 35:
                {
                    LogDispatcher instance = (LogDispatcher) args[0];
                    String s = (String) args[1];
                    Object arg1 = args[2];
                    Object arg1Copy = (Object) arg1;
                    int primary = primaryCounter;
                    int i5 = primary & 0x1f;
                    int i6 = ((primary | 0x1f) & ~i5) - ~(i5 << 1) - 1;
                    // i6 equals primary + 0x1f; the parity of that unreduced sum picks which of
                    // the two forms below builds the call.
                    secondaryCounter = i6 % 128;
                    if (i6 % 2 != 0) {
                        Object[] callArgs = new Object[3];
                        callArgs[0] = instance.channel;
                        callArgs[1] = s;
                        Object[] params = new Object[0];
                        params[0] = arg1;
                        callArgs[2] = params;
                        LogOutput.dispatch(callArgs, -2146522108, 2146522111,
                                (int) System.currentTimeMillis());
                        break;
                    }
                    // Hands the channel, the message and a one-element array holding arg1 to
                    // LogOutput.dispatch.
                    LogOutput.dispatch(new Object[]{instance.channel, s,
                            new Object[]{arg1}}, -2146522108, 2146522111, (int) System.currentTimeMillis());
                    break;
                }
            case 36:
                {
                    LogDispatcher instance = (LogDispatcher) args[0];
                    LogMarker marker = (LogMarker) args[1];
                    String s = (String) args[2];
                    Object arg1 = args[3];
                    Object arg1Copy = (Object) arg1;
                    Object arg2 = args[4];
                    Object arg2Copy = (Object) arg2;
                    int i5 = secondaryCounter + 90;
                    // ~i5 + (i5 << 1) is i5 - 1, so primary becomes secondary + 89; from secondary
                    // 0 that is 89, which is odd.
                    int i6 = ~i5 + (i5 << 1);
                    primaryCounter = i6 % 128;
                    if (i6 % 2 == 0) {
                        LogOutput.dispatch(new Object[]{instance.channel, s,
                                new Object[]{arg2, arg1}}, -1849785244, 1849785244, (int) System.currentTimeMillis());
                        break;
                    }
                    // Odd values pass arg1 then arg2 in call order.
                    LogOutput.dispatch(new Object[]{instance.channel, s,
                            new Object[]{arg1, arg2}}, -1849785244, 1849785244, (int) System.currentTimeMillis());
                    break;
                }
            case 37:
                {
                    LogDispatcher instance = (LogDispatcher) args[0];
                    LogMarker marker = (LogMarker) args[1];
                    String s = (String) args[2];
                    Object arg1 = args[3];
                    Object arg1Copy = (Object) arg1;
                    int secondary = secondaryCounter;
                    int i5 = secondary & 0x37;
                    int i6 = secondary ^ 0x37 | i5;
                    // Adding i5 and i6 through XOR plus shifted AND gives (secondary & 0x37) +
                    // (secondary | 0x37), which is secondary + 0x37.
                    int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
                    primaryCounter = i7 % 128;
                    if (i7 % 2 == 0) {
                        Object[] callArgs = new Object[3];
                        callArgs[0] = instance.channel;
                        callArgs[1] = s;
                        Object[] params = new Object[1];
                        params[1] = arg1;
                        callArgs[2] = params;
                        LogOutput.dispatch(callArgs, -2146522108, 2146522111,
                                (int) System.currentTimeMillis());
                    } else {
                        LogOutput.dispatch(new Object[]{instance.channel, s,
                                new Object[]{arg1}}, -2146522108, 2146522111, (int) System.currentTimeMillis());
                    }
                    int secondaryNext = secondaryCounter;
                    int i8 = secondaryNext ^ 0x29;
                    int i9 = (secondaryNext & 0x29 | i8) << 1;
                    int i10 = -i8;
                    // i9 is twice secondaryNext | 0x29 and i10 the negated XOR, so primary becomes
                    // secondaryNext + 0x29 once this branch's call has run.
                    primaryCounter = (((i9 | i10) << 1) - (i9 ^ i10)) % 128;
                    break;
                }
            case 38:
                result = printMarkedWithThrowable(args);
                break;
            case 39:
                result = reportWithThrowable(args);
                break;
            case 40:
                {
                    LogDispatcher instance = (LogDispatcher) args[0];
                    int primary = primaryCounter;
                    // XOR plus shifted AND adds the constant: secondary becomes primary + 0x19.
                    secondaryCounter = ((primary ^ 0x19) + ((primary & 0x19) << 1)) % 128;
                    // Re-enters this class's dispatch with an empty array and fixed keys instead
                    // of the receiver, so the branch those keys select must not read from args;
                    // the Boolean it returns is unboxed here.
                    boolean booleanValue = (Boolean) dispatch(new Object[0], 2144338644, -2144338615,
                            (int) System.currentTimeMillis());
                    // primary is then secondary + 33; with secondary 26 that gives 59.
                    primaryCounter = (secondaryCounter + 33) % 128;
                    result = booleanValue;
                    break;
                }
            case 41:
                {
                    LogDispatcher instance = (LogDispatcher) args[0];
                    String s = (String) args[1];
                    Object arg1 = args[2];
                    Object arg1Copy = (Object) arg1;
                    Object arg2 = args[3];
                    Object arg2Copy = (Object) arg2;
                    int secondary = secondaryCounter;
                    // ((secondary | 0x57) << 1) - (secondary ^ 0x57) equals secondary + 0x57; its
                    // parity chooses between an array form and a two-argument form of print.
                    int i5 = ((secondary | 0x57) << 1) - (secondary ^ 0x57);
                    primaryCounter = i5 % 128;
                    if (i5 % 2 == 0) {
                        LogChannel channel = instance.channel;
                        Object[] callArgs = new Object[2];
                        callArgs[1] = arg1;
                        callArgs[1] = arg2;
                        LogOutput.print(channel, s, callArgs);
                    } else {
                        // Odd sums pass both arguments to print directly, in call order.
                        LogOutput.print(instance.channel, s, arg1, arg2);
                    }
                    // Whichever path ran, secondary ends at primary + 121.
                    secondaryCounter = (primaryCounter + 121) % 128;
                    break;
                }
            case 42:
                {
                    LogDispatcher instance = (LogDispatcher) args[0];
                    LogMarker marker = (LogMarker) args[1];
                    String s = (String) args[2];
                    Object[] params = (Object[]) args[3];
                    // Set to primary + 33 before print and recomputed after it from the current
                    // primary.
                    secondaryCounter = (primaryCounter + 33) % 128;
                    LogOutput.print(instance.channel, s, params);
                    int primary = primaryCounter;
                    int i5 = primary & 0x79;
                    int i6 = primary ^ 0x79 | i5;
                    // (i5 & i6) + (i6 | i5) is i5 + i6, so secondary becomes (primary & 0x79) +
                    // (primary | 0x79), which is primary + 0x79.
                    secondaryCounter = ((i5 & i6) + (i6 | i5)) % 128;
                    break;
                }
            case 43:
                result = reportWithArg(args);
                break;
            case 44:
                result = printWithThrowable(args);
                break;
            case 45:
                result = readName(args);
                break;
            case 46:
                {
                    LogDispatcher instance = (LogDispatcher) args[0];
                    LogMarker marker = (LogMarker) args[1];
                    String s = (String) args[2];
                    // A two-slot array holding the arguments in call order, passed to report as a
                    // single array.
                    Object[] callArgs = new Object[2];
                    Object arg1;
                    callArgs[0] = arg1 = args[3];
                    Object arg1Copy = (Object) arg1;
                    Object arg2;
                    callArgs[1] = arg2 = args[4];
                    Object arg2Copy = (Object) arg2;
                    int i5 = secondaryCounter + 100;
                    // ~i5 + (i5 << 1) equals i5 - 1, so primary becomes secondary + 99.
                    primaryCounter = (~i5 + (i5 << 1)) % 128;
                    LogOutput.report(instance.channel, s, callArgs);
                    // -2 - ~x is x - 1, so primary becomes secondary + 55, replacing the earlier
                    // value.
                    primaryCounter = (-2 - ~(secondaryCounter + 56)) % 128;
                    break;
                }
            case 47:
                result = writeWithArg(args);
                break;
            case 48:
                {
                    LogDispatcher instance = (LogDispatcher) args[0];
                    LogMarker marker = (LogMarker) args[1];
                    String s = (String) args[2];
                    Object arg1;
                    Object[] callArgs = {arg1 = args[3]};
                    Object arg1Copy = (Object) arg1;
                    int secondary = secondaryCounter;
                    int i5 = secondary & 7;
                    int i6 = secondary ^ 7 | i5;
                    // (i5 & i6) + (i6 | i5) equals secondary + 7.
                    primaryCounter = ((i5 & i6) + (i6 | i5)) % 128;
                    LogOutput.print(instance.channel, s, callArgs);
                    // Then primary is reset to secondary + 91.
                    primaryCounter = (secondaryCounter + 91) % 128;
                    break;
                }
            case 49:
                {
                    LogDispatcher instance = (LogDispatcher) args[0];
                    LogMarker marker = (LogMarker) args[1];
                    String s = (String) args[2];
                    Object arg1 = args[3];
                    Object arg1Copy = (Object) arg1;
                    int secondary = secondaryCounter;
                    int i5 = secondary & 0x69;
                    // i5 + (secondary | 0x69) is secondary + 0x69; the parity of this unreduced
                    // sum selects the call form.
                    int i6 = i5 + (secondary ^ 0x69 | i5);
                    primaryCounter = i6 % 128;
                    if (i6 % 2 == 0) {
                        LogChannel channel = instance.channel;
                        Object[] callArgs = new Object[0];
                        callArgs[0] = arg1;
                        LogOutput.write(channel, s, callArgs);
                        break;
                    }
                    // Odd sums pass arg1 straight to write.
                    LogOutput.write(instance.channel, s, arg1);
                    break;
                }
            case 50:
                result = reportMarkedWithArg(args);
                break;
            case 51:
                {
                    Object[] callArgs = new Object[3];
                    LogDispatcher instance = (LogDispatcher) args[0];
                    LogMarker marker = (LogMarker) args[1];
                    String s = (String) args[2];
                    Object[] params = (Object[]) args[3];
                    int secondary = secondaryCounter;
                    // (s ^ 9) - ~(...) - 1 adds twice s & 9 to the XOR, giving secondary + 9.
                    primaryCounter = ((secondary ^ 9) - ~((secondary & 9) << 1) - 1) % 128;
                    callArgs[0] = instance.channel;
                    callArgs[1] = s;
                    callArgs[2] = params;
                    LogOutput.dispatch(callArgs, -1849785244, 1849785244, (int) System.currentTimeMillis());
                    int secondaryNext = secondaryCounter;
                    // XOR plus shifted AND gives secondaryNext + 0x7b.
                    primaryCounter = ((secondaryNext ^ 0x7b) + ((secondaryNext & 0x7b) << 1)) % 128;
                    break;
                }
            case 52:
                result = declineMarker(args);
                break;
            case 53:
                result = printWithArgs(args);
                break;
            case 54:
                {
                    LogDispatcher instance = (LogDispatcher) args[0];
                    String s = (String) args[1];
                    int primary = primaryCounter;
                    int i5 = primary & 0x51;
                    int i6 = (primary ^ 0x51 | i5) << 1;
                    int i7 = -((primary | 0x51) & ~i5);
                    // i6 + i7 = 2 * (primary | 0x51) - (primary ^ 0x51), which is primary + 0x51.
                    int i8 = (i6 & i7) + (i7 | i6);
                    secondaryCounter = i8 % 128;
                    // Both parities make the same print call, so the message goes out either way.
                    if (i8 % 2 != 0) {
                        LogOutput.print(instance.channel, s);
                        break;
                    }
                    LogOutput.print(instance.channel, s);
                    break;
                }
            case 55:
                result = readEnabled(args);
                break;
            case 56:
                {
                    Object[] callArgs = new Object[3];
                    LogDispatcher instance = (LogDispatcher) args[0];
                    String s = (String) args[1];
                    int secondary = secondaryCounter;
                    primaryCounter = ((secondary ^ 5) + ((secondary & 5) << 1)) % 128;
                    callArgs[0] = instance.channel;
                    callArgs[1] = s;
                    // The third slot is an empty parameter array because this call carries no
                    // arguments.
                    callArgs[2] = new Object[0];
                    LogOutput.dispatch(callArgs, -2146522108, 2146522111, (int) System.currentTimeMillis());
                    // secondary becomes primary + 79 after the forward.
                    secondaryCounter = (primaryCounter + 79) % 128;
                    break;
                }
            case 57:
                {
                    LogDispatcher instance = (LogDispatcher) args[0];
                    LogMarker marker = (LogMarker) args[1];
                    String s = (String) args[2];
                    int primary = primaryCounter;
                    // Equals primary + 0x73; an odd sum reports with a new one-element array, an
                    // even one with the message alone.
                    int i5 = (primary ^ 0x73) + ((primary & 0x73) << 1);
                    secondaryCounter = i5 % 128;
                    if (i5 % 2 != 0) {
                        LogOutput.report(instance.channel, s, new Object[1]);
                        break;
                    }
                    LogOutput.report(instance.channel, s);
                    break;
                }
            case 58:
                {
                    LogDispatcher instance = (LogDispatcher) args[0];
                    String s = (String) args[1];
                    Object arg1 = args[2];
                    Object arg1Copy = (Object) arg1;
                    int secondary = secondaryCounter;
                    int i5 = secondary & 0x23;
                    int i6 = secondary ^ 0x23 | i5;
                    // XOR plus carry gives secondary + 0x23; its parity selects the call form.
                    int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
                    primaryCounter = i7 % 128;
                    if (i7 % 2 == 0) {
                        Object[] callArgs = new Object[3];
                        callArgs[0] = instance.channel;
                        callArgs[1] = s;
                        Object[] params = new Object[0];
                        params[1] = arg1;
                        callArgs[2] = params;
                        LogOutput.dispatch(callArgs, -1849785244, 1849785244,
                                (int) System.currentTimeMillis());
                        break;
                    }
                    // Odd sums pass a one-element array holding arg1.
                    LogOutput.dispatch(new Object[]{instance.channel, s,
                            new Object[]{arg1}}, -1849785244, 1849785244, (int) System.currentTimeMillis());
                    break;
                }
            case 59:
                {
                    LogDispatcher instance = (LogDispatcher) args[0];
                    String s = (String) args[1];
                    Throwable e = (Throwable) args[2];
                    int secondary = secondaryCounter;
                    // ((s | 0x69) << 1) - (s ^ 0x69) is secondary + 0x69.
                    primaryCounter = (((secondary | 0x69) << 1) - (secondary ^ 0x69)) % 128;
                    LogOutput.write(instance.channel, s, e);
                    int secondaryNext = secondaryCounter;
                    int i5 = secondaryNext & 0x69;
                    // i6 is the XOR and i7 twice the AND, so primary becomes secondaryNext + 0x69.
                    int i6 = (secondaryNext | 0x69) & ~i5;
                    int i7 = i5 << 1;
                    primaryCounter = ((i6 & i7) + (i6 | i7)) % 128;
                    break;
                }
            case 60:
                result = writeMarkedWithArgs(args);
                break;
            case 61:
                result = relayMessage(args);
                break;
            // Any key value without a listed case lands here and is handled as a message followed
            // by two arguments.
            default:
                result = forwardWithTwoArgs(args);
                break;
        }
        return result;
    }

    /**
     * Returns the stored name; both counter steps add 61. From primary 1, i = 62 is even, so
     * secondary becomes 62, primary becomes 123 and the name is returned. An odd i ends the call
     * with the NullPointerException that throw null raises.
     */
    private static Object readName(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        int primary = primaryCounter;
        // (primary & 0x3d) + (primary | 0x3d) equals primary + 0x3d.
        int i = (primary & 0x3d) + (primary | 0x3d);
        int i1 = i % 128;
        secondaryCounter = i1;
        String name = instance.name;
        if (i % 2 != 0) {
            throw null;
        }
        i1 += 61;
        primaryCounter = i1 % 128;
        return name;
    }

    /**
     * Reports a message without arguments. primary becomes secondary + 0x23 before the report and
     * secondary becomes primary + 0x71 after it; an odd sum throws ArithmeticException after the
     * message has already been reported.
     */
    private static Object reportMessage(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        String s = (String) args[1];
        int secondary = secondaryCounter;
        primaryCounter = ((secondary & ~0x23 | ~secondary & 0x23) + ((secondary & 0x23) << 1)) % 128;
        LogOutput.report(instance.channel, s);
        int primary = primaryCounter;
        int i = primary & 0x71;
        int i1 = ((primary ^ 0x71 | i) << 1) - ((primary | 0x71) & ~i);
        secondaryCounter = i1 % 128;
        if (i1 % 2 != 0) {
            throw new ArithmeticException();
        }
        return null;
    }

    /**
     * Reports one argument wrapped in a one-element array. secondary is set to primary + 0x79
     * before the report and to primary + 0x7d after it; an odd final sum ends in a
     * NullPointerException once output is done.
     */
    private static Object reportWithArg(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        String s = (String) args[1];
        Object arg1;
        Object[] callArgs = {arg1 = args[2]};
        Object arg1Copy = (Object) arg1;
        int primary = primaryCounter;
        secondaryCounter = (((primary | 0x79) << 1) - (primary ^ 0x79)) % 128;
        LogOutput.report(instance.channel, s, callArgs);
        int primaryNext = primaryCounter;
        int i = primaryNext & 0x7d;
        int i1 = (primaryNext ^ 0x7d | i) << 1;
        int i2 = -((primaryNext | 0x7d) & ~i);
        // i1 + i2 through the OR/XOR identity: twice primaryNext | 0x7d minus the XOR, which is
        // primaryNext + 0x7d.
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        secondaryCounter = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * secondary becomes primary + 0x33, and an even sum passes arg1 and arg2 straight to report.
     * After either path secondary is set to primary + 31, and an odd value raises a
     * NullPointerException.
     */
    private static Object reportWithTwoArgs(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        String s = (String) args[1];
        Object arg1 = args[2];
        Object arg1Copy = (Object) arg1;
        Object arg2 = args[3];
        Object arg2Copy = (Object) arg2;
        int primary = primaryCounter;
        int i = (primary ^ 0x33 | primary & 0x33) << 1;
        int i1 = -(primary & ~0x33 | ~primary & 0x33);
        int i2 = (i ^ i1) + ((i1 & i) << 1);
        secondaryCounter = i2 % 128;
        if (i2 % 2 != 0) {
            LogChannel channel = instance.channel;
            Object[] callArgs = new Object[3];
            callArgs[1] = arg1;
            callArgs[1] = arg2;
            LogOutput.report(channel, s, callArgs);
        } else {
            LogOutput.report(instance.channel, s, arg1, arg2);
        }
        // Example: primary 1 gives 32, which is even, so the method returns null.
        int i3 = primaryCounter + 31;
        secondaryCounter = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Forwards the caller's parameter array to report unchanged. primary is secondary + 25 before
     * the report and secondary is primary + 0x47 afterwards; an odd result throws.
     */
    private static Object reportWithArgs(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        String s = (String) args[1];
        Object[] params = (Object[]) args[2];
        primaryCounter = (secondaryCounter + 25) % 128;
        LogOutput.report(instance.channel, s, params);
        int primary = primaryCounter;
        // (x ^ m) - ~((x & m) << 1) - 1 is x + m.
        int i = (primary ^ 0x47) - ~((primary & 0x47) << 1) - 1;
        secondaryCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Prints the message and throwable on both paths. The parity of secondary + 0x55 decides
     * whether the call then throws or goes on to set primary to secondaryNext + 0x79.
     */
    private static Object printWithThrowable(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        String s = (String) args[1];
        Throwable e = (Throwable) args[2];
        int secondary = secondaryCounter;
        int i = secondary | 0x55;
        int i1 = i << 1;
        // ~(s & 0x55) & (s | 0x55) is the XOR, so i3 = 2 * (s | 0x55) - (s ^ 0x55) = secondary +
        // 0x55.
        int i2 = -(~(secondary & 0x55) & i);
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        primaryCounter = i3 % 128;
        if (i3 % 2 == 0) {
            LogOutput.print(instance.channel, s, e);
            throw null;
        }
        LogOutput.print(instance.channel, s, e);
        int secondaryNext = secondaryCounter;
        primaryCounter = (((secondaryNext | 0x79) << 1) - (secondaryNext ^ 0x79)) % 128;
        return null;
    }

    /**
     * Answers false for any marker unless secondary + 0x7b is even, in which case it throws
     * ArithmeticException.
     */
    private static Object declineMarker(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        LogMarker marker = (LogMarker) args[1];
        int secondary = secondaryCounter;
        // -2 - ~x is x - 1, giving secondary + 0x2d; the next assignment to primaryCounter
        // replaces it.
        primaryCounter = (-2 - ~(((secondary | 0x2e) << 1) - (secondary ^ 0x2e))) % 128;
        int i = secondary & 0x7b;
        // i - ~x - 1 is i + x, and (s & 0x7b) + (s | 0x7b) = secondary + 0x7b; with secondary 0
        // that is 123, odd, so false is returned.
        int i1 = i - ~(secondary ^ 0x7b | i) - 1;
        primaryCounter = i1 % 128;
        if (i1 % 2 == 0) {
            throw new ArithmeticException();
        }
        return Boolean.FALSE;
    }

    /**
     * Reports one argument in a one-element array; the marker plays no part. secondary is primary
     * + 39 before and primary becomes secondary + 0x29 after; an even result throws a
     * NullPointerException.
     */
    private static Object reportMarkedWithArg(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        LogMarker marker = (LogMarker) args[1];
        String s = (String) args[2];
        Object arg1;
        Object[] callArgs = {arg1 = args[3]};
        Object arg1Copy = (Object) arg1;
        secondaryCounter = (primaryCounter + 39) % 128;
        LogOutput.report(instance.channel, s, callArgs);
        int secondary = secondaryCounter;
        // The masked pair is the XOR; adding twice the AND gives secondary + 0x29.
        int i = (secondary & ~0x29 | ~secondary & 0x29) + ((secondary & 0x29) << 1);
        primaryCounter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * Reports the caller's array on both paths. An even secondary + 0x21 throws
     * ArithmeticException right after output; otherwise primary becomes secondaryNext + 0x29 and
     * an even value there throws as well.
     */
    private static Object reportMarkedWithArgs(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        LogMarker marker = (LogMarker) args[1];
        String s = (String) args[2];
        Object[] params = (Object[]) args[3];
        int secondary = secondaryCounter;
        int i = (secondary ^ 0x21) + ((secondary & 0x21) << 1);
        primaryCounter = i % 128;
        if (i % 2 == 0) {
            LogOutput.report(instance.channel, s, params);
            throw new ArithmeticException();
        }
        LogOutput.report(instance.channel, s, params);
        int secondaryNext = secondaryCounter;
        // ~-x is x - 1, so what remains is 2 * (n | 0x29) - (n ^ 0x29), which is n + 0x29.
        int i1 = ((secondaryNext | 0x29) << 1) - ~-(secondaryNext ^ 0x29) - 1;
        primaryCounter = i1 % 128;
        if (i1 % 2 == 0) {
            throw new ArithmeticException();
        }
        return null;
    }

    /**
     * Prints message and throwable on both paths; an odd primary + 0x73 throws after output, an
     * even one sets primary to secondary + 0x2f.
     */
    private static Object printMarkedWithThrowable(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        LogMarker marker = (LogMarker) args[1];
        String s = (String) args[2];
        Throwable e = (Throwable) args[3];
        int primary = primaryCounter;
        int i = primary & 0x73;
        int i1 = i + (primary ^ 0x73 | i);
        secondaryCounter = i1 % 128;
        if (i1 % 2 != 0) {
            LogOutput.print(instance.channel, s, e);
            throw null;
        }
        LogOutput.print(instance.channel, s, e);
        int secondary = secondaryCounter;
        primaryCounter = (((secondary | 0x2f) << 1) - (secondary ^ 0x2f)) % 128;
        return null;
    }

    /**
     * Takes its answer from a nested dispatch on an empty array with fixed keys. An even secondary
     * + 5 throws a NullPointerException after that call; an odd one returns its Boolean and sets
     * secondary to primary + 0x5b.
     */
    private static Object enabledCheck(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        int secondary = secondaryCounter;
        int i = secondary & 5;
        int i1 = secondary | 5;
        // Example: secondary 0 gives 0 + 5 = 5, odd, so the nested result is returned.
        int i2 = (i & i1) + (i1 | i);
        primaryCounter = i2 % 128;
        Object[] callArgs = new Object[0];
        if (i2 % 2 == 0) {
            Boolean enabled = (Boolean) dispatch(callArgs, 2144338644, -2144338615, (int) System.currentTimeMillis());
            throw null;
        }
        boolean booleanValue = (Boolean) dispatch(callArgs, 2144338644, -2144338615, (int) System.currentTimeMillis());
        int primary = primaryCounter;
        // (p & m) - ~(p | m) - 1 is the AND plus the OR, which is p + m.
        secondaryCounter = ((primary & 0x5b) - ~(primary | 0x5b) - 1) % 128;
        return booleanValue;
    }

    /**
     * Also serves as the default branch of dispatch. Wraps arg1 and arg2 in a two-slot array and
     * sends channel, message and that array to LogOutput.dispatch; afterwards secondary = primary
     * + 0x43 and odd values throw.
     */
    private static Object forwardWithTwoArgs(Object[] args) {
        Object[] callArgs = new Object[3];
        LogDispatcher instance = (LogDispatcher) args[0];
        String s = (String) args[1];
        Object[] params = new Object[2];
        Object arg1;
        params[0] = arg1 = args[2];
        Object arg1Copy = (Object) arg1;
        Object arg2;
        params[1] = arg2 = args[3];
        Object arg2Copy = (Object) arg2;
        // primary is secondary + 15 while the forward runs.
        primaryCounter = (secondaryCounter + 15) % 128;
        callArgs[0] = instance.channel;
        callArgs[1] = s;
        callArgs[2] = params;
        LogOutput.dispatch(callArgs, -2146522108, 2146522111, (int) System.currentTimeMillis());
        int primary = primaryCounter;
        int i = ((primary | 0x43) << 1) - (primary & ~0x43 | ~primary & 0x43);
        secondaryCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Reports message and throwable on both paths; an even secondary + 0x79 throws afterwards,
     * while odd returns null with secondaryCounter left as it was.
     */
    private static Object reportWithThrowable(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        String s = (String) args[1];
        Throwable e = (Throwable) args[2];
        int secondary = secondaryCounter;
        int i = secondary & 0x79;
        int i1 = i + (secondary ^ 0x79 | i);
        primaryCounter = i1 % 128;
        if (i1 % 2 == 0) {
            LogOutput.report(instance.channel, s, e);
            throw null;
        }
        LogOutput.report(instance.channel, s, e);
        return null;
    }

    /**
     * Returns false for any marker unless the second computed value is even, which throws a
     * NullPointerException; the first assignment, secondary + 41, is replaced by it.
     */
    private static Object rejectMarker(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        LogMarker marker = (LogMarker) args[1];
        int secondary = secondaryCounter;
        primaryCounter = (secondary + 41) % 128;
        // (s ^ 0x28) + ((s & 0x28) << 1) - 1 is secondary + 0x27; from 0 it is 39, odd, so false
        // is returned.
        int i = (secondary ^ 0x28) + ((secondary & 0x28) << 1) - 1;
        primaryCounter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return Boolean.FALSE;
    }

    /**
     * Sends channel, message and an empty parameter array to LogOutput.dispatch with the same
     * fixed keys as case 15. secondary is primary + 0x5f before and primary is secondary + 0x15
     * after; even values throw.
     */
    private static Object forwardMarkedMessage(Object[] args) {
        Object[] callArgs = new Object[3];
        LogDispatcher instance = (LogDispatcher) args[0];
        LogMarker marker = (LogMarker) args[1];
        String s = (String) args[2];
        int primary = primaryCounter;
        int i = primary & 0x5f;
        int i1 = primary ^ 0x5f | i;
        secondaryCounter = ((i & i1) + (i1 | i)) % 128;
        callArgs[0] = instance.channel;
        callArgs[1] = s;
        callArgs[2] = new Object[0];
        LogOutput.dispatch(callArgs, -2146522108, 2146522111, (int) System.currentTimeMillis());
        int secondary = secondaryCounter;
        int i2 = secondary ^ 0x15;
        // (n & m | n ^ m) is n | m; doubling it and subtracting the XOR gives n + m.
        int i3 = ((secondary & 0x15 | i2) << 1) - i2;
        primaryCounter = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * Like forwardWithTwoArgs but with a marker at args[1]: both arguments go in call order into a
     * two-slot params array. primary is secondary + 0x3d before; secondary is primary + 25 after,
     * and odd values throw.
     */
    private static Object forwardMarkedWithTwoArgs(Object[] args) {
        Object[] callArgs = new Object[3];
        LogDispatcher instance = (LogDispatcher) args[0];
        LogMarker marker = (LogMarker) args[1];
        String s = (String) args[2];
        Object[] params = new Object[2];
        Object arg1;
        params[0] = arg1 = args[3];
        Object arg1Copy = (Object) arg1;
        Object arg2;
        params[1] = arg2 = args[4];
        Object arg2Copy = (Object) arg2;
        int secondary = secondaryCounter;
        int i = secondary & 0x3d;
        int i1 = (secondary | 0x3d) & ~i;
        int i2 = i << 1;
        primaryCounter = ((i1 ^ i2) + ((i1 & i2) << 1)) % 128;
        callArgs[0] = instance.channel;
        callArgs[1] = s;
        callArgs[2] = params;
        LogOutput.dispatch(callArgs, -2146522108, 2146522111, (int) System.currentTimeMillis());
        int i3 = primaryCounter + 25;
        secondaryCounter = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Forwards the caller's array on both paths; the parity of primary + 0x13 only decides whether
     * a NullPointerException follows.
     */
    private static Object forwardMarkedWithArgs(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        LogMarker marker = (LogMarker) args[1];
        String s = (String) args[2];
        Object[] params = (Object[]) args[3];
        int primary = primaryCounter;
        int i = primary & 0x13;
        int i1 = (primary ^ 0x13 | i) << 1;
        int i2 = -((primary | 0x13) & ~i);
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        secondaryCounter = i3 % 128;
        if (i3 % 2 != 0) {
            LogOutput.dispatch(new Object[]{instance.channel, s, params},
                    -2146522108, 2146522111, (int) System.currentTimeMillis());
            throw null;
        }
        LogOutput.dispatch(new Object[]{instance.channel, s, params}, -2146522108,
                2146522111, (int) System.currentTimeMillis());
        return null;
    }

    /**
     * Same pattern as fetchEnabled and readEnabled: the answer is a nested dispatch on an empty
     * array with fixed keys. An odd primary + 0x17 throws ArithmeticException after the nested
     * call.
     */
    private static Object queryEnabled(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        int primary = primaryCounter;
        int i = (primary & 0x17) + (primary | 0x17);
        secondaryCounter = i % 128;
        int i1 = i % 2;
        Object[] callArgs = new Object[0];
        // The clock is read once, and the same truncated value serves whichever nested call runs.
        long currentTimeMillis = System.currentTimeMillis();
        if (i1 != 0) {
            Boolean enabled = (Boolean) dispatch(callArgs, 2144338644, -2144338615, (int) currentTimeMillis);
            throw new ArithmeticException();
        }
        return ((Boolean) dispatch(callArgs, 2144338644, -2144338615, (int) currentTimeMillis)).booleanValue();
    }

    /**
     * Prints one argument in a one-element array. secondary is primary + 0x4b before; afterwards
     * (primary + 0xa) - 1 = primary + 9 is stored, and an odd value throws.
     */
    private static Object printWithArg(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        String s = (String) args[1];
        Object arg1;
        Object[] callArgs = {arg1 = args[2]};
        Object arg1Copy = (Object) arg1;
        int primary = primaryCounter;
        secondaryCounter = (((primary | 0x4c) << 1) - (primary ^ 0x4c) - 1) % 128;
        LogOutput.print(instance.channel, s, callArgs);
        int primaryNext = primaryCounter;
        int i = (primaryNext ^ 0xa) + ((primaryNext & 0xa) << 1);
        int i1 = ~i + (i << 1);
        secondaryCounter = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Prints the caller's array unchanged. secondary is primary + 73 before and primary + 0x37
     * after; an odd result throws ArithmeticException.
     */
    private static Object printWithArgs(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        String s = (String) args[1];
        Object[] params = (Object[]) args[2];
        secondaryCounter = (primaryCounter + 73) % 128;
        LogOutput.print(instance.channel, s, params);
        int primary = primaryCounter;
        int i = primary & 0x37;
        int i1 = (primary | 0x37) & ~i;
        int i2 = i << 1;
        // i1 is the XOR and i2 twice the AND; ((i1 | i2) << 1) - (i1 ^ i2) adds them.
        int i3 = ((i1 | i2) << 1) - (i1 ^ i2);
        secondaryCounter = i3 % 128;
        if (i3 % 2 != 0) {
            throw new ArithmeticException();
        }
        return null;
    }

    /**
     * Emits message and throwable on both paths; an odd primary + 0x7b throws after emitting, an
     * even one sets primary to secondary + 0x37.
     */
    private static Object emitMarkedWithThrowable(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        LogMarker marker = (LogMarker) args[1];
        String s = (String) args[2];
        Throwable e = (Throwable) args[3];
        int primary = primaryCounter;
        int i = primary & 0x7b;
        int i1 = primary ^ 0x7b | i;
        int i2 = ((i | i1) << 1) - (i1 ^ i);
        secondaryCounter = i2 % 128;
        if (i2 % 2 != 0) {
            LogOutput.emit(instance.channel, s, e);
            throw null;
        }
        LogOutput.emit(instance.channel, s, e);
        int secondary = secondaryCounter;
        int i3 = secondary & 0x37;
        int i4 = secondary ^ 0x37 | i3;
        primaryCounter = (((i3 | i4) << 1) - (i4 ^ i3)) % 128;
        return null;
    }

    /**
     * i3 = 2 * (primary | 0x29) - (primary ^ 0x29) = primary + 0x29; odd values run the nested
     * query and then throw, even ones return its Boolean.
     */
    private static Object fetchEnabled(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        int primary = primaryCounter;
        int i = primary & 0x29;
        int i1 = (primary ^ 0x29 | i) << 1;
        int i2 = -((primary | 0x29) & ~i);
        int i3 = (i1 & i2) + (i2 | i1);
        secondaryCounter = i3 % 128;
        Object[] callArgs = new Object[0];
        int i4 = i3 % 2;
        long currentTimeMillis = System.currentTimeMillis();
        if (i4 != 0) {
            Boolean enabled = (Boolean) dispatch(callArgs, 2144338644, -2144338615, (int) currentTimeMillis);
            throw null;
        }
        return ((Boolean) dispatch(callArgs, 2144338644, -2144338615, (int) currentTimeMillis)).booleanValue();
    }

    /**
     * Writes a message without arguments: an even secondary + 0x39 passes a new one-element array,
     * an odd one the message alone. After either, primary = secondary + 0x41, and an even value
     * throws.
     */
    private static Object writeMessage(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        String s = (String) args[1];
        int secondary = secondaryCounter;
        int i = secondary & 0x39;
        int i1 = secondary ^ 0x39 | i;
        int i2 = ((i | i1) << 1) - (i1 ^ i);
        primaryCounter = i2 % 128;
        if (i2 % 2 == 0) {
            LogOutput.write(instance.channel, s, new Object[1]);
        } else {
            LogOutput.write(instance.channel, s);
        }
        int secondaryNext = secondaryCounter;
        int i3 = ((secondaryNext | 0x41) << 1) - (secondaryNext ^ 0x41);
        primaryCounter = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * secondary + 0x49 picks the call form, and odd sums pass arg1 straight to write. Then primary
     * = secondary + 119, and an even value throws ArithmeticException.
     */
    private static Object writeWithArg(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        String s = (String) args[1];
        Object arg1 = args[2];
        Object arg1Copy = (Object) arg1;
        int secondary = secondaryCounter;
        int i = secondary & 0x49;
        int i1 = secondary ^ 0x49 | i;
        int i2 = (i ^ i1) + ((i1 & i) << 1);
        primaryCounter = i2 % 128;
        if (i2 % 2 == 0) {
            LogChannel channel = instance.channel;
            Object[] callArgs = new Object[0];
            callArgs[1] = arg1;
            LogOutput.write(channel, s, callArgs);
        } else {
            LogOutput.write(instance.channel, s, arg1);
        }
        int i3 = secondaryCounter + 119;
        primaryCounter = i3 % 128;
        if (i3 % 2 == 0) {
            throw new ArithmeticException();
        }
        return null;
    }

    /**
     * Writes the caller's array unchanged. secondary is primary + 0x1b before; then primary is
     * secondary + 29, and even values throw.
     */
    private static Object writeWithArgs(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        String s = (String) args[1];
        Object[] params = (Object[]) args[2];
        int primary = primaryCounter;
        int i = primary ^ 0x1b;
        // ~-i is i - 1, so the expression is 2 * (primary | 0x1b) - (primary ^ 0x1b), which is
        // primary + 0x1b.
        secondaryCounter = (((primary & 0x1b | i) << 1) - ~-i - 1) % 128;
        LogOutput.write(instance.channel, s, params);
        // -2 - ~x is x - 1, giving secondary + 29.
        int i1 = -2 - ~(secondaryCounter + 30);
        primaryCounter = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * Writes arg1 and arg2 as a two-slot array in call order. secondary is primary + 0x31 before
     * and primary + 0x7b after; odd values throw.
     */
    private static Object writeWithTwoArgs(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        String s = (String) args[1];
        Object[] callArgs = new Object[2];
        Object arg1;
        callArgs[0] = arg1 = args[2];
        Object arg1Copy = (Object) arg1;
        Object arg2;
        callArgs[1] = arg2 = args[3];
        Object arg2Copy = (Object) arg2;
        int primary = primaryCounter;
        int i = primary & 0x31;
        int i1 = primary ^ 0x31 | i;
        secondaryCounter = ((i ^ i1) + ((i1 & i) << 1)) % 128;
        LogOutput.write(instance.channel, s, callArgs);
        int primaryNext = primaryCounter;
        int i2 = primaryNext ^ 0x7b;
        int i3 = (primaryNext & 0x7b | i2) << 1;
        int i4 = -i2;
        int i5 = ((i3 | i4) << 1) - (i3 ^ i4);
        secondaryCounter = i5 % 128;
        if (i5 % 2 != 0) {
            throw new ArithmeticException();
        }
        return null;
    }

    /**
     * Records message and throwable on both paths; an even secondary + 0x59 throws a
     * NullPointerException after recording, an odd one sets primary to secondary + 0x21 and
     * returns null.
     */
    private static Object recordWithThrowable(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        String s = (String) args[1];
        Throwable e = (Throwable) args[2];
        int secondary = secondaryCounter;
        int i = ((secondary | 0x59) << 1) - (secondary ^ 0x59);
        primaryCounter = i % 128;
        if (i % 2 == 0) {
            LogOutput.record(instance.channel, s, e);
            throw null;
        }
        LogOutput.record(instance.channel, s, e);
        int secondaryNext = secondaryCounter;
        primaryCounter = ((secondaryNext & ~0x21 | ~secondaryNext & 0x21) + ((secondaryNext & 0x21) << 1)) % 128;
        return null;
    }

    /**
     * Answers false for any marker unless primary + 0x6b is odd, in which case it throws
     * ArithmeticException; the first secondaryCounter assignment, primary + 0x41, is replaced.
     */
    private static Object skipMarker(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        LogMarker marker = (LogMarker) args[1];
        int primary = primaryCounter;
        int i = (primary | 0x41) << 1;
        int i1 = -(primary & ~0x41 | ~primary & 0x41);
        secondaryCounter = (((i | i1) << 1) - (i ^ i1)) % 128;
        int i2 = primary & 0x6b;
        // From primary 1: 1 + 107 = 108, even, so false is returned.
        int i3 = i2 + (primary ^ 0x6b | i2);
        secondaryCounter = i3 % 128;
        if (i3 % 2 != 0) {
            throw new ArithmeticException();
        }
        return Boolean.FALSE;
    }

    /**
     * Writes the caller's array. secondary is primary + 0x55 before and primary is secondary +
     * 0x25 after; even values throw.
     */
    private static Object writeMarkedWithArgs(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        LogMarker marker = (LogMarker) args[1];
        String s = (String) args[2];
        Object[] params = (Object[]) args[3];
        int primary = primaryCounter;
        int i = primary & 0x55;
        secondaryCounter = (i + (primary ^ 0x55 | i)) % 128;
        LogOutput.write(instance.channel, s, params);
        int secondary = secondaryCounter;
        int i1 = (secondary & 0x25) + (secondary | 0x25);
        primaryCounter = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * i = secondary + 0xe - 1 = secondary + 13. Even values record and then throw
     * ArithmeticException; odd values record, compute primary = secondary + 0x31 and throw if that
     * is even.
     */
    private static Object recordMarkedWithThrowable(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        LogMarker marker = (LogMarker) args[1];
        String s = (String) args[2];
        Throwable e = (Throwable) args[3];
        int secondary = secondaryCounter;
        int i = (secondary & 0xe) + (secondary | 0xe) - 1;
        primaryCounter = i % 128;
        if (i % 2 == 0) {
            LogOutput.record(instance.channel, s, e);
            throw new ArithmeticException();
        }
        LogOutput.record(instance.channel, s, e);
        int secondaryNext = secondaryCounter;
        int i1 = secondaryNext & 0x31;
        int i2 = (secondaryNext | 0x31) & ~i1;
        int i3 = i1 << 1;
        int i4 = (i2 & i3) + (i2 | i3);
        primaryCounter = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * An even secondary + 0x11 runs the nested query and throws; an odd one returns its Boolean.
     * From secondary 0 the sum is 17, odd, so the nested answer is returned.
     */
    private static Object readEnabled(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        int secondary = secondaryCounter;
        int i = secondary & 0x11;
        int i1 = secondary ^ 0x11 | i;
        int i2 = ((i | i1) << 1) - (i1 ^ i);
        primaryCounter = i2 % 128;
        Object[] callArgs = new Object[0];
        if (i2 % 2 == 0) {
            Boolean enabled = (Boolean) dispatch(callArgs, 2144338644, -2144338615, (int) System.currentTimeMillis());
            throw null;
        }
        return ((Boolean) dispatch(callArgs, 2144338644, -2144338615, (int) System.currentTimeMillis())).booleanValue();
    }

    /**
     * Both parity branches make the same LogOutput.dispatch call with an empty parameter array,
     * using the other fixed key pair (-1849785244, 1849785244). Afterwards primary = secondary +
     * 0x69, and even values throw.
     */
    private static Object relayMessage(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        String s = (String) args[1];
        int secondary = secondaryCounter;
        int i = secondary & 5;
        int i1 = (secondary | 5) & ~i;
        int i2 = i << 1;
        int i3 = (i1 & i2) + (i2 | i1);
        primaryCounter = i3 % 128;
        if (i3 % 2 == 0) {
            LogOutput.dispatch(new Object[]{instance.channel, s, new Object[0]},
                    -1849785244, 1849785244, (int) System.currentTimeMillis());
        } else {
            LogOutput.dispatch(new Object[]{instance.channel, s, new Object[0]},
                    -1849785244, 1849785244, (int) System.currentTimeMillis());
        }
        int secondaryNext = secondaryCounter;
        int i4 = secondaryNext & 0x69;
        int i5 = i4 + (secondaryNext ^ 0x69 | i4);
        primaryCounter = i5 % 128;
        if (i5 % 2 == 0) {
            throw new ArithmeticException();
        }
        return null;
    }

    /**
     * primary = secondary + 19 selects the form, and odd sums pass arg1 and arg2 in call order.
     * Afterwards secondary = primary + 0x49, and odd values throw.
     */
    private static Object relayWithTwoArgs(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        String s = (String) args[1];
        Object arg1 = args[2];
        Object arg1Copy = (Object) arg1;
        Object arg2 = args[3];
        Object arg2Copy = (Object) arg2;
        int i = secondaryCounter + 19;
        primaryCounter = i % 128;
        if (i % 2 == 0) {
            Object[] callArgs = new Object[3];
            callArgs[0] = instance.channel;
            callArgs[1] = s;
            Object[] params = new Object[3];
            params[1] = arg1;
            params[1] = arg2;
            callArgs[2] = params;
            LogOutput.dispatch(callArgs, -1849785244, 1849785244, (int) System.currentTimeMillis());
        } else {
            LogOutput.dispatch(new Object[]{instance.channel, s,
                    new Object[]{arg1, arg2}}, -1849785244, 1849785244, (int) System.currentTimeMillis());
        }
        int primary = primaryCounter;
        int i1 = primary & 0x49;
        int i2 = ((primary ^ 0x49 | i1) << 1) - ((primary | 0x49) & ~i1);
        secondaryCounter = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Answers false unless the chained sum is even. From primary 1: i = 2 and secondary 2, then i1
     * = 2 + 0x45 = 71, odd, so false is returned.
     */
    private static Object ignoreMarker(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        LogMarker marker = (LogMarker) args[1];
        int primary = primaryCounter;
        int i = (((primary | 1) << 1) - (primary ^ 1)) % 128;
        secondaryCounter = i;
        int i1 = (i ^ 0x45) + ((i & 0x45) << 1);
        primaryCounter = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return Boolean.FALSE;
    }

    /**
     * Sends channel, message and an empty array through LogOutput.dispatch. primary is secondary +
     * 7 before and secondary + 0x39 after; even values throw.
     */
    private static Object relayMarkedMessage(Object[] args) {
        Object[] callArgs = new Object[3];
        LogDispatcher instance = (LogDispatcher) args[0];
        LogMarker marker = (LogMarker) args[1];
        String s = (String) args[2];
        int secondary = secondaryCounter;
        primaryCounter = (((secondary | 7) << 1) - (secondary ^ 7)) % 128;
        callArgs[0] = instance.channel;
        callArgs[1] = s;
        callArgs[2] = new Object[0];
        LogOutput.dispatch(callArgs, -1849785244, 1849785244, (int) System.currentTimeMillis());
        int secondaryNext = secondaryCounter;
        int i = ((secondaryNext ^ 0x39 | secondaryNext & 0x39) << 1)
                - ~-(secondaryNext & ~0x39 | ~secondaryNext & 0x39) - 1;
        primaryCounter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * secondary = primary + 0x1b, and even sums pass a one-element array holding arg1. Afterwards
     * secondary = primary + 0x77, and odd values throw.
     */
    private static Object relayMarkedWithArg(Object[] args) {
        LogDispatcher instance = (LogDispatcher) args[0];
        LogMarker marker = (LogMarker) args[1];
        String s = (String) args[2];
        Object arg1 = args[3];
        Object arg1Copy = (Object) arg1;
        int primary = primaryCounter;
        int i = (primary & 0x1c) + (primary | 0x1c) - 1;
        secondaryCounter = i % 128;
        if (i % 2 != 0) {
            Object[] callArgs = new Object[3];
            callArgs[0] = instance.channel;
            callArgs[1] = s;
            Object[] params = new Object[0];
            params[1] = arg1;
            callArgs[2] = params;
            LogOutput.dispatch(callArgs, -1849785244, 1849785244, (int) System.currentTimeMillis());
        } else {
            LogOutput.dispatch(new Object[]{instance.channel, s, new Object[]{arg1}},
                    -1849785244, 1849785244, (int) System.currentTimeMillis());
        }
        int primaryNext = primaryCounter;
        int i1 = (primaryNext & 0x77) + (primaryNext | 0x77);
        secondaryCounter = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * The public methods share one shape: pack this and the parameters in declaration order, pass
     * a fixed key pair plus System.identityHashCode(this), and cast the result where a value is
     * returned.
     */
    @Override
    public final void setIconSize(String s, Throwable e) {
        dispatch(new Object[]{this, s, e}, -1729542552, 1729542611, System.identityHashCode(this));
    }

    @Override
    public final void Ed25519KeyFormat(String s, Object arg1, Object arg2) {
        // The receiver sits at index 0 and the message at 1, followed by the two arguments,
        // matching the two-argument branches' indexing.
        dispatch(new Object[]{this, s, arg1, arg2}, -529331374, 529331388, System.identityHashCode(this));
    }

    @Override
    public final void setIconSize(String s, Object arg1) {
        dispatch(new Object[]{this, s, arg1}, 1286589514, -1286589456, System.identityHashCode(this));
    }

    @Override
    public final void setMaxEms(String s) {
        dispatch(new Object[]{this, s}, -1628910706, 1628910767, System.identityHashCode(this));
    }

    @Override
    public final boolean setIconSize() {
        // The cast unboxes the result; it succeeds only if the selected branch returns a Boolean,
        // since a null would fail on unboxing.
        return (Boolean) dispatch(new Object[]{this}, 656696488, -656696433, System.identityHashCode(this));
    }

    @Override
    public final void Ed25519KeyFormat(String s, Throwable e) {
        dispatch(new Object[]{this, s, e}, 850721023, -850721000, System.identityHashCode(this));
    }

    @Override
    public final void setIconSize(String s, Object arg1, Object arg2) {
        // Same layout as the other two-argument methods; only the key pair differs, so the pair
        // alone decides which branch handles the call.
        dispatch(new Object[]{this, s, arg1, arg2}, 1520363261, -1520363235, System.identityHashCode(this));
    }

    @Override
    public final void Ed25519KeyFormat(String s) {
        dispatch(new Object[]{this, s}, -1922158965, 1922158975, System.identityHashCode(this));
    }

    @Override
    public final boolean ConfigurationSynchronizationUtils() {
        return (Boolean) dispatch(new Object[]{this}, -539998066, 539998085, System.identityHashCode(this));
    }

    @Override
    public final void Ed25519KeyFormat(String s, Object arg1) {
        dispatch(new Object[]{this, s, arg1}, -27467432, 27467437, System.identityHashCode(this));
    }

    @Override
    public final void registerServiceInfoCallback(String s) {
        dispatch(new Object[]{this, s}, 1365848987, -1365848933, System.identityHashCode(this));
    }

    @Override
    public final boolean Ed25519KeyFormat() {
        return (Boolean) dispatch(new Object[]{this}, -1162079185, 1162079216, System.identityHashCode(this));
    }

    @Override
    public final void registerServiceInfoCallback(String s, Throwable e) {
        dispatch(new Object[]{this, s, e}, 324661168, -324661129, System.identityHashCode(this));
    }

    @Override
    public final void Ed25519KeyFormat(String s, Object... params) {
        // The varargs array goes in as a single element at index 2 and is not spread into the
        // outer array.
        dispatch(new Object[]{this, s, params}, -2089102831, 2089102846, System.identityHashCode(this));
    }

    @Override
    public final void createTranslationAppearAnimator(String s, Object arg1, Object arg2) {
        // The two keys are negatives of each other here; the switch still mixes all three ints, so
        // no branch follows from the keys alone.
        dispatch(new Object[]{this, s, arg1, arg2}, -1533205561, 1533205561, System.identityHashCode(this));
    }

    @Override
    public final void registerServiceInfoCallback(String s, Object arg1) {
        dispatch(new Object[]{this, s, arg1}, 191321211, -191321176, System.identityHashCode(this));
    }

    @Override
    public final void createTranslationAppearAnimator(String s) {
        dispatch(new Object[]{this, s}, -606050901, 606050957, System.identityHashCode(this));
    }

    @Override
    public final boolean registerServiceInfoCallback() {
        return (Boolean) dispatch(new Object[]{this}, -611109666, 611109696, System.identityHashCode(this));
    }

    @Override
    public final boolean setMaxEms() {
        return (Boolean) dispatch(new Object[]{this}, -662868506, 662868546, System.identityHashCode(this));
    }

    @Override
    public final String getName() {
        // The cast succeeds only if the selected branch returns a String or null.
        return (String) dispatch(new Object[]{this}, -913663866, 913663911, System.identityHashCode(this));
    }
}

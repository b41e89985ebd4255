/*
 * Holds three boolean flags, all starting false, under the FlagHolder type.
 */
package core;

final class InvocationFlags implements FlagHolder {
    boolean finished = false;
    boolean enabled = false;
    boolean invoked = false;
}

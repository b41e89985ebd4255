/*
 * Final subclass of NaoServiceManager that adds no members and inherits all behaviour unchanged.
 */
package app;

public final class NaoManager extends com.telmeno.naosdk.managers.NaoServiceManager {
}

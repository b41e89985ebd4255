/*
 * Task subtype that only keeps the install configuration it was given.
 */
package o;

public final class ModuleInstallClient<T> extends Task<T> {
    private InstallConfig config;

    public ModuleInstallClient(InstallConfig configuration) {
        this.config = configuration;
    }
}

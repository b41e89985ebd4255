package app;

import android.util.Log;

/** Utilities to handle disabled services. */
final class DisabledServices {

  /**
   * Evaluates the "APP_CENTER_DISABLE" argument, a comma separated list of service names, and
   * checks whether one of them is the "All" value or matches the given service.
   *
   * @param serviceName The name of the service to check.
   * @return If this service should be disabled.
   */
  static boolean isDisabled(String serviceName) {
    /* Read the instrumentation arguments. */
    try {
      String disabledServices = ArgumentLoader.loadArguments().getString("APP_CENTER_DISABLE");
      if (disabledServices == null) {
        return false;
      }

      /* Split the services and evaluate them. */
      for (String disabledService : disabledServices.split(",")) {
        String trimmed = disabledService.trim();
        if (trimmed.equals("All") || trimmed.equals(serviceName)) {
          return true;
        }
      }
      return false;
    } catch (LinkageError | IllegalStateException e) {
      if (LogConfig.logLevel <= Log.DEBUG) {
        Log.d("AppCenter", "Cannot read instrumentation variables in a non-test environment.");
      }
      return false;
    }
  }
}

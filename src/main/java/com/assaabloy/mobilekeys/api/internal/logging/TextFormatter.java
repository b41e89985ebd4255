/*
 * Declares formatting of a long to text, alone or with three strings.
 */
package com.assaabloy.mobilekeys.api.internal.logging;

public interface TextFormatter {

  String formatValue(long value);

  String formatValueWithArgs(long value, String method, String object, String stringArg);

}

/*
 * Package-private interface that adds nothing beyond inheriting OpeningTriggerAction.
 */
package app;

import com.assaabloy.lorvotor.api.ble.OpeningTriggerAction;

interface BootloaderScanner
    extends OpeningTriggerAction
{
}

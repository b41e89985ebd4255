package app;

/**
 * Package-private subtype of OpeningTriggerAction that declares nothing of its own.
 */
interface BootloaderScanner
    extends OpeningTriggerAction
{
}

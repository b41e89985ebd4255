/*
 * Package-private single-method contract taking no arguments and returning nothing, shaped like
 * Runnable.
 */
package o;

interface Task {
    void run();
}

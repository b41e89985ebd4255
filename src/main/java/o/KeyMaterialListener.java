/*
 * Receives one string message per call to onMessage.
 */
package o;

public interface KeyMaterialListener {

    void onMessage(String message);
}

/*
 * Declares operations to create and update a DigestResult from a Digestible, plus a Callback type
 * that receives results.
 */
package o;

public interface DigestHandler {

    public interface Callback {
        void onResult(DigestResult<?> result);
    }

    DigestResult<?> createDigest(Digestible digestible);

    void register(Callback callback);

    void reset();

    void setStatus(int status);

    DigestResult<?> update(Digestible digestible, DigestResult<?> result);
}

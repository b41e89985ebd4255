/*
 * Interface combining Kotlin reflection element and classifier types with an instance check and a
 * simple-name lookup.
 */
package o;

public interface ClassLike<T> extends DeviceEligibility, kotlin.reflect.KAnnotatedElement, kotlin.reflect.KClassifier {
    boolean isInstance(Object obj);

    String getSimpleName();
}

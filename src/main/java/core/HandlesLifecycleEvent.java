/*
 * Deprecated annotation, kept at runtime, that marks a method with the AndroidX Lifecycle.Event it
 * handles.
 */
package core;

import androidx.lifecycle.Lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

@Deprecated
@Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface HandlesLifecycleEvent {
    Lifecycle.Event event();
}

package o

import android.app.Activity
import android.content.Context
import androidx.window.extensions.layout.WindowLayoutComponent
import kotlinx.coroutines.flow.Flow

/**
 * A source of [LayoutInfo] values for an activity.
 */
public interface LayoutInfoSource {

    /**
     * A flow emitting the [LayoutInfo] of the [activity].
     */
    public fun observeLayoutInfo(activity: Activity): Flow<LayoutInfo>

    public companion object WindowLayoutHolder {
        private var decorator: LayoutInfoSourceDecorator

        init {
            LayoutInfoSource::class.simpleName
            decorator = DefaultLayoutInfoSourceDecorator
        }

        /**
         * Creates a [LayoutInfoSource] using the given [context].
         */
        @JvmStatic
        public fun create(context: Context): LayoutInfoSource {
            var reOrientQuirks = DefaultLayoutCalculator
            var extensionBackend: LayoutBackend = createBackend(context)
            val source = LayoutInfoSourceImpl(reOrientQuirks, extensionBackend)
            // Every created source is wrapped by the decorator set in init.
            return decorator.decorate(source)
        }

        /**
         * Returns a backend built on the window layout component when it can be obtained,
         * otherwise the fallback backend.
         */
        fun createBackend(context: Context): LayoutBackend {
            var extensionLayoutBackend: ExtensionLayoutBackend?
            extensionLayoutBackend = try {
                // Any Throwable here, including linkage errors, makes the caller use the fallback
                // backend instead of propagating.
                val component: WindowLayoutComponent? = LayoutComponentProvider.layoutComponent()
                if (component != null) ExtensionLayoutBackend(component) else null
            } catch (e: Throwable) {
                null
            }
            // A null component and a failed lookup both end in the fallback backend.
            return if (extensionLayoutBackend == null) FallbackLayoutBackend.create(context) else extensionLayoutBackend
        }
    }
}

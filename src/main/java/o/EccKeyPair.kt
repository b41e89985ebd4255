/*
 * EccKeyPair creates a model lazily. On the first read of value it invokes the factory, store and
 * extras producers in that order, builds a ModelProvider, and obtains an instance of the Java
 * class behind modelType. Later reads return the cached instance.
 */
package o

import kotlin.jvm.internal.ClassBasedDeclarationContainer

class EccKeyPair<VM : ScopedModel>(
    private val modelType: ModelType<VM>,
    private val storeProducer: () -> SizeLimitException,
    private val factoryProducer: () -> ModelProvider.Ed25519KeyFormat,
    private val extrasProducer: () -> ModelExtras,
) : Lazy<VM> {
    /**
     * Stays null until the first read of value completes, and isInitialized reports exactly that.
     */
    private var cached: VM? = null

    override val value: VM
        get() {
            var model = this.cached
            if (model == null) {
                val factory = factoryProducer.invoke()
                val store = storeProducer.invoke()
                val extras = extrasProducer.invoke()
                val provider = ModelProvider(store, factory, extras)
                @Suppress("UNCHECKED_CAST")
                val modelClass = (modelType as ClassBasedDeclarationContainer).jClass as Class<VM>
                @Suppress("UNCHECKED_CAST")
                model = provider.obtain(modelClass) as VM
                this.cached = model
            }
            return model
        }

    override fun isInitialized(): Boolean {
        return this.cached != null
    }
}

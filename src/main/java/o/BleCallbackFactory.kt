/*
 * Wraps three kinds of configuration into handler objects, one implementation class per kind. Each
 * public annotated method forwards to a private creator, and the static dispatch reaches those
 * same private creators from an untyped argument array. Both routes therefore build identical
 * products.
 */
package o

class BleCallbackFactory {

    @FactoryMethod
    fun createRippleHandler(internal: RippleConfig): RippleHandler {
        return createRipple(internal)
    }

    @FactoryMethod
    fun createResultHandler(name: ResultConfig): ResultHandler {
        return createResultCallback(name)
    }

    @FactoryMethod
    fun createStartHandler(component: StartComponent, event: StartEvent, id1: id): StartHandler {
        return createStart(component, event, id1)
    }

    private fun createRipple(internal: RippleConfig): RippleHandler {
        return RippleHandlerImpl(internal)
    }

    private fun createResultCallback(name: ResultConfig): ResultHandler {
        return ResultHandlerImpl(name)
    }

    private fun createStart(component: StartComponent, event: StartEvent, id1: id): StartHandler {
        return StartHandlerImpl(component, event, id1)
    }

    companion object {
        // os[0] is the factory, the rest are the arguments; the sum of the first two keys picks the product
        @JvmStatic
        fun dispatch(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
            val factory = os[0] as BleCallbackFactory
            // The third key is never read. A sum of 1 builds a result handler and 2 a start
            // handler. Any other sum, such as keys 5 and -5 giving 0, builds a ripple handler. A
            // wrong element type in os throws ClassCastException.
            return when (i + i1) {
                1 -> factory.createResultCallback(os[1] as ResultConfig)
                2 -> factory.createStart(os[1] as StartComponent, os[2] as StartEvent, os[3] as id)
                else -> factory.createRipple(os[1] as RippleConfig)
            }
        }
    }
}

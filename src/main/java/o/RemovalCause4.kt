/*
 * Maps a Kotlin class reference to its Java class, and gives back the boxed wrapper class when the
 * class is a primitive.
 */
package o

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass as TypeDescriptor

object RemovalCause4 {
    @JvmStatic
    fun <T : Any> javaClassOf(jClass: TypeDescriptor<T>): Class<T> {
        // Works only for references backed by a Java class; any other KClass implementation fails
        // this cast.
        val clazz = (jClass as ClassBasedDeclarationContainer).jClass
        if (!clazz.isPrimitive) return clazz as Class<T>
        val name = clazz.name
        // Chooses the wrapper by the primitive's Java name; for example "int" gives
        // java.lang.Integer and "void" gives Void.
        return when (name) {
            "double" -> Double::class.javaObjectType
            "float" -> Float::class.javaObjectType
            "long" -> Long::class.javaObjectType
            "int" -> Int::class.javaObjectType
            "byte" -> Byte::class.javaObjectType
            "void" -> Void::class.javaObjectType
            "short" -> Short::class.javaObjectType
            "boolean" -> Boolean::class.javaObjectType
            "char" -> Char::class.javaObjectType
            else -> clazz
        } as Class<T>
    }
}

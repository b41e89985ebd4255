/*
 * Represents a star projection, which has no variance and no type and prints as "*". Since both
 * fields are always null, any two instances are equal, and each one hashes to 0, which keeps
 * equals and hashCode consistent.
 */
package app

import kotlin.reflect.KType as ProjectedType
import kotlin.reflect.KVariance

class StarProjection private constructor() {
    @JvmField
    val variance: KVariance? = null

    @JvmField
    val type: ProjectedType? = null

    override fun toString(): String {
        return "*"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is StarProjection) {
            return false
        }
        val width = other
        val variance = width.variance
        return this.type == width.type
    }

    override fun hashCode(): Int {
        return 0;
    }

    companion object {
        init {
            StarProjection()
        }
    }
}

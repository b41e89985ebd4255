@file:JvmName("InstanceHolder")

package app

// A failed cast caused by a class loader mismatch is reported as ClassNotFoundException
@JvmField
val instance: PlatformImplementation = run {
   // Held as Any so the cast is checked at runtime. With matching class loaders, the original
   // ClassCastException is rethrown.
   val implementation: Any = ExtendedPlatformImplementation()
   try {
      implementation as PlatformImplementation
   } catch (e: ClassCastException) {
      val classLoader = implementation.javaClass.classLoader
      val baseClassLoader = PlatformImplementation::class.java.classLoader
      if (classLoader != baseClassLoader) {
         throw ClassNotFoundException("Instance class was loaded from a different classloader: " + classLoader + ", base type classloader: " + baseClassLoader, e)
      }
      throw e
   }
}

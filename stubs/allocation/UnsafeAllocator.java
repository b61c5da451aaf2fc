// Compile-only stand-in (does nothing) for a library internal of: RH kind 5 + LA createInstance: Gson ObjectConstructor / UnsafeAllocator.
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package allocation;

import java.lang.reflect.Method;

public class UnsafeAllocator implements ConstructorProvider {
    public UnsafeAllocator(Method m, Object u) {}
    /**
     * Returns null here, unlike Gson, which allocates through the given method.
     */
    public Object newInstance(Class<?> c) throws Exception { return null; }
}

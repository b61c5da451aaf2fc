// Compile-only stand-in (does nothing) for a library internal of: RH kind 5 + LA createInstance: Gson ObjectConstructor / UnsafeAllocator.
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package allocation;

import java.lang.reflect.Method;

public class ObjectInputStreamAllocator implements ConstructorProvider {
    public ObjectInputStreamAllocator(Method m) {}
    /**
     * Returns null in this stub; Gson's allocators create an instance without running a
     * constructor.
     */
    public Object newInstance(Class<?> c) throws Exception { return null; }
}

// Compile-only stand-in (does nothing) for a library internal of: RH kind 5 + LA createInstance: Gson ObjectConstructor / UnsafeAllocator.
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package allocation;

public interface ConstructorProvider {
    Object newInstance(Class<?> c) throws Exception;
}

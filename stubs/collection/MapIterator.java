// Compile-only stand-in (does nothing) for a library internal of: TR kind 21: Room InvalidationTracker refresh.
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package collection;

public interface MapIterator extends java.util.Iterator {
}

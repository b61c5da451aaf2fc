/*
 * Declares an empty interface with no members for implementers to supply.
 */
package app.protocol;

public interface ExtraMarker {
}

/*
 * Defines the abstract contract for decoding a SlotPool into Continuations and for testing whether
 * one matches.
 */
package scan;

import coroutines.context.Continuation;

public abstract class ScanParser {
    public abstract Continuation[] decode(SlotPool slotPool);
    public abstract boolean matches(SlotPool slotPool);
}

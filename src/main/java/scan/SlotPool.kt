/*
 * Hands out reusable PoolSlot objects from a growable array under a lock and counts how many are
 * in use. allocateSlot takes the next slot that accepts allocation, starting where the last search
 * stopped. freeSlot releases a slot and then resumes the waiters that its free call returns.
 */
package scan

import coroutines.context.Waiter
import signal.SlotSignal

abstract class SlotPool {
    var slots: Array<PoolSlot?>? = null
    var count: Int = 0
    var nextIndex: Int = 0

    fun allocateSlot(): PoolSlot {
        val allocated: PoolSlot = synchronized(this) {
            var current = slots
            if (current == null) {
                current = createSlotArray()
                slots = current
            } else if (count >= current.size) {
                val grown = current.copyOf(current.size * 2)
                slots = grown
                current = grown
            }

            var index = nextIndex

            // Walk the ring of slots from the last position until one can be taken
            var slot: PoolSlot
            do {
                val existing = current[index]
                if (existing == null) {
                    slot = createSlot()
                    current[index] = slot
                } else {
                    slot = existing
                }

                index++
                if (index >= current.size) {
                    index = 0
                }
            } while (!slot.allocate(this))

            // Keeping the position after the taken slot spreads allocations around the ring; with
            // 4 slots, taking index 3 wraps nextIndex back to 0.
            nextIndex = index
            count++
            slot
        }
        return allocated
    }

    fun freeSlot(slot: PoolSlot) {
        val waiters: Array<Waiter?> = synchronized(this) {
            count--
            if (count == 0) {
                // Once no slot is in use, the next search starts again at index 0.
                nextIndex = 0
            }

            slot.free(this)
        }

        // Waiters are resumed after the synchronized block ends, so their code never runs while
        // the pool lock is held.
        for (waiter in waiters) {
            waiter?.resume(SlotSignal.INSTANCE)
        }
    }

    abstract fun createSlotArray(): Array<PoolSlot?>

    abstract fun createSlot(): PoolSlot
}

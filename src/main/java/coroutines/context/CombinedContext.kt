/*
 * Stores a render context as a chain of nodes, each holding one element and a left context, with
 * the newest element at the head. Lookups walk the chain head-first. Folds run oldest-first.
 * Removing a key rebuilds only the nodes in front of the removed element and shares everything
 * behind it.
 */
package coroutines.context

import java.io.Serializable

import contexts.ContextBase
import functions.Operation

internal class CombinedContext(
    @JvmField val element: Element,
    @JvmField val left: RenderContext
) : RenderContext, Serializable {

    /**
     * Walks in a loop rather than by recursion, so a deep chain uses no extra stack. The first
     * match from the head wins.
     */
    override operator fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    /**
     * Folds the left context before this node's element, so operation sees elements oldest to
     * newest.
     */
    override fun <R> fold(initial: R, operation: Operation<R, Element>): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: Key<*>): RenderContext {

        // If this node's element holds the key, dropping it leaves exactly the left context.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // An identical left means the key was absent, so this node is reused without
            // allocating. A left emptied to EmptyContext collapses the node to its lone element.
            newLeft === left -> this
            newLeft === EmptyContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    /**
     * Contexts are equal when they have the same size and every element of this one is in the other.
     */
    override fun equals(other: Any?): Boolean =
        this === other ||
                other is CombinedContext && other.size() == size() && other.containsAll(this)

    private fun contains(element: Element): Boolean =
        get(element.key) == element

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The chain always ends in a lone element rather than a node, so that element is
                // checked directly.
                return contains(next as Element)
            }
        }
    }

    private fun size(): Int {
        var cur = this
        // Starts at 2 because the shortest chain is one node plus a non-node left, and each
        // further node adds one; three nodes give 4.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    /**
     * Summing element hashes ignores their order, which fits the order-insensitive equals.
     */
    override fun hashCode(): Int =
        left.hashCode() + element.hashCode()

    override fun toString(): String = "[" + fold("") { acc, element ->
        if (acc.isEmpty()) element.toString() else "$acc, $element"
    } + "]"

    override fun plus(context: RenderContext): RenderContext =
        ContextBase.plus(this, context)
}

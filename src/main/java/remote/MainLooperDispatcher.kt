/*
 * Coroutine dispatcher that posts every block to the main looper, building a new Handler on each
 * dispatch, so no block ever runs inline.
 */
package remote

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/** Runs coroutines on the main looper: Dispatchers.Main needs kotlinx-coroutines-android. */
object MainLooperDispatcher : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        Handler(Looper.getMainLooper()).post(block)
    }
}

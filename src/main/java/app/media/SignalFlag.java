/*
 * A boolean latch guarded by the object's monitor: signal sets it and wakes every waiter,
 * awaitSignal blocks until it is set, and reset clears it for reuse. Through l, an oh receives the
 * current flag value.
 */
package app.media;

import com.google.android.gms.internal.ads.oh;
import com.google.android.gms.internal.ads.rh;

public final class SignalFlag implements rh {
    public final int kind;
    public boolean signaled;

    public SignalFlag(int kind) {
        this.kind = kind;
    }

    // Blocks until signaled; an interrupt received while waiting is restored afterwards.
    public synchronized void awaitSignal() {
        boolean wasInterrupted = false;
        // Looping on the flag covers spurious wakeups and interrupts; only signal ends the wait.
        while (!this.signaled) {
            try {
                wait();
            } catch (InterruptedException e) {
                wasInterrupted = true;
            }
        }
        if (wasInterrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public synchronized void reset() {
        this.signaled = false;
    }

    /**
     * Returns true only for the call that sets the flag; repeat calls before reset return false
     * without notifying.
     */
    public synchronized boolean signal() {
        if (this.signaled) {
            return false;
        }
        this.signaled = true;
        notifyAll();
        return true;
    }

    @Override
    public void l(Object value) {
        oh target = (oh) value;
        switch (this.kind) {
            // Kind 2 passes the flag to o; every other kind passes it to l0.
            case 2:
                target.o(signaled);
                break;
            default:
                target.l0(signaled);
                break;
        }
    }

    public SignalFlag(int kind, boolean signaled) {
        this.kind = kind;
        this.signaled = signaled;
    }
}

// Stand-in: androidx TaskStackBuilder under its shrunk name x.n_2 (SplashActivity), over the framework
// android.app.TaskStackBuilder: e = the intents, f = the source context, g = addParentStack, h = startActivities
// (through Context.startActivities, as androidx does).
package x;

import android.app.TaskStackBuilder;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import java.util.ArrayList;

public class n_2 {
    public final ArrayList<Intent> e = new ArrayList<>();
    public final Context f;

    public n_2(Context context) {
        f = context;
    }

    public n_2 g(ComponentName component) {
        TaskStackBuilder parents = TaskStackBuilder.create(f).addParentStack(component);
        for (int k = 0; k < parents.getIntentCount(); k++) e.add(parents.editIntentAt(k));
        return this;
    }

    /** Starts the collected intents as one new task through the source context, as androidx does. */
    public void h() {
        Intent[] intents = e.toArray(new Intent[0]);
        // With no intents collected, this indexing throws ArrayIndexOutOfBoundsException, whereas
        // androidx checks for an empty list first and throws IllegalStateException.
        intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        f.startActivities(intents);
    }
}

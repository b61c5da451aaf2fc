// Stand-in: androidx TaskStackBuilder under its shrunk name x.n_2 (SplashActivity), over the framework
// android.app.TaskStackBuilder: e = the intents, f = the source context, g = addParentStack, h = startActivities.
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

    public void h() {
        TaskStackBuilder builder = TaskStackBuilder.create(f);
        for (Intent intent : e) builder.addNextIntent(intent);
        builder.startActivities();
    }
}

// Stand-in: the AppCompat activity base under one of its shrunk names (androidx AppCompatActivity).
// Root of the chain d.f_2 -> appcompat.CompatActivity -> app.ui.BaseActivity -> base.AppCompatBase -> this,
// so every name the code casts to is the same activity. A plain framework Activity.
package activity;

public class AppCompatBase extends android.app.Activity {
}

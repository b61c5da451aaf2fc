// Stand-in: the AppCompat activity base under another shrunk name (androidx AppCompatActivity); see d.f_2.
package app.ui;

public class BaseActivity extends base.AppCompatBase {
}

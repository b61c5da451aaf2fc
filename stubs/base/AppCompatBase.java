// Stand-in: the AppCompat activity base under another shrunk name (androidx AppCompatActivity); see d.f_2.
package base;

public class AppCompatBase extends activity.AppCompatBase {
}

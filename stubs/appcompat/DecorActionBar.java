// Stand-in: androidx WindowDecorActionBar (support action bar) over the framework ActionBar:
// the fields RegularPlayerActivity touches, acting on the real action bar.
package appcompat;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import widget.ToolbarWrapper;

public class DecorActionBar {
    public final ToolbarWrapper decorToolbar;
    public boolean displayHomeAsUpSet;
    public final Container containerView;

    public DecorActionBar(Context context, ActionBar bar) {
        decorToolbar = new ToolbarWrapper(bar);
        containerView = new Container(context, bar);
    }

    /** The bar's container view: background and elevation go to the framework bar. */
    public static class Container extends FrameLayout {
        private final ActionBar bar;

        Container(Context context, ActionBar bar) {
            super(context);
            this.bar = bar;
        }

        /**
         * Sends the drawable to the framework bar and leaves this view's own background untouched.
         * AppCompat's action bar container instead keeps the drawable as its own primary
         * background and draws it itself.
         */
        public void setPrimaryBackground(Drawable drawable) {
            bar.setBackgroundDrawable(drawable);
        }

        @Override
        public void setElevation(float elevation) {
            super.setElevation(elevation);
            bar.setElevation(elevation);
        }
    }
}

/*
 * Sets up a TextInputLayout end icon as a password show and hide toggle. It installs the icon (a
 * fixed drawable when iconRes is 0), a content description and a click listener, and registers a
 * text watcher in j0 and a layout listener in n0. The edit text is masked when its input type
 * equals one of four password variations. hasPasswordTransformation reports whether the edit text
 * is currently masked and returns false when there is none.
 */
package ui.passwordtoggle;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.AbstractCollection;

public final class PasswordToggleEndIconDelegate extends EndIconDelegate {
    public final ClickListenerHolder clickListener = new ClickListenerHolder(this, 1);
    public final EditTextWatcher textWatcher = new EditTextWatcher(this, 2);
    public final LayoutChangeListener layoutListener = new LayoutChangeListener(this, 2);

    public PasswordToggleEndIconDelegate(TextInputLayout textInputLayout, int i) {
        super(textInputLayout, i);
    }

    // True while the edit text masks its content as a password.
    public static boolean hasPasswordTransformation(PasswordToggleEndIconDelegate delegate) {
        TextView editText = delegate.textInputLayout.getEditText();
        return editText != null && editText.getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    @Override
    public final void setUpEndIcon() {
        int iconRes = this.iconRes;
        // An iconRes of 0 falls back to a fixed drawable id.
        if (iconRes == 0) {
            iconRes = 2131230856;
        }
        TextInputLayout textInputLayout = this.textInputLayout;
        textInputLayout.setEndIconDrawable(iconRes);
        textInputLayout.setEndIconContentDescription(textInputLayout.getResources().getText(2131820806));
        textInputLayout.setEndIconOnClickListener(new ButtonClickListener(this, 2));
        AbstractCollection listeners = textInputLayout.j0;
        EditTextWatcher editTextWatcher = this.textWatcher;
        listeners.add(editTextWatcher);
        // When i is already non-null, onEditTextAttached runs immediately in addition to the
        // registration in j0.
        if (textInputLayout.i != null) {
            editTextWatcher.onEditTextAttached(textInputLayout);
        }
        textInputLayout.n0.add(this.layoutListener);
        TextView editText = textInputLayout.getEditText();
        // Input types are compared for exact equality, so a value that also carries class bits,
        // such as TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD (1 + 128 = 129), matches none of
        // them and is not masked here.
        if (editText != null && (editText.getInputType() == InputType.TYPE_NUMBER_VARIATION_PASSWORD || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}

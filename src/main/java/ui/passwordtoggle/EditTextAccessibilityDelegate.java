/*
 * Fills the accessibility node for a TextInputLayout's edit text once a's
 * onInitializeAccessibilityNodeInfo has run. It derives a value for h from the typed text, the
 * hint and the placeholder, and exposes the hint, a maximum length and an error on the node. The
 * error comes from the layout's error text or, failing that, from its counter overflow
 * description. When an edit text exists, setLabelFor is also set on it.
 */
package ui.passwordtoggle;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public class EditTextAccessibilityDelegate extends I.c_2 {
    public EditTextAccessibilityDelegate(TextInputLayout textInputLayout) {
        this.layout = textInputLayout;
    }

    @Override
    public void d(View view, J.d_2 nodeInfoCompat) {
        CharSequence text;
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoCompat.a;
        this.a.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        TextInputLayout textInputLayout = this.layout;
        EditText editText = textInputLayout.getEditText();
        if (editText != null) {
            text = editText.getText();
        } else {
            text = null;
        }
        CharSequence hint = textInputLayout.getHint();
        CharSequence error = textInputLayout.getError();
        CharSequence placeholderText = textInputLayout.getPlaceholderText();
        int counterMaxLength = textInputLayout.getCounterMaxLength();
        CharSequence counterOverflowDescription = textInputLayout.getCounterOverflowDescription();
        boolean isTextEmpty = TextUtils.isEmpty(text);
        String hintText = "";
        boolean isHintEmpty = TextUtils.isEmpty(hint);
        boolean z = textInputLayout.K0;
        boolean hasError = !TextUtils.isEmpty(error);
        // Content is invalid when there is an error or a counter overflow.
        boolean contentInvalid = hasError || !TextUtils.isEmpty(counterOverflowDescription);
        if (!isHintEmpty) {
            hintText = hint.toString();
        }
        // The value for h is chosen in order: non-empty text, then the hint, then the placeholder.
        // For example, empty text with hint "Password", placeholder "min 8" and K0 false gives
        // "Password, min 8".
        if (!isTextEmpty) {
            nodeInfoCompat.h(text);
        } else if (!TextUtils.isEmpty(hintText)) {
            nodeInfoCompat.h(hintText);
            if (!z && placeholderText != null) {
                nodeInfoCompat.h(hintText + ", " + placeholderText);
            }
        } else if (placeholderText != null) {
            nodeInfoCompat.h(placeholderText);
        }
        if (!TextUtils.isEmpty(hintText)) {
            // From O on, the inner check repeats the outer one, so setHintText is what runs.
            // Before O, non-empty text is joined with the hint, as in "abc, Password", and passed
            // to h.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    accessibilityNodeInfo.setHintText(hintText);
                } else {
                    accessibilityNodeInfo.getExtras().putCharSequence("androidx.view.accessibility.AccessibilityNodeInfoCompat.HINT_TEXT_KEY", hintText);
                }
            } else {
                if (!isTextEmpty) {
                    hintText = text + ", " + hintText;
                }
                nodeInfoCompat.h(hintText);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The hint counts as showing only while the text is empty; before O, f receives
                // the same flag with 4.
                accessibilityNodeInfo.setShowingHintText(isTextEmpty);
            } else {
                nodeInfoCompat.f(4, isTextEmpty);
            }
        }
        // The counter maximum is reported only when the text length equals it exactly; with a
        // maximum of 10, ten characters report 10 and nine report -1.
        accessibilityNodeInfo.setMaxTextLength((text == null || text.length() != counterMaxLength) ? -1 : counterMaxLength);
        if (contentInvalid) {
            // An error message takes precedence, and the overflow description is used only when
            // the error is empty.
            if (!hasError) {
                error = counterOverflowDescription;
            }
            accessibilityNodeInfo.setError(error);
        }
        if (editText != null) {
            editText.setLabelFor(2131296724);
        }
    }

    public final TextInputLayout layout;
}

package ui.passwordtoggle;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Fills the edit text's accessibility node from the surrounding layout: text or hint, the
 * hint-showing flag, max length and error.
 */
public class EditTextAccessibilityDelegate extends I.c_2 {
    public EditTextAccessibilityDelegate(TextInputLayout textInputLayout) {
        this.layout = textInputLayout;
    }

    @Override
    public void d(View view, J.d_2 nodeInfoCompat) {
        CharSequence charSequence;
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoCompat.a;
        // Base initialization runs first so the values set below take precedence.
        this.a.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        TextInputLayout textInputLayout = this.layout;
        EditText editText = textInputLayout.getEditText();
        if (editText != null) {
            charSequence = editText.getText();
        } else {
            charSequence = null;
        }
        CharSequence hint = textInputLayout.getHint();
        CharSequence error = textInputLayout.getError();
        CharSequence placeholderText = textInputLayout.getPlaceholderText();
        int counterMaxLength = textInputLayout.getCounterMaxLength();
        CharSequence counterOverflowDescription = textInputLayout.getCounterOverflowDescription();
        boolean isEmpty = TextUtils.isEmpty(charSequence);
        String charSequence2 = "";
        boolean isEmpty2 = TextUtils.isEmpty(hint);
        boolean z = textInputLayout.K0;
        boolean z2 = !TextUtils.isEmpty(error);
        // Content is invalid when there is an error or a counter overflow.
        boolean contentInvalid = z2 || !TextUtils.isEmpty(counterOverflowDescription);
        if (!isEmpty2) {
            charSequence2 = hint.toString();
        }
        // Node text priority: the typed text, then the hint (with the placeholder appended when K0
        // is false), then the placeholder alone. For example, hint "City" and placeholder
        // "required" give "City, required".
        if (!isEmpty) {
            nodeInfoCompat.h(charSequence);
        } else if (!TextUtils.isEmpty(charSequence2)) {
            nodeInfoCompat.h(charSequence2);
            if (!z && placeholderText != null) {
                nodeInfoCompat.h(((Object) charSequence2) + ", " + ((Object) placeholderText));
            }
        } else if (placeholderText != null) {
            nodeInfoCompat.h(placeholderText);
        }
        if (!TextUtils.isEmpty(charSequence2)) {
            if (Build.VERSION.SDK_INT >= 26) {
                if (Build.VERSION.SDK_INT >= 26) {
                    accessibilityNodeInfo.setHintText(charSequence2);
                } else {
                    accessibilityNodeInfo.getExtras().putCharSequence("androidx.view.accessibility.AccessibilityNodeInfoCompat.HINT_TEXT_KEY", charSequence2);
                }
            } else {
                // This branch folds the hint into the text: text "abc" with hint "City" gives
                // "abc, City".
                if (!isEmpty) {
                    charSequence2 = ((Object) charSequence) + ", " + ((Object) charSequence2);
                }
                nodeInfoCompat.h(charSequence2);
            }
            // The hint counts as showing exactly when the field has no text.
            if (Build.VERSION.SDK_INT >= 26) {
                accessibilityNodeInfo.setShowingHintText(isEmpty);
            } else {
                nodeInfoCompat.f(4, isEmpty);
            }
        }
        // Max length is reported only when the text length equals the counter max exactly;
        // otherwise -1 is set. With a max of 10, ten characters report 10 and nine report -1.
        accessibilityNodeInfo.setMaxTextLength((charSequence == null || charSequence.length() != counterMaxLength) ? -1 : counterMaxLength);
        if (contentInvalid) {
            // The error text takes precedence; the counter overflow description is used only when
            // there is no error.
            if (!z2) {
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

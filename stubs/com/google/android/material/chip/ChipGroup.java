// Stand-in for the material library's ChipGroup (not served), under the shrunk member names that the
// merged chip listener (CheckedChangeListener) uses: p = protect from checked change, l = selection
// required, k = single selection, o = checked id, c = set a chip's checked state, a = set the checked id.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays its chips out in one line, where the material library's ChipGroup wraps them onto further
 * rows.
 */
public class ChipGroup extends LinearLayout {
    public boolean p;
    public boolean l;
    public boolean k;
    public int o = -1;

    public ChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Counts every checked CompoundButton child, where the library's ChipGroup counts only its
     * Chip children.
     */
    public List<Integer> getCheckedChipIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CompoundButton && ((CompoundButton) child).isChecked()) ids.add(child.getId());
        }
        return ids;
    }

    public void c(int id, boolean checked) {
        View chip = findViewById(id);
        if (chip instanceof CompoundButton) {
            p = true;
            ((CompoundButton) chip).setChecked(checked);
            p = false;
        }
    }

    public static void a(ChipGroup group, int id) {
        group.o = id;
    }
}

/*
 * Hooks Chip children into their ChipGroup as they are added and unhooks them on removal, then
 * forwards every event to an optional delegate listener.
 */
package chip;

import compat.ViewIdGenerator;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class ChipGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final ChipGroup chipGroup;
    public ViewGroup.OnHierarchyChangeListener delegate;

    public ChipGroupHierarchyListener(ChipGroup chipGroup) {
        this.chipGroup = chipGroup;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        if (parent == this.chipGroup && (child instanceof Chip)) {
            // A chip without an id gets a generated one first, because the checked-state call
            // below passes the chip's id.
            if (child.getId() == View.NO_ID) {
                child.setId(ViewIdGenerator.generateViewId());
            }
            Chip chip = (Chip) child;
            if (chip.isChecked()) {
                ((ChipGroup) parent).b(chip.getId());
            }
            // The group's listener m is set on each added chip and cleared again on removal, so a
            // removed chip no longer calls back into the group.
            chip.setOnCheckedChangeListenerInternal(this.chipGroup.m);
        }
        // The delegate sees every child event, including those for non-Chip children and for other
        // parents.
        if (this.delegate != null) {
            this.delegate.onChildViewAdded(parent, child);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        if (parent == this.chipGroup && (child instanceof Chip)) {
            ((Chip) child).setOnCheckedChangeListenerInternal(null);
        }
        if (this.delegate != null) {
            this.delegate.onChildViewRemoved(parent, child);
        }
    }
}

/*
 * Serves two unrelated targets, chosen by kind. Kind 0 casts the target to FileBrowserFragment and
 * makes its VR mode checkbox usable only while the watched button is checked. Any other kind casts
 * the target to ChipGroup and updates that group's fields. Pairing a kind with the wrong target
 * type throws ClassCastException at the first event.
 */
package app.media;

import android.widget.CompoundButton;

import com.google.android.material.chip.ChipGroup;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public CheckedChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (kind) {
            case 0:
                FileBrowserFragment fileBrowserFragment = (FileBrowserFragment) target;
                // Both branches amount to setEnabled(isChecked).
                if (isChecked) {
                    fileBrowserFragment.vrModeCheckBox.setEnabled(true);
                    return;
                } else {
                    fileBrowserFragment.vrModeCheckBox.setEnabled(false);
                    return;
                }
            default:
                ChipGroup chipGroup = (ChipGroup) target;
                // While p is set, the event changes nothing in the group.
                if (!chipGroup.p) {
                    int id = compoundButton.getId();
                    // The branches are tried in order, so an empty checked set with l set takes
                    // this path even when isChecked is true.
                    if (chipGroup.getCheckedChipIds().isEmpty() && chipGroup.l) {
                        chipGroup.c(compoundButton.getId(), true);
                        chipGroup.o = compoundButton.getId();
                        return;
                    } else if (isChecked) {
                        int checkedId = chipGroup.o;
                        // An earlier id in o is passed to c with false only when it is not -1,
                        // differs from this button's id, and k is set.
                        if (checkedId != -1 && checkedId != id && chipGroup.k) {
                            chipGroup.c(checkedId, false);
                        }
                        ChipGroup.a(chipGroup, id);
                        return;
                    } else if (chipGroup.o == id) {
                        ChipGroup.a(chipGroup, -1);
                        return;
                    } else {
                        return;
                    }
                }
                return;
        }
    }

    public final Object target;

    public final int kind;
}

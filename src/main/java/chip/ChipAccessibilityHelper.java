/*
 * Exposes a Chip to accessibility services as virtual views: id 0 always, and id 1 only when the
 * close-icon conditions hold. collectVirtualViewIds decides which ids exist, and
 * populateVirtualViewNode fills each node, giving id 1 a description, bounds, a click action and
 * the chip's enabled state.
 */
package chip;

import accessibility.NodeAction;
import accessibility.NodeInfoWrapper;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

import widget.VirtualViewAccessibilityHelper;

public final class ChipAccessibilityHelper extends VirtualViewAccessibilityHelper {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip host) {
        super(host);
        this.chip = chip;
    }

    @Override
    public final void collectVirtualViewIds(ArrayList virtualViewIds) {
        virtualViewIds.add(0);
        boolean closeIconAvailable = this.chip.c();
        // Id 1 needs c() to return true, h and k to be non-null and h's closeIconVisible flag to
        // be set; if any of these fails, only id 0 is listed.
        if (closeIconAvailable && this.chip.h != null && this.chip.h.closeIconVisible && this.chip.k != null) {
            virtualViewIds.add(1);
        }
    }

    @Override
    public final void populateVirtualViewNode(int virtualViewId, NodeInfoWrapper nodeInfo) {
        AccessibilityNodeInfo node = nodeInfo.info;
        if (virtualViewId == 1) {
            CharSequence closeIconContentDescription = this.chip.getCloseIconContentDescription();
            if (closeIconContentDescription != null) {
                node.setContentDescription(closeIconContentDescription);
            } else {
                CharSequence text = this.chip.getText();
                // Null or empty text is replaced by "" before formatting, and the formatted result
                // is trimmed so any leading or trailing spaces from the template are dropped.
                if (TextUtils.isEmpty(text)) {
                    text = "";
                }
                Object[] formatArgs = {text};
                Context context = this.chip.getContext();
                node.setContentDescription(context.getString(2131820753, formatArgs).trim());
            }
            Rect bounds = Chip.a(this.chip);
            node.setBoundsInParent(bounds);
            nodeInfo.addAction(NodeAction.CLICK);
            node.setEnabled(this.chip.isEnabled());
            return;
        }
        // Every id other than 1, including 0, gets an empty description and the bounds in Chip.y.
        node.setContentDescription("");
        node.setBoundsInParent(Chip.y);
    }
}

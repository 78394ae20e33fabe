/*
 * Exposes a Chip to accessibility services as virtual nodes: id 0 for the chip itself and id 1 for
 * its close icon. addVisibleVirtualIds always reports id 0 and adds id 1 only when chip.c()
 * returns true, the Navigator in chip.e has closeIconVisible set, and chip.h is non-null.
 * populateNodeInfo then gives id 1 a description, its own bounds from Chip.a(chip), a click action
 * and the chip's enabled state.
 */
package chip.support;

import accessibility.NodeAction;
import accessibility.NodeInfoCompat;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import cc.quarovo.tdstock.R;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

import touch.VirtualViewHelper;

public final class ChipAccessibilityHelper extends VirtualViewHelper {
    public final Chip chip;

    /**
     * chip2 goes to the superclass constructor, while chip is stored for the node queries below,
     * so the two may be different objects.
     */
    public ChipAccessibilityHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }

    @Override
    public final void addVisibleVirtualIds(ArrayList arrayList) {
        arrayList.add(0);
        Rect rect = Chip.C;
        Chip chip = this.chip;
        if (chip.c()) {
            Navigator onClickListener = chip.e;
            // All three checks must pass, so a visible close icon still gets no node while chip.h
            // is null.
            if (onClickListener != null && onClickListener.closeIconVisible && chip.h != null) {
                arrayList.add(1);
            }
        }
    }

    @Override
    public final void populateNodeInfo(int i, NodeInfoCompat nodeInfoCompat) {
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoCompat.info;
        CharSequence str = "";
        if (i == 1) {
            Chip chip = this.chip;
            CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
            if (closeIconContentDescription != null) {
                accessibilityNodeInfo.setContentDescription(closeIconContentDescription);
            } else {
                CharSequence text = chip.getText();
                if (!TextUtils.isEmpty(text)) {
                    str = text;
                }
                accessibilityNodeInfo.setContentDescription(chip.getContext().getString(R.string.mtrl_chip_close_icon_content_description, str).trim());
            }
            accessibilityNodeInfo.setBoundsInParent(Chip.a(chip));
            nodeInfoCompat.addAction(NodeAction.CLICK);
            accessibilityNodeInfo.setEnabled(chip.isEnabled());
            return;
        }
        // Any id other than 1, including 0, gets an empty description and Chip.C as its bounds.
        accessibilityNodeInfo.setContentDescription(str);
        accessibilityNodeInfo.setBoundsInParent(Chip.C);
    }
}

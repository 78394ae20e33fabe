/*
 * A single guideline in the layout solver: a zero-thickness line held by one anchor and placed
 * against its parent's two anchors along one axis. addToSolver sets its position in one of three
 * ways, tried in order. These are a fixed offset from the parent's start (mRelativeBegin), a fixed
 * offset from its end (mRelativeEnd), or a fraction (mPercentY). A value pinned by
 * setResolvedValue overrides them for one pass. updateFromSolver then reads the solved value back
 * into x or y and stretches the line across the parent.
 */
package app.layout;

import app.solver.LinearSystem;
import app.solver.SolverRow;
import app.solver.SolverVariable;
import app.solver.TextBuilder;

public final class Guideline extends Widget {
    /**
     * -1 means unset. The fraction is used only when both fixed offsets are -1.
     */
    public float mPercentY = -1.0f;
    /**
     * -1 means unset; when set, it takes priority over mRelativeEnd and mPercentY.
     */
    public int mRelativeBegin = -1;
    /**
     * -1 means unset; used only when mRelativeBegin is unset.
     */
    public int mRelativeEnd = -1;
    public Anchor mAnchor = mLeft;
    /**
     * 1 uses mTop as the anchor; any other value uses mLeft, as set in setOrientation.
     */
    public int mOrientation;
    /**
     * Set by setResolvedValue. The next addToSolver clears it once the anchor has a final value.
     */
    public boolean mResolved;

    public Guideline() {
        mOrientation = 0;
        mListAnchors.clear();
        mListAnchors.add(mAnchor);
        // Every dimension-behavior slot is pointed at the single anchor, as setOrientation also
        // does.
        int nodeCount = mListDimensionBehaviors.length;
        for (int i = 0; i < nodeCount; i++) {
            mListDimensionBehaviors[i] = mAnchor;
        }
    }

    @Override
    public void updateFromSolver(LinearSystem system, boolean optimize) {
        // Without a parent there is no size to stretch across, so nothing is read back.
        if (mParent == null) {
            return;
        }
        // For example, a solved value of 120 with orientation 1 gives x 120, width 0 and the
        // parent's full height. Any other orientation puts 120 into y and takes the parent's width
        // instead.
        int left = LinearSystem.getAnchorValue(mAnchor);
        if (mOrientation == 1) {
            mX = left;
            mY = 0;
            setHeight(mParent.getHeight());
            setWidth(0);
        } else {
            mX = 0;
            mY = left;
            setWidth(mParent.getWidth());
            setHeight(0);
        }
    }

    @Override
    public void addToSolver(LinearSystem system, boolean hasDimensionOverride) {
        // The parent must be a Navigator for this cast; a null parent adds no constraints.
        Navigator spatialAncestor = (Navigator) mParent;
        if (spatialAncestor == null) {
            return;
        }
        Anchor left = spatialAncestor.getAnchor(2);
        Anchor right = spatialAncestor.getAnchor(4);
        // 2 marks a parent that wraps its content in that direction
        boolean parentWraps = mParent != null && mParent.mDimensionBehaviors[0] == 2 ? true : false;
        // Orientation 0 switches to parent anchors 3 and 5 and reads the wrap flag from behavior
        // slot 1 instead of slot 0.
        if (mOrientation == 0) {
            left = spatialAncestor.getAnchor(3);
            right = spatialAncestor.getAnchor(5);
            parentWraps = mParent != null && mParent.mDimensionBehaviors[1] == 2 ? true : false;
        }
        // If the guideline is resolved but the anchor has no final value, it falls through to the
        // normal path below, and mResolved stays true.
        if (mResolved) {
            if (mAnchor.hasFinalValue) {
                SolverVariable rightVar;
                SolverVariable leftVar = system.createVariable(mAnchor);
                // A pinned value replaces the offset equalities. Only the parent-wrapping guards,
                // at strength 5, are added. A percent-placed guideline gets no guard in this
                // branch.
                system.addEquality(leftVar, mAnchor.getFinalValue());
                if (mRelativeBegin != -1) {
                    if (parentWraps) {
                        rightVar = system.createVariable(right);
                        system.addGreaterThan(rightVar, leftVar, 0, 5);
                    }
                } else if (mRelativeEnd != -1) {
                    if (parentWraps) {
                        SolverVariable endVar = system.createVariable(right);
                        system.addGreaterThan(leftVar, system.createVariable(left), 0, 5);
                        system.addGreaterThan(endVar, leftVar, 0, 5);
                    }
                }
                mResolved = false;
                return;
            }
        }
        if (mRelativeBegin != -1) {
            SolverVariable leftVar = system.createVariable(mAnchor);
            system.addOffsetEquality(leftVar, system.createVariable(left), mRelativeBegin, 8);
            if (parentWraps) {
                SolverVariable endVar = system.createVariable(right);
                system.addGreaterThan(endVar, leftVar, 0, 5);
            }
        } else if (mRelativeEnd != -1) {
            SolverVariable leftVar = system.createVariable(mAnchor);
            SolverVariable rightVar = system.createVariable(right);
            // The offset is negated so the line sits before the parent end; for example, end 16
            // with the parent end at 400 places the line at 384.
            system.addOffsetEquality(leftVar, rightVar, -mRelativeEnd, 8);
            if (parentWraps) {
                system.addGreaterThan(leftVar, system.createVariable(left), 0, 5);
                system.addGreaterThan(rightVar, leftVar, 0, 5);
            }
        } else if (mPercentY != -1.0f) {
            SolverVariable leftVar = system.createVariable(mAnchor);
            SolverVariable rightVar = system.createVariable(right);
            float f = mPercentY;
            SolverRow row = system.createRow();
            // The row holds -1 times the guideline variable plus f times the parent end variable;
            // with f 0.5 the two terms balance when the line is at half the end value.
            row.variables.add(leftVar, -1.0f);
            row.variables.add(rightVar, f);
            system.addRow(row);
        }
    }

    @Override
    public boolean allowedInBarrier() {
        return true;
    }

    @Override
    public final Anchor getAnchor(int anchorType) {
        // Index 1 or 3 returns the anchor only for orientation 1, and index 2 or 4 only for
        // orientation 0. Every other index, or a mismatched orientation, gives null.
        int idx = TextBuilder.indexOf(anchorType);
        switch (idx) {
            case 1:
            case 3:
                if (mOrientation == 1) {
                    return mAnchor;
                }
                return null;
            case 2:
            case 4:
                if (mOrientation == 0) {
                    return mAnchor;
                }
                return null;
            default:
                return null;
        }
    }

    @Override
    public final boolean isResolvedHorizontally() {
        // One flag serves both axes, since a guideline moves along only one of them.
        return mResolved;
    }

    @Override
    public final boolean isResolvedVertically() {
        return mResolved;
    }

    public final void setOrientation(int orientation) {
        // Setting the same orientation again is a no-op, so the anchor and both lists are kept.
        if (mOrientation == orientation) {
            return;
        }
        mOrientation = orientation;
        mListAnchors.clear();
        if (mOrientation == 1) {
            mAnchor = mTop;
        } else {
            mAnchor = mLeft;
        }
        mListAnchors.add(mAnchor);
        int nodeCount = mListDimensionBehaviors.length;
        for (int i = 0; i < nodeCount; i++) {
            mListDimensionBehaviors[i] = mAnchor;
        }
    }

    /**
     * Pins the current anchor, so call this after setOrientation. A later orientation change swaps
     * the anchor, and the pinned value stays on the old one.
     */
    public final void setResolvedValue(int position) {
        mAnchor.setFinalValue(position);
        mResolved = true;
    }
}

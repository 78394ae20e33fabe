package app.analytics;

import android.app.Activity;
import android.content.Intent;

import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a stack of activity classes together with the index of the current one.
 * Subclasses decide how an activity is actually launched.
 */
public abstract class ActivityStack {

    /**
     * Holds Class objects. Methods below reassign it to subList views of itself, so a reference
     * kept from earlier may not reflect later changes.
     */
    public List stack = new ArrayList();
    public final Object lock = new Object();
    /**
     * -1 means no current activity; otherwise it indexes the top of the stack after each update.
     */
    public int currentIndex = -1;
    /**
     * Set while the superclass initialises, before any subclass field is assigned, so getTag
     * implementations must not read their own fields.
     */
    public final String tag = getTag();

    public abstract String getTag();

    public abstract boolean goBack(BaseActivity currentActivity, Intent intent);

    /**
     * Starts the given activity class; a flag of 1 marks a backward switch.
     */
    public abstract void launch(Activity currentActivity, Class newActivity,
            Intent intent, int flag);

    public final void clear() {
        synchronized (lock) {
            stack.clear();
            currentIndex = -1;
        }
    }

    /**
     * If newActivity is already in the stack, it and everything above it are dropped before it is
     * re-added, so it ends on top. Example: [A, B, C] push B gives [A, B] with currentIndex 1.
     */
    public final void push(Activity currentActivity, Class newActivity, Intent intent) {
        synchronized (lock) {
            if (currentIndex != -1 && stack.size() > currentIndex
                    && ((Class) stack.get(currentIndex)).equals(newActivity)) {
                //the new activity is the already open activity, do nothing.
                return;
            }

            //If the activity was already in the activity stack, remove it from the previously order
            int loc = stack.indexOf(newActivity);
            if (loc != -1) {
                if (loc == 0) {
                    stack.clear();
                    currentIndex = 0;
                }
                else {
                    stack = stack.subList(0, loc);
                    currentIndex = loc - 1;
                }
            }
            // Always launched as a forward switch, even when an earlier entry was cut; the stack
            // changes only after launch returns.
            launch(currentActivity, newActivity, intent, 2);
            //Update the stack
            stack.add(newActivity);
            //The current activity is at the top of the stack
            currentIndex = stack.size() - 1;
        }
    }

    /**
     * Returns false without launching when newActivity is already current.
     */
    public final boolean navigate(Activity currentActivity,
                                  Class newActivity, Intent intent) {
        synchronized (lock) {
            //Nothing to do if the target is already the current activity
            if (currentIndex != -1
                    && ((Class) stack.get(currentIndex)).equals(newActivity)) {
                return false;
            }

            int previousIndex = currentIndex;
            int nextIndex = stack.indexOf(newActivity);

            // 2 launches as a forward switch, 1 as a backward one.
            int transitionDirection = 2;

            //(1)The activity was not in the activity stack before, add it into the stack
            if (nextIndex == -1) {
                // Entries after the current one are discarded; with previousIndex -1 this empties
                // the stack.
                stack = stack.subList(0, previousIndex + 1);
                transitionDirection = 2;
            }
            //(2)The switching target is before the current activity,
            //   pop it and all stuff after that.
            else if (nextIndex < previousIndex) {
                // Example: [A, B, C] at index 2, navigate to A: the stack is cleared, A is
                // re-added, currentIndex becomes 0 and the launch is backward.
                if (nextIndex == 0) {
                    //If we need to pop the first activity in the stack,
                    //then simply clear the entire list.
                    stack.clear();
                }
                else {
                    //otherwise, just get the activities UP-TO that one.
                    stack = stack.subList(0, nextIndex);
                }
                transitionDirection = 1;
            }
            //(3)The content of stack[nextIndex] == newActivity,
            //   and it is AFTER the current activity
            else {
                stack = stack.subList(0, previousIndex + 1);
                transitionDirection = 2;
            }

            //Launch the activity
            launch(currentActivity, newActivity, intent, transitionDirection);

            //Update the stack
            stack.add(newActivity);

            currentIndex = stack.size() - 1;

            return true;
        }
    }

    public final void setRoot(Class root) {
        synchronized (lock) {
            stack.clear();
            stack.add(root);
            currentIndex = 0;
        }
    }

    /**
     * Does nothing when the stack is empty, currentActivity is null or already the root; otherwise
     * launches the root backwards and leaves it as the only entry.
     */
    public final void restoreRoot(Activity currentActivity) {
        Intent intent = new Intent();
        synchronized (lock) {
            if (stack == null || stack.size() == 0) return;
            Class rootActivity = (Class) stack.get(0);
            if (currentActivity == null
                    || rootActivity.equals(currentActivity.getClass())) return;
            launch(currentActivity, rootActivity, intent, 1);
            stack.clear();
            stack.add(rootActivity);
            currentIndex = 0;
        }
    }

    /**
     * Reads without the lock; null when empty or with no current entry.
     */
    public final Class getCurrent() {
        if (stack.size() == 0 || currentIndex == -1) {
            return null;
        }
        return (Class) stack.get(currentIndex);
    }

    public final boolean truncateTo(int index) {
        if (index == -1) {
            return false;
        }

        List lListSubList = null;

        synchronized (lock) {
            int liSize = stack.size();
            if (liSize == 0) {
                return false;
            }

            // Example: size 3, index 5 becomes 1, keeping the first two entries. With size 1 the
            // clamp gives -1 and the stack becomes empty.
            if (index >= liSize) {
                // index out of range, clamp it
                index = liSize - 2;
            }
            stack = stack.subList(0, index + 1);
            lListSubList = stack;
        }
        // Runs outside the lock and compares with the clamped index; a currentIndex below it is
        // left unchanged.
        if (currentIndex >= index) {
            currentIndex = lListSubList.size() - 1;
        }
        return true;
    }
}

/*
 * Wraps a Navigator as a FutureTask with a null result and orders these tasks so that a higher
 * priorityOf value runs first and equal priorities keep their sequence order.
 */
package app.imageload;

import app.solver.TextBuilder;

import java.util.concurrent.FutureTask;

public final class PrioritizedTask extends FutureTask implements Comparable {
    public final Navigator task;

    public PrioritizedTask(Navigator navigator) {
        super(navigator, null);
        this.task = navigator;
    }

    @Override
    public final int compareTo(Object paramObject){
    	int i;
        PrioritizedTask localPrioritizedTask = (PrioritizedTask)paramObject;
        if( this.task.priority == localPrioritizedTask.task.priority ){
        
                // Equal priority: the lower sequence comes first, so sequence 3 against 7 gives
                // -4.
                i = this.task.sequence - localPrioritizedTask.task.sequence;
           

        } else i = TextBuilder.priorityOf(localPrioritizedTask.task.priority) - TextBuilder.priorityOf(this.task.priority);
    	return i;
    }
}

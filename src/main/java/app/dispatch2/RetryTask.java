/*
 * Database action that reschedules one event through the data holder's AppExecutors with the
 * attempt count raised by one and false as the final flag; for example, attempt 2 becomes 3.
 */
package app.dispatch2;

import app.sync.DatabaseAction;

import app.executors.AppExecutors;

import app.common.EventMessage;

public final class RetryTask implements DatabaseAction {
    public RetryTask(ChartDataHolder deps, EventMessage event, int attempt) {
        this.owner = deps;
        this.transportContext = event;
        this.attempt = attempt;
    }

    @Override
    public Object execute() {
        AppExecutors executors = (AppExecutors) owner.scheduler;
        executors.schedule(transportContext,
            attempt + 1,
            false);
        return null;
    }

    public final ChartDataHolder owner;
    public final EventMessage transportContext;
    public final int attempt;
}

package components;

import app.dispatch.AlertList;

/** Makes one component's instance from the container that holds its dependencies. */
public interface ComponentFactory {
    Object call(AlertList container);
}

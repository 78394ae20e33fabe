/*
 * Maps a successful result to the next TaskResult, possibly throwing JSONException.
 */
package tasks;

import org.json.JSONException;

public interface SuccessContinuation {

  TaskResult then(Object result) throws JSONException;
}

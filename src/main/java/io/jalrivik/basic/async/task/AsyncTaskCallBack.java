package io.jalrivik.basic.async.task;

/**
 * Receives the result of a background task on the UI thread. The result is whatever the task
 * produced: a response object, an ErrorResponse, or null when the call failed.
 */
public interface AsyncTaskCallBack {

    void onTaskCompleted(Object result);
}

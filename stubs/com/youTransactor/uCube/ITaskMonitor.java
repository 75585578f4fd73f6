/*
 * Stand-in for the uCube card reader SDK (outside code that no registry serves), written from this
 * project's calls; only the members the project calls.
 */
package com.youTransactor.uCube;

/**
 * Receives each event of a running task, with the task itself as params[0].
 */
public interface ITaskMonitor {
    void handleEvent(TaskEvent event, Object... params);
}

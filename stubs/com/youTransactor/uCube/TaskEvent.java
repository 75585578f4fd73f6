/*
 * Stand-in for the uCube card reader SDK (outside code that no registry serves), written from this
 * project's calls; only the members the project calls.
 */
package com.youTransactor.uCube;

public enum TaskEvent {
    PROGRESS, SUCCESS, FAILED
}

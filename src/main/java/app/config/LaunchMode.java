/*
 * Lists four launch modes, from Standard through SingleInstance.
 */
package app.config;

public enum LaunchMode {
    Standard, SingleTop, SingleTask, SingleInstance;
}

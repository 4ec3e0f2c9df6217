/*
 * Adapts a Task into a Cleaner by wrapping it in a TaskCleaner.
 */
package app.cache2;

import tasks.Task;

public abstract class CleanerFactory {
    public static final Cleaner create(Task task) {
        return new TaskCleaner(task);
    }
}

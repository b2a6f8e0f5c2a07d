/*
 * A deadline-ordered task with a cancel flag; cancel only sets the flag, so run must check
 * isCancelled itself.
 */
package com.qiyukf.nimlib.socket.core;

/**
 * 计划任务
 */
public abstract class ScheduledTask implements Comparable, Runnable {
    private long deadline;
    private boolean cancelled;

    public ScheduledTask(long deadline) {
        this.deadline = deadline;
    }

    public final long getDeadline() {
        return deadline;
    }

    public final void cancel() {
        this.cancelled = true;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    @Override
    public int compareTo(Object o) {
        ScheduledTask task = (ScheduledTask) o;
        // Sorts ascending by deadline, e.g. 100 against 200 gives -1, and equal deadlines give 0.
        return deadline == task.deadline ? 0 : (deadline <= task.deadline ? -1 : 1);
    }
}

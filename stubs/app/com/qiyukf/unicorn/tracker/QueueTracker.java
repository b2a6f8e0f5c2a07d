// Stand-in for the SDK's queue tracker: nothing is recorded.
package com.qiyukf.unicorn.tracker;

public class QueueTracker {

    public void recordQueue(String queueKey) {
    }
}

// Stand-in for the management node's ThreadFacade: tasks with the same sync signature run one at a
// time, in order, on background threads.
package org.fenlario.core.thread;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadFacade {
    private final ExecutorService pool = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        return thread;
    });
    // The head of each queue is the running task.
    private final Map<String, Queue<ChainTask>> queues = new HashMap<>();

    public synchronized void chainSubmit(ChainTask task) {
        Queue<ChainTask> queue = queues.computeIfAbsent(task.getSyncSignature(), signature -> new ArrayDeque<>());
        queue.add(task);
        if (queue.size() == 1) {
            start(task);
        }
    }

    private void start(ChainTask task) {
        pool.execute(() -> task.run(() -> next(task.getSyncSignature())));
    }

    private synchronized void next(String signature) {
        Queue<ChainTask> queue = queues.get(signature);
        queue.remove();
        if (!queue.isEmpty()) {
            start(queue.peek());
        }
    }
}

/*
 * Stands in for HMS location's thread factory: threads named prefix-N, N counting from the given
 * start.
 */
package threads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    private final String prefix;
    private final AtomicInteger next;

    public NamedThreadFactory(String prefix, int start) {
        this.prefix = prefix;
        this.next = new AtomicInteger(start);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, prefix + "-" + next.getAndIncrement());
    }
}

package com.zalronia.lib_common.utils.amap;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 按命名模式（如"pool-%d"）给线程编号命名的ThreadFactory
 */
public class NamedThreadFactory implements ThreadFactory {

    private final String namingPattern;
    private final boolean daemon;
    private final AtomicLong count = new AtomicLong();

    private NamedThreadFactory(Builder builder) {
        namingPattern = builder.namingPattern;
        daemon = builder.daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, String.format(namingPattern, count.incrementAndGet()));
        thread.setDaemon(daemon);
        return thread;
    }

    public static class Builder {
        private String namingPattern;
        private boolean daemon;

        public Builder namingPattern(String namingPattern) {
            this.namingPattern = namingPattern;
            return this;
        }

        public Builder daemon(boolean daemon) {
            this.daemon = daemon;
            return this;
        }

        public NamedThreadFactory build() {
            return new NamedThreadFactory(this);
        }
    }
}

package com.lanvilin.st;

/**
 * A class that manages a single message queue which is similar to
 * the implementation of a Singleton.
 *
 */
public class QueueManager {
    private static MessageQueue messageQueue;

    static {
        // Built once when the class loads. The JVM serialises class initialisation, so every
        // caller gets this same instance.
        messageQueue = null;
        messageQueue = new MessageQueueImpl();
    }

    /**
     * Returns message queue
     * 
     * @return message queue
     */
    public static MessageQueue getMessageQueue() {
        return messageQueue;
    }
}

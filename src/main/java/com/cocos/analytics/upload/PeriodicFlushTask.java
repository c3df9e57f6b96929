package com.cocos.analytics.upload;

/** runs every second and queues a FlushJob while enabled and a session is active */
final class PeriodicFlushTask implements Runnable {
    private EventUploader uploader;

    PeriodicFlushTask(EventUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public final void run() {
        if (!uploader.enabled || !uploader.sessionActive) {
            return;
        }
        synchronized (EventUploader.uploadLock) {
            // Posted to the same single scheduler thread, so the FlushJob runs only after this
            // task returns.
            uploader.scheduler.execute(new FlushJob(uploader));
        }
    }
}

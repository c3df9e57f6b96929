package com.cocos.analytics.upload;

import com.cocos.analytics.CAAgent;

/** one second of play: counted into the session and total play time, and the pending events flushed */
final class FlushJob implements Runnable {
    private EventUploader uploader;

    FlushJob(EventUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public final void run() {
        synchronized (EventUploader.uploadLock) {
            uploader.sessionPlayTime++;
            uploader.totalPlayTime++;

            if (!CAAgent.isInited()) {
                return;
            }
            if (!LogDatabase.isOpen()) {
                LogDatabase.open();
            }
            if (LogDatabase.isOpen()) {
                uploader.flushPendingEvents();
            }
        }
    }
}

/*
 * Runs the same checks and steps as the periodic upload pass, but addEvent queues it once for each
 * event. All of its work happens under the static uploadLock, so it cannot interleave with the
 * periodic tasks.
 */
package com.cocos.analytics.upload;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.device.Logger;

/** checks the log database and starts an upload after an event was added */
final class UploadTask implements Runnable {
    private EventUploader uploader;

    UploadTask(EventUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public final void run() {
        synchronized (EventUploader.uploadLock) {
            Logger.logDebug("checkAndUploadLog");

            if (!CAAgent.isInited()) {
                return;
            }

            if (!LogDatabase.isOpen()) {
                LogDatabase.open();
            }

            if (!LogDatabase.isOpen()) {
                Logger.logError("checkAndUploadLog, database is not open!");
                return;
            }

            this.uploader.flushPendingEvents();

            if (LogDatabase.getRecordCount() > 0) {
                // Checking uploadFuture keeps this from stacking a second UploadJob behind one
                // already queued or running.
                if (uploader.uploadFuture == null || uploader.uploadFuture.isDone()) {
                    uploader.uploadFuture = uploader.uploadExecutor.submit(new UploadJob(uploader));
                }
            }
        }
    }
}

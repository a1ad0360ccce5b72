// Stand-in for the SDK's analytics batch sender. There is no upload and no network here: every
// batch is refused, so the event files stay where they are.
package com.crashlytics.android.analytics;

import android.util.Log;

import java.io.File;
import java.util.List;

import app.queue.file.BatchAcceptor;

class AnswersFilesSender implements BatchAcceptor {

    @Override
    public boolean accept(List<File> files) {
        Log.d("Answers", "Not sending " + files.size() + " event files: no sender");
        return false;
    }
}

/*
 * Downloads an image from a URL into internal storage under a given file name on a background
 * thread, then reports the outcome to a callback on the UI thread. The callback gets Boolean.TRUE
 * on success, or null if the download or save threw an IOException.
 */
package io.jalrivik.basic.async.task.util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.rest.RestClient;

import java.io.IOException;

public class DownloadImageAsyncTask extends AsyncTask<String,Activity,Boolean> {
    public static final String TAG = "DownloadImageAsyncTask";
    private final String imageUrl;
    private final String imageName;
    private final Context context;
    private int count;
    private AsyncTaskCallBack asyncTaskCallBack;

    public DownloadImageAsyncTask(String imageUrl, String imageName, Context context, int count, AsyncTaskCallBack asyncTaskCallBack){
        this.imageUrl = imageUrl;
        this.imageName = imageName;
        this.context = context;
        this.count = count;
        this.asyncTaskCallBack = asyncTaskCallBack;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        try {
            RestClient restClient = new RestClient(context);
            restClient.downloadImageToInternalStorage(imageUrl, imageName);
            return Boolean.TRUE;
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "Error occurred while downloading and saving image");
            // Failure is signalled with null rather than Boolean.FALSE, so the callback must test
            // for null before unboxing.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        asyncTaskCallBack.onTaskCompleted(result);
    }
}

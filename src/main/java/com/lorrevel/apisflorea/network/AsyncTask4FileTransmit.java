package com.lorrevel.apisflorea.network;

import android.os.AsyncTask;

/**
 * AsyncTask of a file transfer: progress and result are handed on together with its flag.
 */
public abstract class AsyncTask4FileTransmit extends AsyncTask<Object, Integer, Object> {
    private final String flag;

    public AsyncTask4FileTransmit(String flag) {
        this.flag = flag;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onProgressUpdate(flag, values);
    }

    @Override
    protected void onPostExecute(Object result) {
        onPostExecute(flag, result);
    }

    protected void onProgressUpdate(String flag, Integer... values) {
    }

    protected void onPostExecute(String flag, Object result) {
    }
}

/*
 * Read-only view of the reply envelope: the success flag, the rec text, and errMsg and reModel,
 * which are kept as untyped Objects.
 */
package com.lorrevel.apisflorea.model;

/**
 * Reply envelope: {"success":…, "rec":…, "errMsg":…, "reModel":…}
 */
public class ResponseStatus {
    private boolean success;
    private String rec;
    private Object errMsg;
    private Object reModel;

    public boolean isSuccess() {
        return success;
    }

    public String getRec() {
        return rec;
    }

    public Object getErrMsg() {
        return errMsg;
    }

    public Object getReModel() {
        return reModel;
    }
}

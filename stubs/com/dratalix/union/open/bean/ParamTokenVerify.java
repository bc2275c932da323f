package com.dratalix.union.open.bean;

/**
 * STAND-IN for the union SDK's token-verify bean, which can't be had.
 */
public class ParamTokenVerify {
    private final String timestamp;
    private String extension;

    public ParamTokenVerify(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}

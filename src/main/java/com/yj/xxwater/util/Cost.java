package com.yj.xxwater.util;

/**
 * The payment number (tn) and the encrypted content that the getTn reply carries.
 */
public class Cost {
    private String tn;
    private String content;

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

/*
 * A bean whose getters, setters and Serializable marker let a list of them be stored and read back
 * whole; both fields stay null until set.
 */
package cn.fenritor.vip.ui.sdnyjt.entity;

import java.io.Serializable;

/**
 * Marks a permission request code (key) as asked ("1").
 */
public class PermissionMark implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

/*
 * Holds one message string through a plain getter and setter.
 */
package com.midetra.magicvideomaker.model;

public class ActiveUsersResponse {
    String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}

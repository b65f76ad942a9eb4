/*
 * Result callbacks whose hooks all return false until a subclass overrides them.
 */
package com.ixlaria.common.http;

public abstract class AppResultHandler {

    /**
     * 成功时调用
     */
    public  boolean  onSuccess(Object obj) {
        return false;
    }

    public  boolean  onFail(Object obj) {
        return false;
    }

    public  boolean  onFail() {
        return false;
    }

}

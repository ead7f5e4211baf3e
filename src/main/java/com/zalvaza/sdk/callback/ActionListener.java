package com.zalvaza.sdk.callback;

public interface ActionListener {
    /**
     * 通知
     *
     * @param event 事件类型
     */
    void onAction(int event);
}

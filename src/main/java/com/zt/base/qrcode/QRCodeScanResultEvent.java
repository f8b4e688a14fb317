/*
 * Immutable holder for one scan result; the constructor stores the string and getResult returns it
 * unchanged.
 */
package com.zt.base.qrcode;

/**
 * 二维码扫描结果，经 EventBus 以 "onQRCodeScanResultEvent" 标签发出
 */
public class QRCodeScanResultEvent {

    private final String result;

    public QRCodeScanResultEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}

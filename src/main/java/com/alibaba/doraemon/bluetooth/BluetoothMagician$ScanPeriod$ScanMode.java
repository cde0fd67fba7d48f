/*
 * Scan modes map to fixed int codes (HIGH 0, LOW 1, NEVER 2, CUSTOM 3), read via value().
 */
package com.alibaba.doraemon.bluetooth;

public enum BluetoothMagician$ScanPeriod$ScanMode {
    HIGH (0), LOW (1), NEVER (2), CUSTOM(3);

    private int value;

    private BluetoothMagician$ScanPeriod$ScanMode(int val){
        this.value = val;
    }

    public int value() {
        return value;
    }
}

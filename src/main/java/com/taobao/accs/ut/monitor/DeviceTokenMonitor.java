/*
 * Holds one device-token report record for the accs monitor point dt_report. It has three timing
 * values marked as measures, and a type and SDK version marked as dimensions. rcvTime and
 * reportTime are plain private fields with no annotation. Getters and setters expose every field,
 * and toString prints them all.
 */
package com.taobao.accs.ut.monitor;

import anet.channel.statist.Dimension;
import anet.channel.statist.Measure;
import anet.channel.statist.Monitor;

import com.taobao.accs.utl.BaseMonitor;

/**
 * The module and monitorPoint values name where this record is reported, and the annotated fields
 * are its reported columns.
 */
@Monitor(module = "accs", monitorPoint = "dt_report")
public class DeviceTokenMonitor extends BaseMonitor {

    @Measure
    public long registerWaitTimes;

    @Measure
    public long reportWaitTimes;

    @Measure
    public long serverRespTimes;

    @Dimension
    public String type;

    @Dimension
    public int accs_sdk_version;

    /**
     * Unannotated, so these two times are not among the declared measures or dimensions; they are
     * reached only through accessors and toString.
     */
    private long rcvTime;
    private long reportTime;

    /**
     * Zeros only the three measures. type, accs_sdk_version, rcvTime and reportTime keep their
     * values, so a reused record carries them forward unless set again.
     */
    public void reset(){
        registerWaitTimes=0;
        reportWaitTimes=0;
        serverRespTimes=0;
    }

    public long getRegisterWaitTimes() {
        return registerWaitTimes;
    }

    public void setRegisterWaitTimes(long registerWaitTimes) {
        this.registerWaitTimes = registerWaitTimes;
    }

    public long getReportWaitTimes() {
        return reportWaitTimes;
    }

    public void setReportWaitTimes(long reportWaitTimes) {
        this.reportWaitTimes = reportWaitTimes;
    }

    public long getServerRespTimes() {
        return serverRespTimes;
    }

    public void setServerRespTimes(long serverRespTimes) {
        this.serverRespTimes = serverRespTimes;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getAccs_sdk_version() {
        return accs_sdk_version;
    }

    public void setAccs_sdk_version(int accs_sdk_version) {
        this.accs_sdk_version = accs_sdk_version;
    }

    public long getRcvTime() {
        return rcvTime;
    }

    public void setRcvTime(long rcvTime) {
        this.rcvTime = rcvTime;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    /**
     * Includes the two unannotated times as well, so the logged text shows more than the annotated
     * fields.
     */
    @Override
    public String toString() {
        return "DeviceTokenMonitor{" +
                "registerWaitTimes=" + registerWaitTimes +
                ", reportWaitTimes=" + reportWaitTimes +
                ", serverRespTimes=" + serverRespTimes +
                ", type='" + type + '\'' +
                ", accs_sdk_version=" + accs_sdk_version +
                ", rcvTime=" + rcvTime +
                ", reportTime=" + reportTime +
                '}';
    }
}

/*
 * Abstraction of a device file. It exposes name, type and size, openability and readiness checks,
 * and an input stream that can throw FileNotFoundException.
 */
package com.lanvaza.file.model;

import io.reactivex.Observable;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * 移动端系统文件模型
 * 具有对文件基本信息的描述能力和流读取能力
 */
public interface TbFile {

    String getName();

    String getMimeType();

    String getExtension();

    long length();

    boolean isOpenable();

    boolean isPrepared();

    Observable<Boolean> checkingPrepare();

    InputStream openStream() throws FileNotFoundException;
}

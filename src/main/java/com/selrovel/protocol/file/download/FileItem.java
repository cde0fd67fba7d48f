/*
 * Describes one file to download: its object key, auth and extra parameters, business
 * identification, a byte range and a large-file flag. Only the uri is set at construction; every
 * other field is set afterwards through plain setters and read back through getters, with no
 * checks between them.
 */
package com.selrovel.protocol.file.download;

import java.io.Serializable;
import java.util.Map;

public class FileItem implements Serializable {
	private static final long serialVersionUID = -7476868050056310869L;

	private String mUri; // oss文件的uri，即objectKey
	private Map<String, String> mAuthInfo;
	private Map<String, String> mExtParams;
	private String mBizType; // 业务类型,比如Feed,ShopProductImage,ChatGroupPhoto
	private Map<String, String> mBizEntity; // 为了符合描述业务实体的标准格式,即一个对象id需要附带上实体类型，比如{docid=1234, doctype=6}
	private String mBizName; // 后台定义业务时指定的名称，比如：img(图片)
	/**
	 * The range starts at 0 and mEnd starts at -1 until setEnd is called, and nothing in this
	 * class checks that start lies below end.
	 */
	private long mStart;
	private long mEnd = -1;
    private boolean isLarge = false;


	/**
	 * The three maps stay null until their setters run, so callers of getAuthInfo, getExtParams
	 * and getBizEntity must handle null.
	 */
	public FileItem(String uri) {
		mUri = uri;
	}

	public Map<String, String> getAuthInfo() {
		return mAuthInfo;
	}

	public Map<String, String> getBizEntity() {
		return mBizEntity;
	}

	public String getBizName() {
		return mBizName;
	}

	public String getBizType() {
		return mBizType;
	}
	
	public long getEnd() {
		return mEnd;
	}

	public Map<String, String> getExtParams() {
		return mExtParams;
	}

	public long getStart() {
		return mStart;
	}

	public String getUri() {
		return mUri;
	}

    public boolean isLarge() {
        return isLarge;
    }

    /**
     * The map setters store the caller's map reference as is, so later changes to that map show up
     * through the getters.
     */
    public void setAuthInfo(Map<String, String> authInfo) {
		mAuthInfo = authInfo;
	}

	public void setBizEntity(Map<String, String> bizEntity) {
		mBizEntity = bizEntity;
	}

	public void setBizName(String bizName) {
		mBizName = bizName;
	}

	public void setBizType(String bizType) {
		mBizType = bizType;
	}

	public void setEnd(long end) {
		mEnd = end;
	}

	public void setExtParams(Map<String, String> extParams) {
		mExtParams = extParams;
	}

    public void setLarge(boolean large) {
        isLarge = large;
    }

    public void setStart(long start) {
		mStart = start;
	}

	public void setUri(String uri) {
		mUri = uri;
	}

}

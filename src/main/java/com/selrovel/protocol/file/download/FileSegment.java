/*
 * Carries one downloaded piece of a file: the bytes, a file path, a CRC-64 value, start and end
 * offsets, range and total lengths, an auth code string and a statistics object. Every field is
 * written through a setter and read through a getter with nothing computed or checked in between.
 * The nested statistics class declares read accessors only.
 */
package com.selrovel.protocol.file.download;

import java.io.Serializable;

public class FileSegment implements Serializable {
	private static final long serialVersionUID = 775839604730089089L;
	private byte[] mData;
	private String mFilePath;
	private String mUpdateAuthCode;
	/**
	 * Held in a signed long, so a CRC-64 with its top bit set prints as a negative number.
	 */
	private long mCrc64;
	private long mStart;
	private long mEnd;
	/**
	 * The two lengths are stored apart from mStart and mEnd and nothing here derives one from
	 * another, so a caller that sets a range must keep all four consistent itself.
	 */
	private long mRangeLength;
	private long mTotalLength;
	private DownloadStatisticObject mDownloadStatisticsObject;
	/**
	 * Not marked transient, so it takes part in Java serialization of the segment like every other
	 * field.
	 */
	@Deprecated
	private DownloadController mController;
    @Deprecated
    public DownloadController getController() {
        return mController;
    }

    public long getCrc64() {
		return mCrc64;
	}

	public byte[] getData() {
		return mData;
	}

    public DownloadStatisticObject getDownloadStatisticsObject() {
		return mDownloadStatisticsObject;
	}
	
	public long getEnd() {
		return mEnd;
	}

    public String getFilePath() {
        return mFilePath;
    }

    public long getRangeLength() {
        return mRangeLength;
    }

    public long getStart() {
        return mStart;
    }

    public long getTotalLength() {
        return mTotalLength;
    }

    public String getUpdateAuthCode() {
        return mUpdateAuthCode;
    }

    @Deprecated
    public void setController(DownloadController controller) {
        mController = controller;
    }

	public void setCrc64(long crc64) {
		mCrc64 = crc64;
	}

	/**
	 * Stores the array reference, so later writes to the caller's array change the data this
	 * segment returns.
	 */
	public void setData(byte[] data) {
		mData = data;
	}

	public void setDownloadStatisticsObject(DownloadStatisticObject downloadStatisticsObject) {
		mDownloadStatisticsObject = downloadStatisticsObject;
	}

	public void setEnd(long end) {
		mEnd = end;
	}
	public void setFilePath(String filePath) {
		mFilePath = filePath;
	}

	public void setRangeLength(long rangeLength) {
		mRangeLength = rangeLength;
	}

	public void setStart(long start) {
		mStart = start;
	}

    public void setTotalLength(long totalLength) {
        mTotalLength = totalLength;
    }


	public void setUpdateAuthCode(String updateAuthCode) {
		mUpdateAuthCode = updateAuthCode;
	}

	/**
	 * Declares no serialVersionUID, so the JVM computes one from the class shape. All five fields
	 * have getters and no setters.
	 */
	public static class DownloadStatisticObject implements Serializable {
		private long mStartRequestOssTime;
		private long mRecvRpcRequestTime;
		private long mRecvOssFirstPacketRt;
		private long mRecvOssCompleteRt;
		/**
		 * 是否本地文件不存在回源到oss了
		 */
		private boolean mMissLocalAndBackToOrigin;

        public boolean missLocalAndBackToOrigin() {
            return mMissLocalAndBackToOrigin;
        }

        public long recvOssCompleteRt() {
            return mRecvOssCompleteRt;
        }

        public long recvOssFirstPacketRt() {
            return mRecvOssFirstPacketRt;
        }

		public long recvRpcRequestTime() {
			return mRecvRpcRequestTime;
		}

        public long startRequestOssTime() {
            return mStartRequestOssTime;
        }
	}
	
}

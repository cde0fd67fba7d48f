package com.android.alibaba.ip.common;

import android.text.TextUtils;

import java.io.Serializable;

public class PatchInfo implements Serializable {

    //补丁关联的基础版本
    public String baseVersion;
    //补丁版本
    public int    patchVersion;
    //优先级
    public int    priority;
    //补丁的md5
    public String md5;
    //补丁发布类型
    public int    publishType;


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PatchInfo patchInfo = (PatchInfo) o;

        // Equality and hashCode use only patchVersion, priority and baseVersion; md5 and
        // publishType are ignored. A null baseVersion is treated as equal only to another null.
        if (patchVersion != patchInfo.patchVersion) {
            return false;
        }
        if (priority != patchInfo.priority) {
            return false;
        }
        return TextUtils.equals(baseVersion, patchInfo.baseVersion);

    }

    @Override
    public int hashCode() {
        int result = patchVersion;
        result = 31 * result + (baseVersion != null ? baseVersion.hashCode() : 0);
        result = 31 * result + priority;
        return result;
    }

    /**
     * All three numbers must be positive, and baseVersion and md5 must be non-empty.
     */
    public boolean valid() {
        return this.patchVersion > 0
                && !TextUtils.isEmpty(baseVersion)
                && priority > 0
                && !TextUtils.isEmpty(md5)
                && publishType > 0;
    }
}

/*
 * Reports upload state as a count paired with one UploadItem. UploadItem is an empty base, and
 * PathUploadItem adds a path. FileUploadGroup extends PathUploadItem with lists of OSS responses,
 * file responses and paths, while ProgressUploadItem carries a progress value, a name and a
 * response attached later. Receivers tell the cases apart by the runtime subclass returned from
 * getItem.
 */
package com.lanvaza.lanvaza.common.event;

import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.lanvaza.ossupload.OssUploadFileResponse;

import java.util.ArrayList;
import java.util.List;

public class UploadBatch {

    public static class FileUploadGroup extends PathUploadItem {
        /**
         * All three lists start empty rather than null; the setters replace them with whatever
         * list is passed, including null.
         */
        List<OssUploadFileResponse> ossFiles = new ArrayList<>();
        List<FileUploadResponse> files = new ArrayList<>();
        List<String> paths = new ArrayList<>();

        public FileUploadGroup(String path) {
            super(path);
        }

        public List<String> getPaths() {
            return paths;
        }

        public List<FileUploadResponse> getFiles() {
            return files;
        }

        public List<OssUploadFileResponse> getOssFiles() {
            return ossFiles;
        }

        public void setPaths(List<String> paths) {
            this.paths = paths;
        }

        public void setFiles(List<FileUploadResponse> files) {
            this.files = files;
        }

        public void setOssFiles(List<OssUploadFileResponse> ossFiles) {
            this.ossFiles = ossFiles;
        }
    }

    public static class PathUploadItem extends UploadItem {
        String path;

        public PathUploadItem(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    public static class ProgressUploadItem extends UploadItem {

        private float progress;
        private FileUploadResponse response;
        private String name;

        public ProgressUploadItem(float progress, String name) {
            this.progress = progress;
            this.name = name;
        }

        public float getProgress() {
            return progress;
        }

        public FileUploadResponse getResponse() {
            return response;
        }

        public String getName() {
            return name;
        }

        /**
         * The response starts null, and this setter is the only way to attach one after
         * construction.
         */
        public void setResponse(FileUploadResponse response) {
            this.response = response;
        }
    }

    public static class UploadItem {

    }

    UploadItem item;
    int count;

    /**
     * Count and item are independent; nothing here checks the count against the item's contents.
     */
    public UploadBatch(int count, UploadItem item) {
        this.count = count;
        this.item = item;
    }

    public UploadItem getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }
}

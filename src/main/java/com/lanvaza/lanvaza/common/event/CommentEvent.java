/*
 * Event carrying a comment to send: an int type tag plus a CommentMessage payload, which is one of
 * the nested subclasses. TextMessage holds plain text. TextWithFilesMessage adds three lists, for
 * local paths, upload responses and OSS upload responses. AudioMessage holds a clip's duration and
 * local path, plus its upload response once that is set.
 */
package com.lanvaza.lanvaza.common.event;

import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.lanvaza.ossupload.OssUploadFileResponse;

import java.util.ArrayList;
import java.util.List;

public class CommentEvent {
    /**
     * What each value means is decided by the code that posts and handles the event; nothing here
     * checks it against the message subclass.
     */
    int type;
    CommentMessage message;

    public CommentEvent(int type, CommentMessage message) {
        this.type = type;
        this.message = message;
    }

    public CommentMessage getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public static class CommentMessage {

    }

    public static class TextMessage extends CommentMessage {
        String text;

        public TextMessage(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

    }

    public static class TextWithFilesMessage extends TextMessage {
        public TextWithFilesMessage(String text) {
            super(text);
        }

        /**
         * The three lists start empty, not null, so the getters are usable before any setter; the
         * setters replace the list references.
         */
        List<OssUploadFileResponse> ossFiles = new ArrayList<>();

        List<FileUploadResponse> files = new ArrayList<>();
        List<String> paths = new ArrayList<>();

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

        public void setOssFiles(List<OssUploadFileResponse> files) {
            this.ossFiles = files;
        }
    }

    public static class AudioMessage extends CommentMessage {

        private float duration;
        private String path;
        /**
         * Stays null until setFile is called.
         */
        private FileUploadResponse file;

        public AudioMessage(float duration, String path) {
            this.duration = duration;
            this.path = path;
        }

        public float getDuration() {
            return duration;
        }

        public FileUploadResponse getFile() {
            return file;
        }

        public String getPath() {
            return path;
        }

        public void setFile(FileUploadResponse file) {
            this.file = file;
        }
    }
}

/*
 * Mirrors an upload reply that holds a token and an attachment, where the attachment gives a
 * content URL and a file name.
 */
package com.lanvaza.model.response;

public class FeedbackUploadResponse {
    public Upload upload;

    public class Attachment {
        public String content_url;
        public String file_name;

        public Attachment() {
        }
    }

    public class Upload {
        public Attachment attachment;
        public String token;

        public Upload() {
        }
    }
}

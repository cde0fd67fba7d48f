/*
 * Parsed upload reply: an upload token plus the attached file's name and content URL.
 */
package com.lanvaza.lanvaza.client.data;

public class FeedbackUploadResponse {
    public Upload upload;

    public class Upload {
        public String token;
        public Attachment attachment;
    }

    public class Attachment {
        public String file_name;
        public String content_url;
    }
}

package com.lanvaza.file.client;

/**
 * Supplies the upload server's URL to FileUploadApiBuilder. The Builder is called again on every
 * FileUploadApiFactory.getConfig call, so a changed setting applies to the next client built.
 */
public interface FileUploadApiConfig {
    String getUploadUrl();

    interface Builder {
        FileUploadApiConfig build();
    }
}

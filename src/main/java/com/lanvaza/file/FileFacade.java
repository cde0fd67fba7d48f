/*
 * Takes a caller-supplied provider and hands its upload auth interceptor, download interceptor and
 * upload config builder to the shared FileUploadApiFactory instance.
 */
package com.lanvaza.file;

import com.lanvaza.file.client.FileUploadApiConfig;
import com.lanvaza.file.client.FileUploadApiFactory;

import okhttp3.Interceptor;

public final class FileFacade {

    public static final FileFacade INSTANCE = new FileFacade();

    private FileFacade() {
    }

    /**
     * Supplies the three values init forwards; init calls each method once.
     */
    public interface FileConfigProvider {
        FileUploadApiConfig.Builder provideUploadConfig();

        Interceptor provideUploadApiInterceptor();

        Interceptor provideDownloadInterceptor();
    }

    /**
     * A null provider is ignored and changes nothing; otherwise each call sets all three factory
     * values again.
     */
    public static void init(FileConfigProvider configProvider) {
        if (configProvider != null) {
            FileUploadApiFactory.Companion.getInstance().setFileUploadAuthInterceptor(configProvider.provideUploadApiInterceptor());
            FileUploadApiFactory.Companion.getInstance().setFileDownloadInterceptor(configProvider.provideDownloadInterceptor());
            FileUploadApiFactory.Companion.getInstance().setConfigBuilder(configProvider.provideUploadConfig());
        }
    }
}

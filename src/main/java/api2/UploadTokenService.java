/*
 * Declares one Single-returning call that yields an upload token for a described file.
 */
package api2;

import com.lanvaza.model.aws.UploadAwsTokenResponse;

public interface UploadTokenService {
    io.reactivex.Single<UploadAwsTokenResponse> getAwsUploadToken(String organizationId, String projectId, String fileName, long fileSize,
        String fileType);
}

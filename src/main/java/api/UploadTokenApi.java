package api;

import com.lanvaza.model.aws.UploadAwsTokenRequest;
import com.lanvaza.model.aws.UploadAwsTokenResponse;

import io.reactivex.a0_2;

import jl.o_2;

public interface UploadTokenApi {

    /**
     * The whole request object is sent as the annotated body parameter.
     */
    @o_2("awos/upload-token")
    a0_2<UploadAwsTokenResponse> getUploadToken(@jl.a_2 UploadAwsTokenRequest body);
}

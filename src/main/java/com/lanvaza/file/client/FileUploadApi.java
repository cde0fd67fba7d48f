package com.lanvaza.file.client;

import com.lanvaza.file.response.FileUploadResponse;

import io.reactivex.a0_2;

import java.util.Map;

import jl.a_2;
import jl.l_2;
import jl.o_2;
import jl.r_2;

import okhttp3.x_2;

@SuppressWarnings("unused")
public interface FileUploadApi {

    @l_2
    @o_2("upload")
    a0_2<FileUploadResponse> uploadFile(@r_2 Map<String, okhttp3.a0_2> map);

    /**
     * Same endpoint as the map overload, but the caller builds the whole request body.
     */
    @o_2("upload")
    a0_2<FileUploadResponse> uploadFile(@a_2 x_2 body);
}

package api;

import com.google.gson.m_2;

import io.reactivex.r_2;

import jl.s_2;

public interface AbTestApi {

    /**
     * Returns a gson value rather than a model class; userId fills the path.
     */
    @jl.f_2("api/v1/abtests/{userId}")
    r_2<m_2> getAbTests(@s_2("userId") String userId);
}

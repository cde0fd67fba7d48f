package api2;

public interface JsonApi {
    io.reactivex.r_2<com.google.gson.m_2> getJsonByKey(String key);

    io.reactivex.r_2<com.google.gson.m_2> getJson();

    void saveJson(com.google.gson.m_2 json);

    void deleteJson(com.google.gson.m_2 json);
}

package app.net;

/**
 * The answer to one Requester call: the parsed result, or an error code with its message.
 */
public abstract class Callback<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(String errCode, String errMsg);
}

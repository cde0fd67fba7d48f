/*
 * Logical connection that borrows a SlaveConnection from a ConnectionPool and sends requests over
 * it. send marks typed channels, wraps the callback in AutoReleaseCallback, remembers the request
 * as lastRequest and dispatches it; dispatch forwards only requests carrying IS_SLAVER and answers
 * others locally with UNKNOWN. When no slave is idle the connection registers itself as pending,
 * and resendSilent replays lastRequest once a slave is available. With autoRelease on, a
 * non-PARTIAL reply returns the slave to the pool and clears lastRequest; state changes are
 * synchronized on the instance.
 */
package com.selrovel.protocol.connection;

import com.selrovel.protocol.android.Callback;
import com.selrovel.protocol.android.ConnectionPool;
import com.selrovel.protocol.android.SlaveConnection;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.attribute.AttributeKeys;
import com.selrovel.protocol.core.Constants$Status;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;

public class LWPConnection {

    /**
     * Kept when the constructor receives a null type.
     */
    private ConnectionType connectionType = ConnectionType.DEFAULT;
    private boolean autoRelease = false;
    private ConnectionPool pool;
    private SlaveConnection slaverConnection;
    private Request lastRequest;
    private volatile boolean connected = false;

    public static enum ConnectionType {
        DEFAULT        (0, 2),
        UP_SMALL       (1, 4),
        UP_LARGE       (2, 3),
        DOWN_SMALL     (3, 4),
        DOWN_LARGE     (4, 3);

        public int type;
        public int max;

        ConnectionType(int t, int m) {
            type = t;
            max = m;
        }

    }

    /**
     * Releasing happens before the delegate runs, so the delegate sees the connection already
     * returned to the pool.
     */
    class AutoReleaseCallback implements Callback<Response> {
        private Callback<Response> delegate;
        private boolean autoRelease;

        public AutoReleaseCallback(Callback<Response> delegate, boolean autoRelease) {
            this.delegate = delegate;
            this.autoRelease = autoRelease;
        }

        @Override
        public void onResponse(Response response) {
            Constants$Status status = response.getStatus();
            // Example: with autoRelease true, a PARTIAL reply keeps the slave held while any other
            // status releases it; with autoRelease false nothing is released here.
            if (autoRelease && status != Constants$Status.PARTIAL) {
                TraceLogger.infoFormat("[LWPConn] reply on, auto release conn %s", (slaverConnection==null)?null:slaverConnection.getId());
                releaseConnection();
            }

            if (delegate != null) {
                delegate.onResponse(response);
            }
        }
    }

    LWPConnection(ConnectionPool pool, ConnectionType type) {
        this.pool = pool;
        if (type != null) {
            connectionType = type;
        }
    }

    /**
     * send stores the request as lastRequest before calling this, so when connected is false the
     * local NETWORK_BROKEN reply from checkConnection goes to this same request, and dispatch then
     * continues.
     */
    private synchronized void dispatch(Request request) {
        checkConnection();
        if (request.hasAttribute(AttributeKeys.IS_SLAVER)) { // slaver
            if (slaverConnection != null) {
                slaverConnection.send(request);
            } else {
                acquireConnection();

                if (slaverConnection == null) {
                    TraceLogger.infoFormat("[LWPConn] no idle slaver, add pending %s", request.summary());
                    // Static registration with the pool's pending list; the request stays in
                    // lastRequest for resendSilent.
                    ConnectionPool.addPending(this);
                } else {
                    slaverConnection.send(request);
                }
            }
        } else {
            TraceLogger.infoFormat("[LWPConn] not slaver req %s & discard", request.summary());
            Response reply = Response.builder(request, Constants$Status.UNKNOWN).build();
            // Uses autoRelease true regardless of the instance setting, so a discarded request
            // always releases the connection.
            new AutoReleaseCallback(request.getCallback(), true).onResponse(reply);
        }
    }

    /**
     * Acts only when not connected and a request has been remembered; otherwise it does nothing.
     */
    private synchronized void checkConnection() {
        if (!connected) {
            if (lastRequest != null) {
                TraceLogger.warnFormat("[LWPConn] check conn fail & local reply, connected=%s", connected);
                Response reply = Response.builder(lastRequest, Constants$Status.NETWORK_BROKEN)
                        .build();
                if (lastRequest.getCallback() != null) {
                    new AutoReleaseCallback(lastRequest.getCallback(), autoRelease)
                            .onResponse(reply);
                }
            }
        }
    }

    /**
     * Replays lastRequest with its already wrapped callback; does nothing after releaseConnection
     * because that clears both connected and lastRequest.
     */
    public synchronized void resendSilent() {
        if (connected && lastRequest != null) {
            if (slaverConnection != null) {
                slaverConnection.send(lastRequest);
            } else {

                    acquireConnection();

                if (slaverConnection == null) {
                    TraceLogger.infoFormat("[LWPConn] no idle slaver, add pending %s", lastRequest.summary());
                    ConnectionPool.addPending(this);
                } else {
                    TraceLogger.infoFormat("[LWPConn] idle slaver, send silent %s", lastRequest.summary());
                    slaverConnection.send(lastRequest);
                }
            }
        }
    }

    /**
     * Reuses a slave already held; with no pool given, the provider's pool is fetched and cached
     * in the field. connected becomes true even when no slave could be obtained.
     */
    public synchronized void acquireConnection() {
        if (slaverConnection == null) {
            if (pool != null) {
                slaverConnection = pool.acquire(connectionType);
            } else {
                pool = ConnectionPoolProvider.getInstance().getPool();
                if (pool == null) {
                    TraceLogger.logError("[LWPConn] conn pool not inited");
                } else {
                    slaverConnection = pool.acquire(connectionType);
                }
            }
        } // else connection already acquired

        if (slaverConnection == null) {
            TraceLogger.warn("[LWPConn] conn not acquired");
        } else {
            // Touched on every call, including when the slave was already held.
            slaverConnection.touch();
        }
        connected = true;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public synchronized boolean hasSlaverConnection() {
        return slaverConnection != null;
    }

    /**
     * Runs only while connected, so a second call is a no-op; the pool receives null if no slave
     * was ever acquired.
     */
    public synchronized void releaseConnection() {
        if (connected) {
            connected = false;
            if (pool != null) {
                pool.release(slaverConnection);
            }
            slaverConnection = null;
            lastRequest = null;
        }
    }

    public synchronized void send(Request request, Callback<Response> callback) {
        // DEFAULT and DOWN_LARGE are the only types not marked as typed channels.
        if (connectionType == ConnectionType.UP_SMALL || connectionType == ConnectionType.UP_LARGE
                || connectionType == ConnectionType.DOWN_SMALL) {
            request.getAttribute(AttributeKeys.TYPED_CHANNEL).set(true);
        }

        // An explicit callback replaces the request's own; otherwise the request's existing
        // callback is wrapped.
        if (callback != null) {
            request.setCallback(new AutoReleaseCallback(callback, autoRelease));
        } else if (request.getCallback() != null) {
            request.setCallback(new AutoReleaseCallback(request.getCallback(), autoRelease));
        }

        lastRequest = request;
        dispatch(request);
    }

    /**
     * Affects only callbacks wrapped afterwards, since each AutoReleaseCallback copies the flag
     * when it is created.
     */
    public void setAutoRelease(boolean autoRelease) {
        this.autoRelease = autoRelease;
    }

}

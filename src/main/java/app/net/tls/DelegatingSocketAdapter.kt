/*
 * OkHttp SocketAdapter that defers picking a real adapter until it sees a socket. matchesSocket
 * only asks the factory. The first getSelectedProtocol or configureTlsExtensions call with a
 * matching socket creates the delegate. That delegate is then cached and serves every later
 * socket. Before any match, both calls do nothing, and getSelectedProtocol returns null.
 */
package app.net.tls

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.android.SocketAdapter

/**
 * Socket接配器的代理
 *
 */
internal class DelegatingSocketAdapter(
    private val socketAdapterFactory: SocketAdapterFactory
) : SocketAdapter {

    private var delegate: SocketAdapter? = null

    /**
     * Synchronized so that concurrent handshakes create at most one delegate. Once set, it is
     * returned even for sockets the factory would not match.
     */
    @Synchronized
    private fun initDelegate(socket: SSLSocket): SocketAdapter? {
        if (delegate == null && socketAdapterFactory.matchesSocket(socket)) {
            delegate = socketAdapterFactory.createAdapter(socket)
        }
        return delegate
    }

    override fun matchesSocket(sslSocket: SSLSocket) = socketAdapterFactory.matchesSocket(sslSocket)

    /**
     * Always true, so the platform may pick this adapter without consulting the factory.
     */
    override fun isSupported() = true

    override fun getSelectedProtocol(sslSocket: SSLSocket) = initDelegate(sslSocket)?.getSelectedProtocol(sslSocket)

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        initDelegate(sslSocket)?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    interface SocketAdapterFactory {
        /**
         * 如果该工厂能为此socket创建适配器，则返回true
         */
        fun matchesSocket(sslSocket: SSLSocket): Boolean

        /**
         * Create an adapter for the ssl socket
         */
        fun createAdapter(sslSocket: SSLSocket): SocketAdapter
    }
}

/*
 * Keeps a single engine.io websocket connection to a snapper host and turns its events into
 * reactive streams. open builds the socket from the config and registers listeners, and the
 * handshake, close and message events then drive the shared state and retry counter. Incoming
 * publish frames are acknowledged, decoded into Message objects and emitted, and observeMessages
 * passes each one through the first mapper whose intent prefix matches. On close the client
 * reopens itself up to maxRetryTimes, and a later successful handshake resets that count.
 */
package com.lanvaza.messaging.core

import android.net.Uri
import android.util.Log
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import io.socket.engineio.client.HandshakeData
import io.socket.engineio.client.Socket
import io.socket.engineio.parser.Packet
import java.net.URISyntaxException
import java.util.Locale
import java.util.UUID
import io.reactivex.functions.Function

class TcmSnapper(private val config: Config) : Snapper {

    private val gson = GsonBuilder()
            .registerTypeAdapter(Message::class.java, JsonParserDeserializer { json ->
                Message().apply {
                    // Each publish param must be an object whose "data" field is a JSON string;
                    // that string is parsed again, and its "e" becomes the intent and its "d" the
                    // data, so data "{\"e\":\"chat.new\",\"d\":{}}" gives intent chat.new.
                    val jsonElement = JsonParser().parse(json)
                    if (jsonElement.isJsonObject) {
                        val jsonObject = jsonElement.asJsonObject
                        val dataElement = JsonParser().parse(jsonObject.get("data").asString)
                        if (dataElement != null && dataElement.isJsonObject) {
                            intent = dataElement.asJsonObject.get("e").asString
                            data = dataElement.asJsonObject.get("d")
                        }
                    } else {
                        throw IllegalArgumentException("unexpected json, must be a json object")
                    }
                }
            })
            .create()
    /**
     * PublishProcessors hold no history, so a subscriber only sees events emitted after it
     * subscribes.
     */
    private val messageProcessor: PublishProcessor<Message> = PublishProcessor.create()
    private val handshakeProcessor: PublishProcessor<String> = PublishProcessor.create()
    private val resultProcessor: PublishProcessor<String> = PublishProcessor.create()
    private val signalProcessor: PublishProcessor<Snapper.Signal> = PublishProcessor.create()
    private val errorProcessor: PublishProcessor<Exception> = PublishProcessor.create()
    private var socket: Socket? = null
    /**
     * Set to ESTABLISHING by open, CONNECTED on handshake and CLOSED on close; isOpen relies on it
     * to refuse a second open.
     */
    private var state: Int = State.CLOSED
    private var retryCount = 0

    companion object {
        /**
         * Shared by every instance, so each instance's reset requests carry this same id, and a
         * reply is recognised by it.
         */
        private val requestId: String = UUID.randomUUID().toString()
    }

    interface State {
        companion object {
            const val CONNECTED = 0
            const val ESTABLISHING = 1
            const val CLOSED = 2
        }
    }

    private fun registerSocketListeners() {
        socket
                ?.on("message") { args ->
                    gson.fromJson(args[0] as String, JsonRPCRequest::class.java)?.let { jsonRpcRequest ->
                        if ("publish" == jsonRpcRequest.method) {
                            // The acknowledgement is sent before the params are decoded, so it
                            // goes out even if decoding a param later throws.
                            gson.toJson(jsonRpcRequest.id?.let {
                                JsonRpcResponse(it)
                            }).run {
                                sendRaw(this)
                            }
                            // One publish frame can carry several messages, and each is emitted
                            // separately in params order.
                            jsonRpcRequest.params
                                    .map { gson.fromJson(it, Message::class.java) }
                                    .forEach { message ->
                                        log(" message intent: {${message.intent}}message data : {${message.data}}")
                                        messageProcessor.onNext(message)
                                    }
                        } else if (requestId == jsonRpcRequest.id?.asString) {
                            jsonRpcRequest.result?.let {
                                resultProcessor.onNext(it)
                            }
                        }
                    }
                }?.on("handshake") { args ->
                    if (args != null && args.isNotEmpty() && args[0] is HandshakeData) {
                        // Only a handshake carrying HandshakeData counts as connected, and it
                        // restores the full retry budget for later drops.
                        retryCount = 0
                        state = State.CONNECTED
                        handshakeProcessor.onNext((args[0] as HandshakeData).sid)
                    }
                    log("EVENT_HANDSHAKE")
                }?.on("error") { args ->
                    if (args.isNotEmpty()) {
                        (args[0] as Exception).let {
                            log("error:${it.message}")
                            errorProcessor.onNext(it)
                        }
                    }
                }?.on("packet") { args ->
                    (args[0] as Packet<*>).let {
                        log("packet: {type:\"${it.type}\", data:\"${it.data}\"}")
                    }
                }?.on("ping") {
                    log("ping")
                }?.on("pong") {
                    log("pong")
                }?.on("close") { args ->
                    log("close: ${args[0]}")
                    state = State.CLOSED
                    signalProcessor.onNext(Snapper.Signal.CLOSE)
                    // Because close() clears the socket, this null check stops reconnects once the
                    // socket has been closed deliberately; with the defaults there are up to five
                    // reopens, the first at once and each later one after 3000 ms.
                    if (socket != null && retryCount < config.maxRetryTimes) {
                        try {
                            if (retryCount > 0) {
                                Thread.sleep(config.retryIntervalInMillis)
                            }
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        } finally {
                            // Runs in finally, so the reopen and the count increase still happen
                            // when the sleep is interrupted.
                            socket?.open()
                            retryCount++
                            log("retrying: $retryCount/${config.maxRetryTimes}")
                        }
                    }
                }
    }

    /**
     * A socket left behind after a close event still counts as not open, so open can rebuild it.
     */
    private fun isOpen(): Boolean {
        return socket != null && state != State.CLOSED
    }


    private fun log(message: String) {
        // only the flag is read; nothing is printed
        if (config.loggable) {

        }
    }


    private fun sendRaw(data: String) {
        try {
            socket?.send(data)
        } catch (e: NullPointerException) {
            Log.e("Snapper", "socket send error", e)
        }
    }


    /**
     * Asks the server to refresh the token; the reply is matched by requestId in the message
     * listener.
     */
    override fun reset() {
        sendRaw(
                String.format(
                        Locale.US,
                        "{\"jsonrpc\":\"2.0\",\"method\":\"refresh_token\",\"id\":\"%s\"}",
                        requestId
                )
        )
    }

    override fun observeState(): Flowable<String> {
        return handshakeProcessor
    }

    override fun observeMessages(): Flowable<List<Any>> {
        return messageProcessor.map(Function<Message, List<Any>> { message ->
            var mapper: ((Message) -> List<Any>)? = null
            // HashMap keys have no defined order, so if several keys are prefixes of one intent,
            // which mapper wins is unspecified.
            for (intent in config.messageMappers.keys) {
                if (message.intent?.startsWith(intent) == true) {
                    mapper = config.messageMappers[intent]
                    break
                }
            }
            // For example, with a mapper under "chat", intent chat.new goes through that mapper,
            // while a message that matches no key is emitted alone in a one-item list.
            mapper?.invoke(message) ?: arrayListOf(message)
        })
    }

    override fun close() {
        // Dropping the reference also makes isOpen false, so a later open creates a new socket.
        socket?.close()
        socket = null
    }

    override fun open() {
        if (isOpen().not()) {
            // The token travels as a query parameter on the host, and the socket's path option is
            // taken from that URI's path.
            val serviceUri = config.snapperHost + "?token=" + config.snapperToken
            val socketUri = Uri.parse(serviceUri)
            val options = Socket.Options()
            options.path = socketUri.path
            options.rememberUpgrade = true
            // Only the websocket transport is allowed, so no polling fallback takes place.
            options.transports = arrayOf("websocket")

            log("Snapper Service Uri: $serviceUri")

            // If the URI cannot be parsed, the socket field is not replaced and execution falls
            // through to the error log.
            try {
                socket = Socket(serviceUri, options)
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }

            // Listeners are registered before open so the first handshake or error event is not
            // missed.
            socket?.let {
                registerSocketListeners()
                state = State.ESTABLISHING
                if (it.open() != null) {
                    return
                }
            }
            log("socket initialize error, service uri parse failed")
        }
    }
}


/**
 * Applies the builder DSL, then wraps the built Config in a new TcmSnapper; the caller still has
 * to call open to connect.
 */
fun create(lambda: ConfigBuilder.() -> Unit) : TcmSnapper {
    val builder = ConfigBuilder()
    builder.lambda()
    return TcmSnapper(builder.build())
}

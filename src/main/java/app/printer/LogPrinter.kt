package app.printer

/**
 * Where [app.log.AppLogger] writes once it has been given one in init.
 */
interface LogPrinter {
    fun printDebug(tag: String, msg: String)

    fun printInfo(tag: String, msg: String)

    fun printWarn(tag: String, msg: String)

    fun printError(tag: String, msg: String, t: Throwable?)

    fun printTrack(module: String, event: String, fieldMap: Map<String, String?>?)
}

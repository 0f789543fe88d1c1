// Stand-in for the app's own REST server, which can't be had here: a small JDK HTTP server on
// loopback. It serves the meme sticker list from a JSON file, stores uploaded images and answers
// their URL, serves stored files, and answers every purchase verification as unpaid.
// Start it from a test (`ApiStubServer.start(...)`) and point the app at it through the system
// property stickermaker.api.url (see ApiServiceBuilder); `main` runs it on its own.
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

class ApiStubServer private constructor(private val memeListFile: File, private val uploadDir: File, port: Int) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val uploads = AtomicInteger()

    /** Requests served, by path. */
    val requests = mutableListOf<String>()

    val baseUrl get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        synchronized(requests) { requests.add(path) }
        when {
            exchange.requestMethod == "GET" && path == "/meme/list" -> reply(exchange, 200, memeListFile.readBytes(), JSON)
            exchange.requestMethod == "POST" && path == "/image/remove-bg" -> {
                val image = multipartFile(exchange) ?: return reply(exchange, 400, "{\"error\":\"no image\"}".toByteArray(), JSON)
                val name = "upload-${uploads.incrementAndGet()}${image.first.substringAfterLast('.', "").let { if (it.isEmpty()) "" else ".$it" }}"
                File(uploadDir, name).writeBytes(image.second)
                reply(exchange, 200, "{\"file\":\"${baseUrl}files/$name\"}".toByteArray(), JSON)
            }
            exchange.requestMethod == "POST" && path == "/purchase/verify" -> reply(exchange, 200, "{\"is_subscribed\":false}".toByteArray(), JSON)
            exchange.requestMethod == "GET" && path.startsWith("/files/") -> {
                val file = File(uploadDir, path.removePrefix("/files/"))
                if (file.parentFile == uploadDir && file.isFile) reply(exchange, 200, file.readBytes(), "application/octet-stream")
                else reply(exchange, 404, ByteArray(0), JSON)
            }
            else -> reply(exchange, 404, ByteArray(0), JSON)
        }
    }

    /** The file name and bytes of the first file part of a multipart/form-data body. */
    private fun multipartFile(exchange: HttpExchange): Pair<String, ByteArray>? {
        val boundary = exchange.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")?.trim('"') ?: return null
        if (boundary.isEmpty()) return null
        val body = exchange.requestBody.readBytes()
        val text = String(body, Charsets.ISO_8859_1)
        val part = text.split("--$boundary").firstOrNull { it.contains("filename=") } ?: return null
        val headerEnd = part.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: return null
        val name = Regex("filename=\"([^\"]*)\"").find(part.substring(0, headerEnd))?.groupValues?.get(1) ?: "image"
        val content = part.substring(headerEnd + 4).removeSuffix("\r\n")
        return name to content.toByteArray(Charsets.ISO_8859_1)
    }

    private fun reply(exchange: HttpExchange, status: Int, body: ByteArray, type: String) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.use { it.write(body) }
    }

    companion object {
        private const val JSON = "application/json"

        /** Starts on [port] of the loopback address (0: any free port). */
        fun start(memeListFile: File, uploadDir: File, port: Int = 0) = ApiStubServer(memeListFile, uploadDir.apply { mkdirs() }, port)

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(File(args.getOrElse(0) { "stubs/server/meme-list.json" }), File(args.getOrElse(1) { "target/uploads" }), args.getOrElse(2) { "8080" }.toInt())
            println("App server stand-in at ${server.baseUrl}")
        }
    }
}

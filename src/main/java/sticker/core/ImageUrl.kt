package sticker.core

import app.api.ApiServiceBuilder

/** A full URL stays as it is; a relative picture path is resolved against the app's server. */
fun resolveImageUrl(path: String): String =
    if (path.startsWith("http://") || path.startsWith("https://")) path
    else ApiServiceBuilder.baseUrl().trimEnd('/') + "/" + path.trimStart('/')

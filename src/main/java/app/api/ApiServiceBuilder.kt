package app.api

import android.content.Context
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import sticker.model.ApiService

/** Builds the client of the app's server, whose address is the setting [baseUrl]. */
class ApiServiceBuilder(@Suppress("UNUSED_PARAMETER") context: Context) {
    fun build(): ApiService = Retrofit.Builder()
        .baseUrl(baseUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)

    companion object {
        const val BASE_URL_PROPERTY = "stickermaker.api.url"

        /** The server's address: the system property [BASE_URL_PROPERTY], else this machine. */
        fun baseUrl(): String = (System.getProperty(BASE_URL_PROPERTY) ?: "http://localhost:8080/").let {
            if (it.endsWith("/")) it else "$it/"
        }
    }
}

/*
 * Retrofit endpoints: a GET returning a string list, a multipart image upload to image/remove-bg
 * and a JSON body post to purchase/verify.
 */
package sticker.model

import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import sticker.model.request.VerifyTokenRequest
import sticker.model.response.SubscribeProfileResponse
import sticker.model.response.UploadImageResponse

interface ApiService {
    @GET("meme/list")
    suspend fun getMemeStickerList(): List<String>

    /**
     * The unnamed Part must be a MultipartBody.Part, which carries its own form name.
     */
    @Multipart
    @POST("image/remove-bg")
    suspend fun postImageRemoveBg(@Part image: MultipartBody.Part): UploadImageResponse

    @POST("purchase/verify")
    suspend fun verifyToken(@Body request: VerifyTokenRequest): SubscribeProfileResponse
}

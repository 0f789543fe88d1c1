package provider

object FileAuthority {
    /** Authority of the app's FileProvider (cache and files folders). */
    fun authority() = "co.stickermaker.fileprovider"
}

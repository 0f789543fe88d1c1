/*
 * Handles in-app purchases: savePurchaseToken keeps the token and product id in the local
 * database, and verifyPurchase sends them with the package name to the server's verify call.
 */
package sticker.model.repository

import storage.AppDatabase
import storage.KeyValueStorage
import sticker.model.ApiService
import sticker.model.request.VerifyTokenRequest

class BillingRepositoryImpl(
    private val apiService: ApiService,
    private val keyValueStorage: KeyValueStorage,
    private val database: AppDatabase,
    private val middleware: RepositoryMiddleware
) : BillingRepository {
    override suspend fun savePurchaseToken(productId: String, purchaseToken: String) {
        database.saveToken(purchaseToken)
        database.saveProductId(productId)
    }

    override suspend fun verifyPurchase(productId: String, purchaseToken: String, packageName: String) {
        // VerifyTokenRequest takes product id, package name, then token, which is not this
        // method's parameter order.
        apiService.verifyToken(VerifyTokenRequest(productId, packageName, purchaseToken))
    }
}

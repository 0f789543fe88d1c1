/*
 * A back-navigation helper that passes the shared App.router to NavigationUtils.back.
 */
package navigation

import sticker.core.App
import sticker.core.NavigationUtils

fun navigateBack(app: App) = NavigationUtils.back(App.router)

/*
 * Takes a Context at construction and declares no members.
 */
package app.download

import android.content.Context

class Downloader(context: Context)

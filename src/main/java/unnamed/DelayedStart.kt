/*
 * Suspends while the settings' start routine runs, adding no other work.
 */
package unnamed

suspend fun delayedStart(settings: Settings) {
    settings.start()
}

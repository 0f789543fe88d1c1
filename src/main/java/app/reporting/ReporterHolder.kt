/*
 * Holds a reporter initializer that runs at most once, on first access.
 */
package app.reporting

class ReporterHolder(initReporter: () -> Unit) {

    private val reporter = lazy(initReporter)

}

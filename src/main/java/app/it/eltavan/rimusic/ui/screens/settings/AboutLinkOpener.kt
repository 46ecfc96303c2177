/*
 * Wraps a fixed web address per classId in a zero-argument callback that passes the address to the
 * Compose URI handler when invoked.
 */
package app.it.eltavan.rimusic.ui.screens.settings

import androidx.compose.ui.platform.AndroidUriHandler

/**
 * Opens one of the About screen's links; [classId] selects the link.
 */
class AboutLinkOpener(
    val uriHandler: AndroidUriHandler,
    val classId: Int,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> uriHandler.openUri("https://github.com/example-dev")
            1 -> uriHandler.openUri("https://github.com/example-group/example-app")
            // Case 2 and the fallback both open a new-issue form and differ only in their label
            // and template query values, so any classId other than 0, 1 or 2 opens the second
            // form.
            2 -> uriHandler.openUri("https://github.com/example-group/example-app/issues/new?assignees=&labels=bug&template=bug_report.yaml")
            else -> uriHandler.openUri("https://github.com/example-group/example-app/issues/new?assignees=&labels=feature_request&template=feature_request.yaml")
        }
    }
}

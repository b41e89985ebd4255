package app.mobile.client.core.presentation.info

/**
 * Rows of the about screen: a section title, or a labelled value.
 */
sealed class InfoItem {
    data class Header(val title: String) : InfoItem()

    data class Detail(val label: String, val value: String?) : InfoItem()
}

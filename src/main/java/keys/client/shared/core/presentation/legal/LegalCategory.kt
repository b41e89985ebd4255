package keys.client.shared.core.presentation.legal

/**
 * One row of the legal list: its title and the key that picks the page it opens.
 */
data class LegalCategory(val title: String, val key: String)

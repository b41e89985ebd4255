package keys.client.shared.core.presentation.landing.tabs.settings

/**
 * One row of the settings menu: its icon, its title and the type code that tells what a tap does.
 */
data class SettingsMenuItem(val icon: Int, val title: String, val type: Int)

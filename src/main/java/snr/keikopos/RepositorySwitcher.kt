package snr.keikopos

import androidx.compose.runtime.staticCompositionLocalOf
import snr.keikopos.db.CoARepository

class RepositorySwitcher(val coARepository: CoARepository)

// No default: the start provides the switcher.
val LocalRepositorySwitcher = staticCompositionLocalOf<RepositorySwitcher> {
    error("LocalRepositorySwitcher belum disediakan")
}

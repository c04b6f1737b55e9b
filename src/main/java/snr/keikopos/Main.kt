package snr.keikopos

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import snr.keikopos.db.CoARepository
import snr.keikopos.feature.shared.CariAkun

fun main() {
    val repositorySwitcher = RepositorySwitcher(CoARepository(System.getProperty("keikopos.db", "keikopos.db")))
    application {
        Window(onCloseRequest = ::exitApplication, title = "Keiko POS") {
            MaterialTheme {
                CompositionLocalProvider(LocalRepositorySwitcher provides repositorySwitcher) {
                    CariAkun(
                        onClose = ::exitApplication,
                        onItemClick = { kodeAkun, namaAkun -> println("$kodeAkun $namaAkun") }
                    )
                }
            }
        }
    }
}

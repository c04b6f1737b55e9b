/*
 * Wraps a click handler so invoking it passes the AkunEntity's kodeAkun and nama.
 */
package snr.keikopos.feature.shared

import snr.keikopos.db.entities.AkunEntity

internal class AkunItemClick(
    private val onItemClick: (String, String) -> Unit,
    private val akun: AkunEntity
) : () -> Unit {
    override fun invoke() {
        onItemClick(akun.kodeAkun, akun.nama)
    }
}

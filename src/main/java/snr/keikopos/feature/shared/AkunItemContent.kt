/*
 * Renders the AkunEntity row at an index, marking it selected when the index equals sorot's value,
 * and gives AkunSearchItem a click object built from onItemClick.
 */
package snr.keikopos.feature.shared

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import snr.keikopos.db.entities.AkunEntity

internal class AkunItemContent(
    private val items: List<AkunEntity>,
    private val onItemClick: (String, String) -> Unit,
    private val sorot: MutableIntState
) {
    @Composable
    fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        val akun = items[index]
        val selected = index == sorot.intValue
        // This keeps one click object across recompositions until onItemClick or akun changes.
        val onClick = remember(onItemClick, akun) { AkunItemClick(onItemClick, akun) }
        AkunSearchItem(akun, selected, onClick)
    }
}

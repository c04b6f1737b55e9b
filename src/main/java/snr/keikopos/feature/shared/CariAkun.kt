/*
 * Shows a searchable, keyboard-navigable list of accounts read from the current repository and
 * reports the chosen account's code and name through a callback. The full list arrives as a flow
 * and is filtered in memory by a case-insensitive substring match on code or name. A single
 * highlight index, shared between the key handler, the scroll effect and the row content, marks
 * the current row. Up and Down move the highlight, Enter picks it, and typing resets it to the
 * top. AkunSearchItem draws one row, using a different background for the highlighted row.
 */
package snr.keikopos.feature.shared

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import snr.keikopos.LocalRepositorySwitcher
import snr.keikopos.db.entities.AkunEntity
import snr.keikopos.global.CommonUiDimens
import snr.keikopos.global.CustomInput
import snr.keikopos.global.LocalHeaderSection
import snr.keikopos.global.isEnterFisik
import snr.keikopos.theme.KeikoTheme
import snr.keikopos.theme.teksRedup

@Composable
fun CariAkun(
    onClose: (() -> Unit)? = {},
    onItemClick: (kodeAkun: String, namaAkun: String) -> Unit,
){
    val repositorySwitcher = LocalRepositorySwitcher.current
    // Keyed on the switcher, so a different switcher yields that switcher's repository rather than
    // a stale one.
    val coARepository = remember(repositorySwitcher) { repositorySwitcher.coARepository }
    var searchQuery by remember { mutableStateOf("") }

    // The initial empty list stands in until the flow's first emission, which is why an empty full
    // list is treated as loading further down.
    val allAkun by coARepository.getAllAkun().collectAsState(initial = emptyList())

    // Recomputed only when the list or the query changes. A blank or whitespace-only query shows
    // everything; otherwise the query is trimmed, so " 11 " matches code "1101" or any name
    // containing "11".
    val filteredAkun = remember(allAkun, searchQuery){
        if(searchQuery.isBlank()){
            allAkun
        }else{
            val query = searchQuery.trim().lowercase()
            allAkun.filter { akun ->
                akun.kodeAkun.lowercase().contains(query) ||
                akun.nama.lowercase().contains(query)
            }
        }
    }

    val focusCari = remember { FocusRequester() }
    // Fokus awal setelah frame pertama; requestFocus bisa throw bila node belum ter-attach.
    LaunchedEffect(Unit) {
        withFrameNanos { }
        try { focusCari.requestFocus() } catch (e: Throwable) { }
    }
    val listState = rememberLazyListState()
    // Sorot via indeks state, bukan focus per item.
    val sorotState = remember { mutableIntStateOf(0) }
    var sorot by sorotState
    // A new query starts the highlight back at the first match, since the old index may point past
    // the shorter result.
    LaunchedEffect(searchQuery) { sorot = 0 }
    LaunchedEffect(sorot) {
        // The clamp keeps the scroll target valid if the list shrank without a query change.
        if (filteredAkun.isNotEmpty()) listState.animateScrollToItem(sorot.coerceIn(0, filteredAkun.lastIndex))
    }
    // The returned Boolean decides whether the search field still sees the key. True consumes
    // arrows and Enter before the text field handles them. Rebuilt when the filtered list or
    // callback changes; sorot is read through state, so it always sees the current index.
    val keyHandler = remember(filteredAkun, onItemClick) {
        { e: KeyEvent ->
            when {
                // Only key-down is handled. Key-up and repeats of other types pass through
                // unconsumed.
                e.type != KeyEventType.KeyDown -> false
                e.key == Key.DirectionDown -> {
                    // Clamped at the last row. With 3 matches and sorot at 2, Down keeps it at 2
                    // but still consumes the key.
                    if (filteredAkun.isEmpty()) false else { sorot = (sorot + 1).coerceAtMost(filteredAkun.lastIndex); true }
                }
                e.key == Key.DirectionUp -> {
                    // Clamped at 0, so Up on the first row does nothing but still consumes the
                    // key.
                    if (filteredAkun.isEmpty()) false else { sorot = (sorot - 1).coerceAtLeast(0); true }
                }
                e.isEnterFisik() -> {
                    // getOrNull guards an index past the list. Then the key is not consumed and
                    // nothing is picked.
                    filteredAkun.getOrNull(sorot)?.let { onItemClick(it.kodeAkun, it.nama); true } ?: false
                }
                else -> false
            }
        }
    }

    Column (
        modifier = Modifier.fillMaxSize().padding(CommonUiDimens.spacingMd),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // The count reflects the filtered list, not the full one.
        LocalHeaderSection (
            "Pilih Kode Akun",
            "${filteredAkun.size} akun ditemukan",
            onClose = onClose
        )
        Spacer(modifier = Modifier.height(CommonUiDimens.spacingSm))
        CustomInput(
            value = searchQuery,
            onValueChange = { searchQuery = it },
            label = "Cari kode/nama akun...",
            leadingIcon = {
                Icon(imageVector = Icons.Default.Search, contentDescription = "")
            },
            modifier = Modifier.fillMaxWidth().onPreviewKeyEvent(keyHandler),
            focusRequester = focusCari,
            contentDescription = "Cari akun berdasarkan kode atau nama — ↑/↓ pilih, Enter pakai"
        )
        Spacer(modifier = Modifier.height(CommonUiDimens.spacingSm))

        when{
            // Checked before the filtered case, so an empty source shows the spinner and never the
            // "no results" text.
            allAkun.isEmpty() -> {
                Box(modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center){
                    CircularProgressIndicator()
                }
            }

            // Reached only when accounts exist but none match the query.
            filteredAkun.isEmpty() -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ){
                    Text(text = "Tidak ada akun ditemukan",
                        color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }

            else -> {
                // Uses the same listState that the highlight effect scrolls, so keyboard movement
                // keeps the highlighted row in view.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    // Receives the state holder itself rather than the current sorot value, so
                    // rows see highlight changes without rebuilding this content.
                    val akunItemContent = AkunItemContent(filteredAkun, onItemClick, sorotState)
                    items(filteredAkun.size, contentType = ItemsIndexedContentType(filteredAkun)) { index ->
                        akunItemContent.invoke(this, index)
                    }
                }
            }
        }
    }
}

@Composable
internal fun AkunSearchItem(
    akun: AkunEntity,
    tersorot: Boolean = false,
    onClick: () -> Unit
) {
    // The whole row is the click target. Highlighted rows use primaryContainer; others use a
    // translucent surface.
    Surface(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(4.dp),
        color = if (tersorot) MaterialTheme.colorScheme.primaryContainer
                else MaterialTheme.colorScheme.surface.copy(alpha = 0.7f)
    ) {
        Row (
            modifier = Modifier.fillMaxWidth().padding(horizontal = CommonUiDimens.spacingSm, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ){
            // The weight makes this column take the leftover width, pushing the posting label and
            // chevron to the right edge while long names are cut to one line.
            Column (
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                Text(
                    text = akun.kodeAkun,
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodySmall
                )
                Text(
                    text = akun.nama,
                    style = MaterialTheme.typography.bodyMedium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            // Only the exact string "Debet" gets the error color. Any other value, including
            // another casing or an empty string, gets the success color.
            Text(
                text = akun.normalPost,
                color = when(akun.normalPost){
                    "Debet" -> MaterialTheme.colorScheme.error
                    else -> KeikoTheme.extraColors.success
                },
                style = MaterialTheme.typography.labelSmall
            )
            Icon(
                imageVector = Icons.Default.ChevronRight,
                contentDescription = "",
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant.teksRedup()
            )
        }
    }
}

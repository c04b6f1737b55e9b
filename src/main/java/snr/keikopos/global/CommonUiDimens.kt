package snr.keikopos.global

import androidx.compose.ui.unit.dp

object CommonUiDimens {
    val spacingSm = 8.dp
    val spacingMd = 16.dp
}

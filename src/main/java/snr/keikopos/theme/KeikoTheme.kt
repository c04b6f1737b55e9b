package snr.keikopos.theme

import androidx.compose.ui.graphics.Color

class ExtraColors(val success: Color)

object KeikoTheme {
    val extraColors = ExtraColors(success = Color(0xFF2E7D32))
}

// The same colour dimmed, for secondary text and icons.
fun Color.teksRedup(): Color = copy(alpha = alpha * 0.6f)

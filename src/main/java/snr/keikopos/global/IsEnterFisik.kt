package snr.keikopos.global

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key

// The keyboard's Enter keys: the main Enter and the keypad's.
fun KeyEvent.isEnterFisik(): Boolean = key == Key.Enter || key == Key.NumPadEnter

package snr.keikopos.feature.shared

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.pressKey
import java.sql.DriverManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import snr.keikopos.LocalRepositorySwitcher
import snr.keikopos.RepositorySwitcher
import snr.keikopos.db.CoARepository

class CariAkunTest {
    @get:Rule val rule = createComposeRule()
    @get:Rule val folder = TemporaryFolder()

    private val dipilih = mutableListOf<String>()
    private var ditutup = false
    private val input get() = rule.onNode(hasSetTextAction())

    // CariAkun on a new SQLite file whose table the repository creates; with isi, three accounts are put in.
    private fun tampilkan(isi: Boolean = true) {
        val fileDb = folder.root.resolve("akun.db").path
        val repository = CoARepository(fileDb)
        runBlocking { repository.getAllAkun().first() }
        if (isi) DriverManager.getConnection("jdbc:sqlite:$fileDb").use { conn ->
            val st = conn.prepareStatement("INSERT INTO akun VALUES (?, ?, ?)")
            val akun = listOf("1101", "Kas", "Debet", "2110", "Utang Usaha", "Kredit", "3100", "Modal Pemilik", "Kredit")
            for (baris in akun.chunked(3)) {
                baris.forEachIndexed { i, nilai -> st.setString(i + 1, nilai) }
                st.executeUpdate()
            }
        }
        rule.setContent {
            CompositionLocalProvider(LocalRepositorySwitcher provides RepositorySwitcher(repository)) {
                CariAkun(onClose = { ditutup = true }, onItemClick = { kode, nama -> dipilih += "$kode $nama" })
            }
        }
        if (isi) rule.waitUntil(10_000) { rule.onAllNodesWithText("3 akun ditemukan").fetchSemanticsNodes().isNotEmpty() }
    }

    private fun latar(teks: String) = rule.onNodeWithText(teks).captureToImage().toPixelMap()[3, 20]

    @Test
    fun daftarDanPencarian() {
        tampilkan()
        listOf("1101", "2110", "3100").forEach { rule.onNodeWithText(it).assertExists() }

        input.performTextReplacement(" 11 ")
        rule.onNodeWithText("2 akun ditemukan").assertExists()
        rule.onNodeWithText("1101").assertExists()
        rule.onNodeWithText("2110").assertExists()
        rule.onNodeWithText("3100").assertDoesNotExist()

        input.performTextReplacement("MODAL")
        rule.onNodeWithText("1 akun ditemukan").assertExists()
        rule.onNodeWithText("3100").assertExists()

        input.performTextReplacement("zzz")
        rule.onNodeWithText("Tidak ada akun ditemukan").assertExists()
        input.performKeyInput { pressKey(Key.Enter) }
        assertEquals(emptyList<String>(), dipilih)
    }

    @Test
    fun keyboardMemindahSorotDanEnterMemilih() {
        tampilkan()
        input.performKeyInput { pressKey(Key.DirectionDown) }
        assertNotEquals(latar("Kas"), latar("Utang Usaha"))
        assertEquals(latar("Kas"), latar("Modal Pemilik"))

        input.performKeyInput {
            repeat(3) { pressKey(Key.DirectionDown) }
            pressKey(Key.Enter)
            repeat(3) { pressKey(Key.DirectionUp) }
            pressKey(Key.NumPadEnter)
            pressKey(Key.DirectionDown)
        }
        // A new query moves the highlight back to the top row.
        input.performTextReplacement("1")
        input.performKeyInput { pressKey(Key.Enter) }
        assertEquals(listOf("3100 Modal Pemilik", "1101 Kas", "1101 Kas"), dipilih)
    }

    @Test
    fun klikBarisMemilih() {
        tampilkan()
        rule.onNodeWithText("Utang Usaha").performClick()
        assertEquals(listOf("2110 Utang Usaha"), dipilih)
    }

    @Test
    fun tombolTutupMemanggilOnClose() {
        tampilkan()
        rule.onNodeWithContentDescription("Tutup").performClick()
        assertTrue(ditutup)
    }

    @Test
    fun spinnerSelamaDaftarKosong() {
        tampilkan(isi = false)
        rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertExists()
        rule.onNodeWithText("0 akun ditemukan").assertExists()
    }
}

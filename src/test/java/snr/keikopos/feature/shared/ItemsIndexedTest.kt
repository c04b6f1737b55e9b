package snr.keikopos.feature.shared

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class ItemsIndexedTest {
    @Test
    fun kunciDariIndeksDanItemTanpaContentType() {
        val items = listOf("a", "b")
        val key = ItemsIndexedKey({ index, item -> "$index-$item" }, items)
        val contentType = ItemsIndexedContentType(items)
        assertEquals("1-b", key(1))
        assertNull(contentType(0))
        assertThrows(IndexOutOfBoundsException::class.java) { key(2) }
        assertThrows(IndexOutOfBoundsException::class.java) { contentType(2) }
    }
}

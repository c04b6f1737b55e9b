package snr.keikopos.feature.shared

class ItemsIndexedContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    // The item is read, but no content type is ever given.
    override fun invoke(index: Int): Any? {
        // The read still throws when the index is out of range.
        items[index]
        return null
    }
}

/*
 * Computes an index's key from the index and the item there.
 */
package snr.keikopos.feature.shared

class ItemsIndexedKey(
    private val key: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(index, items[index])
}

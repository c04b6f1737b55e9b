package snr.keikopos.db.entities

/**
 * One account of the chart of accounts. A data class, so an equal list read again compares equal.
 */
data class AkunEntity(
    val kodeAkun: String,
    val nama: String,
    val normalPost: String
)

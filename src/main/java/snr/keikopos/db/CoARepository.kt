package snr.keikopos.db

import java.sql.DriverManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import snr.keikopos.db.entities.AkunEntity

/**
 * The chart of accounts, read from table akun of the SQLite file fileDb.
 */
class CoARepository(private val fileDb: String) {
    // Each collection reads the table once, off the UI thread; the table is created when missing.
    fun getAllAkun(): Flow<List<AkunEntity>> = flow {
        DriverManager.getConnection("jdbc:sqlite:$fileDb").use { conn ->
            conn.createStatement().use { st ->
                st.executeUpdate(
                    "CREATE TABLE IF NOT EXISTS akun (kode_akun TEXT PRIMARY KEY, nama TEXT NOT NULL, normal_post TEXT NOT NULL)"
                )
                val rs = st.executeQuery("SELECT kode_akun, nama, normal_post FROM akun ORDER BY kode_akun")
                val daftar = mutableListOf<AkunEntity>()
                while (rs.next()) daftar += AkunEntity(rs.getString(1), rs.getString(2), rs.getString(3))
                emit(daftar)
            }
        }
    }.flowOn(Dispatchers.IO)
}

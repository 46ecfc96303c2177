package app.solveren.android.core.database

/** The app's database as the transaction blocks (Function1<Database, Unit>) reach it. */
object Database {
    @JvmStatic
    val albumTable: AlbumTable_Impl
        get() = DatabaseInitializer.Instance.albumTable as AlbumTable_Impl

    @JvmStatic
    val formatTable: FormatTable
        get() = DatabaseInitializer.Instance.formatTable
}

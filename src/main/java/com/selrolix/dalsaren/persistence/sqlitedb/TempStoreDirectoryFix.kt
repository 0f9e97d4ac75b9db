package com.selrolix.dalsaren.persistence.sqlitedb

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.selrolix.dalsaren.config.LCApp
import java.io.File

/**
 * @description 设置临时文件夹位置，实现 temp_store_directory 的二次补救措施
 */
class TempStoreDirectoryFix : RoomDatabase.Callback() {
    var tempStoreApplied = false
    var tempStoreEnabled = true
    val cacheDirPath = LCApp.app.cacheDir.absolutePath

    override fun onOpen(db: SupportSQLiteDatabase) {
        super.onOpen(db)
        // Apply only once, and only while enabled and the temp directory is usable.
        if (!tempStoreApplied && tempStoreEnabled) {
            try {
                val tempDir = "$cacheDirPath/databases/temp"
                val tempDirFile = File(tempDir)
                // An existing path must be a directory; a missing one is made with mkdirs, which
                // also creates any missing parent directories.
                if (if (tempDirFile.exists()) tempDirFile.isDirectory else tempDirFile.mkdirs()) {
                    if (tempDirFile.canRead() && tempDirFile.canWrite()) {
                        val sql = "PRAGMA temp_store_directory = '$tempDir'"
                        db.execSQL(sql)
                    }
                }
            } catch (th: Throwable) {
                tempStoreEnabled = false
            }
            tempStoreApplied = true
        }
    }
}

/*
 * Wraps SettingDao to find or delete settings by key and to save one key-value pair through an
 * array insert.
 */
package app.database.repository

import app.dao.SettingDao
import dev.alrotro.partner.data.model.entity.Setting

class SettingRepository (val settingDao: SettingDao) {
    fun findByKey(key: String) = settingDao.getByKey(key)

    suspend fun removeByKey(key: String) = settingDao.deleteByKey(key)

    suspend fun saveSetting(key:String , value:String){
        settingDao.insert(arrayOf(Setting(key , value)))
    }
}

package app.database.repository

import app.dao.SettingDao
import dev.alrotro.partner.data.model.entity.Setting

class SettingRepository (private val settingDao: SettingDao) {
    suspend fun saveSetting(key:String , value:String){
        // A single setting is wrapped in a one-element array for insert.
        settingDao.insert(arrayOf(Setting(key , value)))
    }
}

package app.database.repository

import app.dao.UserDao

/**
 * Holds a UserDao; dao is the name some callers read it by.
 */
class UserRepository (val userDao: UserDao) {
    val dao get() = userDao
}

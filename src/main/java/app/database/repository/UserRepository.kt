package app.database.repository

import app.dao.UserDao

/**
 * Holds a UserDao but declares no members of its own.
 */
class UserRepository (private val userDao: UserDao) {
}

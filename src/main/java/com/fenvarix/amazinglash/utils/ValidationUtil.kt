package com.fenvarix.amazinglash.utils

/**
 * Form checks shared by the account screens.
 */
object ValidationUtil {

    /**
     * 8 to 16 characters with at least one capital letter, one lower case letter, one number and
     * one special character.
     */
    fun isValidPassword(password: String): Boolean =
        password.length in 8..16 && password.any { it.isUpperCase() } && password.any { it.isLowerCase() } &&
            password.any { it.isDigit() } && password.any { !it.isLetterOrDigit() }
}

/*
 * Callback contract with one no-argument method for a next-button press.
 */
package ru.zenrenix.www.auth.authlogin.presentation

interface NextButtonClickListener {
    fun onNextButtonClick()
}

/*
 * Starts the activity for each login Screen and copies the screen's parameters into intent extras.
 * The three in-feature screens read the phone number, and for ConfirmEmail the email, from
 * loginParams. If one is null they throw IllegalArgumentException before starting anything. Home
 * is opened through an implicit action instead of a class reference.
 */
package com.dalnotor.feature.login.presentation.navigation

import android.content.Context
import android.content.Intent
import com.dalnotor.feature.login.presentation.emailCode.VerifyEmailCodeActivity
import com.dalnotor.feature.login.presentation.emailLogin.EmailLoginActivity
import com.dalnotor.feature.login.presentation.smsCode.VerifySmsCodeActivity

internal class LoginNavigator(private val context: Context) : Navigator {

    override fun navigateTo(screen: Screen) {
        when(screen) {
            is Screen.ConfirmPhone -> {
                Intent(context, VerifySmsCodeActivity::class.java).also {
                    val phoneNumber = screen.loginParams?.phoneNumber()
                        ?: throw IllegalArgumentException("Phone number shouldn't be null")

                    // Extra keys must match what the receiving activity reads; this screen uses a
                    // different phone-number key than the other two.
                    it.putExtra("ph0n3_numb3r_k3y", phoneNumber)
                    context.startActivity(it)
                }
            }
            is Screen.LoginWithEmail -> {
                Intent(context, EmailLoginActivity::class.java).also {
                    val phoneNumber = screen.loginParams?.phoneNumber()
                        ?: throw IllegalArgumentException("Phone number shouldn't be null")
                    it.putExtra("phone_number_bundle_key",phoneNumber)
                    context.startActivity(it)
                }
            }
            is Screen.ConfirmEmail ->  {
                Intent(context, VerifyEmailCodeActivity::class.java).also {
                    // Email is checked before the phone number, so a missing email throws first.
                    val email = screen.loginParams?.email()
                        ?: throw IllegalArgumentException("Email shouldn't be null")

                    it.putExtra("email_bundle_key", email)
                    val phoneNumber = screen.loginParams?.phoneNumber()
                        ?: throw IllegalArgumentException("Phone number shouldn't be null")
                    it.putExtra("phone_number_bundle_key", phoneNumber)
                    context.startActivity(it)
                }
            }
            is Screen.Home -> {
                // The action is limited to this app's package, and CLEAR_TASK with NEW_TASK
                // removes the login activities from the task before home starts.
                Intent("com.dalnotor.shyftnext.feature.home.open")
                    .setPackage(context.packageName)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    .also { context.startActivity(it) }
            }
        }
    }
}

/*
 * Drives the login screens end to end against TestBackend, which setUp starts and tearDown stops
 * around each test. The paths covered are: a known number logging in with an SMS code read through
 * the consent flow, an unknown number moving to e-mail login and then an activation link that
 * registers it with a saved group name, a link without a code, an expired code kept across
 * rotation, an invalid number, a resend after the timer, and typing that must not cancel pending
 * work. The last test checks both code parsers directly. The helpers submitPhone and submitCode
 * hold the shared steps of opening the phone screen and entering a code.
 */
package com.dalnotor.feature.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalnotor.feature.login.presentation.EmailCodeParser
import com.dalnotor.feature.login.presentation.SmsCodeParser
import com.dalnotor.feature.login.presentation.emailCode.VerifyEmailCodeActivity
import com.dalnotor.feature.login.presentation.emailLogin.EmailLoginActivity
import com.dalnotor.feature.login.presentation.phoneNumberLogin.PhoneNumberLoginActivity
import com.dalnotor.feature.login.presentation.phoneNumberLogin.countrySelectionDialog.CountryPickerDialog
import com.dalnotor.feature.login.presentation.smsCode.EmailCode
import com.dalnotor.feature.login.presentation.smsCode.SmsCode
import com.dalnotor.feature.login.presentation.smsCode.VerifySmsCodeActivity
import com.dalnotor.shyftnext.AppRunner
import com.dalnotor.shyftnext.TestBackend
import com.example.library.repository.TransfereeRepository
import com.example.library.repository.applicationState.cache.AppStateCache
import com.example.library.repository.auth.AuthCache
import com.example.library.repository.chat.cache.ChatCache
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.dalnotor.library.core.base.getOrThrow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * A getter, so each use reads the current Koin context; a stored reference would outlive the
     * container that stopKoin discards after each test.
     */
    private val koin get() = KoinContextHandler.get()
    /**
     * Action of the home screen intent; every successful login below is detected by the next
     * started intent carrying it.
     */
    private val home = "com.dalnotor.shyftnext.feature.home.open"

    @Before
    fun setUp() {
        AppRunner.prepare()
        TestBackend.start()
    }

    @After
    fun tearDown() {
        stopKoin()
        TestBackend.stop()
    }

    /**
     * Reads a TextView's text by id from any activity, so assertions compare plain strings.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Opens the phone screen, types the local number and submits it; returns the code screen. */
    private fun submitPhone(localNumber: String): Activity {
        // setPackage keeps the implicit action resolving to this app's own screen.
        val phone = AppRunner.start(Intent("com.dalnotor.shyftnext.login.open").setPackage(AppRunner.app.packageName))
        phone.findViewById<EditText>(R.id.phone_field_input_field).setText(localNumber)
        phone.findViewById<View>(R.id.submitButton).performClick()
        // peekNextStartedActivity only looks at the intent the phone screen started, leaving it in
        // place; the wait ends once submit has led to a new screen.
        assertTrue(AppRunner.waitFor { shadowOf(phone).peekNextStartedActivity() != null })
        return AppRunner.start(AppRunner.nextStarted(phone)!!)
    }

    private fun submitCode(verify: Activity, code: String) {
        verify.findViewById<EditText>(R.id.codeInputView).setText(code)
        // Advances the main looper by 200 ms after the text is set, so any work the code field
        // posts with a delay runs before submit is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        verify.findViewById<View>(R.id.submitButton).performClick()
    }

    @Test
    fun knownNumberPickedCountryAndSmsCodeLogIn() {
        val phone = AppRunner.start(Intent("com.dalnotor.shyftnext.login.open").setPackage(AppRunner.app.packageName))
        assertTrue(phone is PhoneNumberLoginActivity)
        // Tapping the flag opens the country picker, which is then found in the fragment manager
        // by its TAG.
        phone.findViewById<View>(R.id.countryFlagTextView).performClick()
        AppRunner.idle()
        val picker = (phone as AppCompatActivity).supportFragmentManager.findFragmentByTag(CountryPickerDialog.TAG)!!
        picker.requireView().findViewById<EditText>(R.id.countrySearchInputField).setText("Canada")
        val list = picker.requireView().findViewById<RecyclerView>(R.id.countryList)
        // Each poll advances the main looper by 200 ms so a delayed filter on the search text can
        // apply; the search must narrow the list to exactly one country.
        assertTrue(AppRunner.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            list.adapter!!.itemCount == 1
        })
        // The list is measured and laid out by hand so its view holders exist; without a layout
        // pass findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppRunner.idle()
        // Choosing the country fills the dial code field with +1.
        assertEquals("+1", phone.text(R.id.dial_input_field))
        assertEquals("\uD83C\uDDE8\uD83C\uDDE6", phone.text(R.id.countryFlagTextView))

        phone.findViewById<EditText>(R.id.phone_field_input_field).setText("555 010 0123")
        phone.findViewById<View>(R.id.submitButton).performClick()
        assertTrue(AppRunner.waitFor { shadowOf(phone).peekNextStartedActivity() != null })
        val verify = AppRunner.start(AppRunner.nextStarted(phone)!!)
        assertTrue(verify is VerifySmsCodeActivity)
        // The code screen's title must echo part of the number typed on the previous screen.
        assertTrue(verify.text(R.id.smsCodeValidationTitle).contains("010"))
        // The code the server generated for this number, used for both the wrong-code and
        // right-code steps.
        val code = TestBackend.server.lastPhoneCode(TestBackend.PHONE)

        // A wrong code is refused by the server and shown as such.
        submitCode(verify, if (code == "0000") "1111" else "0000")
        assertTrue(AppRunner.waitFor { verify.findViewById<View>(R.id.errorLabel).visibility == View.VISIBLE })
        assertEquals(verify.getString(R.string.invalid_email_code_error), verify.text(R.id.errorLabel))

        // The SMS arrives; the user lets the app read it.
        assertTrue(SmsRetriever.deliver(verify, "Your ShyftNext code is $code"))
        AppRunner.idle()
        // The screen asks for the user's consent with request code 2; returning RESULT_OK with
        // that intent as the data lets the screen read the message and fill in the code.
        val consent = shadowOf(verify).nextStartedActivityForResult
        assertEquals(2, consent.requestCode)
        shadowOf(verify).receiveResult(consent.intent, Activity.RESULT_OK, consent.intent)
        AppRunner.idle()
        assertEquals(code, verify.text(R.id.codeInputView))
        verify.findViewById<View>(R.id.submitButton).performClick()

        assertTrue(AppRunner.waitFor { AppRunner.nextStarted(verify)?.action == home })
        // After login the transferee is stored with the server's id, an auth token is cached, one
        // chat message is saved locally, and the server holds a push token under the transferee
        // id.
        assertEquals(TestBackend.TRANSFEREE_ID, runBlocking { koin.get<TransfereeRepository>().getTransferee() }.getOrThrow("saved").id)
        assertTrue(koin.get<AuthCache>().getAuthToken() != null)
        // The chat cache is read on the IO dispatcher inside runBlocking, off the main thread.
        assertEquals(1, runBlocking(Dispatchers.IO) { koin.get<ChatCache>().getAllLocalChatMessages() }.size)
        assertTrue(TestBackend.server.state().getAsJsonObject("pushTokens").has(TestBackend.TRANSFEREE_ID))
    }

    @Test
    fun newNumberLogsInByEmailLinkAndIsRegisteredWithGroup() {
        // The group name is saved before login so the registration at the end can be checked to
        // carry it.
        koin.get<AppStateCache>().saveGroupName("Northwind")
        // This number is unknown to the server, so a correct SMS code leads on to the e-mail login
        // screen instead of home.
        val verify = submitPhone("5550100999")
        submitCode(verify, TestBackend.server.lastPhoneCode("+15550100999"))
        assertTrue(AppRunner.waitFor { shadowOf(verify).peekNextStartedActivity() != null })
        val emailLogin = AppRunner.start(AppRunner.nextStarted(verify)!!)
        assertTrue(emailLogin is EmailLoginActivity)

        // The user picks an address in the hint picker the screen opens.
        assertEquals(CredentialsClient.ACTION_HINT_PICKER, AppRunner.nextStarted(emailLogin)!!.action)
        // An address with nothing after the @ is refused on the device with the invalid e-mail
        // message.
        emailLogin.findViewById<EditText>(R.id.emailInputField).setText("new.mover@")
        emailLogin.findViewById<View>(R.id.submitButton).performClick()
        AppRunner.idle()
        assertEquals(emailLogin.getString(R.string.error_invalid_email_message), emailLogin.text(R.id.errorLabel))
        // An address typed and then cleared is not sent.
        val input = emailLogin.findViewById<EditText>(R.id.emailInputField)
        // Steps the looper in 16 ms slices until the field is attached and has a handler; the
        // result is not asserted.
        AppRunner.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); input.handler != null }
        // Types a full address and then clears it, letting 250 ms pass after each, so delayed
        // handling of both edits has run; the later click must still show the error and start no
        // screen.
        for (typed in listOf("new.mover@example.com", "")) {
            input.setText(typed)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        }
        emailLogin.findViewById<View>(R.id.submitButton).performClick()
        AppRunner.idle()
        assertEquals(View.VISIBLE, emailLogin.findViewById<View>(R.id.errorLabel).visibility)
        assertNull(shadowOf(emailLogin).peekNextStartedActivity())
        // Simulates the hint picker returning with request code 121 and a chosen credential; the
        // address keeps its mixed case in the extra passed to the code screen.
        shadowOf(emailLogin).callOnActivityResult(121, Activity.RESULT_OK,
            Intent().putExtra(Credential.EXTRA_KEY, Credential("New.Mover@example.com")))
        emailLogin.findViewById<View>(R.id.submitButton).performClick()
        assertTrue(AppRunner.waitFor { shadowOf(emailLogin).peekNextStartedActivity() != null })
        val codeScreen = AppRunner.nextStarted(emailLogin)!!
        assertEquals("New.Mover@example.com", codeScreen.getStringExtra("email_bundle_key"))
        AppRunner.start(codeScreen)

        // The link from the e-mail, opened on the phone.
        val domain = koin.getProperty("AUTH_LINK_DOMAIN")
        // The link carries the lower-case address while the login used mixed case, and the
        // server's e-mail code is looked up by the lower-case one.
        val email = "new.mover@example.com"
        val link = AppRunner.start(Intent(Intent.ACTION_VIEW,
            Uri.parse("$domain/activation?email=$email&code=${TestBackend.server.lastEmailCode(email)}")))
        assertTrue(AppRunner.waitFor { AppRunner.nextStarted(link)?.action == home })
        val state = TestBackend.server.state()
        // single() fails if no transferee, or more than one, has this address, so the link
        // registered the user exactly once.
        val registered = state.getAsJsonObject("transferees").entrySet().map { it.value.asJsonObject }
            .single { it["emailAddress"].asString == email }
        assertEquals("+15550100999", registered["phoneNumber"].asString)
        // The new transferee's survey must carry the group name saved at the start.
        assertEquals("Northwind", state.getAsJsonObject("surveys")
            .getAsJsonObject(registered["surveyId"].asString)["group_name"].asString)
        assertEquals(registered["guid"].asString,
            runBlocking { koin.get<TransfereeRepository>().getTransferee() }.getOrThrow("saved").id)
    }

    @Test
    fun signInLinkWithoutCodeShowsErrorAndRotationSendsNoSecondRequest() {
        val domain = koin.getProperty("AUTH_LINK_DOMAIN")
        // A link with no code parameter shows the invalid code error and a retry option.
        val noCode = AppRunner.start(Intent(Intent.ACTION_VIEW, Uri.parse("$domain/activation?email=new.mover@example.com")))
        assertEquals(noCode.getString(R.string.invalid_email_code_error), noCode.text(R.id.emailCodeValidationSubtitle))
        assertEquals(View.VISIBLE, noCode.findViewById<View>(R.id.retryLabel).visibility)

        // A wrong code: the expired-code error, which a rotation keeps without asking the server again.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("$domain/activation?email=new.mover@example.com&code=000000"))
        // Started through a controller so the activity can be recreated as on rotation.
        val controller = Robolectric.buildActivity(VerifyEmailCodeActivity::class.java, link).setup()
        assertTrue(AppRunner.waitFor { controller.get().findViewById<View>(R.id.openEmailClientLabel).visibility == View.VISIBLE })
        // While the test holds the server's lock the backend cannot answer, so a recreated screen
        // with loading hidden and the error shown proves the state came back without a new
        // request.
        synchronized(TestBackend.server) {
            controller.recreate()
            AppRunner.idle()
            assertEquals(View.GONE, controller.get().findViewById<View>(R.id.loadingIndicator).visibility)
            assertEquals(View.VISIBLE, controller.get().findViewById<View>(R.id.openEmailClientLabel).visibility)
        }
    }

    @Test
    fun invalidNumberIsRefusedAndResendAfterTimerSendsNewCode() {
        val phone = AppRunner.start(Intent("com.dalnotor.shyftnext.login.open").setPackage(AppRunner.app.packageName))
        // Two digits fail the phone number check, so no code is generated on the server for +1 and
        // 12.
        phone.findViewById<EditText>(R.id.phone_field_input_field).setText("12")
        phone.findViewById<View>(R.id.submitButton).performClick()
        AppRunner.idle()
        assertEquals(phone.getString(R.string.error_invalid_phone_number_message), phone.text(R.id.errorLabel))
        assertNull(TestBackend.server.lastPhoneCode("+112"))

        val verify = submitPhone("5550100123")
        val first = TestBackend.server.lastPhoneCode(TestBackend.PHONE)
        val resend = verify.findViewById<View>(R.id.resendCodeButton)
        // Resend stays hidden while the timer runs; advancing the looper 61 seconds shows it, and
        // clicking hides it again while a new code is requested.
        assertTrue(resend.visibility != View.VISIBLE)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(View.VISIBLE, resend.visibility)
        resend.performClick()
        assertTrue(resend.visibility != View.VISIBLE)
        // Waits until the server holds a code other than the first, then logs in with the newer
        // one.
        assertTrue(AppRunner.waitFor { TestBackend.server.lastPhoneCode(TestBackend.PHONE) != first })
        submitCode(verify, TestBackend.server.lastPhoneCode(TestBackend.PHONE))
        assertTrue(AppRunner.waitFor { AppRunner.nextStarted(verify)?.action == home })
    }

    @Test
    fun typingTheCodeLeavesOtherPendingWorkOfTheScreen() {
        val verify = submitPhone("5550100123")
        var ran = false
        // A callback posted on a view of the code screen 100 ms ahead; typing the code must leave
        // it in the queue.
        verify.findViewById<View>(R.id.submitButton).postDelayed({ ran = true }, 100)
        verify.findViewById<EditText>(R.id.codeInputView).setText("04")
        // 300 ms covers the 100 ms delay, so the flag is set only if the typing did not remove the
        // callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(ran)
    }

    @Test
    fun codeParsersReadSmsWordsAndTheEmailedLink() {
        val sms = SmsCodeParser()
        // A four-digit code after the message words parses; a code with a letter or five digits
        // yields null.
        assertEquals(SmsCode("0427"), sms.parse("Your ShyftNext code is 0427"))
        assertNull(sms.parse("Your code is 04a7 or 12345"))
        // The e-mail parser takes the link's email and code parameters when the link starts with
        // its base address.
        val link = EmailCodeParser("http://127.0.0.1:8089")
            .parse("http://127.0.0.1:8089/activation?email=a.b@example.com&code=123456")
        assertEquals(EmailCode("a.b@example.com", "123456"), link)
        // The base address matches regardless of letter case in the host.
        assertEquals(link, EmailCodeParser("http://Shyft.Example").parse("http://shyft.example/activation?email=a.b@example.com&code=123456"))
        // A link without a code parameter yields null.
        assertNull(EmailCodeParser("http://127.0.0.1:8089").parse("http://127.0.0.1:8089/activation?email=a.b@example.com"))
    }
}

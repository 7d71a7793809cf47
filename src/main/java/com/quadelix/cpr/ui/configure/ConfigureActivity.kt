/*
 * Lets the user pick a manikin's color, number and nickname, then sends them to the connected BLE
 * device through the view model, stores the same manikin in preferences and closes. Radio-group
 * listeners keep the color and number fields current and rebuild the manikin. Continue is enabled
 * only once both are set. Reset sends zeros instead and stores an empty manikin. A timer resends
 * an alert command every five seconds until onPause, and a state collector requests a reconnect
 * whenever the device reports disconnected.
 */
package com.quadelix.cpr.ui.configure

import android.content.res.Resources
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navArgs
import com.quadelix.cpr.R
import com.quadelix.cpr.ble.profile.view.ConnectEvent
import com.quadelix.cpr.ble.profile.view.DisconnectedState
import com.quadelix.cpr.ble.profile.view.DisplayDataState
import com.quadelix.cpr.ble.profile.view.LoadingState
import com.quadelix.cpr.ble.profile.view.OnSetAlertCommandSelected
import com.quadelix.cpr.ble.profile.view.OnSetColorCommandSelected
import com.quadelix.cpr.ble.profile.view.OnSetColorNumberCommandSelected
import com.quadelix.cpr.ble.profile.view.OnSetNumberCommandSelected
import com.quadelix.cpr.data.Manikin
import com.quadelix.cpr.databinding.ActivityConfigureBinding
import com.quadelix.cpr.logging.Log
import com.quadelix.cpr.ui.BleActivity
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ConfigureActivity : BleActivity() {
    companion object {
        val clazz = ConfigureActivity::class.java

        /**
         * False makes the alert timer run on a non-daemon thread, so it must be stopped explicitly
         * by destroyManikinAlertTimer.
         */
        const val TIMER_DAEMON = false
        const val TIMER_DELAY: Long = 5000L
        /**
         * In milliseconds; used as both the first delay and the repeat period, so the first alert
         * after creation comes five seconds later.
         */
        const val MANIKIN_ALERT_TIMER_PERIOD: Long = 5000L
    }

    override val clazz: Class<ConfigureActivity> = ConfigureActivity.clazz

    /**
     * Read lazily from the launching intent's extras on first access.
     */
    private val args: ConfigureActivityArgs by navArgs()

    private lateinit var binding: ActivityConfigureBinding

    /**
     * After the fallback in onCreate this is never null, because every later assignment builds a
     * new Manikin.
     */
    private var manikin: Manikin? = null
    /**
     * Updated only when the name field loses focus while a device address exists. It may lag the
     * field's text, so Continue reads the field directly instead.
     */
    private var manikinName: String? = null
    /**
     * Null means no color is chosen; checkRequiredFieldsSelected needs both this and number to
     * enable Continue.
     */
    private var color: Manikin.Color? = null
    private var number: Manikin.Number? = null

    private var selectedColor: Int? = null
    private var selectedNumber: Int? = null

    /**
     * Null while paused. A cancelled Timer cannot be rescheduled, so each create builds a new one.
     */
    private var manikinAlertTimer: Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.verbose(logger, tag, "onCreate()")

        binding = DataBindingUtil.setContentView(this, R.layout.activity_configure)

        setSupportActionBar(binding.toolbar)

        // After recreation the manikin comes from the bundle written in onSaveInstanceState, not
        // from the intent.
        if (savedInstanceState != null) {
            manikin = ConfigureActivityArgs.fromBundle(savedInstanceState).manikin
        } else {
            manikin = args.manikin
        }

        // Without a passed manikin, start from one whose color, number and size are all INVALID,
        // so later code never handles null.
        if (manikin == null) {
            manikin = Manikin(
                Manikin.Color.INVALID,
                Manikin.Number.INVALID,
                Manikin.ManikinSizeType.INVALID
            )
        }

        if (!manikin?.manikinNickname.isNullOrBlank()) {
            binding.configureManikinNameEntry.setText(manikin?.manikinNickname)
        }

        // Losing focus copies the typed name into manikinName, so later color or number changes
        // rebuild the manikin with it.
        binding.configureManikinNameEntry.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                device?.address?.also {
                    manikinName = binding.configureManikinNameEntry.text.toString()

                    clearKeyboard(binding.configureManikinNameEntry)
                }
            }
        }

        // Done clears focus, which fires the focus listener above; returning true consumes the
        // action so the keyboard's default handling is skipped.
        binding.configureManikinNameEntry.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    binding.configureManikinNameEntry.clearFocus()
                    true
                }

                else -> false
            }
        }
        // A checkedId of -1 arrives when the group is cleared; that case drops the color and keeps
        // only the number.
        binding.selectionColor.setOnCheckedChangeListener { _, checkedId ->
            if (binding.selectionColor.checkedRadioButtonId != -1) {
                // An unknown id keeps the previous color rather than clearing it.
                color = when (checkedId) {
                    binding.selectionColorBlue.id -> Manikin.Color.BLUE
                    binding.selectionColorOrange.id -> Manikin.Color.ORANGE
                    binding.selectionColorRed.id -> Manikin.Color.RED
                    binding.selectionColorGreen.id -> Manikin.Color.GREEN
                    binding.selectionColorYellow.id -> Manikin.Color.YELLOW
                    binding.selectionColorBlack.id -> Manikin.Color.BLACK
                    else -> color
                }

                // The manikin is rebuilt only when both parts exist; picking a color alone leaves
                // the previous manikin in place.
                if (color != null && number != null) {
                    manikin = Manikin(
                        color = color!!,
                        number = number!!,
                        manikinNickname = manikinName
                    )
                }

                binding.selectionsMade = (manikin != null)
            } else {
                color = null

                // Clearing the color keeps the chosen number, or INVALID if there is none.
                manikin = Manikin(
                    number = number ?: Manikin.Number.INVALID
                )

                binding.selectionsMade = (manikin != null)
            }

            checkRequiredFieldsSelected()
        }

        // The top row (1 to 5) and bottom row (6 to 9) act as one choice. Example: with SEVEN
        // selected, tapping 2 clears the bottom group first. That fires the bottom listener with
        // -1, which nulls number. This listener then sets TWO and rebuilds the manikin if a color
        // is set.
        binding.selectionNumberTop.setOnCheckedChangeListener { _, checkedId ->
            if (number != null) {
                when (number) {
                    Manikin.Number.SIX,
                    Manikin.Number.SEVEN,
                    Manikin.Number.EIGHT,
                    Manikin.Number.NINE
                    -> binding.selectionNumberBottom.clearCheck()
                    else -> Unit
                }
            }
            if (binding.selectionNumberTop.checkedRadioButtonId != -1) {
                // An unknown id keeps the previous number.
                number = when (checkedId) {
                    binding.selectionNumberOne.id -> Manikin.Number.ONE
                    binding.selectionNumberTwo.id -> Manikin.Number.TWO
                    binding.selectionNumberThree.id -> Manikin.Number.THREE
                    binding.selectionNumberFour.id -> Manikin.Number.FOUR
                    binding.selectionNumberFive.id -> Manikin.Number.FIVE
                    else -> number
                }

                if (color != null && number != null) {
                    manikin = Manikin(
                        color = color!!,
                        number = number!!,
                        manikinNickname = manikinName
                    )
                }

                binding.selectionsMade = (manikin != null)
            } else {
                // The top row was cleared, usually by the bottom listener; the number is dropped
                // and the color kept.
                number = null

                manikin = Manikin(
                    color = color ?: Manikin.Color.INVALID
                )

                binding.selectionsMade = (manikin != null)
            }

            checkRequiredFieldsSelected()
        }

        // Mirror of the top-row listener: a number from 1 to 5 clears the top group before a
        // bottom choice is read.
        binding.selectionNumberBottom.setOnCheckedChangeListener { _, checkedId ->
            if (number != null) {
                when (number) {
                    Manikin.Number.ONE,
                    Manikin.Number.TWO,
                    Manikin.Number.THREE,
                    Manikin.Number.FOUR,
                    Manikin.Number.FIVE
                    -> binding.selectionNumberTop.clearCheck()

                    else -> Unit
                }
            }

            if (binding.selectionNumberBottom.checkedRadioButtonId != -1) {
                number = when (checkedId) {
                    binding.selectionNumberSix.id -> Manikin.Number.SIX
                    binding.selectionNumberSeven.id -> Manikin.Number.SEVEN
                    binding.selectionNumberEight.id -> Manikin.Number.EIGHT
                    binding.selectionNumberNine.id -> Manikin.Number.NINE
                    else -> number
                }

                if (color != null && number != null) {
                    manikin = Manikin(
                        color = color!!,
                        number = number!!,
                        manikinNickname = manikinName
                    )
                }

                binding.selectionsMade = (manikin != null)
            } else {
                // The bottom row was cleared, usually by the top listener.
                number = null

                manikin = Manikin(
                    color = color ?: Manikin.Color.INVALID
                )

                binding.selectionsMade = (manikin != null)
            }

            checkRequiredFieldsSelected()
        }

        // Throws if there is no device address, so nothing is sent or saved without a device.
        binding.selectContinue.setOnClickListener {
            // This local shadows the field but refers to the same object, so the nickname set
            // below also reaches this.manikin.
            val manikin = manikin ?: throw IllegalStateException()

            val address = device?.address ?: throw Resources.NotFoundException()

            // New firmware takes color and number as separate bytes, each one above the value from
            // toInt(); for example, 2 is sent as 3.
            if (device?.newFw == true) {
                viewModel.onEvent(
                    address, OnSetColorCommandSelected(
                        color = (manikin.color.toInt() + 1).toByte()
                    )
                )
                viewModel.onEvent(
                    address, OnSetNumberCommandSelected(
                        number = (manikin.number.toInt() + 1).toByte()
                    )
                )
            } else {
                // Otherwise both values go in a single command packed by Manikin.toShort().
                viewModel.onEvent(
                    address, OnSetColorNumberCommandSelected(
                        shortVersion = manikin.toShort()
                    )
                )
            }

            // This saves the same manikin that was just sent to the device, with the name in the field.
            manikin.manikinNickname = binding.configureManikinNameEntry.text.toString()
            preferenceManager.setManikin(address, this.manikin)

            finish()
        }
        binding.selectionsMade = (this.manikin != null)
        // Reset sends zero for color and number, or a zero packed value, matching the two firmware
        // paths used by Continue.
        binding.reset.setOnClickListener {
            manikin ?: throw IllegalStateException()
            if (device?.newFw == true) {
                val address = device?.address ?: throw Resources.NotFoundException()
                viewModel.onEvent(
                    address, OnSetColorCommandSelected(
                        color = 0
                    )
                )
                viewModel.onEvent(
                    address, OnSetNumberCommandSelected(
                        number = 0
                    )
                )
            } else {
                val address = device?.address ?: throw Resources.NotFoundException()
                viewModel.onEvent(
                    address, OnSetColorNumberCommandSelected(
                        shortVersion = 0
                    )
                )
            }
            // The stored manikin is reset to match the device, without color, number or
            // name.
            this.manikin = Manikin(color = Manikin.Color.INVALID, number = Manikin.Number.INVALID)
            this.manikin?.manikinNickname = null

            preferenceManager.setManikin(device?.address ?: throw Resources.NotFoundException(), this.manikin)
            finish()
        }

        // Sends one alert at once on tap.
        binding.manikinSound.setOnClickListener {
            val address = device?.address ?: throw Resources.NotFoundException()
            viewModel.onEvent(address, OnSetAlertCommandSelected(1))

            // Restarting pushes the next periodic alert a full five seconds past the tap, so it
            // does not fire right after the manual one.
            restartManikinAlertTimer()
        }

        (device?.address ?: throw Resources.NotFoundException()).also { address ->
            viewModel.getState(address).onEach { state ->
                when (state) {
                    // Collection runs in lifecycleScope and stops when the activity is destroyed;
                    // loading and data states need no action here.
                    LoadingState -> {}
                    is DisplayDataState -> {}
                    is DisconnectedState -> {
                        // A disconnect triggers a new ConnectEvent for the same device, so the
                        // screen tries to stay connected while open.
                        viewModel.onEvent(
                            device?.address ?: throw Resources.NotFoundException(),
                            ConnectEvent(device ?: throw Resources.NotFoundException())
                        )
                    }

                    else -> Unit
                }
            }.launchIn(lifecycleScope)
        }

        // Started here, so the onResume that follows creation finds a timer and does not start a
        // second one.
        createManikinAlertTimer()
    }

    override fun onResume() {
        super.onResume()
        // Recreates the timer only after onPause has destroyed it.
        if (manikinAlertTimer == null) {
            createManikinAlertTimer()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the periodic alerts while the screen is not in the foreground.
        destroyManikinAlertTimer()
    }

    private fun checkRequiredFieldsSelected() {
        // Both fields are nulled when their group is cleared, so clearing either one disables
        // Continue.
        binding.selectContinue.isEnabled = color != null && number != null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Writes the navigation arguments into the bundle that onCreate reads back through
        // ConfigureActivityArgs.fromBundle.
        args.onSaveInstanceState(outState)
    }

    // Repeats the manikin alert command periodically while the screen is active
    private fun createManikinAlertTimer() {
        manikinAlertTimer = Timer("ManikinAlertTimer", TIMER_DAEMON).apply {
            // The task runs on the timer's own thread, not the main thread, and calls the view
            // model from there.
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    val address = device?.address ?: throw Resources.NotFoundException()

                    viewModel.onEvent(address, OnSetAlertCommandSelected(1))
                }
            }, MANIKIN_ALERT_TIMER_PERIOD, MANIKIN_ALERT_TIMER_PERIOD)
        }
    }

    private fun destroyManikinAlertTimer() {
        manikinAlertTimer?.apply {
            // cancel stops future runs, and purge drops the cancelled task from the queue.
            cancel()
            purge()
        }
        // Nulling the field lets onResume see that a new timer is needed.
        manikinAlertTimer = null
    }

    private fun restartManikinAlertTimer() {
        destroyManikinAlertTimer()
        createManikinAlertTimer()
    }
}

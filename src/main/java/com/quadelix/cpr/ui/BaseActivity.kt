/*
 * Serves as a shared base for activities: Hilt injects a logger, metric manager and preference
 * manager, the screen is kept on, and a stored locale is applied before resources load. The
 * options menu comes from a default menu file, and its help item opens the FAQ page. Passing a
 * View to setContentView stores it, and showSnack without a view uses it as the anchor; if content
 * is set another way, that snack is skipped. Navigation helpers build explicit intents with
 * optional flags, ActivityArgs extras or a result launcher. Other helpers tint the status bar,
 * toggle the soft keyboard and show toasts or snackbars.
 */
package com.quadelix.cpr.ui

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import com.google.android.material.snackbar.Snackbar
import com.quadelix.cpr.ActivityArgs
import com.quadelix.cpr.LanguageHolder
import com.quadelix.cpr.R
import com.quadelix.cpr.helpers.MetricManager
import com.quadelix.cpr.helpers.PreferenceManager
import com.quadelix.cpr.helpers.setAlpha
import com.quadelix.cpr.helpers.setAppLocale
import com.quadelix.cpr.logging.Log
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
abstract class BaseActivity : Hilt_BaseActivity() {

    /**
     * Each subclass supplies its own class, and tag is its simple name; for example, returning
     * MainActivity::class.java gives the tag "MainActivity".
     */
    abstract val clazz: Class<*>

    val tag: String
        get() = clazz.simpleName

    /**
     * Set only by the setContentView(View) override below; it stays null until then.
     */
    protected var view: View? = null

    @Inject
    lateinit var logger: Log

    @Inject
    lateinit var metricManager: MetricManager

    @Inject
    lateinit var preferenceManager: PreferenceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake for as long as this activity's window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        this.view = view
    }

    override fun setSupportActionBar(toolbar: Toolbar?) {
        // The Up arrow is enabled only when supportParentActivityIntent is non-null, so activities
        // without a declared parent show no back arrow.
        super.setSupportActionBar(toolbar)

        // Back button
        supportActionBar?.setDisplayHomeAsUpEnabled(supportParentActivityIntent != null)

        // Show app name in all activities
        supportActionBar?.setDisplayShowTitleEnabled(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.options_menu_default, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            // Every item, help included, still falls through to the superclass handler below.
            R.id.help -> openWebsiteFAQs()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun attachBaseContext(newBase: Context) {
        // The locale is applied to the base context before super, so this activity's resources use
        // it; a null locale keeps the device locale.
        val locale = LanguageHolder.getInstance().locale
        if (locale != null)
            super.attachBaseContext(ContextWrapper(newBase.setAppLocale(locale)))
        else
            super.attachBaseContext(ContextWrapper(newBase))
    }

    /**
     * Helper functions to simplify starting activities and setting flags and intent extras.
     */
    fun <T> navigate(clazz: Class<T>, finish: Boolean = false) {
        val intent = Intent(this, clazz)
        startActivity(intent)
        // Finishing after startActivity removes this activity from the back stack once the new one
        // is launched.
        if (finish) finish()
    }

    fun <T> navigate(clazz: Class<T>, flags: Int, finish: Boolean = false) {
        val intent = Intent(this, clazz)
        // Assigning flags replaces any flags already on the intent rather than adding to them.
        intent.flags = flags
        startActivity(intent)
        if (finish) finish()
    }

    fun <T> navigate(clazz: Class<T>, args: ActivityArgs, finish: Boolean = false) {
        val intent = Intent(this, clazz)
        intent.putExtras(args.toBundle())
        startActivity(intent)
        if (finish) finish()
    }

    /**
     * Unlike the other overloads, this one has no finish option, so the current activity always
     * stays on the back stack.
     */
    fun <T> navigate(clazz: Class<T>, args: ActivityArgs, flags: Int) {
        val intent = Intent(this, clazz)
        intent.flags = flags
        intent.putExtras(args.toBundle())
        startActivity(intent)
    }

    fun <T> navigate(
        clazz: Class<T>,
        args: ActivityArgs,
        launcher: ActivityResultLauncher<Intent>
    ) {
        val intent = Intent(this, clazz)
        intent.putExtras(args.toBundle())
        // The result goes to the callback the launcher was registered with, not back through this
        // method.
        launcher.launch(intent)
    }

    /**
     * Helper functions
     */
    fun setStatusBarColor(color: Int, alpha: Double = 1.0) {
        // Alpha value between 0.0 and 1.0

        val savedColor = color.setAlpha(alpha)
        // The status bar colour assigned next applies only while the window draws system bar
        // backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        window.statusBarColor = savedColor

        // Update icon tint based on brightness of color
        val brightColor =
            Color.red(savedColor) >= 128 && Color.green(savedColor) >= 128 && Color.blue(
                savedColor
            ) >= 128
        // On API 30 and later, the mask argument limits the change to the light-status-bar bit and
        // leaves other appearance bits alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (brightColor) {
                val ctrl = window.insetsController
                ctrl?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            } else {
                val ctrl = window.insetsController
                ctrl?.setSystemBarsAppearance(
                    0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            }
        } else {
            if (brightColor)
                // On older versions, this assignment replaces every system UI flag, so the 0
                // branch also clears any other flags.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            else
                window.decorView.systemUiVisibility = 0
        }
    }

    fun clearKeyboard(rootView: View, selectedView: View? = null) {
        val manager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hiding needs only a window token, so any view attached to the window works as rootView.
        manager.hideSoftInputFromWindow(rootView.windowToken, 0)

        selectedView?.clearFocus()
    }

    fun showKeyboard(selectedView: View) {
        val manager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The input method shows only for the view that holds focus.
        selectedView.requestFocus()

        manager.showSoftInput(selectedView, 0)
    }

    fun showToast(message: String, duration: Int = Toast.LENGTH_LONG) {
        Toast.makeText(this, message, duration).show()
    }

    fun showSnack(message: String, duration: Int = Snackbar.LENGTH_LONG) {
        // Nothing is shown while no content view has been stored.
        view?.let {
            Snackbar.make(it, message, duration).show()
        }
    }

    fun showSnack(view: View, message: String, duration: Int = Snackbar.LENGTH_LONG) {
        Snackbar.make(view, message, duration).show()
    }

    /**
     * Open website functions
     */
    fun openWebsiteFAQs() {
        // The address comes from a string resource and opens in whichever app handles ACTION_VIEW.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.website_faqs)))
        startActivity(intent)
    }

    fun openWebsitePrivacyPolicy() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.website_privacy)))
        startActivity(intent)
    }
}

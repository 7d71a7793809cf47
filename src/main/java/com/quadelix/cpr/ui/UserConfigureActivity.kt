/*
 * Base screen for picking one item from a list that a subclass supplies, along with the title,
 * description and a selection listener, shown in a RecyclerView. The listener is wrapped so that
 * only one selection is forwarded until onResume clears isSelectionMade. The fromSettings argument
 * is written to saved state, read back in onCreate, and decides where Up navigation goes.
 */
package com.quadelix.cpr.ui

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.databinding.DataBindingUtil
import androidx.navigation.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.quadelix.cpr.R
import com.quadelix.cpr.UserConfigureData
import com.quadelix.cpr.databinding.ActivityUserConfigureBinding
import com.quadelix.cpr.ui.settings.SettingsActivity

abstract class UserConfigureActivity<T: UserConfigureData>: BaseActivity() {

    protected lateinit var binding: ActivityUserConfigureBinding

    protected val args: UserConfigureActivityArgs by navArgs()

    // Set once a choice is made so later taps are ignored until this screen is shown again.
    private var isSelectionMade = false
    abstract fun getUserConfigureTitle(): String
    abstract fun getUserConfigureDescription(): String
    abstract fun getUserConfigureList(): List<T>
    abstract fun getUserConfigureListener(): UserConfigureAdapter.UserConfigureListener<T>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.verbose(tag, "onCreate()")

        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_configure)

        // After recreation, fromSettings comes from the saved bundle rather than the launch
        // arguments.
        if (savedInstanceState != null) {
            val savedInstanceArgs = UserConfigureActivityArgs.fromBundle(savedInstanceState)
            args.fromSettings = savedInstanceArgs.fromSettings
        }

        setSupportActionBar(binding.toolbar)
        binding.toolbar.title = getUserConfigureTitle()
        binding.fromSettings = args.fromSettings

        binding.recyclerViewConfig.apply {
            layoutManager = LinearLayoutManager(
                this@UserConfigureActivity
            )
            addItemDecoration(DividerItemDecoration(this@UserConfigureActivity, DividerItemDecoration.VERTICAL))
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // Only the first choice of each visit reaches the subclass's listener.
            val listener = getUserConfigureListener()
            // The items are copied into a mutable list for the adapter, and the subclass listener
            // is fetched once, before the wrapper that guards it.
            adapter = UserConfigureAdapter(
                getUserConfigureList().toMutableList(),
                object : UserConfigureAdapter.UserConfigureListener<T> {
                    override fun onUserConfigureSelected(item: T) {
                        if (isSelectionMade) return
                        isSelectionMade = true
                        listener.onUserConfigureSelected(item)
                    }
                },
                this@UserConfigureActivity
            )
        }

        binding.description.text = getUserConfigureDescription()
    }

    override fun onResume() {
        super.onResume()
        // Coming back to this screen, for example from a screen that a selection opened, allows
        // one new selection.
        isSelectionMade = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the current args into the bundle that onCreate reads back after recreation.
        args.onSaveInstanceState(outState)
    }

    override fun getSupportParentActivityIntent(): Intent? {
        // When the screen was opened from settings, Up goes to SettingsActivity; otherwise the
        // parent declared in the manifest applies.
        return if (args.fromSettings) {
            Intent(this, SettingsActivity.clazz)
        } else {
            super.getSupportParentActivityIntent()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returns true without inflating any menu, so this class adds no toolbar items.
        return true
    }
}

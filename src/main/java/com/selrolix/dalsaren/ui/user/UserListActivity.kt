/*
 * Shows a list of users in a RecyclerView, picked by an integer type passed in the launching
 * Intent's extras. onCreate reads the arguments, then builds the layout and toolbar title, then
 * wires the view model and adapter. The users list is shared with the adapter and later changed in
 * place by setUsers. When no users were passed in, the view model loads them. Results from the
 * profile screen and follow-state changes from the view model each update a single row.
 */
package com.selrolix.dalsaren.ui.user

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.draberia.dalsaren.common.core.bindView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.setChangeAnimationsEnabled
import com.selrolix.dalsaren.common.base.BaseActivity
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.infrastructure.liason.ViewModelAdapterConnector
import com.selrolix.dalsaren.ui.main.profile.activity.ProfileActivity
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ktx.setBackgroundByFlag
import com.selrolix.dalsaren.util.ktx.skinNotifyDataSetChanged
import com.selrolix.dalsaren.util.view.ChunchunToolbar

class UserListActivity : BaseActivity() {

    companion object {

        private val logger = LCLogger(tag = "UserListActivity")

        /**
         * Builds the extras that readArguments reads back. Only the value that matches type is
         * stored, so type 1 with a userList drops the list. Types outside 0–4 carry only the type.
         */
        fun createArgs(
            type: Int,
            userList: ArrayList<User>? = null,
            noteId: String? = null,
            userId: String? = null
        ): Bundle {
            return Bundle().apply {
                putInt("type", type)
                when (type) {
                    0, 4 -> {
                        putParcelableArrayList("userList", userList)
                    }
                    1 -> {
                        putString("noteId", noteId)
                    }
                    2, 3 -> {
                        putString("userId", userId)
                    }
                }
            }
        }
    }

    private lateinit var viewModel: UserListViewModel

    /**
     * Registered as a field initializer, so registration happens before the activity starts.
     * Without a result Intent or a position extra, position becomes -1 and no row changes; a
     * missing FOLLOW extra counts as false.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val position = result.data?.getIntExtra("position", -1) ?: -1
                val followState = result.data?.getBooleanExtra("FOLLOW", false) ?: false
                if (position != -1) {
                    updateFollowState(position, followState)
                }
            }
        }

    /**
     * The adapter holds this same list object, and setUsers clears and refills it in place.
     * Assigning a new list after the adapter exists would leave the adapter showing the old one.
     */
    private var users: MutableList<User> = ArrayList(1)
    private var userId: String = ""
    private var noteId: String = ""
    private var type: Int = -1

    /**
     * Lazy, so it is built only after readArguments has set users and type. The second argument is
     * false just for types 0 and 1.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        UserListAdapter(users, type != 0 && type != 1)
    }
    private val recyclerView: RecyclerView by bindView(R.id.rv_user_list)
    private val toolbar: ChunchunToolbar by bindView(R.id.userListToolbar)

    /**
     * Returns false only when extras exist but have no type. With no extras at all it returns true
     * and type stays -1. A missing list or id keeps the current default.
     */
    private fun readArguments(): Boolean {
        intent.extras?.let {
            type = it.getInt("type", -1)
            if (type == -1) {
                return false
            }
            when (type) {
                0, 4 -> {
                    users = it.getParcelableArrayList("userList") ?: users
                }
                1 -> {
                    noteId = it.getString("noteId") ?: noteId
                }
                2, 3 -> {
                    userId = it.getString("userId") ?: userId
                }
            }
        }
        return true
    }

    private fun setUsers(data: List<User>) {
        // The old rows are copied first because users is cleared and refilled below; diffing the
        // live list would compare the new data with itself.
        val diffUtil = UserListAdapter.UserListDiffCallback(ArrayList(users), data)
        val diffResult = DiffUtil.calculateDiff(diffUtil)
        users.clear()
        users.addAll(data)
        diffResult.dispatchUpdatesTo(recyclerView.adapter!!)
    }

    /**
     * Returns early when the flag already matches, so no row update is sent.
     */
    private fun updateFollowState(position: Int, flag: Boolean) {
        val user = adapter.data[position]
        if (user.followedByReqUser == flag) {
            return
        }
        user.followedByReqUser = flag
        adapter.setData(position, user)
    }

    private fun setupViewModel() {
        viewModel = ViewModelProviders.of(this, UserListViewModel.Factory(type, noteId, userId))
            .get(UserListViewModel::class.java)
        // The pair's first value is a row index and its second the new follow flag. A copy of
        // users with a new User at that index is passed to setUsers, so the diff sees a changed
        // object at that row.
        viewModel.followState.observe(this, Observer {
            it ?: return@Observer
            setUsers(ArrayList(users).apply {
                val user = get(it.first)
                val updateUser =
                    User(user.id, user.name, user.image, it.second, user.desc, user.isPrime)
                set(it.first, updateUser)
            })
        })
        adapter.setOnItemClickListener { _, _, position ->
            val user = adapter.data[position]
            activityLauncher.launch(ProfileActivity.createIntent(this, user.id, position))
        }
        recyclerView.adapter = adapter

        // Loading only happens when the list is empty. With types 0 and 4 and a non-empty list,
        // the passed users are shown as they are and fire is never called.
        if (users.isEmpty()) {
            ViewModelAdapterConnector.with(viewModel, adapter, null).run {
                setup(this@UserListActivity)
                setRetryClick {
                    viewModel.fire()
                }
            }
            viewModel.fire()
        }
    }

    private fun initView() {
        setContentView(R.layout.activity_user_list)
        toolbar.apply {
            backListener = {
                finish()
            }
            // Types 2 and 3 use the "your" labels only when userId equals the current user's id,
            // and fixed text otherwise. Any other type gets an empty title.
            titleText = if (type == 1) {
                getString(R.string.label_cooked_users)
            } else if (type == 4) {
                getString(R.string.label_liked_users)
            } else if (type == 2) {
                if (userId == UserRegistry2.currentUserId()) {
                    getString(R.string.label_your_followers)
                } else {
                    "关注Ta的人"
                }
            } else if (type == 3) {
                if (userId == UserRegistry2.currentUserId()) {
                    getString(R.string.label_your_followees)
                } else {
                    "Ta关注的人"
                }
            } else if (type == 0) {
                getString(R.string.label_cooked_users)
            } else {
                ""
            }
        }
        recyclerView.setChangeAnimationsEnabled(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finishing and returning here keeps initView and setupViewModel from running without a
        // valid type.
        if (!readArguments()) {
            finish()
            return
        }
        initView()
        setupViewModel()
    }

    /**
     * On a dark-mode switch, the toolbar, the bound rows and the list background are restyled.
     */
    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        toolbar.darkMode = isDarkMode
        recyclerView.skinNotifyDataSetChanged()
        recyclerView.setBackgroundByFlag(isDarkMode)
    }
}

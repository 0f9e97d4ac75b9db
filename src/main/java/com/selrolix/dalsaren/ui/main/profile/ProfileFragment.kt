/*
 * Shows a user's profile screen: avatar, name, bio, membership label, follow button, counts for
 * notes, likes, followings and followers, and a pager holding that user's notes. The fragment
 * reads its arguments in onCreate, binds the header views in onCreateView, then binds the
 * remaining views in initView and wires ProfileViewModel in setupObservers once the view exists.
 * Each UserDetail emitted by the view model goes through updateUserInfo, which redraws every
 * header view; onDarkModeChanged calls it again so the colors follow the theme. For the signed-in
 * user's own profile, onResume and onHiddenChanged call refreshProfile to reload the data, and a
 * login reminder stub is inflated when there is no user id.
 */
package com.selrolix.dalsaren.ui.main.profile

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.lwjlol.viewmodelktx.lazyActivityViewModel
import com.draberia.dalsaren.common.ktx.launch
import com.selrolix.dalsaren.LCConstants
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.isLoggedIn
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.draberia.dalsaren.common.RxBus
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.isInflated
import com.selrolix.dalsaren.common.putBaseArgs
import com.selrolix.dalsaren.common.setDrawableRes
import com.selrolix.dalsaren.common.setMargins
import com.selrolix.dalsaren.common.setLayoutHeight
import com.selrolix.dalsaren.common.setThrottledClickListener
import com.draberia.dalsaren.common.core.bindFragment
import com.selrolix.dalsaren.common.ui.BaseSimpleMvrxFragment
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.foregroundColorSpan
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.screenWidth
import com.selrolix.dalsaren.common.util.setRoundedBackground
import com.draberia.dalsaren.common.util.absoluteSizeSpan
import com.draberia.dalsaren.common.util.buildSpannable
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.model.user.UserDetail
import com.selrolix.dalsaren.persistence.sharedpref.LCConfigRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.gallery.GalleryActivity
import com.selrolix.dalsaren.ui.gallery.GalleryFragment
import com.selrolix.dalsaren.ui.infrastructure.UnreadLayout
import com.selrolix.dalsaren.ui.main.home.HomeActivity
import com.selrolix.dalsaren.ui.main.home.HomeViewModel
import com.selrolix.dalsaren.ui.main.home.OnHomeTabReSelectEvent
import com.selrolix.dalsaren.ui.main.profile.note.ProfileNoteFragment
import com.selrolix.dalsaren.ui.main.profile.event.UpdateProfileTabImageEvent
import com.selrolix.dalsaren.ui.main.profile.viewmodel.ProfileViewModel
import com.selrolix.dalsaren.ui.prime.PrimeActivity
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivity
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivityArgs
import com.selrolix.dalsaren.ui.user.UserListActivity
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.ui.user.login.LoginActivity
import com.selrolix.dalsaren.ui.settings.PreferencesActivity
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.isLoginHidden
import com.selrolix.lcactionbar.R as ActionBarR

import java.lang.ref.WeakReference

class ProfileFragment : BaseSimpleMvrxFragment() {
    /**
     * Set in readArguments from whether the host activity is a HomeActivity; updateHeaderButtons
     * then shows either the settings entry or the back arrow, never both.
     */
    private var fromHome = false
    /**
     * Pages for viewPager, built in initView; the adapter holds this same array.
     */
    private lateinit var fragments: Array<Fragment>
    /**
     * Stays null until setupObservers runs in onViewCreated, which is why refreshProfile and the
     * follow click handlers check it or use safe calls.
     */
    private var viewModel: ProfileViewModel? = null
    private lateinit var nameTextView: TextView
    private lateinit var userImageView: ImageView
    /**
     * The profile owner's id. readArguments fills it in onCreate, and isCurrentUser, the pager and
     * every view model call read it afterwards, so it must not be read before onCreate.
     */
    private lateinit var userId: String
    private lateinit var followButton: TextView
    private lateinit var descView: TextView
    private lateinit var settingView: UnreadLayout
    private lateinit var titleView: TextView
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    private lateinit var praiseCount: TextView
    private lateinit var followedView: TextView
    private lateinit var cameraView: UnreadLayout
    private lateinit var backView: ImageView
    private lateinit var followingView: TextView
    private lateinit var viewPager: ViewPager
    private lateinit var vipTextView: TextView
    /**
     * Resolved through bindFragment against the fragment's view, so it and scrollView can only be
     * used after onCreateView has returned a view.
     */
    private val loginViewStub by bindFragment<ViewStub>(R.id.loginViewStub)
    private lateinit var noteView: TextView
    private val scrollView by bindFragment<View>(R.id.scrollView)

    /**
     * Obtained through lazyActivityViewModel; onHiddenChanged writes this profile's hidden state
     * into its hiddenChanged value.
     */
    private val homeViewModel by lazyActivityViewModel<HomeViewModel>()

    companion object {
        // Packs the options into arguments so they survive fragment recreation. A null userId is
        // stored as null, and readArguments then falls back to the current user's id.
        fun newInstance(
                userId: String?,
                showFavorite: Boolean = true,
                currTab: Int = 0
        ): ProfileFragment {
            val fragment =
                    ProfileFragment()
            val bundle = Bundle()
            bundle.putString("user_id", userId)
            bundle.putBoolean("show_collect", showFavorite)
            bundle.putInt("current_tab", currTab)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Must run before anything reads userId. Only the user id and the host activity type are kept;
     * the other two keys are read without storing the result.
     */
    private fun readArguments() {
        val bundle = arguments
        userId = bundle?.getString("user_id") ?: UserRegistry2.currentUserId()
        bundle?.getBoolean("show_collect", true)
        bundle?.getInt("current_tab")
        // requireActivity throws if the fragment is not attached, which cannot happen here because
        // onCreate calls this method.
        fromHome = requireActivity() is HomeActivity
    }

    @SuppressLint("SetTextI18n")
    private fun updateUserInfo(detail: UserDetail) {
        val user = detail.user
        val image =
                user.image?.smallRes
        // With no small image, the avatar is not loaded and gets no click listener, and no tab
        // image event is posted.
        if (!image.isNullOrEmpty()) {
            ImageLoader.instance.load(image, userImageView)
            userImageView.setThrottledClickListener {
                context?.let {
                    // The gallery receives the medium image, plus a one-item list holding the
                    // small image URL that was just loaded.
                    val bigImages = user.image!!.mediumRes
                    val urls = arrayListOf(image)
                    startActivity(
                            GalleryActivity.createIntent(
                                    requireContext(),
                                    GalleryFragment.GalleryFragmentArgs(
                                            bigImages,
                                            urls
                                    )
                            )
                    )
                }
            }
            // Only the signed-in user's own avatar is broadcast, so that other parts of the app
            // listening for UpdateProfileTabImageEvent can show it.
            if (isCurrentUser) {
                EventBus.getDefault().post(UpdateProfileTabImageEvent(image))
            }
        }
        nameTextView.text = user.name
        descView.text = if (!user.desc.isNullOrEmpty()) user.desc else ""

        // Each counter opens UserListActivity for this profile; the followers view passes type 2
        // and the followings view passes type 3.
        followedView.setThrottledClickListener { showUserList(2) }

        followingView.setThrottledClickListener { showUserList(3) }

        // Another user's profile gets the follow button, with a missing followData treated as not
        // followed. The owner never sees it.
        if (!isCurrentUser) {
            followButton.visibility = View.VISIBLE
            val followData = detail.followData
            val isFollow = followData?.followedByReqUser ?: false
            updateFollowView(isFollow)
        } else {
            followButton.visibility = View.GONE
        }
        titleView.text = user.name
        titleView.maxWidth = screenWidth() / 2
        // Three label cases follow. A prime user gets a tappable membership badge. A non-prime
        // owner gets the same styled label with different text, also opening PrimeActivity. A
        // non-prime visitor gets a zero-width label and a follow button without left margin.
        if (user.isPrime) {
            // The width scales with the system font so the larger text still fits. For example, a
            // scale of 1.0 gives 102 dp and a scale of 1.3 gives 132.6 dp before conversion to
            // pixels.
            vipTextView.layoutParams.width =
                    DimensionUtil.dp(
                            102 * LCConfigRegistry.systemFontScale
                    )
            vipTextView.setDrawableRes(left = R.drawable.icon_vip)
            vipTextView.textSize = 12f
            vipTextView.typeface = Typeface.DEFAULT_BOLD
            vipTextView.gravity = Gravity.CENTER_VERTICAL
            vipTextView.text = " VIP会员"
            if (DarkModelUtil.isDarkModeEnabled()) {
                vipTextView.setRoundedBackground(
                        LcTheme.getColors(true).cardBackground,
                        DimensionUtil.dpFloat(20)
                )
            } else {
                vipTextView.setRoundedBackground(
                        Color.parseColor("#F7F7F7"),
                        DimensionUtil.dpFloat(20)
                )
            }
            vipTextView.setThrottledClickListener {
                startActivity(
                        PrimeActivity.createIntent(
                                requireContext(),
                                PrimeActivity.PrimeArg("account", "", "")
                        )
                )
            }
            // Leaves a 10 dp gap between the visible badge and the follow button, plus 20 dp above
            // the button.
            followButton.setMargins(
                    DimensionUtil.dp(10),
                    DimensionUtil.dp(20), 0, 0
            )
        } else {
            if (!isCurrentUser) {
                followButton.setMargins(
                        DimensionUtil.dp(0),
                        DimensionUtil.dp(20), 0, 0
                )
                // A width of zero collapses the label, and the follow button's left margin is set
                // to 0 above so it sits flush where the label was.
                vipTextView.layoutParams.width = 0
            } else {
                vipTextView.layoutParams.width =
                        DimensionUtil.dp(
                                102 * LCConfigRegistry.systemFontScale
                        )
                vipTextView.setDrawableRes(left = R.drawable.icon_vip)
                vipTextView.textSize = 12f
                vipTextView.typeface = Typeface.DEFAULT_BOLD
                vipTextView.gravity = Gravity.CENTER_VERTICAL
                vipTextView.text = " 开通会员"
                if (DarkModelUtil.isDarkModeEnabled()) {
                    vipTextView.setRoundedBackground(
                            LcTheme.getColors(true).cardBackground,
                            DimensionUtil.dpFloat(20)
                    )
                } else {
                    vipTextView.setRoundedBackground(
                            Color.parseColor("#F7F7F7"),
                            DimensionUtil.dpFloat(20)
                    )
                }
                vipTextView.setThrottledClickListener {
                    startActivity(
                            PrimeActivity.createIntent(
                                    requireContext(),
                                    PrimeActivity.PrimeArg("account", "", "")
                            )
                    )
                }
                followButton.setMargins(
                        DimensionUtil.dp(10),
                        DimensionUtil.dp(20), 0, 0
                )
            }

        }

        // Each count is formatted by DimensionUtil.formatCount; a missing noteData or followData
        // section, or a missing count inside it, shows "0".
        val note = detail.noteData
        val notes = note?.nNotes?.let {
            DimensionUtil.formatCount(
                    it, true
            )
        } ?: "0"
        val enjoys = note?.nNoteDiggs?.let {
            DimensionUtil.formatCount(
                    it, true
            )
        } ?: "0"

        val follows = detail.followData
        val followings = follows?.nFollowings?.let {
            DimensionUtil.formatCount(
                    it, true
            )
        } ?: "0"
        val followers = follows?.nFollowers?.let {
            DimensionUtil.formatCount(
                    it, true
            )
        } ?: "0"
        // In dark mode each counter becomes two lines: a white 13-unit count, then its caption in
        // 12-unit grey after a newline. The name row, app bar and collapsed toolbar scrim all take
        // the action bar's primary color.
        if (DarkModelUtil.isDarkModeEnabled()) {
            noteView.text = notes.buildSpannable(absoluteSizeSpan(13), Color.WHITE.foregroundColorSpan())
                    .append("\n笔记".buildSpannable(absoluteSizeSpan(12), "#A8A8A8".parseColorSafely().foregroundColorSpan()))
            praiseCount.text = enjoys.buildSpannable(absoluteSizeSpan(13), Color.WHITE.foregroundColorSpan())
                    .append("\n收到的赞".buildSpannable(absoluteSizeSpan(12), "#A8A8A8".parseColorSafely().foregroundColorSpan()))
            followingView.text = followings.buildSpannable(absoluteSizeSpan(13), Color.WHITE.foregroundColorSpan())
                    .append("\n关注".buildSpannable(absoluteSizeSpan(12), "#A8A8A8".parseColorSafely().foregroundColorSpan()))
            followedView.text = followers.buildSpannable(absoluteSizeSpan(13), Color.WHITE.foregroundColorSpan())
                    .append("\n粉丝".buildSpannable(absoluteSizeSpan(12), "#A8A8A8".parseColorSafely().foregroundColorSpan()))
            titleView.setTextColor(Color.WHITE)
            collapsingToolbarLayout.setContentScrimColor(getColor(ActionBarR.color.colorPrimary))
            nameTextView.setTextColor(Color.WHITE)
            (nameTextView.parent as? View)?.setBackgroundColor(getColor(ActionBarR.color.colorPrimary))
            appBarLayout.setBackgroundColor(getColor(ActionBarR.color.colorPrimary))
        } else {
            nameTextView.setTextColor(getColor(ActionBarR.color.colorPrimary))
            appBarLayout.setBackgroundColor(Color.WHITE)
            (nameTextView.parent as? View)?.setBackgroundColor(Color.WHITE)
            vipTextView.setTextColor(Color.parseColor("#A8A8A8"))
            titleView.setTextColor(LcTheme.colors.textTitle)
            collapsingToolbarLayout.setContentScrimColor(Color.WHITE)

            val notes = note?.nNotes?.let { DimensionUtil.formatCount(it, true) } ?: "0"
            noteView.text = notes.buildSpannable()
                    .append(
                            "\n笔记".buildSpannable(
                                    AbsoluteSizeSpan(12, true),
                                    ForegroundColorSpan(
                                            Color.parseColor("#A8A8A8")
                                    )
                            )
                    )
            val enjoys =
                    note?.nNoteDiggs?.let { DimensionUtil.formatCount(it, true) } ?: "0"
            praiseCount.text = enjoys.buildSpannable()
                    .append(
                            "\n收到的赞".buildSpannable(
                                    AbsoluteSizeSpan(12, true),
                                    ForegroundColorSpan(
                                            Color.parseColor("#A8A8A8")
                                    )
                            )
                    )
            val follows = detail.followData
            val followings = follows?.nFollowings?.let {
                DimensionUtil.formatCount(
                        it, true
                )
            } ?: "0"
            followingView.text = followings.buildSpannable()
                    .append(
                            "\n关注".buildSpannable(
                                    AbsoluteSizeSpan(12, true),
                                    ForegroundColorSpan(
                                            Color.parseColor("#A8A8A8")
                                    )
                            )
                    )
            val followers = follows?.nFollowers?.let {
                DimensionUtil.formatCount(it, true)
            } ?: "0"
            followedView.text = followers.buildSpannable()
                    .append(
                            "\n粉丝".buildSpannable(
                                    AbsoluteSizeSpan(12, true),
                                    ForegroundColorSpan(
                                            Color.parseColor("#A8A8A8")
                                    )
                            )
                    )
        }
    }

    /**
     * Reloads only when this profile belongs to the signed-in user and the view model already
     * exists. Otherwise it returns without doing anything, so calls made before onViewCreated are
     * dropped.
     */
    fun refreshProfile() {
        if (UserRegistry2.userId != userId) {
            return
        }
        if (viewModel != null) {
            viewModel!!.apply {
                // Runs inside one launched block, so syncFeedback starts only after
                // requestUserInfo returns.
                launch {
                    requestUserInfo()
                    syncFeedback()
                }
            }
        }
    }

    /**
     * Each call replaces the previous click listener, so the button always performs the action
     * opposite to the state it shows. Both actions first pass checkLogin.
     */
    private fun updateFollowView(isFollow: Boolean) {
        if (isFollow) {
            followButton.setBackgroundResource(R.drawable.bg_unfollow_btn)
            followButton.text = getString(R.string.following)
            followButton.setThrottledClickListener {
                if (checkLogin(requireContext())) {
                    viewModel?.unfollow(userId)
                }
            }
        } else {
            followButton.setBackgroundResource(R.drawable.bg_follow_btn)
            followButton.text = getString(R.string.follow)
            followButton.setThrottledClickListener {
                if (checkLogin(requireContext())) {
                    viewModel?.follow(userId)
                }
            }
        }
    }

    /**
     * Passes the type code and this profile's userId to UserListActivity through createArgs.
     */
    private fun showUserList(type: Int) {
        val bundle = UserListActivity.createArgs(type = type, userId = userId)
        val intent = Intent(
                context,
                UserListActivity::class.java
        )
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Recomputed on every read by comparing userId with the signed-in user, so it reflects a login
     * or logout without refreshing the fragment.
     */
    private val isCurrentUser: Boolean
        get() = com.selrolix.dalsaren.isCurrentUser(userId)

    /**
     * Styles the inflated login reminder. It quietly returns if the view or any of its three
     * TextViews is missing. Every call overwrites the listeners, heights and colors, so running it
     * again on a theme change just re-themes it.
     */
    private fun initLoginReminder() {
        val rootView = view ?: return
        val context = rootView.context ?: return
        val signUpView =
                rootView.findViewById<TextView>(R.id.tv_sign_up)
                        ?: return
        val loginView =
                rootView.findViewById<TextView>(R.id.tv_login_success)
                        ?: return
        val titleText =
                rootView.findViewById<TextView>(R.id.tv_title)
                        ?: return
        // Using half of the 55 dp height as the corner radius below gives both buttons fully round
        // ends.
        val height =
                DimensionUtil.dp(55)
        loginView.setLayoutHeight(height)
        signUpView.setLayoutHeight(height)
        // INVISIBLE rather than GONE keeps the login button's space, so the sign-up button does
        // not shift when the user is logged in.
        loginView.visibility =
                if (isLoggedIn) View.INVISIBLE else View.VISIBLE

        // Both buttons open LoginActivity and differ only in the second argument, 1 for the login
        // button and 2 for sign-up.
        loginView.setThrottledClickListener {
            startActivity(
                    LoginActivity.createIntent(
                            context,
                            1
                    )
            )
        }

        signUpView.setThrottledClickListener {
            startActivity(
                    LoginActivity.createIntent(
                            context,
                            2
                    )
            )
        }
        if (DarkModelUtil.isDarkModeEnabled()) {
            signUpView.setRoundedBackground(
                    LcTheme.getColors(true).cardBackground,
                    (height / 2F)
            )
            loginView.setRoundedBackground(
                    getColor(R.color.colorLightTheme),
                    (height / 2F)
            )
            titleText.setTextColor(Color.WHITE)
            signUpView.setTextColor(Color.WHITE)
            (signUpView.parent as? View)?.setBackgroundColor(
                    getColor(ActionBarR.color.colorPrimary)
            )
        } else {
            signUpView.setRoundedBackground(
                    getColor(R.color.colorNightTheme),
                    (height / 2F)
            )
            loginView.setRoundedBackground(
                    getColor(R.color.colorLightTheme),
                    (height / 2F)
            )
            titleText.setTextColor(
                    getColor(
                            ActionBarR.color.colorPrimary
                    )
            )
            signUpView.setTextColor(
                    getColor(
                            ActionBarR.color.colorPrimary
                    )
            )
            (signUpView.parent as? View)?.setBackgroundColor(Color.WHITE)
        }
    }

    /**
     * Builds the fragment-scoped ProfileViewModel, tags it with userId, and attaches observers
     * tied to viewLifecycleOwner so they stop when the view is destroyed. It must run after
     * initView, because the observers write to views bound there.
     */
    private fun setupObservers() {
        viewModel = ViewModelProviders.of(this)
                .get(ProfileViewModel::class.java).also { it.id = userId }
        // When the home tab at position 4 is reselected, the collapsed header is expanded again.
        RxBus.getDefault().toObservable(OnHomeTabReSelectEvent::class.java)
                .subscribe(this) {
                    if (it.position == 4) {
                        appBarLayout.setExpanded(true)
                    }
                }
        // Null emissions are ignored; every non-null detail redraws the header.
        viewModel?.userDetailLiveData?.observe(
                viewLifecycleOwner,
                Observer { detail ->
                    if (detail == null) return@Observer
                    updateUserInfo(detail)
                }
        )
        // The settings unread dot follows feedbackUnread. Only true shows it; false or null hides
        // it.
        viewModel?.feedbackUnread?.observe(viewLifecycleOwner, Observer {
            settingView.setShowUnread(it == true)
        })
        // A non-null Boolean from this LiveData is treated as the follow state and redraws the
        // follow button.
        viewModel?.loading?.observe(viewLifecycleOwner,
                Observer {
                    if (it == null) return@Observer
                    updateFollowView(it)
                })
        // Only another user's profile is loaded here. The owner's profile is loaded by
        // refreshProfile from onResume.
        if (!isCurrentUser) launch { viewModel?.requestUserInfo() }
    }

    /**
     * Needs settingView and backView from onCreateView, and fromHome from readArguments.
     */
    private fun updateHeaderButtons(rootView: View) {
        settingView.visibility = if (fromHome) View.VISIBLE else View.GONE
        backView.visibility = if (fromHome) View.GONE else View.VISIBLE
    }

    /**
     * Binds the remaining views and sets visibility for the three layouts: own profile without a
     * login, own profile with a login, and another user's profile. It then builds the pager and
     * the header scroll and camera behavior.
     */
    private fun initView(rootView: View) {
        vipTextView = rootView.findViewById(R.id.tv_vip)
        descView = rootView.findViewById(R.id.tv_desc)
        followButton = rootView.findViewById(R.id.btn_follow)
        viewPager = rootView.findViewById(R.id.vp_user_info)
        userImageView = rootView.findViewById(R.id.iv_avatar)
        nameTextView = rootView.findViewById(R.id.tv_name)
        noteView = rootView.findViewById(R.id.tv_note)
        praiseCount = rootView.findViewById(R.id.tv_heart)
        followingView = rootView.findViewById(R.id.tv_following)
        followedView = rootView.findViewById(R.id.tv_followers)
        collapsingToolbarLayout =
                rootView.findViewById(R.id.collapsingToolbarLayout)
        appBarLayout = rootView.findViewById(R.id.appBarLayout)
        titleView = rootView.findViewById(R.id.tv_title)
        WeakReference(rootView)
        updateHeaderButtons(rootView)
        // The profile content and app bar hide only when the login reminder may be shown and this
        // is the owner's own profile.
        scrollView.visibility =
                if (isLoginHidden || !isCurrentUser) View.VISIBLE else View.GONE
        appBarLayout.visibility =
                if (isLoginHidden || !isCurrentUser) View.VISIBLE else View.GONE
        // A ViewStub can be inflated only once, so the isInflated check prevents a second inflate.
        // The reminder appears only when login is not hidden and there is no user id.
        if (!isLoginHidden && !loginViewStub.isInflated()) {
            if (userId.isEmpty()) {
                // The listener is registered before inflate() so initLoginReminder runs once the
                // stub's views are in the hierarchy.
                loginViewStub.setOnInflateListener { _, _ ->
                    initLoginReminder()
                }
                loginViewStub.inflate()
            } else {
                loginViewStub.visibility = View.GONE
            }
        } else {
            loginViewStub.visibility = View.GONE
        }
        // The pager holds one page, this user's notes. It uses childFragmentManager so the page's
        // lifecycle follows this fragment.
        fragments = arrayOf<Fragment>(ProfileNoteFragment.newInstance(userId))
        viewPager.apply {
            adapter = ProfilePagerAdapter(
                    fragments,
                    childFragmentManager
            )
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {})
            offscreenPageLimit = 4
        }

        // The offset is 0 when the header is fully expanded and grows more negative as it
        // collapses, so the title fades in with the scroll. For example, a 600 px app bar at
        // offset -300 gives alpha 0.5.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, i ->
            val totalScrollRange = appBarLayout.height
            titleView.alpha = (-i / totalScrollRange.toFloat())
            val newOffset = -i
        })
        // The create-note entry shows only on the owner's profile. Tapping it opens
        // CreateNoteActivity tagged with "user_center" and records that source through TrackUtil.
        cameraView.visibility = if (isCurrentUser) View.VISIBLE else View.GONE
        cameraView.setThrottledClickListener {
            val args = CreateNoteActivityArgs("", from2 = "user_center")

            val intent = Intent(requireContext(), CreateNoteActivity::class.java)
            intent.putBaseArgs(args)
            startActivity(intent)
            TrackUtil.trackCreateNote("", "", "", "user_center")
        }
    }

    /**
     * Arguments are read here, before any view exists, so userId and fromHome are ready for
     * onCreateView and onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        readArguments()
    }


    @SuppressLint("CheckResult")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Only the header controls are bound here. Settings and back both start hidden, and
        // updateHeaderButtons later shows the right one for the host.
        val view = inflater.inflate(R.layout.fragment_profile, container, false)
        cameraView = view.findViewById(R.id.fl_note_container)
        settingView = view.findViewById(R.id.fl_setting)
        backView = view.findViewById(R.id.iv_back)
        backView.setThrottledClickListener {
            activity?.onBackPressed()
        }
        settingView.visibility = View.GONE
        backView.visibility = View.GONE
        settingView.setOnClickListener { startActivity(PreferencesActivity.createIntent(requireContext())) }
        return view
    }

    /**
     * Swaps the settings, camera and back icon colors for the new theme. It re-themes the login
     * reminder only if it was inflated, then replays the latest UserDetail so the counters and
     * backgrounds match.
     */
    override fun onDarkModeChanged(dark: Boolean) {
        super.onDarkModeChanged(dark)
        if (loginViewStub.isInflated()) initLoginReminder()
        val settingImage = settingView.getChildAt(
                        0
                ) as? ImageView
        val cameraImage = cameraView.getChildAt(0) as? ImageView
        if (dark) {
            settingImage?.setImageResource(R.drawable.ic_setting_white)
            cameraImage?.setImageResource(R.drawable.ic_camera_white)
            backView.setColorFilter(Color.WHITE)
            titleView.setTextColor(Color.WHITE)
            nameTextView.setTextColor(Color.WHITE)
        } else {
            titleView.setTextColor(getColor(ActionBarR.color.colorPrimary))
            nameTextView.setTextColor(getColor(ActionBarR.color.colorPrimary))
            settingImage?.setImageResource(R.drawable.ic_setting)
            cameraImage?.setImageResource(R.drawable.ic_camera)
            backView.setColorFilter(getColor(ActionBarR.color.colorPrimary))
        }
        viewModel?.userDetailLiveData?.value?.let {
            updateUserInfo(it)
        }
    }

    /**
     * For the owner's profile, becoming visible again triggers a reload, and each hidden state
     * change is forwarded to homeViewModel.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isCurrentUser) {
            if (!hidden) refreshProfile()
            homeViewModel.hiddenChanged.value = hidden
        }
    }

    /**
     * Reloads the owner's profile every time the fragment resumes. Other users' profiles are
     * loaded once, in setupObservers.
     */
    override fun onResume() {
        super.onResume()
        if (isCurrentUser) refreshProfile()
    }

    /**
     * initView must come before setupObservers, because the observers and updateUserInfo use the
     * views it binds.
     */
    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setupObservers()
    }
}

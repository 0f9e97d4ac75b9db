/*
 * Gathers stateless static helpers for Android views, windows, intents, lists and fragments; each
 * takes its target as the first argument and checks it for null before use. The only shared state
 * is nextGeneratedId, which generateViewId falls back on through nextViewId below API 17. Several
 * helpers read resources through the application context from LCApp.Companion, so that context
 * must already be available when they run. No call order is required, apart from the window
 * helpers reusing isAtLeastMarshmallow and expandTouchRect$default delegating to expandTouchRect.
 */
package com.app.base.base2;

import com.app.base.base2.widget.AppSmoothScroller;
import com.app.base.event.GeneratedModel;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrolix.dalsaren.LCApp;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import io.reactivex.Observable;

import com.jakewharton.rxbinding3.view.RxView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RecipeItem {

    /**
     * Counter behind nextViewId; it starts at 1, so the first fallback ID handed out is 1, and
     * being atomic lets concurrent callers each receive a distinct value.
     */
    public static final AtomicInteger nextGeneratedId = new AtomicInteger(1);
    /**
     * 点击反馈背景
     */
    public static final void setItemBackground(@NotNull View setItemBackground) {
        Intrinsics.checkNotNullParameter(setItemBackground,
                "$this$setItemBackground");
        TypedValue typedValue = new TypedValue();
        Context context = setItemBackground.getContext();
        Intrinsics.checkNotNullExpressionValue(context,
                "context");
        // Resolves the theme's selectableItemBackground attribute into typedValue, so its
        // resourceId names the resource the theme points to for that attribute.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        int[] androidResAttrs = {android.R.attr.selectableItemBackground};
        Context context1 = setItemBackground.getContext();
        Intrinsics.checkNotNullExpressionValue(context1,
                "context");
        // That resourceId is then used as a style to read the same attribute again; index 0 below
        // matches the single entry in androidResAttrs.
        TypedArray typedArray = context1.getTheme().obtainStyledAttributes(typedValue.resourceId, androidResAttrs);

        Drawable d = typedArray.getDrawable(0);
        // The TypedArray must be recycled after reading, so the drawable is taken out of it first.
        typedArray.recycle();
        setItemBackground.setBackground(d);
    }

    /**
     * 从父视图移除
     */
    public static final void removeFromParent(@NotNull View removeFromParent) {
        Intrinsics.checkNotNullParameter(removeFromParent,
                "$this$removeFromParent");
        ViewParent parent = removeFromParent.getParent();
        // A missing parent or one that is not a ViewGroup leaves the view untouched, so calling
        // this on a detached view does nothing.
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(removeFromParent);
        }
    }

    /**
     * clicks 处理
     */
    public static final Observable<Unit> debounceClick(@NotNull View debounceClick) {
        Intrinsics.checkNotNullParameter(debounceClick,
                "$this$debounceClick");
        // A click is emitted only after 200 ms pass with no further click, so a burst of taps
        // yields a single event timed from the last tap; delivery happens on the scheduler from
        // GeneratedModel.mainThread().
        Observable<Unit> observable = RxView.clicks(debounceClick)
                .debounce(200L, TimeUnit.MILLISECONDS)
                .subscribeOn(GeneratedModel.mainThread())
                .observeOn(GeneratedModel.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable,
                "clicks().debounce(200, M…ad).observeOn(mainThread)");
        return observable;
    }

    /**
     * 返回防抖后的点击事件{@link Observable}，防止快速点击。
     */
    public static final Observable<Unit> debounceClick2(@NotNull View debounceClick) {
        Intrinsics.checkNotNullParameter(debounceClick,
                "$this$debounceClick");
        // Same chain as debounceClick: for example, taps at 0 ms and 150 ms produce one emission
        // at about 350 ms and none for the first tap.
        Observable<Unit> observable = RxView.clicks(debounceClick)
                .debounce(200L, TimeUnit.MILLISECONDS)
                .subscribeOn(GeneratedModel.mainThread())
                .observeOn(GeneratedModel.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable,
                "clicks().debounce(200, M…ad).observeOn(mainThread)");
        return observable;
    }

    /**
     * 生成一个新的视图ID
     */
    public static final int generateViewId() {
        // From API 17 the platform generator is used; older versions take the next value from the
        // local counter in nextViewId.
        return Build.VERSION.SDK_INT >= 17 ? View.generateViewId() : nextViewId();
    }

    /**
     * 是否为 Android 6.0 (API 23) 及以上
     */
    public static final boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= 23;
    }

    /**
     * 安全地设置视图的高度
     */
    public static final void safeSetHeight(View safeSetHeight, int height) {
        Intrinsics.checkNotNullParameter(safeSetHeight,
                "$this$safeSetHeight");
        // Without layout params, for example on a view not yet added to a parent, nothing changes;
        // otherwise the existing params object is edited in place and no requestLayout is issued
        // here.
        if (safeSetHeight.getLayoutParams() == null) return;
        safeSetHeight.getLayoutParams().height = height;
    }

    /**
     * 扩大视图的点击区域
     */
    public static final void expandTouchRect(@NotNull View expandTouchRect, int px) {
        Intrinsics.checkNotNullParameter(expandTouchRect,
                "$this$expandTouchRect");
        ViewParent parent = expandTouchRect.getParent();
        // A missing parent, or one that is not a View, yields null, and then no expansion is
        // scheduled.
        View parent2 = (View) (!(parent instanceof View) ? null : parent);
        if (parent2 != null) {
            // The work is posted to the parent's message queue, so the ExpandTouchRunnable runs
            // later on the UI thread rather than inside this call.
            parent2.post(new ExpandTouchRunnable(parent2, expandTouchRect, px));
        }
    }

    @Nullable
    public static final Uri contentUriToFile(@NotNull Uri contentUriToFile2) {
        Intrinsics.checkNotNullParameter(contentUriToFile2,
                "$this$contentToFile");
        // File URIs already carry a path and are returned unchanged; the comparison ignores case,
        // so a scheme of FILE also matches.
        if (StringsKt.equals("file",
                contentUriToFile2.getScheme(), true)) {
            return contentUriToFile2;
        }
        Context appContext = LCApp.Companion.getAppContext();
        ContentResolver resolver = appContext.getContentResolver();
        String[] strArr = {
                "_data"
        };
        // Asks the content resolver for the _data column only, which is read as a file path below.
        Cursor cursor = resolver.query(contentUriToFile2, strArr, null, null, null);
        // A null cursor or one with no rows gives null after closing any cursor; otherwise only
        // the first row is read.
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            String photoPath = cursor.getString(0);
            cursor.close();
            String uriStr = "file://" + photoPath;
            return Uri.parse(uriStr);
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    public static final void closeHyphenationFrequency(@NotNull TextView closeHyphenationFrequency) {
        Intrinsics.checkNotNullParameter(closeHyphenationFrequency,
                "$this$closeHyphenationFrequency");
        // setHyphenationFrequency exists only from API 23, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= 23) {
            closeHyphenationFrequency.setHyphenationFrequency(0);
        }
    }

    /**
     * 新任务
     */
    @NotNull
    public static final Intent newTask(@NotNull Intent newTask) {
        Intrinsics.checkNotNullParameter(newTask,
                "$this$newTask");
        // addFlags returns the same Intent, so the caller's intent is changed in place and also
        // returned for chaining.
        Intent addFlags = newTask.addFlags(268435456);
        Intrinsics.checkNotNullExpressionValue(addFlags,
                "addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)");
        return addFlags;
    }

    /**
     * 设置右侧图标
     */
    public static final void setRightDrawable(@NotNull TextView setRightDrawable, int resId) {
        Intrinsics.checkNotNullParameter(setRightDrawable,
                "$this$setRightDrawable");
        // Passing 0 for left, top and bottom leaves no drawable on those sides, clearing any set
        // there before; the right drawable is sized to its intrinsic bounds.
        setRightDrawable.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    /**
     * 立即平滑卷动到
     */
    public static final void smoothScrollToAtOnce(@NotNull RecyclerView smoothScrollToAtOnce, int position) {
        Intrinsics.checkNotNullParameter(smoothScrollToAtOnce,
                "$this$smoothScrollToAtOnce");
        // Without a layout manager no scroll can start, so the call returns without doing
        // anything.
        if (smoothScrollToAtOnce.getLayoutManager() == null) return;
        RecyclerView.LayoutManager layoutManager = smoothScrollToAtOnce.getLayoutManager();
        if (layoutManager == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Context context = smoothScrollToAtOnce.getContext();
        Intrinsics.checkNotNullExpressionValue(context,
                "context");
        // A new AppSmoothScroller is built for each call, and starting it replaces any smooth
        // scroll the layout manager is already running.
        RecyclerView.SmoothScroller smoothScroller = new AppSmoothScroller(context);
        smoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    /**
     * 全屏显示
     */
    public static final void setFullScreen(Window setFullScreen) {
        Intrinsics.checkNotNullParameter(setFullScreen,
                "$this$setFullScreen");
        // Passing the same value as both flags and mask sets that bit while leaving all other
        // window flags unchanged.
        setFullScreen.setFlags(1024, 1024);
    }

    /**
     * 文本变化后回调
     */
    public static final void afterTextChanged(EditText afterTextChanged, Function1<? super String, Unit> Function1) {
        Intrinsics.checkNotNullParameter(afterTextChanged,
                "$this$afterTextChanged");
        Intrinsics.checkNotNullParameter(Function1,
                "afterTextChanged");
        // Each call adds another watcher, so calling this twice on one EditText runs both
        // callbacks on every change.
        afterTextChanged.addTextChangedListener(new TextWatcherAdapter(Function1));
    }

    /**
     * 获取颜色
     */
    public static final int getColor(int color) {
        // The colour is resolved against the application context, so callers need no Context of
        // their own.
        return ContextCompat.getColor(LCApp.Companion.getAppContext(), color);
    }

    /**
     * 获取屏幕高度
     */
    public static final int getScreenHeight(@NotNull Context getScreenHeight) {
        Intrinsics.checkNotNullParameter(getScreenHeight,
                "$this$screenHeight");
        Resources resources = getScreenHeight.getResources();
        Intrinsics.checkNotNullExpressionValue(resources,
                "this.resources");
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Height and width are read in pixels from the display metrics of the given context's
        // resources.
        return displayMetrics.heightPixels;
    }

    /**
     * 获取屏幕宽度
     */
    public static final int getScreenWidth(@NotNull Context getScreenWidth) {
        Intrinsics.checkNotNullParameter(getScreenWidth,
                "$this$screenWidth");
        Resources resources = getScreenWidth.getResources();
        Intrinsics.checkNotNullExpressionValue(resources,
                "this.resources");
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    /**
     * 获取字符串
     */
    public static final String getString(int getString) {
        Context appContext = LCApp.Companion.getAppContext();
        // Looks the string up through the application context, so it can be called where no
        // Context is at hand.
        String string = appContext.getString(getString);
        Intrinsics.checkNotNullExpressionValue(string,
                "LCApp.appContext.getString(res)");
        return string;
    }

    /**
     * 安全地设置视图的宽度
     */
    public static final void safeSetWidth(View safeSetWidth, int width) {
        Intrinsics.checkNotNullParameter(safeSetWidth,
                "$this$safeSetWidth");
        if (safeSetWidth.getLayoutParams() == null) return;
        safeSetWidth.getLayoutParams().width = width;
    }

    public static final int nextViewId() {

        int result;
        int newValue;
        // The compare-and-set loop retries whenever another thread changed the counter between the
        // get and the set, so every caller gets its own value without a lock.
        do {
            result = nextGeneratedId.get();
            newValue = result + 1;
            // IDs stay within 1..0xFFFFFF: when the next value would pass that bound the counter
            // wraps to 1, so a result of 16777215 is returned and 1 is stored for the next caller.
            if (newValue > 0xffffff) newValue = 1;
        } while (!nextGeneratedId.compareAndSet(result, newValue));
        return result;
    }


    public static final void setMargin(View setMargin, int left, int top, int right, int bottom) {
        Intrinsics.checkNotNullParameter(setMargin,
                "$this$setMargin");
        ViewGroup.LayoutParams layoutParams = setMargin.getLayoutParams();
        // Only MarginLayoutParams can hold margins; other or absent params make the call a no-op,
        // and the params are changed in place without a layout request.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) (!(layoutParams instanceof ViewGroup.MarginLayoutParams) ? null : layoutParams);
        if (marginLayoutParams != null) {
            marginLayoutParams.setMargins(left, top, right, bottom);
        }
    }

    @NotNull
    public static final Intent clearTop(@NotNull Intent intent) {
        Intrinsics.checkNotNullParameter(intent,
                "$this$clearTop");
        // Like newTask, the flag is added to the caller's Intent, which is returned for chaining.
        Intent addFlags = intent.addFlags(67108864);
        Intrinsics.checkNotNullExpressionValue(addFlags,
                "addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)");
        return addFlags;
    }

    @Nullable
    public static final <T> T firstViewOfType(@NotNull View firstViewOfType, @NotNull Class<T> clazz) {
        Intrinsics.checkNotNullParameter(firstViewOfType,
                "$this$firstViewOfType");
        Intrinsics.checkNotNullParameter(clazz,
                "clazz");
        // Depth-first pre-order search: the view itself is tested first, so a root that matches is
        // returned before any child is looked at.
        if (clazz.isAssignableFrom(firstViewOfType.getClass())) return (T) firstViewOfType;
        if (!(firstViewOfType instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) firstViewOfType;
        int len = group.getChildCount();
        int j = 0;
        while (j < len) {
            View subtree = group.getChildAt(j);
            Intrinsics.checkNotNullExpressionValue(subtree,
                    "subtree");
            // Children are searched in index order and the first non-null subtree result wins, so
            // a match deep inside child 0 beats a direct match at child 1.
            T t = firstViewOfType(subtree, clazz);
            if (t != null) {
                return t;
            }
            j++;
        }
        return null;
    }

    /**
     * 在范围之内
     */
    public static final <T> boolean isInMyRange(@NotNull List<? extends T> $this$isInMyRange, int index) {
        Intrinsics.checkNotNullParameter($this$isInMyRange,
                "$this$isInMyRange");
        // True only for 0 <= index <= last index, and an empty list is never in range; a list of
        // size 3 has last index 2, so 2 is in range while 3 and -1 are not.
        boolean isEmpty = $this$isInMyRange.isEmpty();
        boolean z = true;
        if (!isEmpty) {
            int last = CollectionsKt.getLastIndex($this$isInMyRange);
            if (index >= 0 && last >= index) return z;
        }
        return false;
    }

    /**
     * 不在范围之内
     */
    public static final <T> boolean isNotInMyRange(@NotNull List<? extends T> list, int index) {
        Intrinsics.checkNotNullParameter(list,
                "$this$isNotInMyRange");
        // Exact negation of isInMyRange: the result starts true and is cleared only when index
        // falls in 0..last, so an empty list always gives true.
        boolean result = true;
        if (!list.isEmpty()) {
            int last = CollectionsKt.getLastIndex(list);
            if (index >= 0 && last >= index) {
                result = false;
            }
        }
        return result;
    }

    /**
     * 展示
     */
    public static final void show(DialogFragment show, FragmentManager manager) {
        Intrinsics.checkNotNullParameter(show,
                "$this$show");
        Intrinsics.checkNotNullParameter(manager,
                "manager");
        // A dialog that is already visible is not shown again, so a second call while it is on
        // screen does nothing.
        if (!show.isVisible()) {
            show.show(manager,
                    "");
        }
    }

    // 未指定时默认扩大 20 的点击区域
    public static void expandTouchRect$default(View view, int i, int i2, Object obj) {
        // Bit 0 of the mask marks that no px was passed; the default is then 20 converted by
        // DimensionUtils.dpToPx before delegating.
        if ((i2 & 1) != 0) {
            i = DimensionUtils.dpToPx(Integer.valueOf(20));
        }
        expandTouchRect(view, i);
    }

    @TargetApi(23)
    public static final void openImmersion(@NotNull Window openImmersion) {
        Intrinsics.checkNotNullParameter(openImmersion,
                "$this$openImmersion");
        // Below API 23 the window is left unchanged; setStatusBarColor(0) gives a fully
        // transparent status bar.
        if (isAtLeastMarshmallow()) {
            openImmersion.addFlags(Integer.MIN_VALUE);
            View decorView = openImmersion.getDecorView();
            Intrinsics.checkNotNullExpressionValue(decorView,
                    "decorView");
            decorView.setSystemUiVisibility(1280);
            View decorView1 = openImmersion.getDecorView();
            Intrinsics.checkNotNullExpressionValue(decorView1,
                    "decorView");
            decorView1.setFitsSystemWindows(true);
            openImmersion.setStatusBarColor(0);
        }
    }

    /**
     * 设置状态栏深色内容
     */
    @TargetApi(23)
    public static final void setDarkContent(Window window, boolean isDark) {
        Intrinsics.checkNotNullParameter(window,
                "$this$setDarkContent");
        if (!isAtLeastMarshmallow()) {
            return;
        }
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView,
                "decorView");
        int visibility;
        // Only the light-status-bar bit is set or cleared, so other visibility flags already on
        // the decor view are kept; setting it gives dark status bar icons.
        if (isDark) {
            visibility = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility = decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(visibility);
    }

    /**
     * @param argument 目标 Fragment
     * @param value 数据
     */
    @NotNull
    public static final <T extends Fragment> T argument(@NotNull T argument, @NotNull Parcelable value) {
        Intrinsics.checkNotNullParameter(argument,
                "$this$argument");
        Intrinsics.checkNotNullParameter(value,
                "value");
        // A fresh Bundle replaces any arguments the fragment already had, and the value sits under
        // the fixed key shown, so readers must use that same key.
        Bundle this_apply = new Bundle();
        this_apply.putParcelable("mvrx:arg", value);
        argument.setArguments(this_apply);
        return argument;
    }

    @NotNull
    public static final Intent argument(@NotNull Intent argument, @NotNull Parcelable parcelable) {
        Intrinsics.checkNotNullParameter(argument,
                "$this$argument");
        Intrinsics.checkNotNullParameter(parcelable,
                "parcelable");
        Intent intent = argument;
        // The parcelable is added as an extra under a fixed key, and the same Intent is returned
        // after being changed in place.
        intent.putExtra("lc_baseactivity_args", parcelable);
        return intent;
    }

    public static final boolean isInflated(@NotNull ViewStub isInflated) {
        Intrinsics.checkNotNullParameter(isInflated,
                "$this$isInflated");
        // An inflated ViewStub removes itself from its parent and puts the inflated layout in its
        // place, so having no parent is taken to mean inflation already happened.
        return isInflated.getParent() == null;
    }
}

/*
 * Base activity that connects Android lifecycle, back and menu keys, orientation and night-mode
 * changes to a native layer, and hosts a LayoutEngineView inside a FrameLayout. onStart and onStop
 * call native activate and deactivate with m_nNativePtr. onConfigurationChanged aligns the
 * requested orientation with the native one and reports night mode through a static theme pointer
 * stored by InitTheme. On API 35 and later, setView and updateInsets inset the view by the system
 * bars and add filler strips that applyTheme colors. applyTheme caches the navigation bar color in
 * preferences, and getBackgroundColor falls back to that cache when native returns 0.
 */
package com.belsavex.layoutengine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.belsavex.logger.Logger;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

@SuppressWarnings("EmptyMethod")
public abstract class LayoutEngineActivity extends FragmentActivity
{
	/**
	 * Preference keys for the cached navigation bar color and the night-mode state it was saved
	 * under; getBackgroundColor uses the cached color only when the saved night flag matches the
	 * current one.
	 */
	private static final String PREF_BACKGROUND_COLOR = "LayoutEngineBackgroundColor";
	private static final String PREF_BACKGROUND_NIGHT = "LayoutEngineBackgroundNight";

	/**
	 * Orientation codes shared with native code; setScreenOrientation ignores any other value.
	 */
	static final int ORF_ANY = 0;
	static final int ORF_PORTRAIT = 1;
	static final int ORF_LANDSCAPE = 2;

	/**
	 * Native handle passed to every instance-level native callback and to the hosted view; starts
	 * at 0.
	 */
	protected long m_nNativePtr = 0L;
	protected LayoutEngineView m_view = null;
	/**
	 * Filler views that paint the system-bar margins on API 35 and later; applyInsets creates them
	 * and applyTheme colors them.
	 */
	protected View m_aboveView = null;
	protected View m_belowView = null;
	protected View m_rightView = null;
	protected View m_leftView = null;
	/**
	 * Last applied bar insets and IME bottom, which let updateInsets skip calls where nothing
	 * changed.
	 */
	private Insets m_systemBarInsets = null;
	private int m_nImeHeight = 0;

	public native static int getToolbarColor();
	public native static int getNavigationBarColor();
	private native static void OnActivated(long nPtr, Object act);
	private native static void OnDeactivated(long nPtr, Object act);
	private native static boolean OnBack(long nPtr);
	private native static boolean OnMenu(long nPtr);
	private native static int GetUnitedOrientation();

	private static native void OnThemeChanged(long nPtr, boolean nightMode);

	/**
	 * Static and shared by all instances, unlike m_nNativePtr; while it is 0, theme changes are
	 * not reported.
	 */
	private static long m_nThemeNativePtr = 0L;

	private static void CallbackTheme(Configuration conf) {
		if (m_nThemeNativePtr != 0 && conf != null) {
			OnThemeChanged(m_nThemeNativePtr, (conf.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
		}
	}

	/**
	 * Stores the pointer, then reports the current night mode right away so native code starts
	 * with the current state.
	 */
	public static void InitTheme(Context ctx, long nPtr) {
		m_nThemeNativePtr = nPtr;
		if (ctx != null)
			CallbackTheme(ctx.getResources().getConfiguration());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.str("Activity.onCreate");

		super.onCreate(savedInstanceState);

		// before API 35: pan the window so the focused input stays visible above the keyboard
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM)
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	@Override
	public void onDestroy() {
		Logger.str("Activity.onDestroy");

		super.onDestroy();
	}

	@Override
	public void onPause() {
		Logger.str("Activity.onPause");

		super.onPause();
	}

	@Override
	public void onResume() {
		Logger.str("Activity.onResume");

		super.onResume();
	}

	@Override
	public void onStart() {
		Logger.str("Activity.onStart, elapsedRealtime = " + SystemClock.elapsedRealtime());

		super.onStart();

		onActivated();
	}

	@Override
	public void onStop() {
		Logger.str("Activity.onStop, elapsedRealtime = " + SystemClock.elapsedRealtime());

		super.onStop();

		// Editing in the view is finished before the native side is deactivated.
		if (m_view != null)
			m_view.FinishEditing(false);

		onDeactivated();
	}

	public void onActivated() {
		OnActivated(m_nNativePtr, this);
	}

	public void onDeactivated() {
		OnDeactivated(m_nNativePtr, this);
	}

	public boolean isPauseTimersOnDeactivate() {
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		onMenu();
		return false;
	}

	public boolean onMenu() {
		return OnMenu(m_nNativePtr);
	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// Example: the device reports portrait, but native returns ORF_ANY (0), so
		// setScreenOrientation(0) requests an unspecified orientation.
		int nNewOrientation = getUnitedOrientation();
		// A portrait or landscape configuration that disagrees with the native orientation
		// triggers a re-request.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && nNewOrientation != ORF_PORTRAIT
			|| newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && nNewOrientation != ORF_LANDSCAPE) {
			setScreenOrientation(nNewOrientation);
		}

		CallbackTheme(newConfig);
	}

	@Override
	public void onBackPressed() {
		// The view gets the first chance to handle back, then native onBack. Because of
		// short-circuiting, native onBack is skipped when there is no view. Only if no handler
		// consumes the key does the activity set RESULT_OK on its parent (or on itself) and
		// finish.
		if (m_view == null || !(m_view.onBack() || onBack())) {
			Intent intent = new Intent();
			Activity parent = getParent();
			if (parent == null)
				parent = this;

			parent.setResult(Activity.RESULT_OK, intent);
			finish();
			super.onBackPressed();
		}
	}

	public boolean onBack() {
		return OnBack(m_nNativePtr);
	}

	public void exit() {
		finish();
	}

	public void setView(@IdRes int mainLayoutId, LayoutEngineView rView) {
		FrameLayout mainLayout = findViewById(mainLayoutId);
		if (mainLayout == null)
			return;

		// Edge-to-edge on API 35 and later: margins equal to the system bar insets keep the view
		// inside the bars. The insets are recorded and the IME height is reset so later
		// updateInsets calls compare against them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			FrameLayout.LayoutParams prms = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			Insets sbInsets = getWindowManager().getCurrentWindowMetrics().getWindowInsets().getInsets(WindowInsets.Type.systemBars());
			prms.setMargins(sbInsets.left, sbInsets.top, sbInsets.right, sbInsets.bottom);
			rView.setLayoutParams(prms);

			m_systemBarInsets = sbInsets;
			m_nImeHeight = 0;

			applyInsets(mainLayout, sbInsets, rView.getContext());
		}

		// Replaces any previous view. Index 0 places it beneath the filler strips added by
		// applyInsets.
		if (m_view != null)
			mainLayout.removeView(m_view);

		m_view = rView;
		mainLayout.addView(rView, 0);

		// The native pointer is attached before the theme colors the bars and fillers.
		m_view.setNativeCallback(m_nNativePtr);

		applyTheme();
	}

	public void updateInsets(@IdRes int mainLayoutId, Insets sbInsets, int nImeBottom) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM)
			return;

		FrameLayout mainLayout = findViewById(mainLayoutId);
		if (mainLayout == null)
			return;

		LayoutEngineView rView;
		if (m_view != null)
			rView = m_view;
		else
			return;

		// Example: same insets and an IME bottom equal to the stored value return early with no
		// layout work.
		final boolean isSysBarsChanged = !sbInsets.equals(m_systemBarInsets);
		if (!isSysBarsChanged && nImeBottom == m_nImeHeight)
			return;

		m_systemBarInsets = sbInsets;
		m_nImeHeight = nImeBottom;

		// The keyboard height excludes the bottom bar. Example: IME bottom 900 with a bar inset of
		// 120 gives 780; a hidden IME (0) gives max(0, -120) = 0.
		final int imeViewHeight = Math.max(0, nImeBottom - sbInsets.bottom);
		rView.setKeyboardHeight(imeViewHeight);

		// Margins and fillers are rebuilt only when the bars change; an IME-only change just
		// updates the keyboard height.
		if (isSysBarsChanged) {
			FrameLayout.LayoutParams prms = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			prms.setMargins(sbInsets.left, sbInsets.top, sbInsets.right, sbInsets.bottom);
			rView.setLayoutParams(prms);

			applyInsets(mainLayout, sbInsets, rView.getContext());
			applyTheme();
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.VANILLA_ICE_CREAM)
	private void applyInsets(FrameLayout mainLayout, Insets sbInsets, Context ctx) {
		// Each strip is replaced and sized to its matching inset. Example: the top strip spans the
		// full width with height sbInsets.top.
		if (m_aboveView != null)
			mainLayout.removeView(m_aboveView);

		m_aboveView = new View(ctx);
		mainLayout.addView(m_aboveView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sbInsets.top, Gravity.TOP));

		if (m_belowView != null)
			mainLayout.removeView(m_belowView);

		m_belowView = new View(ctx);
		mainLayout.addView(m_belowView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sbInsets.bottom, Gravity.BOTTOM));

		if (m_rightView != null)
			mainLayout.removeView(m_rightView);

		m_rightView = new View(ctx);
		mainLayout.addView(m_rightView, new FrameLayout.LayoutParams(sbInsets.right, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));

		if (m_leftView != null)
			mainLayout.removeView(m_leftView);

		m_leftView = new View(ctx);
		mainLayout.addView(m_leftView, new FrameLayout.LayoutParams(sbInsets.left, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
	}

	public void setFullscreen(boolean fullscreen) {
		// The flag change takes effect only once the modified attributes are written back with
		// setAttributes.
		WindowManager.LayoutParams attrs=getWindow().getAttributes();

		if (fullscreen)
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		else
			attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;

		getWindow().setAttributes(attrs);
	}

	private boolean isSystemNight() {
		return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
	}

	/**
	 * Order of precedence: the native navigation color forced opaque (0x00202020 becomes
	 * 0xFF202020); then the cached color when its night flag matches; then the theme's
	 * windowBackground if it resolves to a color; otherwise opaque white.
	 */
	public int getBackgroundColor() {
		int resultColor;

		resultColor = getNavigationBarColor();
		if (resultColor != 0)
			return resultColor |= 0xFF000000;

		SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
		if (prefs.contains(PREF_BACKGROUND_COLOR)) {
			if (prefs.getBoolean(PREF_BACKGROUND_NIGHT, false) == isSystemNight())
				return prefs.getInt(PREF_BACKGROUND_COLOR, 0xFFFFFFFF);
		}

		TypedValue themeColor = new TypedValue();
		if (getTheme().resolveAttribute(android.R.attr.windowBackground, themeColor, true)) {
			if (themeColor.type >= TypedValue.TYPE_FIRST_COLOR_INT && themeColor.type <= TypedValue.TYPE_LAST_COLOR_INT)
				return themeColor.data;
		}

		return 0xFFFFFFFF;
	}

	public void setScreenOrientation(int nOrientationCode) {
		switch (nOrientationCode) {
			case ORF_LANDSCAPE:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case ORF_PORTRAIT:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case ORF_ANY:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				break;
			default:
				break;
		}
	}

	public int getUnitedOrientation() {
		return GetUnitedOrientation();
	}

	public void applyTheme() {
		final Window wnd = getWindow();

		// Keeps content out from behind the system bars. R and later use WindowCompat; older
		// versions clear the layout flags that would extend content under the bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
			WindowCompat.setDecorFitsSystemWindows(wnd, true);
		else {
			View decor = wnd.getDecorView();
			decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN));
		}

		final int statusBarColor = getToolbarColor();
		final int navBarColor = getNavigationBarColor();

		wnd.getDecorView();
		final WindowInsetsControllerCompat helper = new WindowInsetsControllerCompat(wnd, wnd.getDecorView());

		// Change status bar color; a clear high bit requests light bar appearance
		if (statusBarColor != 0) {
			helper.setAppearanceLightStatusBars((statusBarColor & 0x80000000) == 0);
			int sbColor = statusBarColor | 0xFF000000;
			wnd.setStatusBarColor(sbColor);
			if (m_aboveView != null)
				m_aboveView.setBackgroundColor(sbColor);
		}

		// Change navbar color
		if (navBarColor == 0)
			return;

		int nbColor = navBarColor | 0xFF000000;
		SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
		// Preferences are written only when the color or night state differs from what is stored.
		if (prefs.getInt(PREF_BACKGROUND_COLOR, 0) != nbColor || prefs.getBoolean(PREF_BACKGROUND_NIGHT, false) != isSystemNight())
			prefs.edit().putInt(PREF_BACKGROUND_COLOR, nbColor).putBoolean(PREF_BACKGROUND_NIGHT, isSystemNight()).apply();

		helper.setAppearanceLightNavigationBars((navBarColor & 0x80000000) == 0);
		wnd.setNavigationBarColor(nbColor);

		if (m_belowView != null)
			m_belowView.setBackgroundColor(nbColor);

		if (m_rightView != null)
			m_rightView.setBackgroundColor(nbColor);

		if (m_leftView != null)
			m_leftView.setBackgroundColor(nbColor);
	}
}

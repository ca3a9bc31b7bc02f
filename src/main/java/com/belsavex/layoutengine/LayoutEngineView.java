/*
 * Renders an engine-driven control surface and keeps a native layout engine informed about it,
 * reaching that engine through a handle stored by setNativeCallback (0 until then). Surface
 * lifecycle, display size, touches and pinch zoom are forwarded to static native methods. Text
 * entry works by overlaying an EditText, found once by resource ID in the root view, on a
 * rectangle given by native code: StartEditing configures and shows it, MoveEditing repositions
 * it, and FinishEditing sends the final text back and hides it. The editing and auto-height flags
 * are static, so only one edit session can be active across all instances. Only the most recently
 * constructed view, whose ID equals the global counter, hands its surface to native code.
 */
package com.belsavex.layoutengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class LayoutEngineView extends SurfaceView {
    /**
     * Bit flags for the nEctrlOps argument of StartEditing; each is tested on its own, so they
     * combine, e.g. ECO_NUMBER | ECO_DECIMAL selects a decimal number keyboard.
     */
    static final int ECO_SECURE = 0x0001; // Secure password entry
    static final int ECO_READONLY = 0x0002; // Read only editview
    static final int ECO_NUMBER = 0x0004; // Number keyboard
    static final int ECO_DECIMAL = 0x0008; // Decimal keyboard in combination with NUMBER
    static final int ECO_SIGNED = 0x0010; // Show minus sign '-' in combination with NUMBER
    static final int ECO_EMAIL = 0x0020; // Signal email entry
    static final int ECO_PERSON_NAME = 0x0040; // Signal name entry (capitalizes words)
    static final int ECO_MULTILINE = 0x0080; // Signal a multi-line EditView
    static final int ECO_AUTOCORRECT = 0x0200; // Signal autocorrect feature
    static final int ECO_BOLD = 0x0100; // Render text in bold style
    static final int ECO_AUTO_HEIGHT = 0x0400; // Height adjusts to contents
    // Text alignment flags
    static final int CAF_LOX = 1; // Align text to left edge
    /**
     * StartEditing tests the horizontal flags in the order LOX, HIX, CX and the vertical ones in
     * the order LOY, HIY, CY, so the first set flag of each group wins; e.g. nCafFlags 1 | 4 gives
     * Gravity.START.
     */
    static final int CAF_HIY = 8; // Align text to bottom edge
    static final int CAF_LOY = 2; // Align text to top edge
    static final int CAF_HIX = 4; // Align text to right edge
    static final int CAF_CX = 64; // Align text to vertical growth axis
    static final int CAF_CY = 128; // Align text to horizontal growth axis
    // Event types for Mouse()
    static final int MEVT_DOWN = 0; // Left button down
    /**
     * These codes reach native Mouse as nEvtType; onTouchEvent maps ACTION_DOWN, ACTION_MOVE and
     * ACTION_UP onto them.
     */
    static final int MEVT_UP = 1; // Left button up
    static final int MEVT_MOVE = 2; // Move with left button down
    /**
     * Incremented by each constructor, so its current value is the ID of the newest view, the only
     * one whose surface callbacks reach native code.
     */
    private static int m_nGlobalViewID = 0;
    /**
     * The EditText's own padding, captured on the first lookup; StartEditing zeroes it in
     * auto-height mode and restores it otherwise.
     */
    private static int m_nEditPaddingLeft;
    private static int m_nEditPaddingTop;
    /**
     * Shared by all instances: m_bEditing is true from a successful StartEditing until
     * FinishEditing, and m_bAutoHeight holds the ECO_AUTO_HEIGHT bit of the latest StartEditing.
     */
    private static boolean m_bAutoHeight, m_bEditing;
    private final int m_nViewID;
    private final int m_nEditResID;
    private final ScaleGestureDetector m_scaleDetector;
    /**
     * Looked up on the first StartEditing and then reused, together with the listeners attached to
     * it, for every later session.
     */
    private EditText m_editView; // For Editview
    private long m_nNativePtr = 0;

    // Constructor
    public LayoutEngineView(final Context context, final int nEditResID) {
        super(context);
        m_nEditResID = nEditResID;
        // Pre-increment, so the first view gets ID 1 and the counter always equals the newest ID.
        m_nViewID = ++m_nGlobalViewID;
        m_scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Sends the focus point, truncated to whole pixels, and the scale factor reported
                // by this gesture event to native Zoom.
                applyZoom(m_nNativePtr, (int) detector.getFocusX(), (int) detector.getFocusY(), detector.getScaleFactor());
                return true;
            }
        });
        // disable quick scale feature
        m_scaleDetector.setQuickScaleEnabled(false);
        setBackgroundColor(Color.TRANSPARENT);
        // A 32-bit format with an alpha channel, matching the transparent view background set just
        // above.
        getHolder().setFormat(PixelFormat.RGBA_8888);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            // Set when the surface is created and consumed on the next surfaceChanged, so each new
            // surface is painted once with the background colour.
            private boolean m_bFillPending = false;

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (m_bFillPending) {
                    m_bFillPending = false;
                    fillSurface(holder);
                }
                // Views other than the newest one ignore their surface changes; the tablet test is
                // a smallest screen width of at least 600 dp.
                if (m_nViewID == m_nGlobalViewID) {
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    final boolean bTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
                    setDisplayResolution(m_nNativePtr, displayMetrics.widthPixels, displayMetrics.heightPixels, bTablet);
                    setScreenSurface(m_nNativePtr, LayoutEngineView.this, holder.getSurface(), format, width, height);
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                m_bFillPending = true; // Cannot fill now but when surface is about to be changed
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // On destruction the newest view hands native code a null surface with zero format
                // and size.
                if (m_nViewID == m_nGlobalViewID)
                    setScreenSurface(m_nNativePtr, LayoutEngineView.this, null, 0, 0, 0);
            }
        });
    }

    public static int getGlobalViewID() {
        return m_nGlobalViewID;
    }

    public static void setDisplayResolution(long nNativePtr, int nWidth, int nHeight, boolean bTablet) {
        SetDisplayResolution(nNativePtr, nWidth, nHeight, bTablet);
    }

    public static void setScreenSurface(long nNativePtr, View view, Surface surface, int nFormat, int nWidth, int nHeight) {
        SetScreenSurface(nNativePtr, view, surface, nFormat, nWidth, nHeight);
    }

    // Zoom
    public static void applyZoom(long nNativePtr, int nFocusX, int nFocusY, float fScaleFactor) {
        Zoom(nNativePtr, nFocusX, nFocusY, fScaleFactor);
    }

    public static boolean isEditing() {
        return m_bEditing;
    }

    public static EditText getEditView(LayoutEngineView view) {
        return view.m_editView;
    }

    public static long getNativePtr(LayoutEngineView view) {
        return view.m_nNativePtr;
    }

    public static int getViewID(LayoutEngineView view) {
        return view.m_nViewID;
    }

    public static void fillSurfaceOf(LayoutEngineView view, SurfaceHolder holder) {
        view.fillSurface(holder);
    }

    // Getter for private static data
    public static boolean isAutoHeight() {
        return m_bAutoHeight;
    }

    private void fillSurface(SurfaceHolder holder) {
        // Need to wipe-out contents
        final Canvas canvas = holder.lockCanvas();
        if (canvas == null)
            return; // Cancel the fill operation
        // White unless the hosting context is a LayoutEngineActivity, which supplies the colour.
        int nColor = Color.WHITE;
        final Context context = getContext();
        if (context instanceof LayoutEngineActivity)
            nColor = ((LayoutEngineActivity) context).getBackgroundColor();
        canvas.drawColor(nColor);
        holder.unlockCanvasAndPost(canvas);
    }

    /**
     * Does nothing unless a session is active; otherwise sends the final text with nCurLen -1 and
     * bEditViewPost true, hides the soft keyboard and the EditText, and ends the session.
     */
    public void FinishEditing(boolean bToggleEdit) {
        if (m_editView == null || !m_bEditing)
            return;
        // A null Editable is sent as an empty string.
        setText(m_editView.getText() != null ? m_editView.getText().toString() : "", -1, true);
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(m_editView.getWindowToken(), 0);
        m_editView.setVisibility(View.GONE);
        m_bEditing = false;
    }

    public void MoveEditing(final int nLeft, final int nTop, final int nRight, final int nBottom) {
        if (m_editView == null || !m_bEditing)
            return;
        final FrameLayout.LayoutParams lp =
                (FrameLayout.LayoutParams) m_editView.getLayoutParams();
        final FrameLayout.LayoutParams parentLP =
                (FrameLayout.LayoutParams) getLayoutParams();
        // Same geometry as StartEditing: the rectangle is in this view's coordinates and is
        // shifted by this view's own margins; e.g. nLeft 10 with a parent leftMargin of 5 gives
        // leftMargin 15.
        int nWidth = nRight - nLeft;
        int nHeight = m_bAutoHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : nBottom - nTop;
        int nLeftMargin = nLeft + parentLP.leftMargin;
        int nTopMargin = nTop + parentLP.topMargin;
        // The params object is updated in place and only re-applied when a value changed, avoiding
        // a relayout on every call.
        if (lp.width != nWidth || lp.height != nHeight || lp.leftMargin != nLeftMargin || lp.topMargin != nTopMargin) {
            // Move Edit View
            lp.width = nWidth;
            lp.height = nHeight;
            lp.leftMargin = nLeftMargin;
            lp.topMargin = nTopMargin;
            // The layout update is posted to the EditText's queue; the Runnable checks again
            // because FinishEditing may run before it executes.
            m_editView.post(new Runnable() {
                @Override
                public void run() {
                    if (getEditView(LayoutEngineView.this) == null || !isEditing())
                        return;
                    EditText editView = getEditView(LayoutEngineView.this);
                    editView.setLayoutParams(lp);
                }
            });
        }
    }

    public void ShowHidePassword(boolean bShow) {
        // Before the first StartEditing there is no EditText, and the call has no effect.
        if (m_editView != null)
            m_editView.setTransformationMethod(bShow ? HideReturnsTransformationMethod.getInstance() :
                    PasswordTransformationMethod.getInstance());
    }

    public boolean StartEditing(final int nLeft, final int nTop, final int nRight, final int nBottom,
                                final String text, int nTextColor, final int nFontSize, final int nEctrlOps,
                                final int nCafFlags, final int nMaxChars, final int nMaxHeight) {
        // Refuses a second session; returns false also when the EditText resource is not found in
        // the root view.
        if (m_bEditing)
            return false;
        if (m_editView == null) {
            m_editView = getRootView().findViewById(m_nEditResID);
            if (m_editView == null)
                return false;
            m_nEditPaddingLeft = m_editView.getPaddingLeft();
            m_nEditPaddingTop = m_editView.getPaddingTop();
            // Listeners are attached only once, on first lookup, and stay attached across
            // sessions.
            m_editView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // After this handler, text gets measured, and this causes a "requestLayout" that
                    // can result in reentrancy through the layout hook handler below
                    setText(editable.toString(), -1, false);
                }
            });
            m_editView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView view, int nActionId, KeyEvent evt) {
                    // Done commits the session; returning false leaves the action marked as not
                    // consumed.
                    if (nActionId == EditorInfo.IME_ACTION_DONE)
                        FinishEditing(false);
                    return false;
                }
            });
            m_editView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // In auto-height mode every relayout resends the text, passing the EditText's
                    // measured height as nCurLen.
                    if (isEditing() && isAutoHeight())
                        setText(getEditView(LayoutEngineView.this).getText().toString(), bottom - top, false); // Note: heights are already in px
                }
            });
        }
        // Set before the EditText is configured, so the layout listener already counts the layout
        // passes triggered below as part of this session.
        m_bEditing = true;
        m_bAutoHeight = (nEctrlOps & ECO_AUTO_HEIGHT) != 0;
        EditText editView = m_editView;
        int nGravity = 0;
        // Maps the alignment flags onto Android gravity; with no flag of a group set, that axis
        // keeps gravity 0.
        if ((nCafFlags & CAF_LOX) != 0)
            nGravity |= Gravity.START;
        else if ((nCafFlags & CAF_HIX) != 0)
            nGravity |= Gravity.END;
        else if ((nCafFlags & CAF_CX) != 0)
            nGravity |= Gravity.CENTER_HORIZONTAL;
        if ((nCafFlags & CAF_LOY) != 0)
            nGravity |= Gravity.TOP;
        else if ((nCafFlags & CAF_HIY) != 0)
            nGravity |= Gravity.BOTTOM;
        else if ((nCafFlags & CAF_CY) != 0)
            nGravity |= Gravity.CENTER_VERTICAL;
        editView.setGravity(nGravity);
        // Auto-height drops font padding and left/top padding so the WRAP_CONTENT height follows
        // the text; right and bottom padding are always set to 0.
        editView.setIncludeFontPadding(!m_bAutoHeight);
        editView.setPadding(m_bAutoHeight ? 0 : m_nEditPaddingLeft, m_bAutoHeight ? 0 : m_nEditPaddingTop, 0, 0);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(nRight - nLeft,
                m_bAutoHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : nBottom - nTop);
        FrameLayout.LayoutParams parentLP = (FrameLayout.LayoutParams) getLayoutParams();
        lp.leftMargin = nLeft + parentLP.leftMargin;
        lp.topMargin = nTop + parentLP.topMargin;
        // The EditText is reused, so a session without a limit installs an empty filter array to
        // clear any cap from a previous session.
        if (nMaxChars > 0) {
            InputFilter[] arrFilters = new InputFilter[1];
            arrFilters[0] = new InputFilter.LengthFilter(nMaxChars);
            editView.setFilters(arrFilters);
        } else
            editView.setFilters(new InputFilter[0]);
        editView.setLayoutParams(lp);
        editView.requestLayout();
        // Setting the text fires the TextWatcher, which sends the initial text to native code.
        editView.setText(text);
        editView.setSingleLine((nEctrlOps & ECO_MULTILINE) == 0);
        editView.setTextColor(nTextColor);
        editView.setTypeface(Typeface.defaultFromStyle((nEctrlOps & ECO_BOLD) != 0 ? Typeface.BOLD : Typeface.NORMAL));
        // Font size is in raw pixels; 0 or less keeps the current size.
        if (nFontSize > 0)
            editView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nFontSize);
        editView.setVisibility(View.VISIBLE);
        // Places the cursor after the last character.
        editView.setSelection(editView.length());
        editView.requestFocus();
        // Any of NUMBER, DECIMAL or SIGNED selects the number class, e.g. ECO_SIGNED alone gives a
        // signed number keyboard; ECO_SECURE adds the password variation of whichever class was
        // chosen.
        int nInputType = InputType.TYPE_CLASS_TEXT;
        if ((nEctrlOps & (ECO_NUMBER | ECO_DECIMAL | ECO_SIGNED)) != 0) {
            nInputType = InputType.TYPE_CLASS_NUMBER;
            if ((nEctrlOps & ECO_SECURE) != 0)
                nInputType |= InputType.TYPE_NUMBER_VARIATION_PASSWORD;
            if ((nEctrlOps & ECO_DECIMAL) != 0)
                nInputType |= InputType.TYPE_NUMBER_FLAG_DECIMAL;
            if ((nEctrlOps & ECO_SIGNED) != 0)
                nInputType |= InputType.TYPE_NUMBER_FLAG_SIGNED;
        } else if ((nEctrlOps & ECO_SECURE) != 0)
            nInputType |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
        // The email, cap-words and multi-line bits are added in either class, e.g. ECO_EMAIL alone
        // gives TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_EMAIL_ADDRESS.
        if ((nEctrlOps & ECO_EMAIL) != 0)
            nInputType |= InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
        if ((nEctrlOps & ECO_PERSON_NAME) != 0)
            nInputType |= InputType.TYPE_TEXT_FLAG_CAP_WORDS;
        if ((nEctrlOps & ECO_MULTILINE) != 0)
            nInputType |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        editView.setInputType(nInputType);
        // The height cap applies only in auto-height mode, where the EditText grows with its
        // content.
        if (m_bAutoHeight && nMaxHeight > 0)
            editView.setMaxHeight(nMaxHeight);
        InputMethodManager inputMethodManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.showSoftInput(editView, 0);
        return true;
    }

    public void mouse(int nEvtType, int nX, int nY) {
        Mouse(m_nNativePtr, nEvtType, nX, nY);
    }

    /**
     * Returns true when Back was used to end an edit session, false when no session was active.
     */
    public boolean onBack() {
        if (!m_bEditing)
            return false;
        FinishEditing(false);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first; the first pointer's actions still reach
        // native code as mouse events, while secondary-pointer actions fall through to the default
        // branch.
        m_scaleDetector.onTouchEvent(event); // Continue processing with current event
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press on the surface commits any active edit before the press reaches native
                // code.
                if (m_editView != null)
                    FinishEditing(false);
                mouse(MEVT_DOWN, (int) event.getX(), (int) event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                mouse(MEVT_MOVE, (int) event.getX(), (int) event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                mouse(MEVT_UP, (int) event.getX(), (int) event.getY());
                return true;
            default:
                // Not handled events
        }
        return super.onTouchEvent(event);
    }

    /**
     * Native entry points; each takes the handle stored by setNativeCallback as its first
     * argument.
     */
    private static native void SetScreenSurface(long nNativePtr, View view, Surface surface, int nFormat, int nWidth, int nHeight);

    private static native void SetDisplayResolution(long nNativePtr, int nWidth, int nHeight, boolean bTablet);

    private static native void Zoom(long nNativePtr, int nFocusX, int nFocusY, float fScaleFactor);

    private static native void SetKeyboardHeight(long nNativePtr, int nMaxHeight);

    private static native void SetText(long nNativePtr, String strText, int nCurLen, boolean bEditViewPost);

    private static native void Mouse(long nNativePtr, int nEvtType, int nX, int nY);

    public void setKeyboardHeight(final int nMaxHeight) {
        SetKeyboardHeight(m_nNativePtr, nMaxHeight);
    }

    public void setNativeCallback(long nNativePtr) {
        // Stores the handle used by every later native call made from this view.
        m_nNativePtr = nNativePtr;
    }

    public void setText(String strText, int nCurLen, boolean bEditViewPost) {
        SetText(m_nNativePtr, strText, nCurLen, bEditViewPost);
    }
}

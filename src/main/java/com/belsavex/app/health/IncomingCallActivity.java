package com.belsavex.app.health;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.logger.Logger;
import com.belsavex.network.Network;

/**
 * Full-screen incoming call screen shown over the lock screen, with decline
 * and answer buttons.
 */
public class IncomingCallActivity extends Activity
{
    /**
     * Bound to the main looper, so watchCall runs, and calls finish(), on the UI thread.
     */
    private final Handler handler = new Handler( Looper.getMainLooper() );

    private int notificationId = -1;
    /**
     * A wall-clock time in epoch milliseconds. 0 when the extra is missing, so the first watchCall
     * run finishes at once.
     */
    private long deadline = 0;

    // Set when the call screen is shown (not when answering straight from the notification action).
    private boolean callScreenShown = false;

    private Ringtone ringtone = null;
    private Vibrator vibrator = null;

    // Finish once the deadline has passed or the call notification is gone.
    // If the notification manager cannot be queried we stay on screen until
    // the deadline.
    private final Runnable watchCall = new Runnable()
    {
        @Override
        public void run()
        {
            long now = System.currentTimeMillis();

            // Polls once a second. A change to the system clock moves the effective deadline.
            if ( now > deadline || !isCallNotificationShown() )
                finish();
            else
                handler.postDelayed( this, 1000 );
        }
    };

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        handleCall( getIntent() );
    }

    @Override
    public void onNewIntent( Intent intent )
    {
        super.onNewIntent( intent );
        // Later getIntent() calls then return the newest call, not the one that created the
        // activity.
        setIntent( intent );
        handleCall( intent );
    }

    @Override
    public void onDestroy()
    {
        // Cancel the poll first so no queued run calls finish() on a destroyed activity.
        handler.removeCallbacks( watchCall );
        stopAlerting();
        super.onDestroy();
    }

    private void handleCall( Intent intent )
    {
        // A repeated call intent reuses this instance; without this, two self-reposting polls
        // would run.
        handler.removeCallbacks( watchCall );

        // Must be the id of the tray notification. Decline and openRoom remove it, and watchCall
        // looks it up.
        notificationId = intent.getIntExtra( "com.belsavex.health.extra.healthservice.NOTIFICATION_ID", -1 );
        deadline = intent.getLongExtra( "com.belsavex.network.extra.CALL_DEADLINE", 0 );

        if ( "com.belsavex.network.action.ANSWER_CALL".equals( intent.getAction() ) )
        {
            // Answered from the notification action: no call screen, go straight to the room.
            answer( intent.getStringExtra( "com.belsavex.network.extra.CALL_URL" ) );
            return;
        }

        // Set before any button can call answer(), so a cancelled keyguard dismissal leaves this
        // screen up.
        callScreenShown = true;

        // The window flags go on before the content so the screen appears over the keyguard.
        showOverLockScreen();
        setContentView( buildCallScreen( intent ) );
        // Posted rather than run, so the first check happens after this method returns.
        handler.post( watchCall );

        boolean playSound = intent.getBooleanExtra( "com.belsavex.network.extra.CALL_PLAY_SOUND", false );
        // Returning here keeps the device from ringing a second time on top of the call channel.
        if ( !intent.getBooleanExtra( "com.belsavex.network.extra.CALL_RING_IN_APP", false )
                && Network.doesCallChannelAlert( this, playSound ) )
            return;

        // Ring from the activity when asked to, or when the call channel does not alert by itself.
        startAlerting( playSound );
    }

    private void showOverLockScreen()
    {
        // setShowWhenLocked and setTurnScreenOn exist from API 27. Older releases need the window
        // flags.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 )
        {
            setShowWhenLocked( true );
            setTurnScreenOn( true );
        } else
        {
            getWindow().addFlags( WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON );
        }

        getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
    }

    private View buildCallScreen( Intent intent )
    {
        // The answer button captures this URL, so it opens the URL of the intent that built this
        // screen.
        String callUrl = intent.getStringExtra( "com.belsavex.network.extra.CALL_URL" );

        LinearLayout layout = new LinearLayout( this );
        layout.setOrientation( LinearLayout.VERTICAL );
        layout.setGravity( Gravity.CENTER_HORIZONTAL );
        layout.setBackgroundColor( Color.rgb( 0x1C, 0x1C, 0x1E ) );
        layout.setPadding( dp( 24 ), dp( 96 ), dp( 24 ), dp( 64 ) );

        TextView title = label( intent.getStringExtra( "com.belsavex.network.extra.CALL_TITLE" ),
                18, Color.rgb( 0xAE, 0xAE, 0xB2 ), false );
        layout.addView( title );

        TextView text = label( intent.getStringExtra( "com.belsavex.network.extra.CALL_TEXT" ),
                28, Color.WHITE, true );
        text.setPadding( 0, dp( 16 ), 0, 0 );
        layout.addView( text );

        // Spacer pushes the buttons to the bottom.
        layout.addView( new View( this ), new LinearLayout.LayoutParams(
                0, 0, 1 ) );

        LinearLayout row = new LinearLayout( this );
        row.setOrientation( LinearLayout.HORIZONTAL );

        // Width 0 with weight 1 on both buttons splits the row evenly. The two 12dp margins leave
        // a 24dp gap.
        LinearLayout.LayoutParams decline = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1 );
        decline.setMarginEnd( dp( 12 ) );
        row.addView( roundButton( intent.getStringExtra( "com.belsavex.network.extra.CALL_DECLINE" ),
                Color.rgb( 0xE5, 0x39, 0x35 ), v -> decline() ), decline );

        LinearLayout.LayoutParams answer = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1 );
        answer.setMarginStart( dp( 12 ) );
        row.addView( roundButton( intent.getStringExtra( "com.belsavex.network.extra.CALL_ANSWER" ),
                Color.rgb( 0x34, 0xC7, 0x59 ), v -> answer( callUrl ) ), answer );

        layout.addView( row, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );

        return layout;
    }

    private TextView label( String value, float sizeSp, int color, boolean bold )
    {
        TextView text = new TextView( this );
        text.setText( value );
        text.setTextSize( TypedValue.COMPLEX_UNIT_SP, sizeSp );
        text.setTextColor( color );
        text.setGravity( Gravity.CENTER );
        if ( bold )
            text.setTypeface( Typeface.DEFAULT_BOLD );
        return text;
    }

    private Button roundButton( String value, int color, View.OnClickListener clickListener )
    {
        GradientDrawable background = new GradientDrawable();
        background.setColor( color );
        // A 32dp radius on a 64dp minimum height gives fully rounded ends at that height.
        background.setCornerRadius( dp( 32 ) );

        Button button = new Button( this );
        button.setText( value );
        button.setAllCaps( false );
        button.setTextColor( Color.WHITE );
        button.setTextSize( TypedValue.COMPLEX_UNIT_SP, 18 );
        button.setBackground( background );
        button.setMinHeight( dp( 64 ) );
        button.setOnClickListener( clickListener );
        return button;
    }

    /**
     * Converts dp to whole pixels, e.g. 24dp at density 2.0 is 48px.
     */
    private int dp( float value )
    {
        return Math.round( TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP,
                value, getResources().getDisplayMetrics() ) );
    }

    /**
     * Alerting stops in onDestroy after finish().
     */
    private void decline()
    {
        Network.removeTrayNotification( this, notificationId );
        finish();
    }

    private void finishIfNoCallScreen()
    {
        // Without a call screen (answered from the notification action) there
        // is nothing left to show when the keyguard stays up.
        if ( !callScreenShown )
            finish();
    }

    private void answer( String callUrl )
    {
        // Stop the ringing immediately, even before the keyguard is gone.
        stopAlerting();

        KeyguardManager keyguardManager = getSystemService( KeyguardManager.class );

        // requestDismissKeyguard needs API 26. Below that, or when unlocked, the room opens
        // directly.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && keyguardManager != null && keyguardManager.isKeyguardLocked() )
        {
            // On success the room opens. On cancel or error the call screen, if shown, stays up so
            // the user can answer again, though alerting has already stopped.
            keyguardManager.requestDismissKeyguard( this, new KeyguardManager.KeyguardDismissCallback()
            {
                @Override
                public void onDismissSucceeded()
                {
                    openRoom( callUrl );
                }

                @Override
                public void onDismissCancelled()
                {
                    finishIfNoCallScreen();
                }

                @Override
                public void onDismissError()
                {
                    finishIfNoCallScreen();
                }
            } );
        } else
        {
            openRoom( callUrl );
        }
    }

    private void openRoom( String callUrl )
    {
        Network.removeTrayNotification( this, notificationId );

        // A null or empty URL only removes the notification and finishes.
        if ( callUrl != null && !callUrl.isEmpty() )
        {
            Intent browserIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( callUrl ) );
            // Required when starting from outside the browser's task; the browser opens in its own
            // task.
            browserIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

            // try Chrome first
            browserIntent.setPackage( "com.android.chrome" );

            try {
                startActivity( browserIntent );
            } catch ( ActivityNotFoundException ex ) {
                // fall back to any browser if Chrome is not installed
                browserIntent.setPackage( null ); 

                try {
                    startActivity( browserIntent );
                } catch ( ActivityNotFoundException ex2 ) {
                    // With no browser at all the error is logged and the screen still finishes.
                    Logger.err( "IncomingCallActivity.openRoom", ex2 );
                }
            }
        }

        finish();
    }

    // True while our call notification is still active; also true when the
    // active notifications cannot be read.
    private boolean isCallNotificationShown()
    {
        try {
            NotificationManager manager = getSystemService( NotificationManager.class );
            android.service.notification.StatusBarNotification[] notifications =
                    manager.getActiveNotifications();

            for ( android.service.notification.StatusBarNotification notification : notifications )
            {
                // Matched by id only. getActiveNotifications returns just this app's
                // notifications.
                if ( notification.getId() == notificationId )
                    return true;
            }
            // Once the notification is gone, watchCall finishes the screen.
            return false;
        } catch ( Exception ex ) {
            Logger.err( "isCallNotificationShown", ex );
            return true;
        }
    }

    private void startAlerting( boolean playSound )
    {
        // Already alerting: a repeated call intent must not start a second ringtone or vibration.
        if ( ringtone != null || vibrator != null )
            return;

        // Ringtone and vibration share these attributes, so both play as ringtone-usage alerts.
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage( AudioAttributes.USAGE_NOTIFICATION_RINGTONE )
                .setContentType( AudioAttributes.CONTENT_TYPE_SONIFICATION )
                .build();

        try {
            if ( playSound )
            {
                ringtone = RingtoneManager.getRingtone( this, Network.getCallSound( this ) );
                if ( ringtone != null )
                {
                    ringtone.setAudioAttributes( attributes );
                    // Looping needs API 28. Earlier releases play the ringtone once while the
                    // vibration keeps repeating.
                    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P )
                        ringtone.setLooping( true );
                    ringtone.play();
                }
            }

            vibrator = getSystemService( Vibrator.class );
            if ( vibrator == null || !vibrator.hasVibrator() )
            {
                // Kept null when there is no vibrator, so stopAlerting skips cancel().
                vibrator = null;
                return;
            }

            // Repeat index 0 replays the waveform from its start until cancel().
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
                vibrator.vibrate( VibrationEffect.createWaveform( Network.CALL_VIBRATION, 0 ), attributes );
            else
                vibrator.vibrate( Network.CALL_VIBRATION, 0 /* repeat */, attributes );
        } catch ( Exception ex ) {
            // Whatever started before the failure keeps playing until stopAlerting.
            Logger.err( "IncomingCallActivity.startAlerting", ex );
        }
    }

    private void stopAlerting()
    {
        if ( ringtone != null )
            ringtone.stop();

        if ( vibrator != null )
            vibrator.cancel();

        // Clearing both fields lets startAlerting run again for a later call.
        ringtone = null;
        vibrator = null;
    }
}

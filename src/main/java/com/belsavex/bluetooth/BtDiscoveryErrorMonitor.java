package com.belsavex.bluetooth;

import android.os.SystemClock;

import com.belsavex.logger.Logger;

/**
 * Watches BtDiscovery for discoveries that finish at once after starting, a sign of a stuck
 * Bluetooth stack; after several in a row it logs an error that advises a Bluetooth reset.
 */
class BtDiscoveryErrorMonitor {
    static final long MIN_DISCOVERY_MS = 1000;
    static final int MAX_SHORT_DISCOVERIES = 3;

    private long m_startTime = -1;
    private int m_shortDiscoveries = 0;

    synchronized void onDiscoveryStart() {
        m_startTime = SystemClock.elapsedRealtime();
    }

    synchronized void onDiscoveryFinished() {
        if (m_startTime < 0) return;
        boolean isShort = SystemClock.elapsedRealtime() - m_startTime < MIN_DISCOVERY_MS;
        m_startTime = -1;
        m_shortDiscoveries = isShort ? m_shortDiscoveries + 1 : 0;
        if (m_shortDiscoveries >= MAX_SHORT_DISCOVERIES) {
            Logger.str("[E]BtDiscovery: " + m_shortDiscoveries + " discoveries in a row finished at once; reset bluetooth");
        }
    }
}

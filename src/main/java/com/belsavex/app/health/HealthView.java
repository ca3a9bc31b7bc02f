/*
 * Creates the layout-engine view bound to the edittext resource ID.
 */
package com.belsavex.app.health;

import android.content.Context;

import com.belsavex.layoutengine.LayoutEngineView;

public class HealthView extends LayoutEngineView {

    public HealthView(final Context context) {
        super(context, R.id.edittext);
    }

}

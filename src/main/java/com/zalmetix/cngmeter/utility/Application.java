/*
 * Custom Application that applies the bundled Gabriola font asset to a TextView, ignoring a null
 * view and loading the Typeface afresh on each call.
 */
package com.zalmetix.cngmeter.utility;

import android.graphics.Typeface;
import android.widget.TextView;

public final class Application extends android.app.Application {

    public void setTypeface(TextView textview){
        if(textview != null){
            textview.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "font/Gabriola.ttf"));
        }
    }
}

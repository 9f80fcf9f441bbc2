/*
 * Base for the constellation detail views: the constructor stores the context and constellation,
 * then calls init, where each subclass inflates its layout and fills it through
 * updateConstellation.
 */
package com.zalrelin.star.inour.sky.app.activity.constellation.Item;

import android.content.Context;
import android.widget.LinearLayout;

import com.zalrelin.star.inour.sky.app.greendao.Constellation;

public abstract class BaseConstellationPage extends LinearLayout {

    public Context context;
    public Constellation constellation;

    public abstract void init(Context context);

    public abstract void updateConstellation(Constellation constellation);

    public abstract void checkBlur();

    public BaseConstellationPage(Context context, Constellation constellation) {
        super(context);
        this.constellation = constellation;
        this.context = context;
        // Runs inside super(), before any subclass field initializer, so init can rely only on the
        // two fields set just above.
        init(context);
    }
}

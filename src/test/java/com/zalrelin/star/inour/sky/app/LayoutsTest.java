package com.zalrelin.star.inour.sky.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.zalrelin.star.inour.sky.app.databinding.DialogDeleteBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// One layout of each R package (they share one resource table), with the views its code looks up.
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            androidx.appcompat.R.style.Theme_AppCompat_Light);
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void bindingInflatesTheLayoutUnderItsUpperCaseName() {
        DialogDeleteBinding binding = DialogDeleteBinding.inflate(inflater);
        assertTrue(binding.getRoot() instanceof FrameLayout);
        assertTrue(binding.cardView instanceof CardView);
        assertEquals(R.id.z, binding.firstText.getId());
    }

    @Test
    public void otherPackagesLayoutsHoldTheirViews() {
        View ad = inflater.inflate(com.common.statistics.R.layout.a, null);
        assertTrue(ad.findViewById(com.common.statistics.R.id.i) instanceof FrameLayout);
        assertTrue(ad.findViewById(com.common.statistics.R.id.c) instanceof ImageView);
        View message = inflater.inflate(com.evtavia.fcm.R.layout.dialog_message, null);
        assertTrue(message.findViewById(com.evtavia.fcm.R.id.btn_confirm) instanceof Button);
        View festival = inflater.inflate(com.github.dranorix.R.layout.activity_festival, null);
        assertTrue(festival.findViewById(com.github.dranorix.R.id.header_animation) instanceof LottieAnimationView);
        assertTrue(festival.findViewById(com.github.dranorix.R.id.link_text) instanceof TextView);
        assertTrue(context.getString(com.zalrelin.star.inour.sky.R.string.purchase_successfull).length() > 0);
    }
}

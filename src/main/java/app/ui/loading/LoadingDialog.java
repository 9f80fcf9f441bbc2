/*
 * A full-screen style dialog using R.style.b whose content is the inflated R.layout.n view;
 * nothing here sets text or progress, so everything shown comes from that layout.
 */
package app.ui.loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zalrelin.star.inour.sky.app.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.b);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.n, null);

        setContentView(view);
    }
}

/*
 * Shows a dialog with a title, a message and two buttons, set up through its Builder. Cancel only
 * dismisses the dialog. Confirm runs the builder's confirm action, if one is set, and then
 * dismisses. After construction, the public setters change the text, size and typeface of the
 * title and message views.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.common.statistics.utils.action.Action0;
import com.zalrelin.star.inour.sky.app.R;

public class TwoButtonDialog extends Dialog {

    public View cancelButton;
    public View confirmButton;

    public TextView titleView;
    public TextView messageView;

    public TwoButtonDialog(@NonNull Context context, final Builder builder) {
        super(context);
        setContentView(R.layout.D);
        cancelButton = findViewById(R.id.B);
        confirmButton = findViewById(R.id.P);
        titleView = findViewById(R.id.M3);
        messageView = findViewById(R.id.j3);
        // The views are looked up right after setContentView, and the setters below depend on them
        // being non-null, so the layout must contain all four ids.
        cancelButton.setOnClickListener(this::onCancelClicked);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action is read from the builder at click time, so an action set on the
                // builder after build still takes effect. A null action is skipped and the dialog
                // only dismisses.
                if(Builder.getConfirmAction(builder)!=null)Builder.getConfirmAction(builder).call();
                dismiss();
            }
        });

        // Replaces the default window background of the dialog with a color resource.
        getWindow().setBackgroundDrawableResource(R.color.h);
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    public void setMessageTextSize(int textSize) {
        messageView.setTextSize(textSize);
    }

    public void setMessageTypeface(Typeface typeface){
        messageView.setTypeface(typeface);
    }

    public void setTitleTextSize(int textSize) {
        titleView.setTextSize(textSize);
    }
    public void setTitleTypeface(Typeface typeface){
        titleView.setTypeface(typeface);
    }

    public void setMessageText(String text) {
        messageView.setText(text);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public static final class Builder{
        public Context context;
        public Action0 confirmAction;

        public Builder(Context context){
            this.context = context;
        }
        public Builder setConfirmAction(Action0 confirmAction){
            this.confirmAction = confirmAction;
            return this;
        }

        public static  Action0 getConfirmAction(Builder builder){
            return builder.confirmAction;
        }

        public TwoButtonDialog build(){
            return new TwoButtonDialog(context, this);
        }
    }
}

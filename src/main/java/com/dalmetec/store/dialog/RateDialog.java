/*
 * Shows a "rate this app" dialog until the user presses either button, remembering that answer in
 * Prefs under "isRate" so later show() calls do nothing. With setShowAfter(n) above zero, each
 * show() counts down a stored "showOn" value and returns early until the count reaches zero, so
 * the order is setShowAfter first, then show. The rate button opens the Play Store page for this
 * app's own package, the cancel button only dismisses, and both report to the optional
 * RateListener.
 */
package com.dalmetec.store.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.adx.utils.Prefs;
import com.dalmetec.store.ResourceIds;

public class RateDialog {
    private Activity activity;
    private String rateText;
    private String cancelText;
    private String messageText;
    private LinearLayout customLayout;
    private TextView messageView;
    /**
     * Zero, the default, skips the countdown so the dialog appears on the first show() call.
     */
    private int showAfter = 0;
    private RateListener listener;
    public RateDialog(Activity activity){
        this.activity = activity;
    }
    public void setShowAfter(int showAfter)
    {
        this.showAfter=showAfter;
    }
    public void show(){
        Prefs preConfig = new Prefs(activity);
        if(!preConfig.getBoolean("isRate", false)) {
            if(showAfter > 0)
            {
                // Worked case for showAfter 3: first call reads 3 and stores 2, second stores 1,
                // third computes 0 and falls through to show the dialog.
                Integer showOn = new Prefs(activity).getInteger("showOn", showAfter) - 1;
                // The stored value stays at 1 once the dialog appears, so every later call shows
                // it again until a button sets "isRate".
                if (showOn>0) {
                    new Prefs(activity).setInteger("showOn", showOn);
                    return;
                }
            }
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back presses and outside taps cannot close it; only the two buttons do, and each
            // records "isRate".
            dialog.setCancelable(false);
            // The bundled layout is applied when no custom layout has been assigned.
            if(customLayout == null)
            {
                dialog.setContentView(ResourceIds.Layout.layout_rate_dialog);
            }
            Button btnCancel = (Button) dialog.findViewById(ResourceIds.Ids.btnCancel);
            Button btnGorate = (Button) dialog.findViewById(ResourceIds.Ids.btnGorate);
            messageView =(TextView)dialog.findViewById(ResourceIds.Ids.message);

            // A null text keeps whatever label the layout defines for the rate button; the two
            // checks below do the same for cancel and message.
            if(rateText != null && rateText !=null)
            {
                btnGorate.setText(rateText);
            }
            if(cancelText != null && cancelText !=null)
            {
                btnCancel.setText(cancelText);
            }
            if(messageText != null && messageText !=null)
            {
                messageView.setText(messageText);
            }
            btnGorate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(listener != null)
                    {
                        listener.onOpen();
                    }
                    // Recorded before leaving the app so the prompt never returns, even if neither
                    // store intent can be opened.
                    Prefs pre_config = new Prefs(activity);
                    pre_config.setBoolean("isRate", true);
                    String playstoreId = activity.getPackageName();
                    try{
                        // A market URI needs the Play Store app; without it
                        // ActivityNotFoundException is thrown and the web page for the same
                        // package is opened instead.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + playstoreId)));
                    }catch (ActivityNotFoundException e)
                    {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + playstoreId)));
                    }
                    dialog.dismiss();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Prefs pre_config = new Prefs(activity);
                    pre_config.setBoolean("isRate", true);
                    dialog.dismiss();
                    // Unlike onOpen, which fires before anything else, onClose fires after the
                    // dialog is dismissed.
                    if(listener != null)
                    {
                        listener.onClose();
                    }
                }
            });
            dialog.show();
        }
    }

    public interface RateListener{
        public void onOpen();
        public void onClose();
    }
}

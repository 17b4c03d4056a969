/*
 * Callback that lets callers adjust a toast's inflated view once it is first shown.
 */
package com.android.toast;

import android.view.View;
import android.widget.Toast;

public interface ToastViewListener {
    void setView(View view, Toast toast);
}

// Replacement for TDialog (not served): a DialogFragment; its one caller only keeps one and dismisses it.
package com.timmy.tdialog;

import android.support.v4.app.DialogFragment;

public class TDialog extends DialogFragment {
}

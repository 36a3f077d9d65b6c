/*
 * Gives the buttons of a dialog the given colour and returns the same AlertDialog, so the result
 * can be returned straight from onCreateDialog.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Button;

class DialogColors {

    // Paints the buttons of a shown dialog with the club colour
    static AlertDialog colorButtons(AlertDialog alert, String colorClub) {
        // A null or empty colour leaves the dialog unchanged; a button that was never set on the
        // builder is skipped.
        if (TextUtils.isEmpty(colorClub)) {
            return alert;
        }
        for (int which : new int[]{Dialog.BUTTON_POSITIVE, Dialog.BUTTON_NEGATIVE, Dialog.BUTTON_NEUTRAL}) {
            Button button = alert.getButton(which);
            if (button != null) {
                button.setTextColor(Color.parseColor(colorClub));
            }
        }
        return alert;
    }
}

package clubs.zerotwo.com.miclubapp.view;

import android.content.Context;

// Takes the club colour from ClubContext.writeColorApp; nothing reads it back
public class ClubColorHolder {

    /**
     * Both methods are empty; the context and colour are ignored.
     */
    public ClubColorHolder(Context context) {
    }

    public void changeBackgroundColor(int color) {
    }
}

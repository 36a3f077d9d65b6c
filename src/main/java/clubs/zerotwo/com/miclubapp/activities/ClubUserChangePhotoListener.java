/*
 * Declares a single no-argument callback, onClickChangePhoto, returning nothing.
 */
package clubs.zerotwo.com.miclubapp.activities;

public interface ClubUserChangePhotoListener {
    void onClickChangePhoto();
}

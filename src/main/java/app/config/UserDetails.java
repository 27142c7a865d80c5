/*
 * Reads the saved caller profile from the private USER_DETAILS preferences file: the image name
 * defaults to an empty string and the name to "Name" when nothing is stored.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

public class UserDetails {

    public int PRIVATE_MODE = Context.MODE_PRIVATE;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public UserDetails(Context context){
        // MODE_PRIVATE keeps the USER_DETAILS file readable only by this app.
        preferences = context.getSharedPreferences("USER_DETAILS",PRIVATE_MODE);
        editor = preferences.edit();
    }

    public String getImageName() {
        return preferences.getString("image_name","");
    }

    public String getName() {
        return preferences.getString("Name","Name");
    }

}

/*
 * Bundles a context, a callback and an activity, each fixed once by the constructor, with a static
 * list of the camera and calendar permission names; the callback interface declares no methods.
 */
package app.config;

import android.app.Activity;
import android.content.Context;

public class PermissionRequest {

    public final Context context;
    public final PermissionCallback callback;
    public final Activity activity;

    public static final String[] permissions = new String[]{
            "android.permission.CAMERA", "android.permission.READ_CALENDAR"
    };

    public PermissionRequest(Context context, PermissionCallback permissionCallback, Activity videoCallActivity) {
        this.context = context;
        callback = permissionCallback;
        activity = videoCallActivity;

    }

    public interface PermissionCallback {

    }
}

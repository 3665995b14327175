package run.photo.editor.ramadan.activity;

import android.content.pm.PackageManager;
import android.os.Process;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens that ask for runtime permissions. The answer arrives in
 * onPermissionsGranted or onPermissionsDenied with the request code that was passed in.
 */
public abstract class RuntimePermissionsActivity extends AppCompatActivity {

    public abstract void onPermissionsGranted(int requestCode);

    public abstract void onPermissionsDenied(int requestCode);

    /**
     * Asks for the permissions that are not granted yet. When all are already granted,
     * onPermissionsGranted runs at once.
     */
    public void requestAppPermissions(String[] permissions, int requestCode) {
        // Only the permissions not yet granted are requested.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // checkPermission with this process's ids is checkSelfPermission, and also exists
            // below API 23, where permissions are granted at install.
            if (checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // Runs synchronously, before requestAppPermissions returns.
            onPermissionsGranted(requestCode);
        } else {
            // Reached only when something is missing, which the check above rules out below API
            // 23, where Activity.requestPermissions does not exist.
            requestPermissions(missing.toArray(new String[0]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request comes back with no results and counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // A single denial makes the whole request denied.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionsGranted(requestCode);
        } else {
            onPermissionsDenied(requestCode);
        }
    }

    /**
     * Screens that ask for storage access override this with their own request.
     */
    public void requestStoragePermission() {
    }
}

/*
 * Asks ConnectivityManager for the active network. It reports true only when that network exists
 * and is connected, so having no network gives false rather than an error.
 */
package jeep.photo.editing.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells whether the device has a connected network. */
public class NetworkChecker {

    private final Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which is why the
        // null check comes first.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}

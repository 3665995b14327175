/*
 * Loads a native library once and returns, from native code, the base URL AdsLoader requests.
 */
package run.photo.editor.ramadan.MitUtils;

import android.content.Context;

public class LoadMakSekure {
    Context context;
    static {
        System.loadLibrary("MakSekure");
    }
    public LoadMakSekure(Context context){
        this.context = context;
    }
    public native String MitAdsService();
}

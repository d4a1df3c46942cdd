// Stand-in for the maker's content engine activity (not available): a plain activity, nothing rendered.
package Bluepin.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

public class NDKActivity extends Activity {
    public static Activity BSC_Activity;
    public static boolean IsNeedStartPreview = false;
    public FrameLayout mainFrame;
    public permissioncheckListener PermissionListener;

    public interface permissioncheckListener {
        void callsetting();

        void exitbma();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BSC_Activity = this;
        mainFrame = new FrameLayout(this);
        setContentView(mainFrame);
    }

    /** Shows the engine message named by key, a string resource of the app. */
    public static void ShowDialog(String key, int type, int value) {
        int id = BSC_Activity.getResources().getIdentifier(key, "string", BSC_Activity.getPackageName());
        Toast.makeText(BSC_Activity, id != 0 ? BSC_Activity.getString(id) : key, Toast.LENGTH_SHORT).show();
    }
}

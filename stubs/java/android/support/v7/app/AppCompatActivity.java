// Stand-in for com.android.support:appcompat-v7's AppCompatActivity: the group B apps use only the Activity API.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}

// Stand-in for the Flutter activity that the app extends; the engine is not rebuilt here.
package base;

import android.app.Activity;

public class BaseActivity extends Activity {
}

// Replacement for com.android.support:multidex's MultiDex: the real install decides from
// java.vm.version whether the VM loads secondary dex files itself, cannot parse a desktop JVM's
// version and then fails reading the APK. On ART (API 21+, this app's minimum) install does
// nothing, as here.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
	public static void install(Context context) {
	}
}

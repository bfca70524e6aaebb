/*
 * Action callback whose kind selects one of five behaviors, each casting first and second to the
 * types that behavior needs. Kind 0 hides settings and then resets progress; 1 grants a daily
 * points bonus; 2 starts a settings job; 3 records that onboarding is done; any other kind opens a
 * web page. Callers must pair each kind with matching objects, or the casts fail.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class RestoreCallback implements Function0 {

    public final int kind;

    public final Object first;

    public final Object second;

    public RestoreCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object secondArg = this.second;
        Object firstArg = this.first;
        switch (this.kind) {
            case 0:
                Function0 onResetProgress = (Function0) firstArg;
                Intrinsics.checkNotNullParameter(onResetProgress, "$onResetProgress");
                MutableState showSettings = (MutableState) secondArg;
                Intrinsics.checkNotNullParameter(showSettings, "$showSettings$delegate");
                // Settings are hidden before the reset callback runs, so the reset sees the dialog
                // already closed.
                showSettings.setValue(Boolean.FALSE);
                onResetProgress.invoke();
                return unit;
            case 1:
                SharedPreferences sharedPreferences = (SharedPreferences) firstArg;
                Intrinsics.checkNotNullParameter(sharedPreferences, "$prefs");
                MutableIntState points = (MutableIntState) secondArg;
                Intrinsics.checkNotNullParameter(points, "$points$delegate");
                // A missing preference reads as 0, which counts as never checked, so the first
                // check always grants the bonus.
                long lastCheck = sharedPreferences.getLong("last_daily_check_millis", 0L);
                // Daily bonus: at most once every 24 hours
                if (lastCheck == 0L || System.currentTimeMillis() - lastCheck > DateUtils.DAY_IN_MILLIS) {
                    // The timestamp is saved before the award. For example, a last check 25 hours
                    // ago at 100 points passes the test and stores 165.
                    sharedPreferences.edit().putLong("last_daily_check_millis", System.currentTimeMillis()).apply();
                    FeedScreen.setPoints(sharedPreferences, points, points.getIntValue() + 65);
                }
                return unit;
            case 2:
                CoroutineScope scope = (CoroutineScope) firstArg;
                Intrinsics.checkNotNullParameter(scope, "$pwScope");
                Settings settings = (Settings) secondArg;
                Intrinsics.checkNotNullParameter(settings, "$pwVm");
                // Starts a SettingsJob for the captured settings on the captured coroutine scope.
                CoroutineLaunchers.launch(scope, null, 0, new SettingsJob(settings, null), 3);
                return unit;
            case 3:
                SharedPreferences sharedPreferences2 = (SharedPreferences) firstArg;
                Intrinsics.checkNotNullParameter(sharedPreferences2, "$prefs");
                MutableState showOnboarding = (MutableState) secondArg;
                Intrinsics.checkNotNullParameter(showOnboarding, "$showOnboarding$delegate");
                // apply persists the flag asynchronously; the onboarding UI state is then cleared
                // right away.
                sharedPreferences2.edit().putBoolean("onboarded_v1", true).apply();
                showOnboarding.setValue(Boolean.FALSE);
                return unit;
            default:
                ColumnScope columnScope = (ColumnScope) firstArg;
                Intrinsics.checkNotNullParameter(columnScope, "$this_Column");
                Context context = (Context) secondArg;
                Intrinsics.checkNotNullParameter(context, "$ctx");
                // Any failure to start the activity, such as no app able to handle the view
                // intent, goes to RuntimeSupport.reportFailure instead of propagating.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.privacy-site.example/datenschutz.html")));
                } catch (Throwable th) {
                    RuntimeSupport.reportFailure(th);
                }
                return unit;
        }
    }
}

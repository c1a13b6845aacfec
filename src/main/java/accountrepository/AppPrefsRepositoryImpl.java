/*
 * Exposes stored user preferences as one combined flow and writes the download-only-on-Wi-Fi
 * setting. The constructor combines the source's locale code, download-only-Wi-Fi and
 * cast-dialog-disabled flows through an ApplicationPreferencesFlow transform, so getPreferences
 * always hands out that one flow object. setDownloadOnlyOnWifi edits the source's data store and
 * returns either the suspension marker or Unit.
 */
package accountrepository;

import kotlin.Unit;

import app.data.AppSettingsSource;

import app.datastore.write.SetDownloadOnlyOnWifi;
import app.datastore.write.UserPreferencesDataSource;

import domain.PreferencesRepository;

import kotlinx.coroutines.flow.FlowKt;

import kotlinx.coroutines.flow.Flow;

public final class AppPrefsRepositoryImpl implements PreferencesRepository {
    public final Flow applicationPreferencesFlow;
    public final AppSettingsSource session;

    public AppPrefsRepositoryImpl(UserPreferencesDataSource session) {
        this.session = session;
        // combine emits nothing until each of the three flows has emitted once. After that it
        // builds a new value from the latest three whenever any of them emits.
        this.applicationPreferencesFlow = FlowKt.combine(session.getLocaleCodeFlow(), session.getDownloadOnlyWifiFlow(), session.getCastDialogDisabledFlow(),
                new ApplicationPreferencesFlow(null));
    }

    @Override
    public final Flow getPreferences() {
        return this.applicationPreferencesFlow;
    }

    @Override
    public final Object setDownloadOnlyOnWifi(boolean enabled, kotlin.coroutines.Continuation<? super Unit> continuation) {
        // The constructor only accepts a UserPreferencesDataSource, so this cast holds for
        // instances built through it.
        UserPreferencesDataSource source = (UserPreferencesDataSource) this.session;
        SetDownloadOnlyOnWifi update = new SetDownloadOnlyOnWifi(enabled, null);
        Object result = androidx.datastore.preferences.core.PreferencesKt.edit(source.dataStore, update, (kotlin.coroutines.Continuation) continuation);
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // The write's own return value is dropped. The caller gets either COROUTINE_SUSPENDED or
        // Unit.INSTANCE.
        if (result != coroutineSuspended) {
            result = Unit.INSTANCE;
        }
        if (result == coroutineSuspended) {
            return result;
        }
        return Unit.INSTANCE;
    }
}

package accountrepository;

import ce.y_2;

import app.data.AppSettingsSource;

import app.datastore.write.SetDownloadOnlyOnWifi;
import app.datastore.write.UserPreferencesDataSource;

import domain.PreferencesRepository;

import f0.n2_2;

import kh.o0_2;

public final class AppPrefsRepositoryImpl implements PreferencesRepository {
    public final o0_2 applicationPreferencesFlow;
    public final AppSettingsSource session;

    public AppPrefsRepositoryImpl(UserPreferencesDataSource session) {
        this.session = session;
        // The flows must stay in the order invoke reads them: locale code, Wi-Fi-only flag, cast
        // dialog flag.
        this.applicationPreferencesFlow = n2_2.F(session.localeCodeFlow, session.downloadOnlyWifiFlow, session.castDialogDisabledFlow,
                new ApplicationPreferencesFlow(null));
    }

    @Override
    public final Object updateAdultContent(boolean enabled, ge.d_2<? super y_2> continuation) {
        // The constructor only accepts UserPreferencesDataSource, so this cast holds.
        UserPreferencesDataSource source = (UserPreferencesDataSource) this.session;
        SetDownloadOnlyOnWifi update = new SetDownloadOnlyOnWifi(enabled, null);
        Object result = c4.e_2.a(source.dataStore, update, (ge.d_2) continuation);
        he.a_2 coroutineSuspended = he.a_2.COROUTINE_SUSPENDED;
        // The write's own return value is dropped. The caller gets either COROUTINE_SUSPENDED or
        // y_2.a.
        if (result != coroutineSuspended) {
            result = y_2.a;
        }
        if (result == coroutineSuspended) {
            return result;
        }
        return y_2.a;
    }
}

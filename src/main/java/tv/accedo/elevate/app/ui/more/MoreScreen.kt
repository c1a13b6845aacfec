/*
 * Builds the "More" settings screen in Jetpack Compose: a header, an optional safe-mode switch,
 * navigation rows, the user ID and phone number, and a login or logout entry with account
 * deletion. SettingsScreen reads three state sources (the view model's uiState and userInfo, plus
 * the auth and safe-mode flows passed in) and turns user actions into SettingsEvent calls on the
 * view model. Flags in uiState open confirmation dialogs, and a non-null provider in uiState
 * starts a Google or Facebook sign-in whose credential is sent back as a Reauthenticate event.
 * signInWithGoogle starts the Google One Tap intent, and the launcher remembered in SettingsScreen
 * handles its result.
 */
package tv.accedo.elevate.app.ui.more

import account.UserIdLabel
import analytics.Analytics2 as EventTracker
import android.app.Activity
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.facebook.CallbackManager
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.GoogleAuthProvider
import app.ui.components.LoadingIndicator
import dialogs.ConfirmationDialog
import icons.rememberIconPainter
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import moresettings.FacebookLoginCallback
import gj.NavigationMenuItem as NavMenuItem
import app.theme.Palette as ColorPalette
import app.theme.LocalAppColors
import app.theme.SystemBarColors as SetSystemBarColors
import timber.log.Timber
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.account.Provider
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.safeMode.SafeModeActivationState
import tv.app1001.android.R

/**
 * Draws a 24dp circular thumb filled with the given color. The inner Box sets only the background,
 * so the Card's CircleShape is what makes it round.
 */
@Composable
fun SwitchThumb(
    modifier: Modifier = Modifier,
    color: Color,
) {
    Card(
        modifier = modifier.size(24.dp),
        shape = CircleShape,
        elevation = 0.dp,
    ) {
        Box(modifier = Modifier.background(color, RectangleShape))
    }
}

/**
 * Draws a 48dp-wide rounded track that holds a SwitchThumb. It keeps no state of its own: tapping
 * calls onSelect, and the caller must pass the new checked value back in. The thumb is
 * accent-colored when checked and placeholder-colored when not.
 */
@Composable
fun SafeModeSwitch(
    checked: Boolean,
    modifier: Modifier = Modifier,
    onSelect: () -> Unit,
) {
    Card(
        modifier = modifier
            .padding(horizontal = 8.dp, vertical = 8.dp)
            .clickable { onSelect() },
        shape = RoundedCornerShape(16),
        elevation = 0.dp,
    ) {
        // The thumb sits at the end of the track when the switch is on
        Box(
            modifier = Modifier.width(48.dp),
            contentAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart,
        ) {
            // The color is read from LocalAppColors on every recomposition, so a theme change also
            // recolors the thumb.
            SwitchThumb(
                color = if (checked) LocalAppColors.current.accent else LocalAppColors.current.placeholder,
            )
        }
    }
}

/**
 * Draws the "More" header over a lazy list of plain clickable titles. moreNavMenus is a function,
 * so it is called again whenever the LazyColumn content recomposes.
 */
@Composable
fun MoreNavList(
    moreNavMenus: () -> List<NavMenuItem>,
    onNavItemClick: (NavMenuItem) -> Unit,
) {
    Column {
        Spacer(modifier = Modifier.height(36.dp))
        Text(
            text = stringResource(R.string.more),
            modifier = Modifier
                .padding(horizontal = 42.dp)
                .statusBarsPadding(),
            color = ColorPalette.emphasize(LocalAppColors.current.foreground),
            fontSize = 24.sp,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.h2,
        )
        Spacer(modifier = Modifier.height(16.dp))
        LazyColumn {
            // Each title passes its own NavMenuItem to onNavItemClick. No icon is drawn here,
            // unlike the rows in SettingsScreen.
            items(moreNavMenus()) { item ->
                Text(
                    text = item.title,
                    modifier = Modifier.clickable { onNavItemClick(item) },
                )
            }
        }
    }
}

/**
 * Draws one full-width, 52dp row with an optional icon and a title on the left and a
 * SafeModeSwitch on the right. Tapping the row or the switch calls the same onSelect.
 */
@Composable
fun SafeModeSwitchRow(
    checked: Boolean,
    icon: String,
    title: String,
    onSelect: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .padding(horizontal = 8.dp)
            .clickable { onSelect() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // An empty icon string skips AsyncImage and leaves only the 32dp leading spacer. A
            // non-empty one adds a 35dp image and an 8dp gap after that spacer, so the title sits
            // further right when an icon is shown.
            if (icon.isNotEmpty()) {
                Spacer(modifier = Modifier.height(35.dp).width(32.dp))
                // The placeholder color fills in while loading, on error and when the model is
                // null, so the 35dp slot never collapses.
                AsyncImage(
                    model = icon,
                    contentDescription = null,
                    modifier = Modifier.size(35.dp),
                    placeholder = ColorPainter(LocalAppColors.current.placeholder),
                    error = ColorPainter(LocalAppColors.current.placeholder),
                    fallback = ColorPainter(LocalAppColors.current.placeholder),
                )
                Spacer(modifier = Modifier.width(8.dp))
            } else {
                Spacer(modifier = Modifier.height(35.dp).width(32.dp))
            }
            Text(
                text = title,
                color = LocalAppColors.current.text,
                fontSize = 18.sp,
            )
        }
        Box(
            modifier = Modifier.wrapContentSize(),
            contentAlignment = Alignment.Center,
        ) {
            SafeModeSwitch(checked = checked, onSelect = onSelect)
        }
    }
}

/**
 * The composable route for the screen. Rendering depends on authState.isLoggedIn and on userInfo,
 * and dialogs are driven by saveable local flags. Logout success, account deletion and the "no
 * longer valid" dialog all end in onLogoutSuccess.
 */
@Composable
fun SettingsScreen(
    model: MoreSettingsViewModel = hiltViewModel(),
    safeModeActivationStateFlow: StateFlow<SafeModeActivationState>,
    moreNavMenus: List<NavMenuItem>,
    onNavItemClick: (NavMenuItem) -> Unit,
    authStateFlow: StateFlow<AuthState>,
    onLoginClick: () -> Unit,
    onLogoutSuccess: () -> Unit,
    onEnableSafeModeSwitch: () -> Unit,
) {
    SetSystemBarColors(
        statusBarColor = Color.Transparent,
        navigationBarColor = LocalAppColors.current.background,
    )
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. The two
    // flows passed in use plain collectAsState and keep collecting for as long as the screen is in
    // composition.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val authState by authStateFlow.collectAsState()
    val safeModeActivationState by safeModeActivationStateFlow.collectAsState()
    // The dialog flags use rememberSaveable, so an open dialog stays open across configuration
    // changes and process recreation.
    var isLogoutDialogVisible by rememberSaveable { mutableStateOf(false) }
    var isDeleteProfileDialogVisible by rememberSaveable { mutableStateOf(false) }
    var isAccountNotExistsDialogVisible by rememberSaveable { mutableStateOf(false) }
    var isAccountNoLongerValid by rememberSaveable { mutableStateOf(false) }
    var isAccountSuccessfullyDeleted by rememberSaveable { mutableStateOf(false) }
    var isErrorDeletingAccount by rememberSaveable { mutableStateOf(false) }
    val userInfo by model.userInfo.collectAsStateWithLifecycle()
    // A bound reference to the view model method, so the lambdas below can send events without
    // holding the model directly.
    val processEvent = model::processEvent

    // Receives the result of the Google One Tap intent that signInWithGoogle launches. Only
    // RESULT_OK with a non-null Google ID token is turned into a Firebase credential and sent as
    // Reauthenticate. A cancelled intent or a missing token is silently ignored.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val oneTapClient = Identity.getSignInClient(context)
            val credential = oneTapClient.getSignInCredentialFromIntent(result.data)
            val idToken = credential.googleIdToken
            if (idToken != null) {
                // The second argument is the access token, which is passed as null, so the
                // Firebase credential rests on the ID token alone.
                val firebaseCredential = GoogleAuthProvider.getCredential(idToken, null)
                processEvent(SettingsEvent.Reauthenticate(firebaseCredential))
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.TopCenter),
        ) {
            Spacer(modifier = Modifier.height(36.dp))
            Text(
                text = stringResource(R.string.more),
                modifier = Modifier
                    .padding(horizontal = 42.dp)
                    .statusBarsPadding(),
                color = ColorPalette.emphasize(LocalAppColors.current.foreground),
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.h2,
            )
            Spacer(modifier = Modifier.height(16.dp))
            Column(
                modifier = Modifier
                    .padding(horizontal = getAdaptivePadding())
                    .verticalScroll(rememberScrollState()),
            ) {
                // The switch row needs two things: safe mode must be enabled and the user must be
                // logged in. Its checked state comes from a separate field, enableSafeModeSwitch.
                if (safeModeActivationState.isSafeModeEnable && authState.isLoggedIn) {
                    SafeModeSwitchRow(
                        checked = safeModeActivationState.enableSafeModeSwitch,
                        icon = "",
                        title = stringResource(R.string.familyModeFeatureName),
                        onSelect = onEnableSafeModeSwitch,
                    )
                }
                // This item is built again on every recomposition and appended after the caller's
                // menus, so "My Subscriptions" is always the last row.
                val mySubscriptions = NavMenuItem(
                    stringResource(R.string.mySubscriptions),
                    "manage_subscription",
                    Page(title = stringResource(R.string.mySubscriptions)),
                )
                (moreNavMenus + listOf(mySubscriptions)).forEach { item ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The subscriptions click is tracked before navigating away.
                                if (item === mySubscriptions) {
                                    // The reference check (===) matches only the appended
                                    // instance. A caller item that compares equal by value is not
                                    // tracked.
                                    EventTracker.getInstance().track(MySubscriptionsTracker)
                                }
                                onNavItemClick(item)
                            }
                            .height(52.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // When no painter is found, a 35dp spacer takes the icon's place, so
                        // titles stay aligned across rows.
                        rememberIconPainter(item.icon)?.let { painter ->
                            Image(
                                painter = painter,
                                contentDescription = item.title,
                                modifier = Modifier.height(35.dp).width(35.dp),
                                contentScale = ContentScale.Fit,
                                colorFilter = ColorFilter.tint(LocalAppColors.current.foreground),
                            )
                        } ?: Spacer(modifier = Modifier.height(35.dp).width(35.dp))
                        Spacer(modifier = Modifier.width(7.dp))
                        Text(
                            text = item.title,
                            color = LocalAppColors.current.text,
                            fontSize = 18.sp,
                        )
                    }
                }
                // The user ID block appears only when userMuid is non-empty, and the countdown is
                // collected only while this block is in composition.
                if (userInfo.userMuid.isNotEmpty()) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 42.dp),
                    ) {
                        val userIdCountdown by model.userIdCountdown.collectAsState()
                        Text(
                            text = stringResource(R.string.userId),
                            color = LocalAppColors.current.secondaryText,
                            fontSize = 18.sp,
                        )
                        Spacer(modifier = Modifier.height(5.dp))
                        // The countdown sets both color and alpha. With a count of 0 or less,
                        // alpha is 0f and the label is invisible; with a count of 3, it shows at
                        // full alpha in the primary color. Tapping it sends UserIdClick.
                        UserIdLabel(
                            userInfo.userMuid,
                            getColorForCount(userIdCountdown),
                            getAlphaForCount(userIdCountdown),
                        ) {
                            processEvent(SettingsEvent.UserIdClick)
                        }
                    }
                }
                Spacer(modifier = Modifier.height(32.dp))
                if (authState.isLoggedIn) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 42.dp),
                    ) {
                        Row {
                            Text(
                                text = stringResource(R.string.phoneNumber) + ":",
                                color = LocalAppColors.current.secondaryText,
                                fontSize = 18.sp,
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            // Forcing left-to-right keeps the digits and any leading plus sign in
                            // order when the app runs in a right-to-left locale.
                            Text(
                                text = userInfo.userPhoneNumber,
                                color = LocalAppColors.current.secondaryText,
                                fontSize = 18.sp,
                                style = TextStyle(textDirection = TextDirection.Ltr),
                            )
                        }
                    }
                }
                // One row covers both states. When logged in, a tap only opens the logout
                // confirmation, and the logout itself waits for the dialog. When logged out, a tap
                // calls onLoginClick straight away. The icon drawable stays the same; only the
                // label changes.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            if (authState.isLoggedIn) {
                                isLogoutDialogVisible = true
                            } else {
                                onLoginClick()
                            }
                        }
                        .padding(start = 42.dp, top = 42.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.login_icon),
                        contentDescription = "logout_icon",
                        modifier = Modifier.height(18.dp).width(18.dp),
                        tint = LocalAppColors.current.accent,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(if (authState.isLoggedIn) R.string.logout else R.string.login),
                        color = LocalAppColors.current.accent,
                        fontSize = 18.sp,
                    )
                }
                // Account deletion is offered only to logged-in users. Tapping opens a
                // confirmation first, never deleting at once.
                if (authState.isLoggedIn) {
                    Row(
                        modifier = Modifier
                            .wrapContentWidth()
                            .align(Alignment.CenterHorizontally)
                            .clickable { isDeleteProfileDialogVisible = true }
                            .padding(vertical = 16.dp),
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        Text(
                            text = stringResource(R.string.deleteAccount),
                            modifier = Modifier.padding(12.dp),
                            color = LocalAppColors.current.destructive,
                            fontSize = 14.sp,
                        )
                    }
                }
            }
        }
    }

    // Confirming hides the dialog before sending Logout. Navigation then waits for the
    // LaunchedEffect below that watches isLogoutSuccess and authState.
    if (isLogoutDialogVisible) {
        ConfirmationDialog(
            R.string.detailedLogoutQuestion,
            R.string.cancel,
            R.string.logout,
            onDismiss = { isLogoutDialogVisible = false },
            onConfirm = {
                isLogoutDialogVisible = false
                processEvent(SettingsEvent.Logout)
            },
        )
    }

    if (isDeleteProfileDialogVisible) {
        // No confirm label is passed here, unlike the logout dialog, so the confirm button uses
        // the dialog's default text.
        ConfirmationDialog(
            R.string.deleteProfileDescription,
            R.string.cancel,
            onDismiss = { isDeleteProfileDialogVisible = false },
            onConfirm = {
                isDeleteProfileDialogVisible = false
                processEvent(SettingsEvent.DeleteAccount)
            },
        )
    }

    // This dialog and the three after it pass an empty onDismiss, so outside taps or back presses
    // do nothing. Only the single button clears the flag.
    if (isAccountNotExistsDialogVisible) {
        ConfirmationDialog(
            R.string.accountNotExistsErrorDescription,
            singleButton = true,
            onDismiss = {},
            onConfirm = { isAccountNotExistsDialogVisible = false },
        )
    }

    // Confirming clears the flag and calls onLogoutSuccess directly, without sending a Logout
    // event.
    if (isAccountNoLongerValid) {
        ConfirmationDialog(
            R.string.accountNoLongerValid,
            singleButton = true,
            onDismiss = {},
            onConfirm = {
                isAccountNoLongerValid = false
                onLogoutSuccess()
            },
        )
    }

    if (isAccountSuccessfullyDeleted) {
        ConfirmationDialog(
            R.string.accountSuccessfullyDeleted,
            singleButton = true,
            onDismiss = {},
            onConfirm = {
                isAccountSuccessfullyDeleted = false
                onLogoutSuccess()
            },
        )
    }

    // Even after a failed deletion, confirming goes through onLogoutSuccess, just like a
    // successful deletion.
    if (isErrorDeletingAccount) {
        ConfirmationDialog(
            R.string.errorDeletingAccount,
            singleButton = true,
            onDismiss = {},
            onConfirm = {
                isErrorDeletingAccount = false
                onLogoutSuccess()
            },
        )
    }

    // The indicator is drawn last inside SettingsScreen, so it sits on top of the content and any
    // open dialog.
    if (uiState.isLoading) {
        LoadingIndicator()
    }

    // Keyed on both values, so it fires when either changes. Navigation waits until isLogoutSuccess
    // is true and the auth flow also reports logged out.
    LaunchedEffect(uiState.isLogoutSuccess, authState) {
        if (uiState.isLogoutSuccess == true && !authState.isLoggedIn) {
            onLogoutSuccess()
        }
    }

    // Runs whenever uiState changes. It only ever sets the local flags to true; each one is
    // cleared only by its dialog's confirm button. Several flags can become true together, and
    // then their dialogs are all shown.
    LaunchedEffect(uiState) {
        if (uiState.userIsDeleted) {
            isAccountNotExistsDialogVisible = true
        }
        if (uiState.userIsDeletedOnLogout) {
            isAccountNoLongerValid = true
        }
        if (uiState.isErrorDeleteAccount) {
            isErrorDeletingAccount = true
        }
        if (uiState.accountDeleted) {
            isAccountSuccessfullyDeleted = true
        }
    }

    // Signs in again with the provider the view model asks for
    LaunchedEffect(uiState.provider) {
        // A provider other than GOOGLE or FACEBOOK, including none, does nothing. The effect runs
        // again only when the provider value changes.
        when (uiState.provider) {
            Provider.GOOGLE -> {
                // The coroutine runs in the screen's remembered scope, not in the effect's scope.
                // A later provider change does not cancel it; it is cancelled only when
                // SettingsScreen leaves composition. The empty onError ignores ApiException
                // failures.
                coroutineScope.launch {
                    signInWithGoogle(context, launcher) {}
                }
            }
            Provider.FACEBOOK -> {
                // A new CallbackManager is created on each run, and the callback is registered on
                // it after logIn is called. The callback sends the credential as Reauthenticate
                // and ignores the second (failure) path.
                val callbackManager = CallbackManager.Factory.create()
                val loginManager = LoginManager.getInstance()
                loginManager.setLoginBehavior(LoginBehavior.WEB_ONLY)
                // The cast throws ClassCastException unless the composition's context is an
                // ActivityResultRegistryOwner. WEB_ONLY makes the login run in a web dialog, not
                // the native app.
                loginManager.logIn(
                    context as ActivityResultRegistryOwner,
                    callbackManager,
                    listOf("email", "public_profile"),
                )
                loginManager.registerCallback(
                    callbackManager,
                    FacebookLoginCallback(
                        { credential -> processEvent(SettingsEvent.Reauthenticate(credential)) },
                        {},
                    ),
                )
            }
            else -> Unit
        }
    }
}

/**
 * Returns 0f when count is 0 or negative and 1f otherwise. For example, 0 and -2 both give 0f,
 * while 1 gives 1f.
 */
fun getAlphaForCount(count: Int): Float =
    if (count <= 0) 0f else 1f

/**
 * Uses the same threshold as getAlphaForCount: a count of 0 or less gives tertiary, and a positive
 * count gives primary.
 */
fun getColorForCount(count: Int): Color =
    if (count <= 0) ColorPalette.tertiary else ColorPalette.primary

@Composable
fun getAdaptivePadding(): Dp {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    return if (screenWidthDp >= 0) 0.dp else 0.dp
}

/**
 * Starts Google One Tap sign-in and hands its pending intent to launcher. The result then comes
 * back to the launcher's callback in SettingsScreen, not to this function. The function returns
 * once the intent is launched or an exception is caught.
 */
suspend fun signInWithGoogle(
    context: Context,
    launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    onError: () -> Unit,
) {
    // Retrieve the web client ID from string resources
    val webClientId = context.getString(
        R.string.default_web_client_id
    )

    // Account filtering is turned off below, so the chooser can offer any Google account on the
    // device, not only ones already used with this app.
    val oneTapClient = Identity.getSignInClient(context)

    // Configure the sign-in request with the web client ID
    val signInRequest = BeginSignInRequest.builder()
        .setGoogleIdTokenRequestOptions(
            BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                .setSupported(true)
                .setServerClientId(
                    webClientId
                )
                .setFilterByAuthorizedAccounts(false)
                .build()
        )
        .build()

    try {
        val task = oneTapClient.beginSignIn(signInRequest)
        // await suspends until the Play services task finishes. If the task fails, the exception
        // is thrown here and handled by the catch below.
        val result = task.await()

        launcher.launch(
            IntentSenderRequest.Builder(
                result.pendingIntent.intentSender
            ).build()
        )
    } catch (e: Exception) {
        // Timber applies this tag to the next log call on the same thread, which is the Timber.e
        // that follows.
        Timber.tag("signInWithGoogle")
        Timber.e(e)
        // Every exception is logged, but onError is called only for ApiException. Any other
        // failure just returns.
        if (e is ApiException) {
            onError()
        }
    }
}

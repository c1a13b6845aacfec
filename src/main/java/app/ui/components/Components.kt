package app.ui.components

import placeholder.PainterPlaceholder
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.FabPosition
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextButton as MaterialTextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import coil.compose.AsyncImage
import localization.localizedString
import tv.app1001.android.R

/** The main call to action: a filled button that shows a spinner instead of its text while loading. */
@Composable
fun PrimaryButton(
    text: String = "",
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    isFocusableByDefault: Boolean = true,
    fontSize: TextUnit = TextUnit.Unspecified,
    contentDescription: String? = null,
    backgroundColor: Color = LocalAppColors.current.primary,
    onClick: () -> Unit,
) {
    val colors = LocalAppColors.current
    Button(
        onClick = onClick,
        modifier = modifier
            .focusProperties { canFocus = isFocusableByDefault }
            .semantics { if (contentDescription != null) this.contentDescription = contentDescription },
        enabled = enabled && !isLoading,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = colors.onPrimary,
            disabledBackgroundColor = colors.disabled,
            disabledContentColor = colors.onPrimary,
        ),
    ) {
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = colors.onPrimary, strokeWidth = 2.dp)
        } else {
            // A caller that names the button only by its description has it shown as the label.
            Text(text = text.ifEmpty { contentDescription.orEmpty() }, fontSize = fontSize, textAlign = TextAlign.Center)
        }
    }
}

/** The secondary action beside a [PrimaryButton]: outlined in the primary colour. */
@Composable
fun SecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalAppColors.current
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(1.dp, colors.primary),
        colors = ButtonDefaults.outlinedButtonColors(backgroundColor = Color.Transparent, contentColor = colors.text),
    ) {
        Text(text = text, textAlign = TextAlign.Center)
    }
}

/** A top bar with a centred title, an optional navigation icon and actions. */
@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    title: String = "",
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
) {
    TopBar(
        modifier = modifier,
        title = { Text(text = title, color = LocalAppColors.current.text) },
        navigationIcon = navigationIcon,
        actions = actions,
    )
}

@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
) {
    val colors = LocalAppColors.current
    TopAppBar(
        title = title,
        modifier = modifier,
        navigationIcon = navigationIcon,
        actions = actions,
        backgroundColor = colors.background,
        contentColor = colors.text,
        elevation = 0.dp,
    )
}

/** The back arrow of a top bar. */
@Composable
fun BackButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(
            painter = painterResource(R.drawable.ic_back),
            contentDescription = null,
            tint = LocalAppColors.current.iconTint,
        )
    }
}

/** The close cross of a top bar or dialog. */
@Composable
fun CloseButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(
            painter = painterResource(R.drawable.close),
            contentDescription = localizedString(R.string.close),
            tint = LocalAppColors.current.iconTint,
        )
    }
}

/** A spinner centred on the whole screen. */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = LocalAppColors.current.primary)
    }
}

/** The app's scaffold: a Material scaffold on the theme background. */
@Composable
fun AppScaffold(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackbarHost: @Composable (SnackbarHostState) -> Unit = { SnackbarHost(it) },
    floatingActionButton: @Composable () -> Unit = {},
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    isFloatingActionButtonDocked: Boolean = false,
    content: @Composable (PaddingValues) -> Unit,
) {
    val colors = LocalAppColors.current
    Scaffold(
        modifier = modifier,
        scaffoldState = scaffoldState,
        topBar = topBar,
        bottomBar = bottomBar,
        snackbarHost = snackbarHost,
        floatingActionButton = floatingActionButton,
        floatingActionButtonPosition = floatingActionButtonPosition,
        isFloatingActionButtonDocked = isFloatingActionButtonDocked,
        backgroundColor = colors.background,
        contentColor = colors.onBackground,
        content = content,
    )
}

/** A centred message for a list with nothing in it. */
@Composable
fun NoContentView(title: String, modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.Center) {
        Text(text = title, color = LocalAppColors.current.text, textAlign = TextAlign.Center)
    }
}

/** A centred error message with a retry button. */
@Composable
fun ErrorView(title: String, onRetry: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = title, color = LocalAppColors.current.text, textAlign = TextAlign.Center)
        Spacer(modifier = Modifier.height(16.dp))
        PrimaryButton(text = localizedString(R.string.tryAgain), modifier = Modifier.fillMaxWidth(), onClick = onRetry)
    }
}

/** A borderless button showing only its text. */
@Composable
fun TextButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    MaterialTextButton(onClick = onClick, modifier = modifier) {
        Text(text = text, color = LocalAppColors.current.text, textAlign = TextAlign.Center)
    }
}

/** A snackbar in the theme's dialog colours. */
@Composable
fun PremiumSnackbar(data: SnackbarData) {
    val colors = LocalAppColors.current
    Snackbar(
        snackbarData = data,
        containerColor = colors.dialogBackground,
        contentColor = colors.text,
        actionColor = colors.primary,
    )
}

/** A horizontal bar filled to [progress] (0 to 1). */
@Composable
fun ProgressBar(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = LocalAppColors.current.primary,
    backgroundColor: Color = LocalAppColors.current.inactive,
) {
    LinearProgressIndicator(progress = progress, modifier = modifier, color = color, backgroundColor = backgroundColor)
}

/** An indeterminate bar shown above a list while its first page loads. */
@Composable
fun LoadingHeader(modifier: Modifier = Modifier) {
    LinearProgressIndicator(modifier = modifier.fillMaxWidth(), color = LocalAppColors.current.primary)
}

/**
 * A content image loaded by Coil: an image of the catalogue (the image loader's interceptor turns it
 * into a sized URL) or a URL, cropped to fill, with the placeholder drawable while it loads or fails.
 */
@Composable
fun ContentImage(
    image: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    placeholder: PainterPlaceholder? = null,
) {
    AsyncImage(
        model = image,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = placeholder?.painter ?: painterResource(R.drawable.icon_placeholder),
        error = placeholder?.painter ?: painterResource(R.drawable.icon_placeholder),
        contentScale = ContentScale.Crop,
    )
}

/**
 * The app's plain button: a Material button in the given shape and colours, showing [text] when
 * one is given, then [content].
 */
@Composable
fun AppButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String? = null,
    shape: Shape = RoundedCornerShape(8.dp),
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = LocalAppColors.current.primary,
        contentColor = LocalAppColors.current.onPrimary,
    ),
    content: @Composable RowScope.() -> Unit = {},
) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled, shape = shape, colors = colors) {
        if (text != null) Text(text = text, textAlign = TextAlign.Center)
        content()
    }
}

/** Keeps an icon's place in a button row that shows no icon. */
@Composable
fun ButtonPlaceholder(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.size(24.dp))
}

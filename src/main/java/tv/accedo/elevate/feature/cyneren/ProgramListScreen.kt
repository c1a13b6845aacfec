/*
 * Builds a program-guide screen: a date bar, a row of channel-logo tabs, and a swipeable pager
 * with one page per channel. The view model's state supplies the channels, selected date and guide
 * date range, and the screen sends channel and date choices back to it through processEvent. The
 * tab row and the pager share one PagerState, so tapping a tab scrolls the pager and swiping moves
 * the tab highlight. Each program row is drawn by ProgramItemContent, which lays out six slots;
 * ProgramItem fills them with real content and ProgramItemPlaceholder fills them with grey blocks
 * of matching sizes.
 */
package tv.accedo.elevate.feature.cyneren

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import app.ui.components.ContentImage as AdaptiveAsyncImage
import app.ui.components.ProgressBar
import app.premium.ThemedSurface
import app.ui.components.TopBar
import app.date.DAY_FORMAT_ZONED as DATE_TIME_FORMAT
import app.date.TIME_FORMAT
import cyneren.DatePickerDialog
import java.time.LocalDate
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import media.getForType
import placeholder.PainterPlaceholder
import app.theme.AppTheme
import app.theme.channelLogoSize
import app.theme.Palette as ColorPalette
import app.theme.muted
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.cms.Page
import tv.app1001.android.R

/**
 * Top bar for the guide. The calendar button and the date text sit in the title slot, and the
 * channel-picker arrow sits in the actions slot. Both callbacks are passed straight through, so
 * the caller decides what each tap opens.
 */
@Composable
fun DateHeader(
    date: LocalDate,
    onClickCalendar: () -> Unit,
    onClickChannelPicker: () -> Unit
) {
    TopBar(
        modifier = Modifier.fillMaxWidth(),
        title = {
            IconButton(onClick = onClickCalendar, modifier = Modifier.size(24.dp)) {
                // The content description is null, so screen readers get no label for this
                // button's icon.
                Icon(painterResource(id = R.drawable.icon_calendar), contentDescription = null)
            }
            Text(text = date.format(DATE_TIME_FORMAT))
        },
        actions = {
            IconButton(onClick = onClickChannelPicker, modifier = Modifier.size(24.dp)) {
                Icon(painterResource(id = R.drawable.icon_arrow_down), contentDescription = null)
            }
        }
    )
}

/**
 * Channel logo tabs tied to the pager. The selected tab is always pagerState.currentPage, and a
 * tap either plays or scrolls depending on whether that tab is already selected.
 */
@Composable
fun ChannelPager(pagerState: PagerState, items: List<Channel>, modifier: Modifier = Modifier, openPlayer: () -> Unit) {
    // Returns before rememberCoroutineScope is called, so nothing is drawn or remembered while the
    // pager has no pages.
    if (pagerState.pageCount == 0) return
    val coroutineScope = rememberCoroutineScope()
    if (items.isNotEmpty()) {
        // The empty indicator and divider lambdas remove the default underline and separator, so
        // only the background colour marks the selection.
        ScrollableTabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = modifier,
            backgroundColor = ColorPalette.colors.secondary,
            contentColor = ColorPalette.colors.secondaryW,
            edgePadding = 0.dp,
            indicator = {},
            divider = {}
        ) {
            // Example widths: a 1000dp screen gets 180dp tabs, while 700dp and 1500dp screens both
            // get 80dp tabs.
            items.forEachIndexed { index, channel ->
                // Tabs are wider on large screens
                val tabWidth = when (LocalConfiguration.current.screenWidthDp) {
                    in 0..599 -> 80.dp
                    in 600..904 -> 80.dp
                    in 905..1239 -> 180.dp
                    in 1240..1439 -> 180.dp
                    else -> 80.dp
                }
                // The selected tab is painted with the primary colour and the others with the
                // secondary colour. Together with the transparent content colours below, this
                // background is the only selection cue.
                val backgroundModifier = if (index == pagerState.currentPage) {
                    Modifier.background(ColorPalette.colors.primary)
                } else {
                    Modifier.background(ColorPalette.colors.secondary)
                }
                Tab(
                    selected = index == pagerState.currentPage,
                    onClick = {
                        if (index == pagerState.currentPage) {
                            // A second tap on the channel already showing calls openPlayer instead
                            // of scrolling.
                            openPlayer()
                        } else {
                            // The scroll animation needs a coroutine, so it runs in the scope
                            // remembered for this composable. When the scroll settles, currentPage
                            // changes and ProgramListScreen's effect sends SelectChannel.
                            coroutineScope.launch { pagerState.animateScrollToPage(index) }
                        }
                    },
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(tabWidth)
                        .then(backgroundModifier),
                    icon = {
                        AdaptiveAsyncImage(
                            image = channel.images?.getForType(Image.Type.Logo) ?: Image(),
                            contentDescription = channel.title,
                            modifier = Modifier.fillMaxSize()
                        )
                    },
                    selectedContentColor = Color.Transparent,
                    unselectedContentColor = Color.Transparent
                )
            }
        }
    }
}

/**
 * Collects the view model's uiState with lifecycle awareness. The State object itself is kept
 * alongside its delegated value so it can be handed to child lambdas, which read the latest value
 * when they run.
 */
@Composable
fun ProgramListScreen(
    page: Page,
    model: ProgramListViewModel = hiltViewModel(),
    onProgramClick: (Program) -> Unit,
    openPlayer: (Media) -> Unit
) {
    val viewState = model.uiState.collectAsStateWithLifecycle()
    val state by viewState
    val coroutineScope = rememberCoroutineScope()
    val pagerState = rememberPagerState()
    var userScrolled by remember { mutableStateOf(false) }
    // Keyed on isScrollInProgress, so the effect restarts each time a scroll starts or stops, and
    // sets the flag only when a scroll starts.
    LaunchedEffect(pagerState.isScrollInProgress) {
        if (pagerState.isScrollInProgress) {
            userScrolled = true
        }
    }
    var showCalendar by remember { mutableStateOf(false) }
    // The list state is remembered once at screen level and the same instance is passed to every
    // pager page.
    val listState = rememberLazyListState()
    // The page shown (a tab tapped or the pager swiped) is the selected channel.
    LaunchedEffect(pagerState.currentPage) {
        // The guard skips the event while the channel list is empty, because page 0 would not name
        // a real channel.
        if (state.channels.isNotEmpty()) model.processEvent(ProgramListAction.SelectChannel(pagerState.currentPage))
    }
    var showChannelPicker by remember { mutableStateOf(false) }

    // The theme colours come from the CMS page's colorsMap, so every ColorPalette.colors lookup
    // below reflects that page.
    AppTheme(colors = ColorPalette.colors.fromPage(page.colorsMap)) {
        ThemedSurface.render {
            Column {
                DateHeader(
                    date = state.selectedDate,
                    onClickCalendar = { showCalendar = true },
                    onClickChannelPicker = { showChannelPicker = true }
                )
                // The tab height is fixed to channelLogoSize. The player callback is re-created
                // only when openPlayer changes, which keeps the same lambda across recompositions.
                ChannelPager(
                    pagerState = pagerState,
                    items = state.channels,
                    modifier = Modifier.height(channelLogoSize),
                    openPlayer = remember(openPlayer) { CurrentProgramMediaClick(viewState, openPlayer) }
                )
                // One page a channel; the selected channel's page lists its programs.
                HorizontalPager(count = state.channels.size, state = pagerState) { page ->
                    ChannelPagerContent(this, page, listState, onProgramClick, viewState)
                }
            }
            // The dialog is limited to the guide's first and last days. Choosing a date only sends
            // SelectDate; the visibility flag is cleared only through onDismiss.
            if (showCalendar) {
                DatePickerDialog(
                    selectedDate = state.selectedDate,
                    minDate = state.epgStartDay.toLocalDate(),
                    maxDate = state.epgEndDay.toLocalDate(),
                    onDateSelected = { model.processEvent(ProgramListAction.SelectDate(it)) },
                    onDismiss = { showCalendar = false }
                )
            }
        }
    }
}

/**
 * Generic lazy list of programs. Each item gets the caller's content lambda plus padding derived
 * from one value.
 */
@Composable
fun LazyProgramColumn(
    programs: List<Program>,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState,
    padding: Dp = 0.dp,
    itemContent: @Composable LazyItemScope.(Program, PaddingValues) -> Unit
) {
    // The full padding is used on the left and right, and half of it at the top and bottom. For
    // padding 16dp, each item gets 16dp at the sides and 8dp above and below, so two neighbouring
    // items end up 16dp apart.
    val contentPadding = PaddingValues(padding, padding / 2, padding, padding / 2)
    LazyColumn(modifier = modifier, state = lazyListState) {
        // Items are keyed by program id, so rows keep their state when the list shifts. Two
        // programs with the same id in one list make LazyColumn throw.
        items(programs, key = { it.id }) { program ->
            itemContent(program, contentPadding)
        }
    }
}

/**
 * Renders one channel's programs as ProgramItems and keeps a local copy of the list that a ticking
 * effect rewrites. When channel is null, each row gets an empty Image for its logo.
 */
@Composable
fun ProgramColumn(
    channel: Channel?,
    programs: List<Program>,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState,
    padding: Dp = 16.dp,
    onClick: (Program) -> Unit
) {
    // remember is keyed on programs, so a new list replaces any ticked copy and the ticking starts
    // again from the fresh data.
    var programsState by remember(programs) { mutableStateOf(programs) }
    LazyProgramColumn(
        programs = programsState,
        modifier = modifier,
        lazyListState = lazyListState,
        padding = padding
    ) { program, contentPadding ->
        ProgramItem(
            modifier = Modifier
                .padding(contentPadding)
                .clickable { onClick(program) },
            programTime = "${TIME_FORMAT.format(program.startTime)} - ${TIME_FORMAT.format(program.endTime)}",
            image = program.images.getForType(Image.Type.BackdropClean),
            title = program.title,
            category = "",
            channelImage = channel?.images?.getForType(Image.Type.Logo) ?: Image(),
            progress = program.run {
                // Out-of-range values fall back to 0. For example, 1.4, -0.2 and NaN all become
                // 0f, while 0.35f passes through unchanged.
                if (watchedProgress in 0.0f..1.0f) watchedProgress else 0.0f
            }
        )
    }
    // Refreshes the elapsed time of every program once per second
    LaunchedEffect(programs) {
        // The loop runs until the effect is cancelled, which happens when programs changes or
        // ProgramColumn leaves the composition.
        while (isActive) {
            programsState = programsState.map {
                // The position is the current epoch milliseconds minus startTime, so a program
                // that has not started yet gets a negative value.
                it.copy(watchedPosition = System.currentTimeMillis() - it.startTime)
            }
            delay(1000L)
        }
    }
}

/**
 * Adapts plain values to ProgramItemContent's slots. The time, title and category are shown as
 * single styled Texts, and the title and category are cut to one line with an ellipsis.
 */
@Composable
fun ProgramItem(
    modifier: Modifier = Modifier,
    programTime: String,
    image: Image,
    title: String,
    category: String,
    channelImage: Image,
    progress: Float?
) {
    ProgramItemContent(
        modifier = modifier,
        programTime = {
            Text(
                text = programTime,
                color = ColorPalette.colors.secondaryW,
                fontSize = 12.sp,
                style = MaterialTheme.typography.caption
            )
        },
        programImage = {
            AdaptiveAsyncImage(
                image = image,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                placeholder = PainterPlaceholder(painter = painterResource(id = R.drawable.logo_placeholder))
            )
        },
        programTitle = {
            Text(
                text = title,
                color = ColorPalette.colors.secondaryW,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.body2
            )
        },
        programDescription = {
            Text(
                text = category,
                color = muted(ColorPalette.colors.secondaryW),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.caption
            )
        },
        channelImage = {
            AdaptiveAsyncImage(
                image = channelImage,
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        },
        progress = {
            if (progress != null) {
                // The bar and the 16dp gap after it appear only for a non-null progress. A null
                // progress removes both, so the row is 16dp shorter plus the bar's height.
                ProgressBar(
                    progress = progress,
                    modifier = Modifier.fillMaxWidth(),
                    color = ColorPalette.colors.primary,
                    backgroundColor = ColorPalette.colors.secondary
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    )
}

/**
 * Fixed row layout shared by real and placeholder items, so both have the same geometry. From top
 * to bottom it shows a time row with a rule, a media row, the progress slot and a closing divider.
 */
@Composable
fun ProgramItemContent(
    modifier: Modifier = Modifier,
    programTime: @Composable () -> Unit,
    programImage: @Composable () -> Unit,
    programTitle: @Composable () -> Unit,
    programDescription: @Composable () -> Unit,
    channelImage: @Composable () -> Unit,
    progress: @Composable () -> Unit
) {
    Column(modifier = modifier) {
        Row {
            programTime()
            Spacer(modifier = Modifier.width(12.dp))
            // fillMaxWidth inside the Row takes only the width left after the time and the 12dp
            // spacer, so the rule runs from the time to the row's end.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterVertically)
            )
        }
        Row(modifier = Modifier.padding(vertical = 16.dp)) {
            // The height is fixed at 52dp and the width comes from the 16:9 ratio, so the image
            // box is about 92.4dp wide (52 × 16 / 9).
            Box(
                modifier = Modifier
                    .height(52.dp)
                    .aspectRatio(16f / 9f)
            ) {
                programImage()
            }
            // weight(1f) gives the text column all the width left after the image and the 32dp
            // logo, which is why the one-line ellipsis takes effect.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp)
            ) {
                programTitle()
                Spacer(modifier = Modifier.height(12.dp))
                programDescription()
            }
            // The logo box is 32dp square and aligned to the bottom of the row rather than
            // centred.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .align(Alignment.Bottom)
            ) {
                channelImage()
            }
        }
        progress()
        Divider()
    }
}

/**
 * Loading skeleton with the same layout. Its bar heights of 12dp, 14dp and 12dp match the font
 * sizes of the time, title and category text in ProgramItem.
 */
@Composable
fun ProgramItemPlaceholder(
    modifier: Modifier = Modifier
) {
    // The progress slot holds only the 16dp gap that ProgramItem puts after its bar. The bar
    // itself is left out.
    ProgramItemContent(
        modifier = modifier,
        programTime = {
            Box(
                modifier = Modifier
                    .width(80.dp)
                    .height(12.dp)
                    .background(ColorPalette.colors.secondary)
            )
        },
        programImage = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(ColorPalette.colors.secondary)
            )
        },
        programTitle = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(14.dp)
                    .background(ColorPalette.colors.secondary)
            )
        },
        programDescription = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(12.dp)
                    .background(ColorPalette.colors.secondary)
            )
        },
        channelImage = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(ColorPalette.colors.secondary)
            )
        },
        progress = {
            Spacer(modifier = Modifier.height(16.dp))
        }
    )
}

package app.premium

import androidx.compose.ui.unit.dp

/** Height of the premium top bar row, without its vertical padding. */
val RowLayoutHeight = 56.dp

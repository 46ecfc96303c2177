/*
 * Captures the podcast screen's state when the list is built and, when invoked with a
 * LazyListScope, forwards all of it to podcastListContent with the scope as the last argument.
 * Many parameters share the type MutableState<*>, so the compiler would not catch two of them
 * swapped. Their order must match podcastListContent by hand. The LongRef and ObjectRef fields are
 * mutable boxes shared with whoever created them, so writes through them are seen on both sides.
 */
package app.it.eltavan.rimusic.ui.screens.podcast

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.navigation.NavHostController

import app.it.eltavan.rimusic.ui.components.MenuState
import app.solveren.android.playback.services.PlayerServiceModern.Binder

import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef

// Builds the podcast list content with the captured screen state
class PodcastListContent(
    private val lastLoadedOffset: LongRef,
    private val capturedContinuation: String,
    private val context: Context,
    private val podcast: MutableState<*>,
    private val query: MutableState<*>,
    private val binder: Binder?,
    private val menuState: MenuState,
    private val queryError: MutableState<*>,
    private val navController: NavHostController,
    private val isDownloading: MutableState<*>,
    private val downloadStatus: MutableState<*>,
    private val sixthState: MutableState<*>,
    private val seventhState: MutableState<*>,
    private val intState: MutableIntState,
    private val eighthState: MutableState<*>,
    private val valueRef: ObjectRef<*>,
    private val hapticFeedback: HapticFeedback,
    private val totalCount: Int
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        // The same state objects are passed, not snapshots of their values, so the list reads and
        // writes the screen's live state on every invocation.
        podcastListContent(
            lastLoadedOffset, capturedContinuation, context, podcast, query, binder, menuState,
            queryError, navController, isDownloading, downloadStatus, sixthState, seventhState, intState,
            eighthState, valueRef, hapticFeedback, totalCount, scope
        )
    }
}

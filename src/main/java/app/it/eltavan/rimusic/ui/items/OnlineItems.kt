/*
 * Maps each online item type onto the one private OnlineItem layout, picking its title, subtitle,
 * thumbnail size and shape. Albums and videos join their authors' names into the subtitle,
 * playlists use the channel name, and artists have no subtitle. Artists and videos always use the
 * column form; albums and playlists follow the alternative flag.
 */
package app.it.eltavan.rimusic.ui.items

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.it.eltavan.rimusic.colorPalette
import app.it.eltavan.rimusic.typography
import app.it.eltavan.rimusic.utils.color
import app.it.eltavan.rimusic.utils.semiBold
import app.solveren.android.Dependencies
import it.eltavan.innertube.Innertube

// The online items' cards: a thumbnail (a plain shape in its place), the name and who made it;
// the alternative form puts the texts under the thumbnail, the other beside it.

@Composable
fun AlbumItem(
    album: Innertube.AlbumItem,
    thumbnailSizePx: Int,
    thumbnailSizeDp: Dp,
    alternative: Boolean,
    modifier: Modifier = Modifier,
    disableScrollingText: Boolean,
) = OnlineItem(album.info?.name, album.authors.names(), thumbnailSizeDp, thumbnailSizeDp, Dependencies.thumbnailShape(), alternative, modifier, disableScrollingText)

/**
 * Always the column form, with a circular thumbnail and no second text line.
 */
@Composable
fun ArtistItem(
    artist: Innertube.ArtistItem,
    thumbnailSizePx: Int,
    thumbnailSizeDp: Dp,
    modifier: Modifier = Modifier,
    disableScrollingText: Boolean,
) = OnlineItem(artist.info?.name, null, thumbnailSizeDp, thumbnailSizeDp, CircleShape, true, modifier, disableScrollingText)

@Composable
fun PlaylistItem(
    playlist: Innertube.PlaylistItem,
    alternative: Boolean,
    thumbnailSizeDp: Dp,
    thumbnailSizePx: Int,
    modifier: Modifier = Modifier,
    disableScrollingText: Boolean,
) = OnlineItem(playlist.title, playlist.channel?.name, thumbnailSizeDp, thumbnailSizeDp, Dependencies.thumbnailShape(), alternative, modifier, disableScrollingText)

/**
 * Width and height are set apart, so the thumbnail can be a rectangle; in the column form the card
 * is as wide as thumbnailWidth.
 */
@Composable
fun VideoItem(
    video: Innertube.VideoItem,
    thumbnailWidth: Dp,
    thumbnailHeight: Dp,
    modifier: Modifier = Modifier,
    disableScrollingText: Boolean,
) = OnlineItem(video.info?.name, video.authors.names(), thumbnailWidth, thumbnailHeight, Dependencies.thumbnailShape(), true, modifier, disableScrollingText)

/**
 * Names are joined with no separator, so authors "A" and "B" give "AB". A null name adds nothing,
 * a null list gives null (no subtitle line), and an empty list gives an empty subtitle line.
 */
private fun List<Innertube.Info<*>>?.names() = this?.joinToString("") { it.name.orEmpty() }

@Composable
private fun OnlineItem(
    title: String?,
    subtitle: String?,
    thumbnailWidth: Dp,
    thumbnailHeight: Dp,
    thumbnailShape: Shape,
    alternative: Boolean,
    modifier: Modifier,
    disableScrollingText: Boolean,
) {
    // Both pieces are composable lambdas, so each layout below can put the same thumbnail and
    // texts into a different container.
    val thumbnail = @Composable {
        Box(Modifier.size(thumbnailWidth, thumbnailHeight).clip(thumbnailShape).background(colorPalette().background2))
    }
    val texts = @Composable {
        // Scrolling text: a name too long for its place scrolls through it.
        val scrolling = if (disableScrollingText) Modifier else Modifier.basicMarquee()
        // A null title shows as empty text. One line at most; when scrolling is off, a long name
        // ends in an ellipsis.
        BasicText(title.orEmpty(), scrolling, typography().xs.semiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        // The subtitle takes the same scrolling modifier, so both lines either scroll or are cut.
        if (subtitle != null) BasicText(
            subtitle, scrolling, typography().xs.semiBold.color(colorPalette().textSecondary),
            maxLines = 1, overflow = TextOverflow.Ellipsis,
        )
    }
    // width(thumbnailWidth) holds the texts to the thumbnail's width, so a long name is cut or
    // scrolls instead of widening the card.
    if (alternative) Column(modifier.padding(8.dp).width(thumbnailWidth), Arrangement.spacedBy(4.dp)) {
        thumbnail()
        texts()
    } else Row(modifier.padding(8.dp), Arrangement.spacedBy(8.dp), Alignment.CenterVertically) {
        thumbnail()
        // The Column stacks title and subtitle beside the thumbnail instead of laying them out in
        // the Row.
        Column { texts() }
    }
}

/*
 * Maps an integer id to a ready-made serializer and returns it as Any, so a caller that holds only
 * the id can build the serializer for a child element when it needs it. Most ids wrap an element
 * serializer in ListSerializer. Ids 15 and 20 build sealed-class serializers for Action and
 * LikeBody.Target by hand, and ids 19, 23, 24, 26 and 28 return a single serializer. The only
 * state is classId, and any id that is not matched, including negative ids and ids above 28, falls
 * through to a list of DescriptionRun.
 */
@file:OptIn(InternalSerializationApi::class)

package it.eltavan.innertube.models

import it.eltavan.innertube.models.bodies.Action
import it.eltavan.innertube.models.bodies.LikeBody
import it.eltavan.innertube.models.v0624.charts.DefaultTextRun
import it.eltavan.innertube.models.v0624.charts.Style
import it.eltavan.innertube.models.v0624.podcasts.ButtonSize
import it.eltavan.innertube.models.v0624.podcasts.DescriptionRun
import it.eltavan.innertube.models.v0624.podcasts.FluffyItem
import it.eltavan.innertube.models.v0624.podcasts.PageType

import kotlin.reflect.KClass

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Implements a no-argument function, so invoking the instance yields the serializer; the result is
 * typed Any, so the caller must cast it to the KSerializer type that fits its id.
 */
class ChildSerializerFactory(private val classId: Int) : () -> Any {
    override fun invoke(): Any {
        return when (classId) {
            // Id 0 goes through RunsRunSerializer, so every run in such a list must carry both the
            // text and the navigationEndpoint keys, even when their values are null.
            0 -> ListSerializer(RunsRunSerializer)
            1 -> ListSerializer(PlayerResponse.StreamingData.Format.serializer())
            // Ids 1 and 2 give the same element type, as do 11 and 14, 12 and 13, and 16, 18, 21
            // and 22; each id resolves on its own, so changing one leaves the others as they are.
            2 -> ListSerializer(PlayerResponse.StreamingData.Format.serializer())
            3 -> ListSerializer(PlaylistEditEndpoint.Action.serializer())
            4 -> ListSerializer(Badges.serializer())
            5 -> ListSerializer(ResponseContext.ServiceTrackingParam.serializer())
            6 -> ListSerializer(ResponseContext.ServiceTrackingParam.Param.serializer())
            7 -> ListSerializer(SearchSuggestionsSectionRenderer.Content.serializer())
            8 -> ListSerializer(SectionListRenderer.Content.serializer())
            9 -> ListSerializer(Continuation.serializer())
            10 -> ListSerializer(SectionListRenderer.Header.ChipCloudRenderer.Chip.serializer())
            11 -> ListSerializer(Tabs.Tab.serializer())
            12 -> ListSerializer(Thumbnail.serializer())
            13 -> ListSerializer(Thumbnail.serializer())
            14 -> ListSerializer(Tabs.Tab.serializer())
            // The two arrays are parallel, so the class at position i pairs with the serializer at
            // position i. A new Action subtype needs an entry in both arrays at the same position,
            // and the library rejects arrays of unequal length.
            15 -> SealedClassSerializer(
                "it.eltavan.innertube.models.bodies.Action",
                Action::class,
                arrayOf<KClass<out Action>>(
                    Action.AddPlaylistAction::class,
                    Action.AddVideoAction::class,
                    Action.MoveVideoAction::class,
                    Action.RemoveVideoAction::class,
                    Action.RenamePlaylistAction::class
                ),
                arrayOf<KSerializer<out Action>>(
                    Action.AddPlaylistAction.serializer(),
                    Action.AddVideoAction.serializer(),
                    Action.MoveVideoAction.serializer(),
                    Action.RemoveVideoAction.serializer(),
                    Action.RenamePlaylistAction.serializer()
                )
            )
            16 -> ListSerializer(String.serializer())
            // Here a list of Action uses Action.serializer(), while id 15 returns the sealed
            // serializer on its own.
            17 -> ListSerializer(Action.serializer())
            18 -> ListSerializer(String.serializer())
            // Id 19 returns the Target serializer itself rather than a list, while id 20 builds
            // the same hierarchy by hand from its two subtypes.
            19 -> LikeBody.Target.serializer()
            20 -> SealedClassSerializer(
                "it.eltavan.innertube.models.bodies.LikeBody.Target",
                LikeBody.Target::class,
                arrayOf<KClass<out LikeBody.Target>>(
                    LikeBody.Target.PlaylistTarget::class,
                    LikeBody.Target.VideoTarget::class
                ),
                arrayOf<KSerializer<out LikeBody.Target>>(
                    LikeBody.Target.PlaylistTarget.serializer(),
                    LikeBody.Target.VideoTarget.serializer()
                )
            )
            21 -> ListSerializer(String.serializer())
            22 -> ListSerializer(String.serializer())
            // Ids 23 and 24 return the same Style serializer.
            23 -> Style.serializer()
            // Enum serializer carrying the serial name STYLE_BLUE_TEXT
            24 -> Style.serializer()
            25 -> ListSerializer(DefaultTextRun.serializer())
            // Like 23 and 28, this returns a bare serializer rather than a list.
            26 -> PageType.serializer()
            27 -> ListSerializer(FluffyItem.serializer())
            // Enum serializer carrying the serial name MUSIC_PLAY_BUTTON_SIZE_SMALL
            28 -> ButtonSize.serializer()
            else -> ListSerializer(DescriptionRun.serializer())
        }
    }
}

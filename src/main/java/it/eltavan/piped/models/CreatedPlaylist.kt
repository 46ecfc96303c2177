/*
 * Carries one playlist UUID through kotlinx serialization using UUIDSerializer.
 */
package it.eltavan.piped.models

import java.util.UUID
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Serialized key is playlistId, not the property name id.
 */
@Serializable
class CreatedPlaylist(
    @SerialName("playlistId")
    @Serializable(with = UUIDSerializer::class) val id: UUID,
)

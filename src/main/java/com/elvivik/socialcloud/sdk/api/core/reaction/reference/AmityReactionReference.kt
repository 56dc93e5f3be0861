/*
 * Identifies a reaction's target as a reference type plus ID; each subtype fixes the type, so
 * callers give only the ID.
 */
package com.elvivik.socialcloud.sdk.api.core.reaction.reference

import android.os.Parcelable
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import kotlinx.parcelize.Parcelize

/**
 * The fields are internal, so code outside the module can build references but cannot read them.
 */
sealed class AmityReactionReference(internal val referenceType: AmityReactionReferenceType, internal val referenceId: String) :
    Parcelable {
    /**
     * Parcelize saves only the ID; unparceling reruns the constructor, which restores both the
     * type and the ID.
     */
    @Parcelize
    class POST(private val postId: String) :
        AmityReactionReference(AmityReactionReferenceType.POST, postId)

    @Parcelize
    class COMMENT(private val commentId: String) :
        AmityReactionReference(AmityReactionReferenceType.COMMENT, commentId)

    @Parcelize
    class MESSAGE(private val messageId: String) :
        AmityReactionReference(AmityReactionReferenceType.MESSAGE, messageId)

    @Parcelize
    class STORY(private val storyId: String) :
        AmityReactionReference(AmityReactionReferenceType.STORY, storyId)
}

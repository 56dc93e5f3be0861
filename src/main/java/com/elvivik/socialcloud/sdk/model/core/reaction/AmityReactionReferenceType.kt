/*
 * Kinds of object a reaction can refer to.
 */
package com.elvivik.socialcloud.sdk.model.core.reaction

enum class AmityReactionReferenceType { POST, COMMENT, MESSAGE, STORY }

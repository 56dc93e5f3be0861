/*
 * Tags type with no fields or methods.
 */
package com.elvivik.socialcloud.sdk.model.core.tag

class AmityTags
